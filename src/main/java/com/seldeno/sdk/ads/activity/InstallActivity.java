/*
 * Receives an APK path and a list of tracking URLs through its intent, makes sure this app may
 * install packages, hands the file to AndroidUtil.installAPK and closes. On Android 8.0 and later
 * it opens the system screen for allowing unknown app sources for this package and checks the
 * permission when that screen returns. On older versions it runs the same result handler at once.
 */
package com.seldeno.sdk.ads.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.seldeno.sdk.R;
import com.seldeno.sdk.core.util.AndroidUtil;

public class InstallActivity extends Activity {

    private static final int INSTALL_PERMISSION_REQ = 10010;
    public static final String INSTALL_URL_KEY = "installed_url";
    public static final String INSTALL_APK_PATH_KEY = "apk_path";

    private String apk_path;
    private String[] installUrls;

    //安装应用的流程
    private void requestPermissions() {
        // Before 8.0 there is no install permission to ask for, nor its settings screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Reuses the result handler as the one install path; resultCode is not read there.
            onActivityResult(INSTALL_PERMISSION_REQ, RESULT_OK, null);
            return;
        }
        Uri packageUri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        startActivityForResult(intent, INSTALL_PERMISSION_REQ);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INSTALL_PERMISSION_REQ) {
            Log.e("TAGG", "");
            boolean installPermission = true;
            // The permission is queried only when the device and the target SDK are both 8.0 or
            // later; otherwise it counts as granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                installPermission = getPackageManager().canRequestPackageInstalls();
            }
            if (installPermission) {
                if (!TextUtils.isEmpty(apk_path)) {
                    AndroidUtil.installAPK(getApplicationContext(), apk_path, installUrls, true);
                }
            }

            // Runs even when nothing was installed, so a refused permission or an empty path just
            // closes the page.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.agg_activity_install);

        apk_path = getIntent().getStringExtra(INSTALL_APK_PATH_KEY);
        installUrls = getIntent().getStringArrayExtra(INSTALL_URL_KEY);

        requestPermissions();
    }
}
