package app.ui.settings;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

/**
 * Dismisses the overlay on touch-down. Returning false lets the touch still reach other handlers.
 */
public final class PickerTouchListener implements View.OnTouchListener {
    public final OverlayContainer picker;

    public PickerTouchListener(OverlayContainer overlayContainer) {
        this.picker = overlayContainer;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        OverlayContainer overlayContainer = this.picker;
        Objects.requireNonNull(overlayContainer);
        // Action 0 is ACTION_DOWN. Moves and ups are ignored.
        if (motionEvent.getAction() != 0) {
            return false;
        }
        overlayContainer.dismiss();
        return false;
    }
}
