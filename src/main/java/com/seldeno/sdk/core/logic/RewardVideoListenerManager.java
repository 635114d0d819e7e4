/*
 * Stores the reward video's RewardVideoProxyListener on top of the shared AdsConfigManager state,
 * exposed through IRewardVidoListenerManager.
 */
package com.seldeno.sdk.core.logic;

import android.content.Context;

import com.seldeno.sdk.core.managers.AdsConfigManager;
import com.seldeno.sdk.core.pi.IRewardVidoListenerManager;
import com.seldeno.sdk.core.pi.RewardVideoProxyListener;

import java.lang.ref.SoftReference;

/**
 * The config manager of a reward video, holding its listener.
 */
public class RewardVideoListenerManager extends AdsConfigManager implements IRewardVidoListenerManager {
    /**
     * Null until setVideoListener is called, and a later call replaces it.
     */
    private RewardVideoProxyListener videoListener;

    public RewardVideoListenerManager(SoftReference<Context> contextRef, String key) {
        super(contextRef, key);
    }

    /**
     * A static factory that is equivalent to the constructor.
     */
    public static RewardVideoListenerManager create(SoftReference<Context> contextRef, String key) {
        return new RewardVideoListenerManager(contextRef, key);
    }

    /**
     * Returns null if no listener has been set.
     */
    @Override
    public RewardVideoProxyListener getVideoListener() {
        return videoListener;
    }

    @Override
    public void setVideoListener(RewardVideoProxyListener videoListener) {
        this.videoListener = videoListener;
    }
}
