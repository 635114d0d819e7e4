/*
 * Rewarded-video ad view: each Activity constructor builds a RewardVideoListenerManager for the ad
 * position, attaches the given proxy listener to it and then installs it with initManager. A video
 * plays at most once per view, because the showed flag keeps the first true result of
 * videoListener.showVideo and turns away any later request.
 */
package com.seldeno.sdk.core.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.seldeno.sdk.core.logic.RewardVideoListenerManager;
import com.seldeno.sdk.core.pi.RewardVideoProxyListener;
import com.seldeno.sdk.core.view.BaseAdView;

import java.lang.ref.SoftReference;

@Keep
public class ReWardVideoView extends BaseAdView<RewardVideoListenerManager> {
    /**
     * Stays false until showVideo returns true.
     */
    private boolean showed;

    public ReWardVideoView(Activity context, int screenOrientation, String unionAdPosition, RewardVideoProxyListener listener) {
        // This variant also passes the screen orientation to the base view.
        super(context, screenOrientation, unionAdPosition);
        RewardVideoListenerManager videoListenerManager = RewardVideoListenerManager.create(new SoftReference<Context>(context), unionAdPosition);
        videoListenerManager.setVideoListener(listener);
        initManager(videoListenerManager);
    }

    public ReWardVideoView(Activity context, String unionAdPosition, RewardVideoProxyListener listener) {
        super(context, unionAdPosition);
        RewardVideoListenerManager videoListenerManager = RewardVideoListenerManager.create(new SoftReference<Context>(context), unionAdPosition);
        videoListenerManager.setVideoListener(listener);
        initManager(videoListenerManager);
    }


    public ReWardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setRewardVideoListener(RewardVideoProxyListener rewardVideoListener) {
        adsConfigManager.setVideoListener(rewardVideoListener);
    }

    /**
     * 播放视频
     */
    public void show(String adListenerKey, String unionAdPosition) {
        // Both show methods store the result in showed, so any later show call does nothing.
        if (videoListener != null && !showed) {
            showed = videoListener.showVideo();
        }
    }

    /**
     * 播放视频
     */
    public boolean show() {
        // A false result from showVideo leaves showed false, so a later call tries again; the
        // method returns false when videoListener is null or the video was already shown.
        if (videoListener != null && !showed) {
            showed = videoListener.showVideo();
            return showed;
        }
        return false;
    }

    /**
     * 视频展示状态
     */
    public boolean isShowed() {
        // ReWardVideoHandler reads this to refuse to replay a view.
        return showed;
    }


    @Override
    public int getType() {
        return 5;
    }


    public String getViewKey() {

        // Plain string concatenation of the inherited key and the hashCode, e.g. key "ad" and
        // hashCode 7 give "ad7".
        return key + hashCode();
    }
}
