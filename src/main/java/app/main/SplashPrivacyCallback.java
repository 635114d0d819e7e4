/*
 * Callback that stores the user's ad choice for the splash flow.
 */
package app.main;

import android.content.SharedPreferences;

import app.ads.csj.ConfigDialogHolder;
import app.ads.csj.stat.AdConfigHolder;
import com.dalritor.led.SplashActivity;

public final class SplashPrivacyCallback implements AdConfigHolder.PrivacySettingCallback {
    public final SplashActivity activity;
    public final SharedPreferences.Editor editor;

    public SplashPrivacyCallback(SplashActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    public final void saveShowAd(boolean show) {
        // adShown becomes true whatever the choice. The choice itself is saved as showAd and
        // copied into ConfigDialogHolder.adShown and adCompleted.
        this.activity.adShown = true;
        editor.putBoolean("showAd", show).apply();
        ConfigDialogHolder.adShown = show;
        this.activity.adCompleted = show;
    }
}
