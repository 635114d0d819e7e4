/*
 * Handles taps on the main input. It either brings back a hidden bottom bar or, when the UI is
 * marked visible, hides the keyboard and restarts the bar's auto-hide loop. In both cases it then
 * reveals the lock icon if it is hidden.
 */
package app.main;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.dalritor.led.MainActivity;

public final class MainInputClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainInputClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final ImageView lockIcon = activity.lockIcon;
        // A hidden bar is brought back with exitAnimation. startTime is reset so the 3000 ms
        // auto-hide window starts over.
        if (activity.bottomInputBar.getVisibility() != View.VISIBLE) {
            activity.startTime = System.currentTimeMillis();
            activity.bottomInputBar.startAnimation(activity.exitAnimation);
        } else if (activity.uiVisible) {
            // uiVisible is cleared before initTask is posted, so that task can hide the bar 3000
            // ms after this startTime.
            activity.uiVisible = false;
            activity.startTime = System.currentTimeMillis();
            activity.getWindow().getDecorView().postDelayed(activity.initTask, 1_000);
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (lockIcon.getVisibility() != View.VISIBLE) {
            //一有动作，要取消隐藏图标的动画延时、
            lockIcon.removeCallbacks(activity.lockHintTask);
            // Resetting lastActionTime restarts the 3000 ms idle window that lockHintTask checks.
            activity.lastActionTime = System.currentTimeMillis();
            lockIcon.startAnimation(activity.lockShowAnimation);
        }
    }
}
