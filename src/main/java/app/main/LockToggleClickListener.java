/*
 * Toggles the main screen's lock by flipping lockCover between VISIBLE and GONE and swapping the
 * lock icon image to match.
 */
package app.main;

import android.view.View;

import com.dalritor.led.MainActivity;
import com.dalritor.led.R;

public final class LockToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public LockToggleClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // The cover's visibility is the only lock state. A visible cover counts as locked, so a
        // click unlocks and shows the unlock icon.
        if (activity.lockCover.getVisibility() == View.VISIBLE) {
            activity.lockCover.setVisibility(View.GONE);
            activity.lockIcon.setImageResource(R.drawable.ic_unlock_icon);
        } else {
            activity.lockCover.setVisibility(View.VISIBLE);
            activity.lockIcon.setImageResource(R.drawable.ic_lock_icon);
        }
    }
}
