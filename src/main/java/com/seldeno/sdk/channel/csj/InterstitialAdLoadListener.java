package com.seldeno.sdk.channel.csj;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.seldeno.sdk.core.ads.interstitial.InterstitialView;
import com.seldeno.sdk.core.util.LogUtil;

import java.util.List;

import app.util.StrUtil;

/**
 * Receives the interstitial that InterstitialLoadTask requested: it binds and renders the first
 * ad, or on an error, or no ad, moves on to the next ration, reporting no ad after the last.
 */
public class InterstitialAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public final InterstitialLoadTask task;

    public InterstitialAdLoadListener(InterstitialLoadTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.e("CSJ interstitial load error " + code + " " + message);
        moveOn(task.adapter, task.view);
    }

    /**
     * Moves on to the next ration, or after the last reports no ad.
     */
    static void moveOn(CSJInterstitialAdapter adapter, InterstitialView view) {
        // With no ration left, the host hears of no ad only if a listener can be found. Otherwise
        // the view rotates with no delay.
        if (!adapter.hasNext()) {
            if (adapter.checkAggAdListener()) StrUtil.notifyNoAd(10000, "NoAd.", adapter.iAdListener);
        } else view.rotateDelay(0);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list counts as a load error, so it also moves on or reports no ad.
        if (ads == null || ads.isEmpty()) {
            onError(10000, "no ad");
            return;
        }
        CSJInterstitialAdapter adapter = task.adapter;
        // Only the first ad is used and any others are dropped; its listener is bound before
        // render() is called.
        adapter.mTTAd = ads.get(0);
        adapter.bindAdListener(adapter.mTTAd);
        if (adapter.checkAggAdListener()) adapter.iAdListener.onADReceive();
        // The fill is reported before rendering, so a later render failure still follows a counted
        // fill.
        adapter.pushOnFill(task.view, adapter.ration);
        adapter.mTTAd.render();
    }
}
