/*
 * Static helpers used across the SDK: device and network facts (identifiers, MAC and IP addresses,
 * connection and operator codes, screen sizes, user agent), manifest metadata lookups, dip and
 * pixel conversion, click-macro substitution in tracking URLs, and small SharedPreferences reads
 * and writes. Most helpers stand alone. getConnType delegates to fastMobileNetWorkType,
 * getHardwareAddress to getMacByInterface, getDeviceIMEI falls back to getUniqueId, and isInstall
 * uses getInstalledAppPkgname. Many lookups catch their failures and return an empty string, null,
 * a fixed fallback or an empty list instead of throwing, so callers must handle those values.
 */
package com.seldeno.sdk.core.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import app.util.StrUtil;

import com.seldeno.sdk.ads.models.ClickEvent;
import com.seldeno.sdk.core.constants.Constants;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 公共使用的工具类，集中归纳一下
 */
@SuppressLint("MissingPermission")
@Keep
public class AggUtil {

    /**
     * The constructor ignores its context; an instance is needed only for the non-static helpers
     * at the end of the class.
     */
    public AggUtil(Context context) {
    }

    /**
     * Finds the named interface case-insensitively and formats its hardware address as uppercase
     * colon-separated hex. For example, bytes 0x0A and 0x1B become "0A:1B:", then "0A:1B" once the
     * trailing colon is cut. It returns "" if the interface is absent, has no address, or
     * enumeration throws.
     */
    private static String getMacByInterface(String interfaceName) {
        try {
            Log.e("xsbkfs", interfaceName);
            Iterator iterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (iterator.hasNext()) {
                NetworkInterface networkInterface = (NetworkInterface) iterator.next();
                if (networkInterface.getName().equalsIgnoreCase(interfaceName)) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null)
                        return "";
                    StringBuilder stringBuilder = new StringBuilder();
                    int length = hardwareAddress.length;
                    for (int index = 0; index < length; index++) {
                        byte value = hardwareAddress[index];
                        stringBuilder.append(String.format("%02X:", value));
                    }
                    String rawMac = stringBuilder.toString();
                    Log.e("xsbkfs", rawMac);
                    // Drops the colon left after the last byte; the length check covers an empty
                    // address array, where the result stays "".
                    if (stringBuilder.length() > 0)
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    return stringBuilder.toString();
                }
            }
        } catch (Throwable throwable) {
        }
        return "";
    }

    public static int dipToPx(Context context, int dip) {
        // On a density-2.0 screen 10 dip gives 20 px. The cast truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    private static String fastMobileNetWorkType(TelephonyManager telephonyManager) {
        // Maps the network type to a code: unknown gives "6", LTE and IWLAN give "3", NR gives "0",
        // the listed 3G types fall through to "2", and anything else gives "1".
        switch (telephonyManager.getNetworkType()) {
            default:
                return "1";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "6";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "3";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "0";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
        }
        return "2";
    }

    /**
     * Returns the versionName of the calling app's own package, or "" when the package lookup
     * fails.
     */
    public static String getAPPVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            String packageName = context.getPackageName();
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
            versionName = "";
        }
        return versionName;
    }


    /**
     * Returns Settings.Secure.ANDROID_ID unless it is null or one of two fixed values. In those
     * cases it returns a 16-hex-digit id kept in default SharedPreferences under "Agg_device_id",
     * creating it the first time it is needed.
     */
    public static String getAndroidId(Context context) {
        String id = android.provider.Settings.Secure
                .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null
                || id.equals("9774d56d682e549c")
                || id.equals("0000000000000000")) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String android_id = sp.getString("Agg_device_id", null);

            if (android_id == null) {
                String serial = "";
                try {
                    serial = UUID.randomUUID().toString();
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    // MD5 of a random UUID, printed as 32 uppercase zero-padded hex digits and cut
                    // to the first 16. The value is random, and storing it below makes later calls
                    // return the same one.
                    digest.update(serial.getBytes(), 0, serial.length());
                    byte[] hash = digest.digest();
                    BigInteger bi = new BigInteger(1, hash);
                    android_id = String.format("%032X", bi).substring(0, 16);
                } catch (Exception e) {
                    LogUtil.e("Could not generate pseudo unique id " + e);
                    // If hashing throws, one of the fixed values is used and stored, so later
                    // calls read that same value back from preferences.
                    android_id = "9774d56d682e549c";
                }
                // apply() writes asynchronously, but the in-memory preferences already return the
                // value to the next call.
                sp.edit().putString("Agg_device_id", android_id).apply();
            }

            if (Log.isLoggable("agg_sdk", Log.DEBUG)) {
                LogUtil.d("Unknown Android ID using pseudo unique id:" + android_id);
            }
            id = android_id;
        }
        return id;
    }

    /**
     * Resolves the app's label through its labelRes resource, locking on the class. Any exception
     * gives null, for example when labelRes is 0 because the label is a literal string rather than
     * a resource.
     */
    public synchronized static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Return the BT MAC Address
     *
     * @return String
     */
    public static String getBluetoothAddress() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            // Reads the adapter's private mService field by reflection and calls getAddress on it.
            // With no default adapter the resulting NullPointerException is caught; that case, a
            // missing field or method, or a non-String result all give null.
            Field field = bluetoothAdapter.getClass().getDeclaredField("mService");
            field.setAccessible(true);
            Object btManager = field.get(bluetoothAdapter);
            if (btManager == null) {
                return null;
            }

            Method method = btManager.getClass().getMethod("getAddress");
            Object macAddr = method.invoke(btManager);
            if (macAddr == null || !(macAddr instanceof String)) {
                return null;
            }
            return (String) macAddr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the "AGG_CHANNEL" metadata string, first from the activity whose class is the
     * context's class, then from the application. When the application has a metadata bundle, its
     * value overwrites the activity's, even with null.
     */
    public static String getChannelName(Context context) {
        String chl = "";
        String appPkgName = context.getPackageName();
        String appMainActivityName = context.getClass().getName();
        PackageManager pm = context.getPackageManager();

        // 尝试从AndroidManifest中的activity元数据信息里面获取。
        try {
            // Needs the context to be an activity declared in the manifest; otherwise
            // NameNotFoundException is logged and the application lookup still runs.
            ActivityInfo activityInfo = pm.getActivityInfo(new ComponentName(appPkgName, appMainActivityName), PackageManager.GET_META_DATA);
            Bundle metaDataBundle = activityInfo.metaData;
            if (metaDataBundle != null) {
                chl = metaDataBundle.getString("AGG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
        	LogUtil.e("getChannelName find in activity e = " + e.toString());
        }
        try
        {
            // 尝试从AndroidManifest中的application元数据信息里面获取。
            ApplicationInfo appInfo = pm.getApplicationInfo(appPkgName, PackageManager.GET_META_DATA);
            Bundle metaDataBundle = appInfo.metaData;
            if (metaDataBundle != null) {
                chl = metaDataBundle.getString("AGG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
        	LogUtil.e( e.toString());
        }

        //如果没取到或者不合法,则置为"OTHER"
        if (chl == null || chl.length() == 0)
        {
        	chl = "OTHER";
        } else {
            //check if the chl exists
            int i = 0;
            for(i = 0; i < Constants.SUPPORT_CHANNEL_LIST.length; i++) {
                if (chl.compareTo(Constants.SUPPORT_CHANNEL_LIST[i]) == 0) {
                    break;
                }
            }
            // The index reaches the list length only when the loop ended without a match.
            if (i == Constants.SUPPORT_CHANNEL_LIST.length) {
                chl = "OTHER";
            }
        }
        return chl;
    }

    /**
     * Collects the values of every application metadata key that contains filter as a substring,
     * in keySet order. An empty filter matches every key. A non-string value is added as null,
     * because Bundle.getString returns null for other types.
     */
    public static List<String> getConfigValueByKeyWords(Context context, String filter) {
        String appPkgName = context.getPackageName();
        String appMainActivityName = context.getClass().getName();
        PackageManager pm = context.getPackageManager();
        List<String> matchList = new ArrayList<String>();
        try
        {
            // 尝试从AndroidManifest中的application元数据信息里面获取。
            ApplicationInfo appInfo = pm.getApplicationInfo(appPkgName, PackageManager.GET_META_DATA);
            Bundle metaDataBundle = appInfo.metaData;
            if (metaDataBundle != null) {
                Set<String> keys = metaDataBundle.keySet();
                for (String k : keys) {
                    if (k.contains(filter)) {
                        matchList.add(metaDataBundle.getString(k));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        	LogUtil.e( e.toString());
        }
        return matchList;
    }

    /**
     * Returns "4" on Wi-Fi. On mobile with no default proxy host it returns the code from
     * fastMobileNetWorkType; with a proxy, or for any other connected type, it returns "6". With
     * no connected active network it returns null.
     */
    public static String getConnType(Context context,
                                     TelephonyManager telephonyManager) {
        NetworkInfo networkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        String ret;
        if (networkInfo != null && networkInfo.isConnected()) {
            String typeName = networkInfo.getTypeName();
            if (typeName.equalsIgnoreCase("wifi")) {
                ret = "4";
            } else {
                if (typeName.equalsIgnoreCase("MOBILE")) {
                    if (TextUtils.isEmpty(Proxy.getDefaultHost()))
                        return fastMobileNetWorkType(telephonyManager);
                    ret = "6";
                } else {
                    ret = "6";
                }
            }
        } else {
            ret = null;
        }
        return ret;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Returns the IMEI on API 26 to 28 and the device id below API 26. It returns getUniqueId
     * instead when READ_PHONE_STATE is not granted, on API levels above P, or when the telephony
     * call returns null.
     */
    public static String getDeviceIMEI(Context context) {
        //if permission denied
        if(ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
            return getUniqueId(context);
        }
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return getUniqueId(context);
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceid = "";
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (tm.getImei() == null) {
                return getUniqueId(context);
            } else {
                deviceid = tm.getImei();
            }
        } else {
            if (tm.getDeviceId() == null) {
                return getUniqueId(context);
            } else {
                deviceid = tm.getDeviceId();
            }
        }
        return deviceid;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Tries wlan0, then eth0, and if both give an empty result returns a fixed string, so the
     * result is never empty.
     */
    public static String getHardwareAddress() {
        String mac = getMacByInterface("wlan0");
        if (TextUtils.isEmpty(mac))
            mac = getMacByInterface("eth0");
        if (TextUtils.isEmpty(mac))
            mac = "DU:MM:YA:DD:RE:SS";
        return mac;
    }

    public static List<String> getInstalledAppPkgname(Context context) {
        ArrayList<String> packageNames = new ArrayList();
        Iterator iterator = context.getPackageManager().getInstalledPackages(0).iterator();
        while (iterator.hasNext()) {
            PackageInfo packageInfo = (PackageInfo) iterator.next();
            // Only non-system packages are listed.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packageNames.add(packageInfo.packageName);
            }
        }
        return packageNames;
    }

    public static String getLocalMacAddress(Context context) {
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo().getMacAddress();
    }

    public static int getOSVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOperator(TelephonyManager telephonyManager) {
        return telephonyManager.getSimOperator();
    }

    /**
     * Maps the SIM operator code through fixed lists to "1", "2" or "3", using exact matches for
     * some entries and prefix matches for others. Any other non-null code, including "", gives
     * "4", and a null code gives null. For example, "46099" matches no list and gives "4".
     */
    public static String getOperatorName(TelephonyManager telephonyManager) {
        String noOperator = null;
        String operator = telephonyManager.getSimOperator();
        if (operator != null) {
            if ((operator.equals("46000")) || (operator.equals("46002")) || (operator.startsWith("46007"))
                    || (operator.startsWith("46004"))) {
                return "1";
            }
            if ((operator.equals("46001")) || (operator.startsWith("46006")) || (operator.startsWith("46009"))) {
                return "2";
            }
            if ((operator.equals("46003")) || (operator.startsWith("46005")) || (operator.startsWith("46011"))) {
                operator = "3";
            } else {
                operator = "4";
            }
            return operator;
        } else {
            return noOperator;
        }

    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Creates a WebView only to read its default User-Agent, so it must run on a thread where
     * WebView may be created, normally the UI thread.
     */
    public static String getUA(Context context) {
        WebView view = new WebView(context);
        WebSettings settings = view.getSettings();
        return settings.getUserAgentString();  //取得User-Agent
    }

    /**
     * 为识别唯一用户，使用 android_id + 序列号 + 型号 计算，统一用 8 开头
     */
    public static String getUniqueId(Context context) {
        // Hashes ANDROID_ID, Build.SERIAL and Build.MODEL joined in that order, then replaces the
        // first character of the hash text with "8", so the result keeps the hash's length.
        return "8" + StringUtil.pathToIntMD5(
                StrUtil.newStringBuilder(Settings.Secure
                                .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                        .append(Build.SERIAL)
                        .append(Build.MODEL)
                        .toString()).substring(1);
    }

    /**
     * True when an active network exists and reports itself available; unlike getConnType, it does
     * not check isConnected.
     */
    public static boolean isConnectInternet(Context context) {
        ConnectivityManager con = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = con.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isAvailable();
        }
        return false;
    }

    /**
     * A non-empty packageName decides the result by itself, through the list of non-system
     * packages, so a system package gives false. The uri is checked only when packageName is
     * empty, and gives true if some activity resolves an ACTION_VIEW for it.
     */
    public static boolean isInstall(Context context, String packageName,
                                    String uri) {
        if (context == null)
            return false;
        if (!TextUtils.isEmpty(packageName))
            return getInstalledAppPkgname(context).contains(packageName);
        if (!TextUtils.isEmpty(uri)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            if (intent.resolveActivity(context.getPackageManager()) != null)
                return true;
        }
        return false;
    }

    /**
     * Rounds half away from zero. With density 2.0, 5 px gives 2.5 + 0.5 = 3.0, so 3; -5 px gives
     * -2.5 - 0.5 = -3.0, so -3.
     */
    public static int pxToDip(Context context, int px) {
        int sign = -1;
        float density = context.getResources().getDisplayMetrics().density;
        if (px >= 0)
            sign = 1;
        return (int) (px / density + sign * 0.5F);
    }

    /**
     * Reads an int from the named private preferences file, returning defaultValue when the key is
     * absent.
     */
    public static int readIndexFromSharedPreferences(Context context, String filename,
                                                     String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Returns a new list with the macros in each URL substituted; the input list is unchanged and
     * the order is kept.
     */
    public static List<String> replaceClickEvents(List<String> list, ClickEvent clickEvent) {
        List<String> newList = new ArrayList<String>();
        for (String s : list) {
            newList.add(replaceOne(s, clickEvent));
        }
        return newList;
    }

    public static List<String> replaceClickEvents(String[] strings, ClickEvent clickEvent) {
        List<String> newList = new ArrayList<String>();
        for (String s : strings) {
            newList.add(replaceOne(s, clickEvent));
        }
        return newList;
    }

    /**
     * Replaces every occurrence of each macro token with the click event's value as text. ABZM
     * tokens take the end point, ABZC tokens the start point, and OFFSET tokens the action point,
     * along with the start time, end time and video duration. Tokens not listed stay as they are.
     * For example, "x=__ABZCX__" with a start x that prints as 120 becomes "x=120".
     */
    public static String replaceOne(String url, ClickEvent clickEvent) {
        String newUrl = url.replace("__ABZMX__", clickEvent.getEndPoint().getX() + "")
                .replace("__ABZMY__", clickEvent.getEndPoint().getY() + "")
                .replace("__ABZCX__", clickEvent.getStartPoint().getX() + "")
                .replace("__ABZCY__", clickEvent.getStartPoint().getY() + "")
                .replace("__OFFSET_X__", clickEvent.getActionPoint().getX() + "")
                .replace("__OFFSET_Y__", clickEvent.getActionPoint().getY() + "")

                .replace("__EVENT_TIME_START__", clickEvent.getStartTime() + "")
                .replace("__EVENT_TIME_END__", clickEvent.getEndTime() + "")
                .replace("__VIDEO_DURATION__", clickEvent.getVideo_duration() + "");

        return newUrl;
    }

    /**
     * Rounds with Math.round, so halves go up. At density 1.5, 3 dip gives 4.5, so 5, and -3 dip
     * gives -4.5, so -4. dipToPx truncates instead.
     */
    public static int toPixelUnits(Context context, int dipUnitValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dipUnitValue * density);
    }

    /**
     * apply() stores asynchronously; a read in the same process right after already sees the new
     * value.
     */
    public static void writeIndex2SharedPreferences(Context context, String filename,
                                                    String key, int index) {
        SharedPreferences prefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt(key, index);
        ed.apply();
    }

    /**
     * The context must be an Activity or the cast throws; the size comes from the activity's own
     * window manager, not from the system service used by getScreenHeight.
     */
    public int getAPPHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public int getAPPWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Looks up any installed package's label and returns it URL-encoded as UTF-8, so "My App"
     * becomes "My+App"; it returns null when the package is not found.
     */
    public String getApplicationName(String packageName, Context context) {
        String encodedName = null;
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }

        if (applicationInfo == null) {
            return null;
        }
        String label = "";

        try {
            label = (String) packageManager.getApplicationLabel(applicationInfo);
            encodedName = URLEncoder.encode(label, "UTF-8");
            return encodedName;
        } catch (final UnsupportedEncodingException e) {
            LogUtil.e(e.toString());
        }
        return encodedName;
    }

    /**
     * Returns the first address, in enumeration order, that is neither loopback nor link-local. It
     * may be IPv4 or IPv6, and the result is null when none qualifies or a SocketException occurs.
     */
    public String getLocalIpAddress() {
        try {
            Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface) interfaces.nextElement();
                Enumeration addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) addresses.nextElement();
                    if ((!inetAddress.isLoopbackAddress()) && (!inetAddress.isLinkLocalAddress())) {
                        return inetAddress.getHostAddress().trim();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * GPS is checked first: a zero gps_time with GPS enabled returns that provider's last known
     * fix, which may be null. Otherwise a zero location_time with the network provider enabled
     * returns that provider's last fix. A non-zero time skips its provider, and no fresh location
     * is ever requested.
     */
    public Location getLocation(LocationManager locationManager, int gps_time, int location_time) {
        if (locationManager != null) {
            // gps_time 为 0 时取 GPS 最近一次的坐标信息
            if (gps_time == 0 && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            // location_time 为 0 时取网络定位最近一次的坐标信息
            if (location_time == 0 && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }

        return null;
    }
}
