package com.seldeno.sdk.ads.view;

/**
 * UI-thread step: shows the bitmap, then starts the timer and countdown.
 */
public final class ImageShowTask implements Runnable {
    /**
     * The ImageDownloadTask instance referenced
     */
    public final ImageDownloadTask task;

    /**
     * Construct the ImageShowTask with the given ImageDownloadTask
     * @param task   the ImageDownloadTask instance referenced
     */
    public ImageShowTask(final ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.splash.image_content.setImageBitmap(task.splash.bitmap);
        // Must run before the next line: startReloadTimer sets the entity's refresh to 5, which
        // then becomes the countdown length.
        task.splash.startReloadTimer();// 重新启动timer
        task.splash.refreshTime = task.entity.getRefresh();
        task.splash.updateHandler.post(new CountDownTask(this));
    }
}
