/*
 * Receives the result of one native express ad request for a container and wires up the first ad
 * returned. Its retryTask reloads the ad directly, without the tag check that DelayedNativeAdRetry
 * applies, and ExpressAdInteractionListener posts it 30 seconds after the ad is shown. Load errors
 * and the user's dislike choices instead tag the container "csj_native" and schedule the 15-second
 * retry.
 */
package app.ads.csj;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public final class NativeAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public final FrameLayout container;
    public Runnable retryTask;

    public NativeAdLoadListener(FrameLayout frameLayout) {
        this.container = frameLayout;
        this.retryTask = () -> ConfigDialogHolder.loadNativeAd(frameLayout);
    }

    @Override
    public void onError(int code, String message) {
        Log.e("ADHelper", "CSJ NativeAD Failed to load ad. code= " + code + " msg= " + message);
        this.container.setTag("csj_native");
        // Cancels any pending 30-second reload, so only the tagged 15-second retry remains for
        // this container.
        this.container.removeCallbacks(this.retryTask);
        ConfigDialogHolder.scheduleRetry(this.container);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        Log.e("ADHelper", "CSJ NativeAD onNativeExpressAdLoad");
        // An empty list ends the cycle: nothing is rendered and no retry is scheduled.
        if (list.size() != 0) {
            TTNativeExpressAd ad = list.get(0);
            ad.setExpressInteractionListener(new ExpressAdInteractionListener(this));
            // The container's context must be an Activity, or this cast throws ClassCastException.
            ad.setDislikeCallback((Activity) this.container.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onRefuse() {
                    Log.e("ADHelper", "onRefuse");
                    NativeAdLoadListener.this.container.setTag("csj_native");
                    ConfigDialogHolder.scheduleRetry(NativeAdLoadListener.this.container);
                }

                @Override
                public void onSelected(int position, String value) {
                    Log.e("ADHelper", "点击 点击 " + value);
                    // Unlike onRefuse, a selected dislike reason also removes the shown ad before
                    // the retry.
                    NativeAdLoadListener.this.container.removeAllViews();
                    NativeAdLoadListener.this.container.setTag("csj_native");
                    ConfigDialogHolder.scheduleRetry(NativeAdLoadListener.this.container);
                }
            });
            ad.render();
        }
    }
}
