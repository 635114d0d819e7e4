/*
 * Timed idle check for the lock icon, posted as lockHintTask.
 */
package app.main;

import android.view.View;
import android.widget.ImageView;

import com.dalritor.led.MainActivity;

public final class MainImageHideTask implements Runnable {
    public final MainActivity activity;

    public MainImageHideTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImageView lockIcon = activity.lockIcon;
        // More than 3000 ms since lastActionTime starts lockHideAnimation and ends the loop.
        // Otherwise a hidden icon gets lockShowAnimation and the check is posted again.
        if (System.currentTimeMillis() - activity.lastActionTime > 3000) {
            lockIcon.startAnimation(activity.lockHideAnimation);
        } else {
            if (lockIcon.getVisibility() != View.VISIBLE) {
                activity.lockIcon.startAnimation(activity.lockShowAnimation);
            }
            // Rechecking every 1000 ms keeps the icon shown until the user has been idle past 3000
            // ms.
            activity.getWindow().getDecorView().postDelayed(activity.lockHintTask, 1_000);
        }
    }
}
