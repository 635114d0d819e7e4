package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import standin.Placeholder;

/** Stand-in for the CSJ ad SDK's entry point: initialised by a config with an app id. */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean initSuccess;

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    /** Initialises at once; an empty app id leaves the SDK uninitialised. */
    public static TTAdManager init(Context context, TTAdConfig config) {
        initSuccess = !TextUtils.isEmpty(config.getAppId());
        return MANAGER;
    }

    /** The newer form: the result arrives on the main thread through the callback. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        init(context, config);
        Placeholder.MAIN.post(() -> {
            if (initSuccess) callback.success();
            else callback.fail(4000, "empty app id");
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
