/*
 * Click handler on the templates screen that opens the settings screen with an explicit Intent,
 * leaving TemplatesActivity beneath it on the back stack.
 */
package app.main;

import android.content.Intent;
import android.view.View;

import com.dalritor.led.SettingActivity;
import com.dalritor.led.TemplatesActivity;

public final class OpenSettingClickListener implements View.OnClickListener {

    public final TemplatesActivity activity;

    public OpenSettingClickListener(TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
}
