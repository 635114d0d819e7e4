package com.umeng.commonsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/** Stand-in for UMeng's analytics set-up, which is not served: it logs the app key and channel and sends nothing. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;
    private static boolean initialized;

    public static void preInit(Context context, String appKey, String channel) {
        log("preInit " + appKey + " " + channel);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** An empty app key leaves it uninitialised. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = !TextUtils.isEmpty(appKey);
        log("init " + appKey + " " + channel + " device type " + deviceType);
    }

    public static boolean getInitStatus() {
        return initialized;
    }

    private static void log(String message) {
        if (logEnabled) Log.i("UMConfigure", message);
    }
}
