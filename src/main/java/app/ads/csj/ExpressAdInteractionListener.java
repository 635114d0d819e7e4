/*
 * Handles render and display events of one native express ad for the container owned by its
 * NativeAdLoadListener. A successful render swaps the ad view into the container and resizes it. A
 * shown ad posts the listener's retryTask 30 seconds later. A failed render tags the container and
 * falls back to the 15-second retry.
 */
package app.ads.csj;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.seldeno.sdk.core.util.AggUtil;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressAdInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final NativeAdLoadListener listener;

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
        listener.container.postDelayed(listener.retryTask, 30000L);
    }

    public ExpressAdInteractionListener(NativeAdLoadListener nativeAdLoadListener) {
        this.listener = nativeAdLoadListener;
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        this.listener.container.setTag("csj_native");
        ConfigDialogHolder.scheduleRetry(this.listener.container);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        this.listener.container.removeAllViews();
        Context context = this.listener.container.getContext();
        int widthPx = AggUtil.dipToPx(context, (int) width);
        // The height is scaled down by 1.4 and rounded: 280 dp gives 280 / 1.4 + 0.5 = 200.5,
        // which is cast to 200 dp before conversion to pixels.
        int heightPx = AggUtil.dipToPx(context, (int) (height / 1.4f + 0.5d));
        // These params are applied through the container's parent, which must be a LinearLayout or
        // the cast below throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPx, heightPx);
        layoutParams.gravity = Gravity.CENTER;
        ((LinearLayout) this.listener.container.getParent()).updateViewLayout(this.listener.container, layoutParams);
        this.listener.container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }
}
