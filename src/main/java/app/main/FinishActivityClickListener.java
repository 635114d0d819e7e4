/*
 * Click handler that closes the settings activity it holds by calling finish, so the previous
 * screen in the back stack returns.
 */
package app.main;

import android.view.View;

import com.dalritor.led.SettingActivity;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public FinishActivityClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.finish();
    }
}
