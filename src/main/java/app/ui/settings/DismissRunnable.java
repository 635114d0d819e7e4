package app.ui.settings;

import android.view.View;

import com.dalritor.led.MainActivity;

import app.main.MainActivityHolder;

/**
 * Final step of OverlayContainer.dismiss. It is posted after the exit animation, so removal
 * happens outside the animation callback.
 */
public final class DismissRunnable implements Runnable {
    public final OverlayContainer listener;

    public DismissRunnable(OverlayContainer overlayContainer) {
        this.listener = overlayContainer;
    }

    @Override
    public final void run() {
        OverlayContainer overlayContainer = this.listener;
        overlayContainer.contentView.removeView(overlayContainer.pickerContainer);
        // Resetting the flag lets dismiss run again the next time the overlay is shown.
        overlayContainer.isDismissing = false;
        MainActivityHolder mainActivityHolder = overlayContainer.owner;
        // With no owner, only the picker is removed.
        if (mainActivityHolder != null) {
            MainActivity mainActivity = mainActivityHolder.activity;
            View decorView = mainActivity.getWindow().getDecorView();
            Runnable runnable = mainActivity.initTask;
            // Cancels a pending initTask before the bottom input bar animates out.
            decorView.removeCallbacks(runnable);
            mainActivity.bottomInputBar.startAnimation(mainActivity.exitAnimation);
        }
    }
}
