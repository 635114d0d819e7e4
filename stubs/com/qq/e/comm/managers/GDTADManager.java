package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK's manager: initialised by an app id; loads fail until it is. */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private final SM settings = new SM();
    private boolean initialized;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** An empty app id leaves the SDK uninitialised. */
    public boolean initWith(Context context, String appId) {
        initialized = !TextUtils.isEmpty(appId);
        return initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public SM getSM() {
        return settings;
    }

    /** Why a load for this placement fails, or null when it loads. */
    public static AdError loadError(String placementId) {
        if (!INSTANCE.initialized) return new AdError(AdError.LOAD_FAILED, "GDT SDK is not initialised");
        return TextUtils.isEmpty(placementId) ? new AdError(AdError.LOAD_FAILED, "empty placement id") : null;
    }

    /** The SDK's settings, which its server sets; the stand-in has none, so each key has its default. */
    public static class SM {
        public int getInteger(String key, int defaultValue) {
            return defaultValue;
        }
    }
}
