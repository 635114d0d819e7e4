/*
 * Receives download callbacks for one VideoLoadTask and reports them through its reward video
 * adapter. The start of a download reaches the app as a load success, and a finished download
 * stores the file path, marks the adapter cached and announces the cache. Each report first
 * refreshes the static app listener through checkAdListener and then runs on the task activity's
 * UI thread.
 */
package com.seldeno.sdk.ads.adapters;

import com.seldeno.sdk.core.pi.OnDownloadListener;
import com.seldeno.sdk.core.util.LogUtil;

public final class VideoDownloadListener implements OnDownloadListener {
    public final VideoLoadTask task;

    public VideoDownloadListener(final VideoLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onDownloadFailed() {
    }

    @Override
    public final void onDownloadStart(final String fileName) {
        if (task.adapter.checkAdListener(task.view)) {
            task.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    RewardVideoAdapter.iAdListener.onVideoLoadSuccess();
                }
            });
        }
    }

    @Override
    public final void onDownloadSuccess(final String path) {
        // Path and flag are written before the app is notified, so showVideo can play as soon as
        // onVideoCached arrives.
        task.adapter.videoPath = path;
        task.adapter.videocached = true;
        if (task.adapter.checkAdListener(task.view)) {
            task.activity.runOnUiThread(new VideoCachedRunnable(this));
        }
    }

    @Override
    public final void onDownloading(final int progress) {
        LogUtil.d("progress =   ".concat(String.valueOf(progress)));
    }
}
