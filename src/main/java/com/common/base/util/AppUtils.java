package com.common.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The splash screen's helpers: the runtime permissions the ad SDK asks for, screen sizes and the
 * first-launch flag.
 */
public final class AppUtils {
    /** Some permission was refused. */
    public static final int DENIED = 0;
    /** The permissions were granted when asked. */
    public static final int GRANTED = 1;
    /** The permissions were granted before, so nothing was asked. */
    public static final int ALREADY_GRANTED = 10;
    /**
     * Only these two are checked and asked for.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String PREFS = "app_utils";

    private AppUtils() {
    }

    public interface PermissionCallback {
        void onResult(int code);

        void onError(Exception e);
    }

    /**
     * Asks for the permissions not granted yet and reports DENIED, GRANTED or ALREADY_GRANTED;
     * a failure to ask is reported through onError.
     */
    public static void requestPermissions(Activity activity, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Only the ones still missing are asked, so a partly granted set asks just for the
            // rest.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.onResult(ALREADY_GRANTED);
            return;
        }
        // Needs a ComponentActivity, since a plain Activity fails the cast and ends in onError.
        // Any refusal among the asked permissions reports DENIED.
        try {
            ((ComponentActivity) activity).getActivityResultRegistry()
                    .register("app_utils_permissions", new ActivityResultContracts.RequestMultiplePermissions(),
                            result -> callback.onResult(result.containsValue(false) ? DENIED : GRANTED))
                    .launch(missing.toArray(new String[0]));
        } catch (RuntimeException e) {
            callback.onError(e);
        }
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidthPx(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return metrics(context).heightPixels;
    }

    public static float pxToDp(Context context, int px) {
        // 540 px at density 3 is 180 dp.
        return px / metrics(context).density;
    }

    public static float getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidthPx(context));
    }

    public static boolean isFirstLaunch(Context context) {
        // Reads true until setFirstLaunch stores false. This is a different file and key from the
        // splash screen's "appconfig" isFirstOpen flag.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("first_launch", true);
    }

    public static void setFirstLaunch(Context context, boolean firstLaunch) {
        // apply writes in the background, so the value may not reach disk if the process dies at
        // once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("first_launch", firstLaunch).apply();
    }
}
