/*
 * Runnable that CSJBannerAdapter.handle posts to the UI thread to start a banner request. It
 * initialises the SDK holder with the ration's first key, stores a new TTAdNative on the adapter,
 * and hands the slot to a BannerAdLoadListener.
 */
package com.seldeno.sdk.channel.csj;

import com.seldeno.sdk.core.ads.banner.BannerView;
import com.bytedance.sdk.openadsdk.AdSlot;

public class BannerLoadTask implements Runnable {
    public final CSJBannerAdapter adapter;
    public final BannerView view;
    public BannerLoadTask(final CSJBannerAdapter adapter, final BannerView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void run() {
        TTAdManagerHolder.init(adapter.activity, adapter.ration.getKey1());
        adapter.mTTAdNative = TTAdManagerHolder.get().createAdNative(adapter.activity);
        // The express size is half the ration's width and height, while the image size is the full
        // value; a 640 by 100 ration asks for a 320 by 50 express view.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adapter.ration.getKey2())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(adapter.ration.getWidth() / 2.0F, adapter.ration.getHeight() / 2.0F)
                .setImageAcceptedSize(adapter.ration.getWidth(), adapter.ration.getHeight())
                .build();
        adapter.mTTAdNative.loadBannerExpressAd(adSlot, new BannerAdLoadListener(this));
    }
}
