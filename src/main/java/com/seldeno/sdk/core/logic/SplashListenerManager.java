/*
 * Holds the splash's ISplashAdListener. CSJSplashAdapter reaches it by casting the view's
 * adsConfigManager to ISplashManager.
 */
package com.seldeno.sdk.core.logic;

import android.content.Context;

import com.seldeno.sdk.core.ads.splash.ISplashAdListener;
import com.seldeno.sdk.core.managers.AdsConfigManager;
import com.seldeno.sdk.core.pi.ISplashManager;

import java.lang.ref.SoftReference;

/**
 * The config manager of a splash, holding the host's splash listener.
 */
public class SplashListenerManager extends AdsConfigManager implements ISplashManager {
    /**
     * Null until it is set, and a later set replaces it.
     */
    private ISplashAdListener splashAdListener;

    public SplashListenerManager(SoftReference<Context> contextRef, String key) {
        super(contextRef, key);
    }

    /**
     * A static factory that is equivalent to the constructor.
     */
    public static SplashListenerManager create(SoftReference<Context> contextRef, String key) {
        return new SplashListenerManager(contextRef, key);
    }

    /**
     * May return null, which checkAggAdListener in the splash adapter treats as having no
     * listener.
     */
    @Override
    public ISplashAdListener getSplashAdListener() {
        return splashAdListener;
    }

    @Override
    public void setSplashAdListener(ISplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }
}
