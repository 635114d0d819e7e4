package app.main;

import android.view.View;
import android.widget.ImageView;

import com.dalritor.led.MainActivity;

/**
 * Polls once a second and hides the lock icon after more than three seconds without a user action.
 */
public final class MainImageHideTask implements Runnable {
    public final MainActivity activity;

    public MainImageHideTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity a = this.activity;
        ImageView lockIcon = a.lockIcon;
        if (System.currentTimeMillis() - a.lastActionTime > 3000) {
            lockIcon.startAnimation(a.lockHideAnimation);
        } else {
            // Brings the icon back if it was hidden while the idle time has not yet passed.
            if (lockIcon.getVisibility() != View.VISIBLE) {
                a.lockIcon.startAnimation(a.lockShowAnimation);
            }
            a.getWindow().getDecorView().postDelayed(a.lockHintTask, 1_000);
        }
    }
}
