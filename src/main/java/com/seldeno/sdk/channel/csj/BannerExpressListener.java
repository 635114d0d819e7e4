package com.seldeno.sdk.channel.csj;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.seldeno.sdk.core.ads.banner.BannerView;

/**
 * A rendered banner's events: it is added to the view once rendered, reports its showing, after
 * which the banner rotates, and its clicks; a failed render counts as a load error.
 */
public class BannerExpressListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final CSJBannerAdapter adapter;
    public final BannerView view;

    public BannerExpressListener(CSJBannerAdapter adapter, BannerView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onAdClicked(View ad, int type) {
        if (adapter.checkAggAdListener()) adapter.iAdListener.onADClicked();
        adapter.pushOnclick(view, adapter.ration);
    }

    @Override
    public void onAdShow(View ad, int type) {
        if (adapter.checkAggAdListener()) adapter.iAdListener.onADPresent();
        adapter.pushOnShow(view, adapter.ration);
        // Rotation starts only once the banner has actually shown, not when it loaded or rendered.
        view.startBannerSlide();
    }

    @Override
    public void onRenderFail(View ad, String message, int code) {
        // A render failure takes the load error's path: the next ration, or no ad after the last.
        BannerAdLoadListener.moveOn(adapter, view);
    }

    @Override
    public void onRenderSuccess(View ad, float width, float height) {
        // The banner joins the view only after rendering succeeds; a failed render adds nothing.
        view.addView(ad);
    }
}
