/*
 * Touch listener that dismisses its OverlayContainer on each press.
 */
package app.ui.settings;

import android.view.MotionEvent;
import android.view.View;

public final class PickerTouchListener implements View.OnTouchListener {
    public final OverlayContainer picker;

    public PickerTouchListener(OverlayContainer overlayContainer) {
        this.picker = overlayContainer;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Moves and ups are ignored.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        picker.dismiss();
        // Returning false leaves the event unconsumed, so views under the touch still receive it.
        return false;
    }
}
