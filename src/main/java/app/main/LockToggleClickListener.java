package app.main;

import android.view.View;

import com.dalritor.led.MainActivity;
import com.dalritor.led.R;

/**
 * Toggles the lock cover and keeps the icon image matching it: visible cover shows the lock,
 * hidden cover shows the unlock image.
 */
public final class LockToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public LockToggleClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final MainActivity a = this.activity;
        if (a.lockCover.getVisibility() == View.VISIBLE) {
            a.lockCover.setVisibility(View.GONE);
            a.lockIcon.setImageResource(R.drawable.ic_unlock_icon);
        } else {
            a.lockCover.setVisibility(View.VISIBLE);
            a.lockIcon.setImageResource(R.drawable.ic_lock_icon);
        }
    }
}
