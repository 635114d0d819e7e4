/*
 * Adds nothing to DefaultAdListenerManager and keeps its listener handling unchanged.
 */
package com.seldeno.sdk.core.logic;

import android.content.Context;

import java.lang.ref.SoftReference;

/**
 * The config manager of a native ad.
 */
public class ThirdAdListenerManager extends DefaultAdListenerManager {
    public ThirdAdListenerManager(SoftReference<Context> contextRef, String key) {
        super(contextRef, key);
    }

    /**
     * A static factory that is equivalent to the constructor.
     */
    public static ThirdAdListenerManager create(SoftReference<Context> contextRef, String key) {
        return new ThirdAdListenerManager(contextRef, key);
    }
}
