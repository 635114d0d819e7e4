package com.seldeno.sdk.core.thread;

import com.seldeno.sdk.core.pi.IAD;

import java.lang.ref.SoftReference;
import java.util.TimerTask;

/**
 * Loads an own-server view's next ad when its refresh time is up; nothing once the view is gone.
 */
public final class ReloadTask extends TimerTask {
    /**
     * A soft reference, so a scheduled timer does not keep the view from being collected.
     */
    private final SoftReference<IAD> adRef;

    public ReloadTask(IAD ad) {
        adRef = new SoftReference<>(ad);
    }

    @Override
    public void run() {
        // Read once, so the reference cannot clear between the check and the call.
        IAD ad = adRef.get();
        if (ad != null) ad.loadNextAd();
    }
}
