/*
 * Builds ad request models from device, app and screen data, and renders an image ad into a
 * self-contained HTML page. A lazily created singleton gathers permission results, system services
 * held through soft references, display metrics and a user agent in init. getAdsRequest and
 * getVideoAdsRequest call init again when a soft reference has been cleared before reading from
 * it. The user agent comes from the User_Agent configuration entry or, failing that, from a
 * WebView created during init. The video request is built once and cached, and later calls only
 * change its placement id.
 */
package com.seldeno.sdk.ads.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.seldeno.sdk.ads.models.Mode;
import com.seldeno.sdk.ads.models.bean.ADSize;
import com.seldeno.sdk.ads.models.bean.AdEntity;
import com.seldeno.sdk.ads.models.bean.AdsRequest;
import com.seldeno.sdk.ads.models.bean.App;
import com.seldeno.sdk.ads.models.bean.Device;
import com.seldeno.sdk.ads.models.bean.Geo;
import com.seldeno.sdk.ads.models.bean.VideoAdsRequest;
import com.seldeno.sdk.core.util.AggUtil;
import com.seldeno.sdk.core.util.AndroidUtil;
import com.seldeno.sdk.core.util.LogUtil;
import com.seldeno.sdk.core.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Arrays;

/**
 * 数据Builder 负责各类实体的构建
 * <br/>
 */
public class EntityGenerator {

    /**
     * volatile lets the double-checked locking in getInstance publish only a fully initialised
     * object.
     */
    private static volatile EntityGenerator instance;

    /**
     * Services are held softly so their memory can be reclaimed; the request builders check get()
     * and re-run init when it returns null.
     */
    private SoftReference<WindowManager> softReferenceWindowsManager;
    private SoftReference<TelephonyManager> softReferenceTelephonyManager;
    private SoftReference<LocationManager> softReferenceLocationManager;
    private SoftReference<AggUtil> aggUtilSoftReference;

    /**
     * These hold checkCallingOrSelfPermission results and are compared against
     * PackageManager.PERMISSION_GRANTED.
     */
    private int telephonyPermission;
    private int isAccessFineLocation;
    private int isAccessCoarseLocation;

    /**
     * Set only when init recreates the window manager reference, so it keeps the metrics from that
     * moment, not the current display.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Built once by getVideoAdsRequest and returned again on every later call.
     */
    private VideoAdsRequest videoAdsRequest;

    private Mode mode;
    private String serverUrl;

    // ua通过WebView获取
    private String user_agent = null;

    /**
     * Only the first call's context reaches the constructor; later calls ignore their argument.
     */
    public static EntityGenerator getInstance(Context context) {
        if (instance == null) {
            synchronized (EntityGenerator.class) {
                if (instance == null) {
                    instance = new EntityGenerator(context);
                }
            }
        }
        return instance;
    }

    private EntityGenerator(Context context) {
        init(context);
    }

