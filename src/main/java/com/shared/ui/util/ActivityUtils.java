package com.shared.ui.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up shared by the app's screens.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * Shows the screen full screen, over the status bar.
     */
    public static void setup(Activity activity) {
        // This only adds the flag; nothing here clears it again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
