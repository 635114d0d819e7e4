/*
 * Positive-button handler for the splash privacy dialog. It records consent in preferences,
 * dismisses the dialog, then calls delayJumpToTemplates.
 */
package app.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.dalritor.led.SplashActivity;

public final class PrivacyDialogOkListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final SharedPreferences.Editor editor;

    public PrivacyDialogOkListener(SplashActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Both keys go through one editor and a single apply, which updates memory at once and
        // writes to disk asynchronously.
        this.editor.putBoolean("isFirstOpen", false);
        this.editor.putBoolean("isAllowedPrivacy", true);
        this.editor.apply();
        dialogInterface.dismiss();
        this.activity.delayJumpToTemplates();
    }
}
