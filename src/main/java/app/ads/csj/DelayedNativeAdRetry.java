/*
 * Posted by scheduleRetry. It reloads the native ad only if the container still carries the
 * "csj_native" tag, and it clears the tag first so that several posted retries cause only one
 * load.
 */
package app.ads.csj;

import android.widget.FrameLayout;

public final class DelayedNativeAdRetry implements Runnable {
    public final FrameLayout view;

    @Override
    public final void run() {
        if ("csj_native".equals(view.getTag())) {
            view.setTag("");
            ConfigDialogHolder.loadNativeAd(view);
        }
    }

    public DelayedNativeAdRetry(FrameLayout frameLayout) {
        this.view = frameLayout;
    }
}
