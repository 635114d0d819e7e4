package com.seldeno.sdk.core.thread;

import com.seldeno.sdk.core.pi.IAD;

import java.lang.ref.SoftReference;

/**
 * Requests an own-server view's ad content, off the main thread; nothing once the view is gone.
 */
public final class AdRequestTask implements Runnable {
    /**
     * A soft reference, so a queued task does not keep the view alive.
     */
    private final SoftReference<IAD> adRef;

    public AdRequestTask(IAD ad) {
        adRef = new SoftReference<>(ad);
    }

    @Override
    public void run() {
        // Read once, so the check and the call see the same view.
        IAD ad = adRef.get();
        if (ad != null) ad.getAdContent();
    }
}
