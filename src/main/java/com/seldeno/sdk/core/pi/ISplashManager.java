package com.seldeno.sdk.core.pi;

import com.seldeno.sdk.core.ads.splash.ISplashAdListener;

/**
 * A config manager that holds the host's splash listener.
 */
public interface ISplashManager {
    ISplashAdListener getSplashAdListener();

    /**
     * This replaces any listener set before, and getSplashAdListener returns the latest one.
     */
    void setSplashAdListener(ISplashAdListener splashAdListener);
}
