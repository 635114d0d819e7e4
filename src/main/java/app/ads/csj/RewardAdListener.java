/*
 * Reacts to playback of a reward video. Closing the ad runs the config callback. A skipped,
 * completed or failed video requests the next reward ad through loadRewardAd, which ignores the
 * call if a request is still running. A video error does both.
 */
package app.ads.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.main.TemplatesConfigCallback;

public final class RewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * This must be a TemplatesConfigCallback, because applyConfig is reached through that cast,
     * which throws ClassCastException for any other implementation.
     */
    public final ConfigDialogHolder.ConfigApplyCallback callback;
    public final Activity activity;

    public RewardAdListener(ConfigDialogHolder.ConfigApplyCallback configApplyCallback, Activity activity) {
        this.callback = configApplyCallback;
        this.activity = activity;
    }

    @Override
    public void onAdClose() {
        ((TemplatesConfigCallback) callback).applyConfig();
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdVideoBarClick() {
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
    }

    @Override
    public void onSkippedVideo() {
        ConfigDialogHolder.loadRewardAd(activity);
    }

    @Override
    public void onVideoComplete() {
        ConfigDialogHolder.loadRewardAd(activity);
    }

    @Override
    public void onVideoError() {
        ConfigDialogHolder.loadRewardAd(activity);
        ((TemplatesConfigCallback) callback).applyConfig();
    }
}
