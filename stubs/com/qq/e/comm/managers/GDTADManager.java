package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

import standin.Placeholder;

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

    /**
     * Answers a load for this placement on the main thread: loaded, or failed when the SDK is not
     * initialised or the placement id is empty.
     */
    public static void load(String placementId, Consumer<AdError> failed, Runnable loaded) {
        String error = !INSTANCE.initialized ? "GDT SDK is not initialised" : TextUtils.isEmpty(placementId) ? "empty placement id" : null;
        Placeholder.MAIN.post(() -> {
            if (error != null) failed.accept(new AdError(AdError.LOAD_FAILED, error));
            else loaded.run();
        });
    }

    /** The SDK's settings, which its server sets; the stand-in has none, so each key has its default. */
    public static class SM {
        public int getInteger(String key, int defaultValue) {
            return defaultValue;
        }
    }
}
