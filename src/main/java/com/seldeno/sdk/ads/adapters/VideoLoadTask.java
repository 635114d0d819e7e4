package com.seldeno.sdk.ads.adapters;

import android.app.Activity;

import com.seldeno.sdk.ads.models.bean.AdResponse;
import com.seldeno.sdk.ads.util.EntityGenerator;
import com.seldeno.sdk.ads.util.RequestExecutor;
import com.seldeno.sdk.core.ads.rewardvideo.ReWardVideoView;
import com.seldeno.sdk.core.util.DownloadHelper;
import com.seldeno.sdk.core.util.LogUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Off the UI thread: requests the reward video for the ration's slot (key1) from the SDK's server
 * and downloads its video file, which VideoDownloadListener reports. No ad, a reply that is not
 * 200 or no reply reports a load failure.
 */
public final class VideoLoadTask implements Runnable {
    public final RewardVideoAdapter adapter;
    public final Activity activity;
    public final ReWardVideoView view;

    public VideoLoadTask(RewardVideoAdapter adapter, Activity activity, ReWardVideoView view) {
        this.adapter = adapter;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // The generator reads the user agent from a WebView, which it makes at once only on the
        // UI thread; made here, off it, the first request would go out without one.
        CountDownLatch made = new CountDownLatch(1);
        activity.runOnUiThread(() -> {
            EntityGenerator.getInstance(activity);
            made.countDown();
        });
        AdResponse response = null;
        try {
            // Waits at most 10 s; on a timeout the request still goes out.
            made.await(10, TimeUnit.SECONDS);
            response = new RequestExecutor().getRequest(EntityGenerator.getInstance(activity).getVideoAdsRequest(activity, adapter.ration.getKey1()));
        } catch (RuntimeException e) {
            LogUtil.e("reward video request failed: " + e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // Interrupted: returns without reporting success or failure.
            return;
        }
        // Any of these counts as no fill. The failure is reported only when checkAdListener(view)
        // is true.
        if (response == null || !"200".equals(response.getReturncode()) || response.getAds() == null || response.getAds().isEmpty()) {
            if (adapter.checkAdListener(view)) activity.runOnUiThread(new NoAdFailRunnable(this));
            return;
        }
        // The response is stored and fill reported before the download starts, so fill comes
        // before the video is ready.
        adapter.response = response;
        adapter.pushOnFill(view, adapter.ration);
        // Only the first ad's video is downloaded.
        DownloadHelper.downloadFile(activity, response.getAds().get(0).getVideo().getUrl(), new VideoDownloadListener(this), 1);
    }
}
