/*
 * Opens the picker overlay on the main screen and hides the bottom input bar.
 */
package app.main;

import android.view.View;

import com.dalritor.led.MainActivity;
import com.dalritor.led.R;

public final class OutmostContainerClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OutmostContainerClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {

        // The search looks for outmost_container under contentView. Only when it is absent is
        // pickerContainer added and settingView's enterAnimation started.
        if (activity.overlay.contentView.findViewById(R.id.outmost_container) == null) {
            activity.overlay.contentView.addView(activity.overlay.pickerContainer);
            activity.overlay.settingView.startAnimation(activity.overlay.enterAnimation);
        }

        // initTask is cancelled before the bar animates, so the auto-hide loop cannot start
        // further animations on the bar.
        activity.getWindow().getDecorView().removeCallbacks(activity.initTask);
        activity.bottomInputBar.startAnimation(activity.enterAnimation);
    }
}
