/*
 * Runnable that CSJInterstitialAdapter.handle posts to the UI thread. It initialises the SDK
 * holder with the ration's first key, stores a TTAdNative on the adapter, and requests one
 * interstitial express ad for the slot in the second key, answered through
 * InterstitialAdLoadListener.
 */
package com.seldeno.sdk.channel.csj;

import com.seldeno.sdk.core.ads.interstitial.InterstitialView;
import com.bytedance.sdk.openadsdk.AdSlot;

public class InterstitialLoadTask implements Runnable {
    public final CSJInterstitialAdapter adapter;
    public final InterstitialView view;
    public InterstitialLoadTask(final CSJInterstitialAdapter adapter, final InterstitialView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void run() {
        TTAdManagerHolder.init(adapter.activity, adapter.ration.getKey1());
        adapter.mTTAdNative = TTAdManagerHolder.get().createAdNative(adapter.activity);


        // The accepted express size is the ration's width with a height of 0, and the request
        // count is fixed at one ad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adapter.ration.getKey2()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(adapter.ration.getWidth() , 0) //期望模板广告view的size
                .build();
        adapter.mTTAdNative.loadInteractionExpressAd(adSlot, new InterstitialAdLoadListener(this));
    }
}
