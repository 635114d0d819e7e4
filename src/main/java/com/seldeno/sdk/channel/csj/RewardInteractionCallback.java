package com.seldeno.sdk.channel.csj;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Forwards reward-video playback events from the SDK to the owner's RewardVideoProxyListener. Show
 * and click are also reported through pushOnShow and pushOnclick. Reward verification and skip
 * events are ignored.
 */
public class RewardInteractionCallback implements
   TTRewardVideoAd.RewardAdInteractionListener {

   public final RewardVideoLoadCallback callback;

   public RewardInteractionCallback(RewardVideoLoadCallback callback) {
      this.callback = callback;
   }

   // 展示广告
   @Override
   public void onAdShow() {
      // Without a listener, both the app callback and the pushOnShow report are skipped.
      if (callback.owner.checkAdListener(callback.view)) {
         callback.owner.iAdListener.onAdShow();
         callback.owner.pushOnShow(callback.view, callback.owner.ration);
      }
   }

   // 关闭广告
   @Override
   public void onAdClose() {
      if (callback.owner.checkAdListener(callback.view)) {
         callback.owner.iAdListener.onAdClose();
      }
   }

   @Override
   public void onVideoError() {
      if (callback.owner.checkAdListener(callback.view)) {
         // Playback errors arrive as onShowFail with a fixed message, not an SDK error code.
         callback.owner.iAdListener.onShowFail("视频展示失败");
      }
   }

   @Override
   public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                              int errorCode, String errorMsg) {

   }

   // 播放完毕
   @Override
   public void onVideoComplete() {
      if (callback.owner.checkAdListener(callback.view)) {
         callback.owner.iAdListener.onVideoComplete("视频播放完成回调");
      }
   }

   @Override
   public void onSkippedVideo() {

   }

   // 广告被点击
   @Override
   public void onAdVideoBarClick() {
      callback.owner.iAdListener.onVideoAdClicked();
      // Reports the click after notifying the app listener, using the same view and ration as the
      // show report.
      callback.owner.pushOnclick(callback.view, callback.owner.ration);
   }
}
