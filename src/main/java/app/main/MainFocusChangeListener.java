/*
 * When the view gains focus, marks the main UI visible and cancels any pending initTask on the
 * decor view, stopping the auto-hide check. Losing focus changes nothing.
 */
package app.main;

import android.view.View;

import com.dalritor.led.MainActivity;

public final class MainFocusChangeListener implements View.OnFocusChangeListener {
    public final MainActivity activity;

    public MainFocusChangeListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        if (hasFocus) {
            activity.uiVisible = true;
            activity.getWindow().getDecorView().removeCallbacks(activity.initTask);
        }
    }
}
