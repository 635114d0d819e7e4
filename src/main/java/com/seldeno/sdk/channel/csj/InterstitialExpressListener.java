package com.seldeno.sdk.channel.csj;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.seldeno.sdk.core.ads.interstitial.InterstitialView;

/**
 * A rendered interstitial's events: it is shown over the activity once rendered, reports its
 * showing and clicks, and its dismissal closes the view; a failed render counts as a load error.
 */
public class InterstitialExpressListener implements TTNativeExpressAd.AdInteractionListener {
    public final CSJInterstitialAdapter adapter;
    public final InterstitialView view;

    public InterstitialExpressListener(CSJInterstitialAdapter adapter, InterstitialView view) {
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
    }

    @Override
    public void onRenderFail(View ad, String message, int code) {
        // A render failure takes the load error's path: the next ration, or no ad after the last.
        InterstitialAdLoadListener.moveOn(adapter, view);
    }

    @Override
    public void onRenderSuccess(View ad, float width, float height) {
        // A successful render shows the ad over the adapter's activity; it is never added to the
        // view.
        adapter.mTTAd.showInteractionExpressAd(adapter.activity);
    }

    @Override
    public void onAdDismiss() {
        // The view is marked closed before the host hears of the close.
        view.setClosed(true);
        if (adapter.checkAggAdListener()) adapter.iAdListener.onADClose();
    }
}