    /**
     * Safe to call more than once. Each service is recreated only when its soft reference is
     * missing or cleared, while the permission flags and serverUrl are reassigned on every call.
     */
    private void init(Context context) {
        if (Log.isLoggable("agg_sdk", Log.DEBUG)) {
            LogUtil.d("Other SDK Version:2.1.9");
        }
        user_agent = Configuration.getInstance().get("User_Agent", null);

        // Permissions are checked before the services are fetched so that the location manager is
        // obtained only when fine or coarse location is granted.
        telephonyPermission = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
        isAccessFineLocation = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        isAccessCoarseLocation = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        if ((softReferenceLocationManager == null || softReferenceLocationManager.get() == null)
                && (isAccessFineLocation == PackageManager.PERMISSION_GRANTED
                || isAccessCoarseLocation == PackageManager.PERMISSION_GRANTED)) {
            // Without either location permission this reference stays null, which getAdsRequest
            // treats as having no location.
            softReferenceLocationManager = new SoftReference<>((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        }

        if (softReferenceTelephonyManager == null || softReferenceTelephonyManager.get() == null) {
            softReferenceTelephonyManager = new SoftReference<>((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        }
        if (softReferenceWindowsManager == null || softReferenceWindowsManager.get() == null) {
            softReferenceWindowsManager = new SoftReference<>((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));

            // Metrics are captured from the default display right after the window manager is
            // created, in the same branch.
            displayMetrics = new DisplayMetrics();
            softReferenceWindowsManager.get().getDefaultDisplay().getMetrics(displayMetrics);
        }
        if (aggUtilSoftReference == null || aggUtilSoftReference.get() == null) {
            aggUtilSoftReference = new SoftReference<>(new AggUtil(context));
        }

        serverUrl = "http://sdk.ads.example/sdk";
        // 创建一次WebView以取得ua
        if (user_agent == null) {
            // Building the WebView sets user_agent as a side effect, and the view itself is not
            // kept. Off the main thread this returns null and user_agent is filled later, when the
            // posted runnable runs.
            WebView webView = createWebView(context);
            if (webView != null) {
                webView.destroy();
            }
        }

    }

    /**
     * Returns a configured WebView and records its user agent. On the main thread the view is
     * built and returned at once. Otherwise creation is posted to the main looper, the method
     * returns null immediately, and the posted view is destroyed inside the runnable after its
     * user agent is read.
     */
    public WebView createWebView(Context context) {
        // A one-element array lets the anonymous Runnable assign the view, since captured locals
        // must be effectively final.
        final WebView[] webView = {null};
        if (AndroidUtil.isOnMainThread()) {
            webView[0] = new WebView(context);
            WebSettings webSettings = webView[0].getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放。
            webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            user_agent = webSettings.getUserAgentString();
            // An all-zero ARGB value gives a fully transparent background.
            webView[0].setBackgroundColor(0x00000000);
            webView[0].setVerticalScrollBarEnabled(false);
            webView[0].setHorizontalScrollBarEnabled(false);
        } else {
            // WebView must be created on the main thread, so the work is handed to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    webView[0] = new WebView(context);
                    WebSettings webSettings = webView[0].getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放。
                    webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                    user_agent = webSettings.getUserAgentString();
                    webView[0].setBackgroundColor(0x00000000);
                    webView[0].setVerticalScrollBarEnabled(false);
                    webView[0].setHorizontalScrollBarEnabled(false);
                    // the caller has already had null, so the view is destroyed here
                    webView[0].destroy();
                }
            });
        }
        return webView[0];
    }

    /**
     * Builds a full-size clickable image page: an anchor around the image, a hidden image for each
     * impression URL, and a loadAdClick script that appends one ping image per click-tracking URL
     * when the anchor is clicked. Returns null when either tracking list is empty, when no click
     * or image URL is available, or when formatting throws.
     */
    public String generateHtmlByResponse(Context context, AdEntity ad) {
        final String MAIN_BODY = "<!DOCTYPE HTML><meta charset='utf-8'><style type='text/css'>html,body{ width:100%; height:100%;}* { padding: 0px; margin: 0px;}a:link{ text-decoration: none;}</style>";
        // In MessageFormat a single quote starts literal text, so each '"' pair yields a bare
        // double quote around the placeholder. For example, clickUrl x renders as href="x".
        final String START_IMG_TAG = "<a href='\"'{0}'\"' onclick=\"loadAdClick();return true;\"><img width=\"100%\" height=\"100%\" src='\"'{1}'\"'></a>";
        // MessageFormat strips these single quotes, so the output is width=0 height=0 src="url"
        // style=display:none, which HTML still reads as unquoted attribute values.
        final String IMG_TRACK = "<img width='0' height='0' src=\"{0}\" style='display:none' />";
        final String START_SCRIPT_TAG = "<script type='text/javascript'>";
        final String SCRIPT_FUNC_IMPRESSIONCLICK = "function appendPingImg(aUrl) {"
                + "var x1 = document.createElement('img');"
                + "x1.width = '1';"
                + "x1.height = '1';"
                + "x1.src = aUrl;"
                + "document.body.appendChild(x1);"
                + "}"
                + "function loadAdClick() {";
        final String CALL_SCRIPT_FUNC_CLICK = "appendPingImg(\"{0}\");";
        // The closing brace ends loadAdClick, whose body is the appendPingImg calls appended
        // before it.
        final String END_SCRIPT_TAG = "}</script>";

        String[] impressionUrls = ad.getImgtracking();
        String[] clickUrls = ad.getThclkurl();

        String clickUrl;
        /**
         * 点击跳转优先级
         * 1、DeepLink
         * 2、Http[s]
         */
        if (!TextUtils.isEmpty(ad.getDeeplink())
                && AndroidUtil.isDeepLink(ad.getDeeplink())
                && (AndroidUtil.deviceCanHandleIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getDeeplink()))))) {
                // A deeplink wins only when it is non-empty, recognised as a deep link, and some
                // app can handle an ACTION_VIEW intent for it. Otherwise the plain click URL is
                // used, even if it is null.
                clickUrl = ad.getDeeplink();
        }else{
            clickUrl = ad.getClickurl();
        }
        String imageUrl = ad.getImgurl();

        // These checks run after clickUrl is chosen, so a missing clickurl is tolerated when a
        // usable deeplink exists.
        if (impressionUrls == null || impressionUrls.length == 0) {
            Log.e("agg_sdk", "imgtracking is null");
            return null;
        }
        if (clickUrls == null || clickUrls.length == 0) {
            Log.e("agg_sdk", "clktracking is null");
            return null;
        }
        if (clickUrl == null) {
            Log.e("agg_sdk", "clickUrl is null");
            return null;
        }
        if (imageUrl == null) {
            Log.e("agg_sdk", "imageUrl is null");
            return null;
        }

        try {
            StringBuffer creative = new StringBuffer(MAIN_BODY);
            // Both URLs sit inside attribute values, so they are HTML-encoded first.
            creative.append(MessageFormat.format(START_IMG_TAG, TextUtils.htmlEncode(clickUrl), TextUtils.htmlEncode(imageUrl)));

            for (String impressionUrl : impressionUrls) {
                // Empty entries, and entries that don't start with http (a test that also admits
                // https), are skipped. A null entry throws here and the catch below turns it into
                // a null result.
                if (!impressionUrl.equals("") && impressionUrl.startsWith("http")) {
                    String imgStr = MessageFormat.format(IMG_TRACK, TextUtils.htmlEncode(impressionUrl));
                    creative.append(imgStr != null ? imgStr : "");
                }
            }

            creative.append(START_SCRIPT_TAG).append(SCRIPT_FUNC_IMPRESSIONCLICK);

            // JS调用函数收集点击监测URL
            for (String trackUrl : clickUrls) {
                if (!trackUrl.equals("") && trackUrl.startsWith("http")) {
                    // Tracking URLs go inside a JavaScript string literal in a script block, so
                    // they get JS escaping rather than HTML encoding.
                    String clickStr = MessageFormat.format(CALL_SCRIPT_FUNC_CLICK, escapeJsString(trackUrl));
                    creative.append(null != clickStr ? clickStr : "");

                }
            }
            creative.append(END_SCRIPT_TAG);
            return creative.toString();
        } catch (Exception e) {
            LogUtil.e("html dom generation failed" + e);
        }
        return null;
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                // Left-pads the hex to four digits; a Java char never needs more than four.
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @SuppressLint("MissingPermission")
    public AdsRequest getAdsRequest(Context context, String plmt_id, String ip, String adType, ADSize size, boolean isNeedLocation) {
        AdsRequest adsRequest = new AdsRequest();
        App app = new App();
        Device device = new Device();
        Geo geo = new Geo();

        app.setAds_id(plmt_id);
        app.setAds_width(size.getWidth());
        app.setAds_height(size.getHeight());
        app.setAdtype(adType);
        app.setApp_pkgname(context.getPackageName());

        try {
            // A missing package leaves the app version unset; the request is still built.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            app.setApp_ver(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("Package Name Not Found:" + e);
            e.printStackTrace();
        }
        // Rebuilds a cleared AggUtil reference before its first dereference. init also refreshes
        // the permission flags.
        if (aggUtilSoftReference.get() == null) {
            this.init(context);
        }
        app.setApp_name(aggUtilSoftReference.get().getApplicationName(context.getPackageName(), context));


        device.setOs("0");
        device.setAnid(aggUtilSoftReference.get().getAndroidId(context));
        device.setOs_ver(Build.VERSION.RELEASE);
        // The telephony manager is read several times below, so its reference is rebuilt here if
        // it was cleared.
        if (softReferenceTelephonyManager.get() == null) {
            this.init(context);
        }
        device.setCarrier(aggUtilSoftReference.get().getOperatorName(softReferenceTelephonyManager.get()));
        device.setIp(ip);
        device.setMac(aggUtilSoftReference.get().getLocalMacAddress(context));
        device.setConn(aggUtilSoftReference.get().getConnType(context, softReferenceTelephonyManager.get()));
        //"samsung","huawei","xiaomi"
        device.setManu(Build.MANUFACTURER.toLowerCase());
        //读取需要检测的应用包名列表，以逗号分隔
        SharedPreferences preferences = context.getSharedPreferences("adx", Context.MODE_PRIVATE);
        // A stored value "a,b" becomes the list [a, b], and split keeps inner blanks, so "a,,b"
        // gives [a, "", b]. When StringUtil reports the value empty, checkapps stays unset.
        String matchPkg = preferences.getString("matchPkg", null);
        LogUtil.d("matchPkg is: " + matchPkg);
        if (!StringUtil.isEmpty(matchPkg)) {
            device.setCheckapps(Arrays.asList(matchPkg.split(",")));
        }
        try {
            // Model and user agent are URL-encoded, and a null user agent is sent as an empty
            // string.
            device.setModel(URLEncoder.encode(Build.MODEL, "utf-8"));
            device.setUa(URLEncoder.encode(user_agent == null ? "" : user_agent, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtil.e("Unable to format ua/brand/model ,UnsupportedEncodingException: " + e);
        }

        device.setImei(aggUtilSoftReference.get().getDeviceIMEI(context));
        // the subscriber id needs the phone state permission, and from 10 on a privileged app
        try {
            device.setImsi(softReferenceTelephonyManager.get().getSubscriberId());
        } catch (SecurityException e) {
            LogUtil.e("Unable to read the subscriber id: " + e);
        }
        // Screen size and density come from the metrics captured in init.
        device.setPw(String.valueOf(displayMetrics.widthPixels));
        device.setPh(String.valueOf(displayMetrics.heightPixels));

        device.setDensity(String.valueOf(displayMetrics.density));
        Location mLocation = null;
        if (isNeedLocation) {
            // The reference stays null when init ran without location permission, so init is
            // retried in case permission has since been granted.
            if (softReferenceLocationManager == null) {
                this.init(context);
            }
            // without a location permission there is no location manager, and so no location
            mLocation = aggUtilSoftReference.get().getLocation(softReferenceLocationManager == null ? null : softReferenceLocationManager.get(),
                    isAccessFineLocation, isAccessCoarseLocation);
        }

        if (mLocation != null) {
            if (Log.isLoggable("agg_sdk", Log.DEBUG)) {
                Log.d("agg_sdk", "location is longitude: " + mLocation.getLongitude() + ", latitude: " + mLocation.getLatitude());
            }
            geo.setLon(mLocation.getLongitude());
            geo.setLat(mLocation.getLatitude());
            device.setGeo(geo);
        }
        device.setLan("zh");
        device.setCountry("CN");

        adsRequest.setApp(app);
        adsRequest.setDevice(device);
        adsRequest.setSdk_ver("2.1.9");

        return adsRequest;
    }

    @SuppressLint("MissingPermission")
    public synchronized VideoAdsRequest getVideoAdsRequest(Context context, String plmt_id) {
        //复用请求模型，只修改部分更改的字段
        if (videoAdsRequest != null) {
            videoAdsRequest.setAdid(plmt_id);
            return videoAdsRequest;
        }
        videoAdsRequest = new VideoAdsRequest();
        // Only the AggUtil reference is rechecked here before use.
        if (aggUtilSoftReference.get() == null) {
            this.init(context);
        }

        String conn = aggUtilSoftReference.get().getConnType(context, softReferenceTelephonyManager.get());
        // The connection type arrives as a string. null maps to 0, and a non-numeric value throws
        // NumberFormatException out of this method.
        videoAdsRequest.setConn(conn == null ? 0 : Integer.parseInt(conn));
        // One try covers the encoding and the version lookup. A missing package therefore leaves
        // only appv unset, because the earlier setters have already run.
        try {
            videoAdsRequest.setAppname(URLEncoder.encode(aggUtilSoftReference.get()
                    .getApplicationName(context.getPackageName(), context), "utf-8"));

            videoAdsRequest.setModel(URLEncoder.encode(Build.MODEL, "utf-8"));
            videoAdsRequest.setUa(URLEncoder.encode(user_agent == null ? "" : user_agent, "utf-8"));

            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            videoAdsRequest.setAppv(versionName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        videoAdsRequest.setUuid(aggUtilSoftReference.get().getDeviceIMEI(context));
        videoAdsRequest.setMac(aggUtilSoftReference.get().getLocalMacAddress(context));
        videoAdsRequest.setDevicetype(1);
        videoAdsRequest.setAdid(plmt_id);
        videoAdsRequest.setOsv(Build.VERSION.RELEASE);
        videoAdsRequest.setBrand(aggUtilSoftReference.get().getDeviceBrand());

        // Height and width here come from AggUtil, while pw and ph below come from the metrics
        // cached in init.
        videoAdsRequest.setHeight(aggUtilSoftReference.get().getScreenHeight(context));
        videoAdsRequest.setWidth(aggUtilSoftReference.get().getScreenWidth(context));
        videoAdsRequest.setAdtype("5");
        videoAdsRequest.setOs("0");
        videoAdsRequest.setDensity(this.displayMetrics.density);
        videoAdsRequest.setAnid(aggUtilSoftReference.get().getAndroidId(context));
        videoAdsRequest.setIp("");
        videoAdsRequest.setCarrier(aggUtilSoftReference.get().getOperatorName(softReferenceTelephonyManager.get()));
        videoAdsRequest.setPkgname(context.getPackageName());
        videoAdsRequest.setOrientation(0);
        videoAdsRequest.setPw(this.displayMetrics.widthPixels);
        videoAdsRequest.setPh(this.displayMetrics.heightPixels);

        return videoAdsRequest;
    }


    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
