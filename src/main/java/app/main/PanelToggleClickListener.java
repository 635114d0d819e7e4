/*
 * Click handler that only reveals the lock icon. A visible icon is left untouched.
 */
package app.main;

import android.view.View;
import android.widget.ImageView;

import com.dalritor.led.MainActivity;

public final class PanelToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PanelToggleClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final ImageView lockIcon = activity.lockIcon;
        if (lockIcon.getVisibility() != View.VISIBLE) {
            // Cancelling first leaves no earlier lockHintTask queued on the icon to act on the old
            // lastActionTime. The idle clock then restarts from now.
            lockIcon.removeCallbacks(activity.lockHintTask);
            activity.lastActionTime = System.currentTimeMillis();
            lockIcon.startAnimation(activity.lockShowAnimation);
        }
    }
}
