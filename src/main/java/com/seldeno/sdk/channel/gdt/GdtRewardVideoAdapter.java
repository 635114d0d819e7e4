/*
 * Loads and shows a rewarded video from the com.qq.e library for a ReWardVideoView. handle() makes
 * this adapter the view's video listener, resets the load flags, initialises the library with
 * key1, and builds a RewardVideoAD for key2 whose listener forwards each callback to the
 * same-named method here, then starts the load. onADLoad and onVideoCached set the two flags that
 * showVideo checks before it plays. The remaining callbacks pass events to the host's
 * RewardVideoProxyListener and push fill, show and click reports. An error either rotates to the
 * next channel or reports the load failure.
 */
package com.seldeno.sdk.channel.gdt;

import android.app.Activity;
import android.os.SystemClock;

import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.ads.rewardvideo.ReWardVideoView;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.IVideoListener;
import com.seldeno.sdk.core.pi.RewardVideoProxyListener;
import com.seldeno.sdk.core.util.LogUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GdtRewardVideoAdapter extends AggAdapter<ReWardVideoView> implements IVideoListener {

    private RewardVideoAD rewardVideoAD;

    /**
     * adLoaded and videoCached are both cleared in every handle(), and showVideo plays only when
     * both are true.
     */
    private boolean adLoaded;
    private boolean videoCached;
    private RewardVideoProxyListener iAdListener;

    /**
     * Fetches the listener from the layout's manager on first use and caches it. It returns false
     * while none is available.
     */
    public boolean checkAdListener(ReWardVideoView adsLayout) {
        if (iAdListener == null) {
            iAdListener = adsLayout.getManager().getVideoListener();
            if (iAdListener == null) {
                return false;
            }
        }

        return true;
    }


    @Override
    public void handle() {
        LogUtil.d("Into Gdt RewardVideo");

        ReWardVideoView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) {
            return;
        }
        adsLayout.setVideoListener(this);

        // The flags are reset before the activity check, so a handle() whose activity is gone
        // still leaves showVideo refusing to play.
        adLoaded = false;
        videoCached = false;
        Activity activity = adsLayout.activityReference.get();
        if (activity == null) {
            // The view has already been told to use this adapter as its video listener, even if
            // the load never starts.
            return;
        }
        GDTInitHelper.init(activity, ration.getKey1());
        rewardVideoAD = new RewardVideoAD(activity, ration.getKey2(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                GdtRewardVideoAdapter.this.onADLoad();
            }

            @Override
            public void onVideoCached() {
                GdtRewardVideoAdapter.this.onVideoCached();
            }

            @Override
            public void onADShow() {
                GdtRewardVideoAdapter.this.onADShow();
            }

            @Override
            public void onADExpose() {
                GdtRewardVideoAdapter.this.onADExpose();
            }

            @Override
            public void onReward() {
                GdtRewardVideoAdapter.this.onReward();
            }

            @Override
            public void onADClick() {
                GdtRewardVideoAdapter.this.onADClick();
            }

            @Override
            public void onVideoComplete() {
                GdtRewardVideoAdapter.this.onVideoComplete();
            }

            @Override
            public void onADClose() {
                GdtRewardVideoAdapter.this.onADClose();
            }

            @Override
            public void onError(AdError adError) {
                GdtRewardVideoAdapter.this.onError(adError);
            }
        }, false);
        rewardVideoAD.loadAD();

    }

    @Override
    public void initAdapter(ReWardVideoView adsLayout, Ration ration) {

    }

    @Override
    public void load(ChannelRegistryManager channelRegistryManager) {
        try {
            Class.forName("com.qq.e.ads.rewardvideo.RewardVideoAD");
            super.load(channelRegistryManager);
        } catch (ClassNotFoundException e) {
            LogUtil.e("GdtInterstitialAdapter load failed e = " + e.toString());
        }
    }

    @Override
    public int networkType() {
        return 5105;
    }

    public void onADLoad() {
        adLoaded = true;
        ReWardVideoView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) {
            return;
        }

        if (checkAdListener(adsLayout)) {
            iAdListener.onVideoLoadSuccess();
        }
        // A fill is reported even when no host listener is available.
        pushOnFill(adsLayout, ration);
    }

    public void onVideoCached() {
        videoCached = true;
        ReWardVideoView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) {
            return;
        }

        if (checkAdListener(adsLayout)) {
            iAdListener.onVideoCached(adsLayout.getViewKey());
        }

    }

    @Override
    public boolean showVideo() {
        String msg;
        if (!adLoaded || rewardVideoAD == null || !videoCached) {
            msg = "成功加载广告后再进行广告展示！";
        } else if (rewardVideoAD.hasShown()) {
            msg = "此条广告已经展示过，请再次请求广告后进行广告展示！";
        } else if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - 1000)) {
            rewardVideoAD.showAD();
            return true;
        } else {
            msg = "激励视频广告已过期，请再次请求广告后进行广告展示！";
        }
        LogUtil.d(msg);

        return false;
    }

    public void onADShow() {
        ReWardVideoView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) {
            return;
        }

        if (checkAdListener(adsLayout)) {
            iAdListener.onAdShow();
        }
    }

    public void onADExpose() {
        ReWardVideoView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) {
            return;
        }

        pushOnShow(adsLayout, ration);
    }

    public void onReward() {
    }

    public void onADClick() {
        ReWardVideoView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) {
            return;
        }
        // Unlike the other callbacks, the click report here is pushed only when a listener was
        // found.
        if (checkAdListener(adsLayout)) {
            iAdListener.onVideoAdClicked();

            pushOnclick(adsLayout, ration);
        }
    }

    public void onVideoComplete() {
        ReWardVideoView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) {
            return;
        }

        if (checkAdListener(adsLayout)) {
            iAdListener.onVideoComplete("视频已看完！");
        }
    }

    public void onADClose() {
        ReWardVideoView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) {
            return;
        }

        if (checkAdListener(adsLayout)) {
            iAdListener.onAdClose();
        }
    }

    public void onError(AdError error) {
        ReWardVideoView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) {
            return;
        }

        // When another channel remains, the view rotates to it at once. Only the last channel
        // reports the error code and message to the host.
        if (!hasNext()) {
            if (checkAdListener(adsLayout)) {
                iAdListener.onVideoLoadFail(error.getErrorCode() + ":" + error.getErrorMsg());
            }
        } else {
            adsLayout.rotateDelay(0);
        }
    }
}
