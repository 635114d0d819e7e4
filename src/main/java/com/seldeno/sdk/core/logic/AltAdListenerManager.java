/*
 * Adds nothing to DefaultAdListenerManager and keeps its listener handling unchanged.
 */
package com.seldeno.sdk.core.logic;

import android.content.Context;

import java.lang.ref.SoftReference;

/**
 * The config manager of an interstitial.
 */
public class AltAdListenerManager extends DefaultAdListenerManager {
    public AltAdListenerManager(SoftReference<Context> contextRef, String key) {
        super(contextRef, key);
    }

    /**
     * A static factory that is equivalent to the constructor.
     */
    public static AltAdListenerManager create(SoftReference<Context> contextRef, String key) {
        return new AltAdListenerManager(contextRef, key);
    }
}
