package com.seldeno.sdk.ads.view;

/**
 * Starts the first countdown tick; later ticks reschedule themselves.
 */
public final class CountDownTask implements Runnable {
    /**
     * The ImageShowTask instance referenced
     */
    public final ImageShowTask showTask;

    /**
     * Construct the CountDownTask with the given ImageShowTask
     * @param showTask   the ImageShowTask instance referenced
     */
    public CountDownTask(final ImageShowTask showTask) {
        this.showTask = showTask;
    }

    @Override
    public final void run() {
        showTask.task.splash.refreshCountDown();
    }
}
