package com.seldeno.sdk.channel.csj;

import com.seldeno.sdk.core.ads.nativ.NativeADView;
import com.bytedance.sdk.openadsdk.AdSlot;

/**
 * Runnable that handle() posts to the UI thread. It initializes the SDK with the ration's key1 and
 * stores a new TTAdNative on the owner. It then requests one native express ad for code key2 and
 * hands the result to NativeExpressLoadCallback.
 */
public class NativeAdLoader implements Runnable {

   public final CSJNativeADAdapter owner;

   public final NativeADView view;

   public NativeAdLoader(CSJNativeADAdapter owner, NativeADView view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public void run() {
      TTAdManagerHolder.init(owner.activity,owner.ration.getKey1());
      owner.mTTAdNative = TTAdManagerHolder.get().createAdNative(owner.activity);
      AdSlot slot = new AdSlot.Builder().setCodeId(owner.ration.getKey2())
         .setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(720, 1280)
         .setExpressViewAcceptedSize(owner.ration.getWidth()/2, owner.ration.getHeight()/2).build();

      owner.mTTAdNative.loadNativeExpressAd(slot, new NativeExpressLoadCallback(this));
   }
}
