package app.ads.csj;

import android.widget.FrameLayout;

/**
 * Delayed reload of the native ad. It only runs while the container is still tagged "csj_native".
 */
public final class DelayedNativeAdRetry implements Runnable {
    public final FrameLayout view;

    @Override
    public final void run() {
        FrameLayout frameLayout = this.view;
        if ("csj_native".equals(frameLayout.getTag())) {
            // Clearing the tag first turns any other queued retry for this container into a no-op.
            frameLayout.setTag("");
            ConfigDialogHolder.loadNativeAd(frameLayout);
        }
    }

    public DelayedNativeAdRetry(FrameLayout frameLayout) {
        this.view = frameLayout;
    }
}
