/*
 * Switches the marquee between vertical and horizontal text from the orientation radio group, then
 * redraws it.
 */
package app.ui.settings;

import android.widget.RadioGroup;

import com.dalritor.led.R;
import com.dalritor.led.widget.SettingView;

import app.main.MarqueeStyle;

public final class OrientationCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingView settingView;

    public OrientationCheckListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        MarqueeStyle marqueeStyle = this.settingView.config;
        // Any checked id other than text_orientation_v, including -1 when the group is cleared,
        // means horizontal.
        marqueeStyle.vertical = checkedId == R.id.text_orientation_v;
        marqueeStyle.marqueeView.refresh();
    }
}
