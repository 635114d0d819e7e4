package app.main;

import android.view.View;

import com.dalritor.led.MainActivity;
import com.dalritor.led.R;

/**
 * Attaches the overlay only when it is not already in the tree, since adding the same view twice
 * throws.
 */
public final class OutmostContainerClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OutmostContainerClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final MainActivity a = this.activity;

        if (a.overlay.contentView.findViewById(R.id.outmost_container) == null) {
            a.overlay.contentView.addView(a.overlay.pickerContainer);
            a.overlay.settingView.startAnimation(a.overlay.enterAnimation);
        }

        // Stop the auto-hide polling before animating the bar, so the two cannot run against each
        // other.
        a.getWindow().getDecorView().removeCallbacks(a.initTask);
        a.bottomInputBar.startAnimation(a.enterAnimation);
    }
}
