package com.seldeno.sdk.core.logic;

import android.content.Context;

import com.seldeno.sdk.core.managers.AdsConfigManager;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.pi.IAdListenerManager;

import java.lang.ref.SoftReference;

/**
 * The config manager of a banner, holding the host's IAdListener; the interstitial's and native
 * ad's managers are the same.
 */
public class DefaultAdListenerManager extends AdsConfigManager implements IAdListenerManager {
    /**
     * Null until the host sets one, so every reader has to check for null before calling it.
     */
    private IAdListener adListener;

    public DefaultAdListenerManager(SoftReference<Context> contextRef, String key) {
        super(contextRef, key);
    }

    public static DefaultAdListenerManager create(SoftReference<Context> contextRef, String key) {
        return new DefaultAdListenerManager(contextRef, key);
    }

    @Override
    public IAdListener getAdListener() {
        return adListener;
    }

    @Override
    public void setAdListener(IAdListener adListener) {
        // Replaces any earlier listener; passing null clears it.
        this.adListener = adListener;
    }
}
