package com.seldeno.sdk.channel.csj;

import android.util.Log;

import com.seldeno.sdk.core.ads.rewardvideo.ReWardVideoView;
import com.seldeno.sdk.core.util.LogUtil;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Receives the outcome of the reward-video request made in CSJRewardVideoAdapter.loadAd. A failure
 * either goes to the listener or rotates to the next ration. A successful load stores the ad on
 * the owner, reports the fill and attaches interaction and download listeners. The cache callback
 * then sets the owner's videoCached flag, which showVideo needs before it will play.
 */
public class RewardVideoLoadCallback implements TTAdNative.RewardVideoAdListener {

   public final CSJRewardVideoAdapter owner;

   public final ReWardVideoView view;

   public RewardVideoLoadCallback(CSJRewardVideoAdapter owner, ReWardVideoView view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public void onError(int code, String message) {
      LogUtil.e("csj rewardVideo load Error " + code + message);
      // The failure is reported, to a listener, only on the last ration; before that the view
      // rotates without delay.
      if (!owner.hasNext()) {
         // The failure text joins code and message with a colon, so code 5 and message "x" become
         // "5:x".
         if (owner.checkAdListener(view)) owner.iAdListener.onVideoLoadFail(code + ":" + message);
      } else {
         view.rotateDelay(0);
      }

   }

   /**
    * 视频物料加载完成的回调
    */
   @Override
   public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

      // The ad is stored before it is cached; showVideo still refuses it until onRewardVideoCached
      // sets videoCached.
      owner.mttRewardVideoAd = ad;
      // The fill is reported at load time, before the video is cached.
      owner.pushOnFill(view, owner.ration);

      owner.mttRewardVideoAd.setRewardAdInteractionListener(new RewardInteractionCallback(this));
      // The download listener only logs progress; it does not change adapter state or notify the
      // app.
      owner.mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
         @Override
         public void onIdle() {

         }

         @Override
         public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                      String appName) {
            LogUtil.d("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes
                          + ",fileName=" + fileName + ",appName=" + appName);
         }

         @Override
         public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                      String appName) {
            Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes
                             + ",fileName=" + fileName + ",appName=" + appName);
         }

         @Override
         public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                      String appName) {
            LogUtil.d("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes
                          + ",fileName=" + fileName + ",appName=" + appName);
         }

         @Override
         public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            LogUtil.d(
               "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName
                   + ",appName=" + appName);
         }

         @Override
         public void onInstalled(String fileName, String appName) {
            LogUtil.d("onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
         }
      });

   }

   @Override
   public void onRewardVideoCached() {
      // This reads the owner's current view, not this.view. If that view is gone, videoCached
      // stays false and the video cannot be shown.
      ReWardVideoView rewardView = owner.adsLayoutReference.get();
      if (rewardView == null)
         return;
      owner.videoCached = true;
      if (owner.checkAdListener(rewardView))
         owner.iAdListener.onVideoCached(rewardView.getViewKey());
   }

}
