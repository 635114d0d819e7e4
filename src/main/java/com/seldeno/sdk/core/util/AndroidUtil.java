package com.seldeno.sdk.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.seldeno.sdk.ads.activity.InstallActivity;
import com.seldeno.sdk.core.DownloadService;

import java.io.File;

/**
 * Android helpers of the SDK: threads, deep links, download folders and APK installs.
 */
public final class AndroidUtil {
    private AndroidUtil() {
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * A link into an app: a URL whose scheme is not http or https.
     */
    public static boolean isDeepLink(String url) {
        return !TextUtils.isEmpty(url) && Uri.parse(url).getScheme() != null && !url.startsWith("http");
    }

    public static boolean deviceCanHandleIntent(Context context, Intent intent) {
        // True when at least one activity resolves the intent, so startActivity on it has a
        // target.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * The folder of that name in the app's external files, or its internal files when there is
     * none, made when missing.
     */
    public static String isExistDir(Context context, String dirName) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable.
        File dir = new File(base != null ? base : context.getFilesDir(), dirName);
        // The mkdirs result is not checked, so an existing folder is fine.
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Installs the APK when the app may install packages, else asks for that first.
     */
    public static void installAPK(Context context, String path, String[] installedUrls) {
        // Before API 26 no per-app grant is needed, and canRequestPackageInstalls exists only from
        // API 26.
        installAPK(context, path, installedUrls, Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls());
    }

    /**
     * With permission, opens the system installer on the APK, and DownloadService sends the
     * installed URLs once its package is installed. Without, InstallActivity asks for the
     * permission and comes back here.
     */
    public static void installAPK(Context context, String path, String[] installedUrls, boolean permitted) {
        if (!permitted) {
            // NEW_TASK, because context need not be an Activity.
            context.startActivity(new Intent(context, InstallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(InstallActivity.INSTALL_APK_PATH_KEY, path).putExtra(InstallActivity.INSTALL_URL_KEY, installedUrls));
            return;
        }
        PackageInfo apk = context.getPackageManager().getPackageArchiveInfo(path, 0);
        // The installer opens even when the archive does not parse; only the URL handover is
        // skipped.
        if (apk != null && installedUrls != null) {
            // Bound through the application context so the binding outlives the caller.
            // BIND_AUTO_CREATE starts the service when needed.
            context.getApplicationContext().bindService(new Intent(context, DownloadService.class), new ServiceConnection() {
                // Keyed by the APK's package name, the name the later install is reported under.
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    ((DownloadService.LocalBinder) binder).getService().pendingUrls.put(apk.packageName, installedUrls);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            }, Context.BIND_AUTO_CREATE);
        }
        // From API 24 a file: URI cannot be passed to another app. The authority must match the
        // provider declared as the package name plus ".AggFileProvider".
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".AggFileProvider", new File(path));
        // GRANT_READ_URI_PERMISSION lets the installer read the content URI.
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
