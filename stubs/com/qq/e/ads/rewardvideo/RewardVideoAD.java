package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.managers.GDTADManager;

import standin.Placeholder;

/**
 * Stand-in for the GDT ad SDK's reward video: loaded and cached on the main thread, valid for half
 * an hour, shown once full screen, where it plays through, rewards and closes.
 */
public class RewardVideoAD {
    private static final long VALID_MS = 30 * 60 * 1000;
    private final Context context;
    private final String placementId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    /**
     * volumeOn is ignored here; the real SDK plays the video muted or not by it.
     */
    public RewardVideoAD(Context context, String placementId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTADManager.load(placementId, listener::onError, () -> {
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** On the elapsed-realtime clock, as the caller compares it. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        Placeholder.playFullScreen((Activity) context, listener::onADClick, () -> {
            listener.onADShow();
            listener.onADExpose();
        }, () -> { }, () -> {
            listener.onVideoComplete();
            listener.onReward();
        }, listener::onADClose);
    }
}
