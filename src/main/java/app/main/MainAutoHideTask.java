/*
 * Timed check, posted on the decor view, that drives the bottom bar's auto-hide and reposts
 * initTask until it is done.
 */
package app.main;

import android.view.View;

import com.dalritor.led.MainActivity;

public final class MainAutoHideTask implements Runnable {
    public final MainActivity activity;

    public MainAutoHideTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Example: startTime 10000 and now 13500 give 3500 > 3000, so with uiVisible false
        // enterAnimation starts and nothing is reposted.
        if (System.currentTimeMillis() - activity.startTime > 3000 && !activity.uiVisible) {
            activity.bottomInputBar.startAnimation(activity.enterAnimation);
        } else {
            if (activity.bottomInputBar.getVisibility() != View.VISIBLE) {
                activity.bottomInputBar.startAnimation(activity.exitAnimation);
            }
            // Until that condition holds, the check runs again every 1000 ms.
            activity.getWindow().getDecorView().postDelayed(activity.initTask, 1_000);
        }
    }
}
