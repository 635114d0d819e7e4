/*
 * Second half of OverlayContainer.dismiss, run after the exit animation ends. It detaches the
 * picker from the content view and clears isDismissing so the overlay can be dismissed again. When
 * an owner is set, it also cancels the activity's pending initTask and plays the exit animation on
 * the bottom input bar.
 */
package app.ui.settings;

import com.dalritor.led.MainActivity;

import app.main.MainActivityHolder;

public final class DismissRunnable implements Runnable {
    public final OverlayContainer overlay;

    public DismissRunnable(OverlayContainer overlayContainer) {
        this.overlay = overlayContainer;
    }

    @Override
    public final void run() {
        overlay.contentView.removeView(overlay.pickerContainer);
        overlay.isDismissing = false;
        MainActivityHolder mainActivityHolder = overlay.owner;
        if (mainActivityHolder != null) {
            MainActivity mainActivity = mainActivityHolder.activity;
            mainActivity.getWindow().getDecorView().removeCallbacks(mainActivity.initTask);
            mainActivity.bottomInputBar.startAnimation(mainActivity.exitAnimation);
        }
    }
}
