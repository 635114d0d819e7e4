package app.ui.settings;

import com.dalritor.led.widget.SettingView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Links seek bar events to this SettingView.
 */
public class SettingSeekBarListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final SettingView settingView;

    public SettingSeekBarListener(SettingView settingView) {
        this.settingView = settingView;
    }
}
