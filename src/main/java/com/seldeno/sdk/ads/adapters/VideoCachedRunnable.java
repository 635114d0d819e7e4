/*
 * Tells the app listener in RewardVideoAdapter's static field that the video is cached, passing
 * the key of the task's view; VideoDownloadListener posts it to the UI thread.
 */
package com.seldeno.sdk.ads.adapters;

public final class VideoCachedRunnable implements Runnable {
    public final VideoDownloadListener listener;

    public VideoCachedRunnable(final VideoDownloadListener VideoDownloadListener) {
        listener = VideoDownloadListener;
    }

    @Override
    public final void run() {
        RewardVideoAdapter.iAdListener.onVideoCached(listener.task.view.getViewKey());
    }
}
