package com.seldeno.sdk.channel.csj;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.seldeno.sdk.core.util.LogUtil;

import java.util.List;

/**
 * Receives the native ad that NativeAdLoader requested: it binds and renders the first ad, or on
 * an error, or no ad, lets the adapter move on.
 */
public class NativeExpressLoadCallback implements TTAdNative.NativeExpressAdListener {
    public final NativeAdLoader loader;

    public NativeExpressLoadCallback(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.e("CSJ native load error " + code + " " + message);
        loader.owner.onNoAd();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Unlike the banner and interstitial listeners, an empty result goes straight to the
        // adapter's onNoAd, as an error does.
        if (ads == null || ads.isEmpty()) {
            loader.owner.onNoAd();
            return;
        }
        CSJNativeADAdapter owner = loader.owner;
        // Only the first ad is used. The fill is reported before render(), so a failed render
        // still follows a counted fill.
        owner.mTTAd = ads.get(0);
        owner.bindAdListener(owner.mTTAd);
        if (owner.checkAggAdListener()) owner.iAdListener.onADReceive();
        owner.pushOnFill(loader.view, owner.ration);
        owner.mTTAd.render();
    }
}
