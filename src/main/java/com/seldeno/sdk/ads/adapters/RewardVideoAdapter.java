/*
 * Adapts reward video ads to the aggregation layer: handle() registers this adapter as the view's
 * video listener and runs a VideoLoadTask on the shared scheduler, and the download callbacks
 * write back videoPath and videocached. showVideo() then opens RewardVideoActivity with the first
 * ad of response, the ration and the cached file path, but only when response is non-null and the
 * file is cached. The app's listener lives in a static field, so the latest checkAdListener call
 * decides which listener the runnables and download listener in this package report to.
 */
package com.seldeno.sdk.ads.adapters;

import android.app.Activity;
import android.content.Intent;

import com.seldeno.sdk.ads.activity.RewardVideoActivity;
import com.seldeno.sdk.ads.models.bean.AdResponse;
import com.seldeno.sdk.ads.view.RewardVideoAD;
import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.ads.rewardvideo.ReWardVideoView;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.IRewardVidoListenerManager;
import com.seldeno.sdk.core.pi.IVideoListener;
import com.seldeno.sdk.core.pi.RewardVideoProxyListener;
import com.seldeno.sdk.core.util.LogUtil;
import com.seldeno.sdk.core.view.BaseAdView;

import java.io.Serializable;

public class RewardVideoAdapter extends AggAdapter<ReWardVideoView> implements
        IVideoListener {
    public static RewardVideoProxyListener iAdListener;
    public AdResponse response;
    /**
     * Reset to false at the start of each handle() and set true by VideoDownloadListener when the
     * download succeeds; showVideo refuses to play until then.
     */
    boolean videocached = false;
    /**
     * Local file path of the downloaded video, filled in by
     * VideoDownloadListener.onDownloadSuccess and sent to the activity as video_file_path.
     */
    String videoPath = "";
    private RewardVideoAD rewardVideoAD;

    /**
     * The view's config manager must implement IRewardVidoListenerManager or the cast throws
     * ClassCastException; each call overwrites the static field, even with null.
     */
    public boolean checkAdListener(ReWardVideoView adsLayout) {
        //APP 调用代码的listener
        iAdListener = ((IRewardVidoListenerManager) adsLayout.adsConfigManager).getVideoListener();
        return iAdListener != null;
    }

    @Override
    public void clean() {
        super.clean();
        if (rewardVideoAD != null) {
            rewardVideoAD.destroy();
            rewardVideoAD = null;
        }
    }

    @Override
    public void handle() {
        LogUtil.d("Into RewardVideo Logic");
        // Cleared before either early return, so a new load request hides a previously cached
        // video from showVideo.
        videocached = false;
        final ReWardVideoView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) {
            return;
        }
        //SDK 内部对视频请求的listener
        adsLayout.setVideoListener(this);
        final Activity activity = adsLayout.activityReference.get();
        if (null == activity) {
            return;
        }
        // Loading runs off the calling thread on the shared scheduler; its results come back
        // through VideoDownloadListener.
        BaseAdView.scheduler.execute(new VideoLoadTask(this, activity, adsLayout));
    }

    @Override
    public void initAdapter(ReWardVideoView adsLayout, final Ration ration) {
    }

    @Override
    public void load(ChannelRegistryManager crm) {
        try {
            // Probes for the RewardVideoAD class; when it is absent the error is logged and
            // super.load(crm) is skipped.
            Class.forName("com.seldeno.sdk.ads.view.RewardVideoAD");
        } catch (ClassNotFoundException e) {
            LogUtil.e("RewardVideoAdapter load failed e = " + e.toString());
            return;
        }

        super.load(crm);
    }

    @Override
    public int networkType() {
        return 6005;
    }

    /**
     * 将加载好的视频播出。
     */
    @Override
    public boolean showVideo() {
        LogUtil.d("showVideo.............");
        ReWardVideoView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) {
            return false;
        }
        // Children are removed before the check, so they are cleared even when the call returns
        // false.
        adsLayout.removeAllViews();
        LogUtil.d("response  videocached " + videocached);
        if (response != null && videocached) {
            Intent intent = new Intent(adsLayout.getContext(), RewardVideoActivity.class);
            // Only the first AdEntity is sent; an empty ads list makes get(0) throw
            // IndexOutOfBoundsException.
            intent.putExtra("agg_reward_video", (Serializable) response.getAds().get(0));//response序列化
            intent.putExtra("agg_ration", ration);
            intent.putExtra("video_file_path", videoPath);
            adsLayout.getContext().startActivity(intent);
            return true;
        } else {
            LogUtil.d("请加载视频或等视频加载完，再show...");
            return false;
        }
    }
}
