package app.main;

import android.view.View;

import com.dalritor.led.MainActivity;

/**
 * Scheduled on the decor view; once the input bar has been idle for more than three seconds and
 * the UI is not marked visible, it starts the enter animation instead of re-posting.
 */
public final class MainAutoHideTask implements Runnable {
    public final MainActivity activity;

    public MainAutoHideTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final MainActivity a = this.activity;
        if (System.currentTimeMillis() - a.startTime > 3000 && !a.uiVisible) {
            a.bottomInputBar.startAnimation(a.enterAnimation);
        } else {
            if (a.bottomInputBar.getVisibility() != View.VISIBLE) {
                a.bottomInputBar.startAnimation(a.exitAnimation);
            }
            // Re-posts itself every second until the idle condition holds, so the check keeps
            // polling.
            a.getWindow().getDecorView().postDelayed(a.initTask, 1_000);
        }
    }
}
