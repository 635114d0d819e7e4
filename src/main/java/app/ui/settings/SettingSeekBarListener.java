package app.ui.settings;

import com.dalritor.led.widget.SettingView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * The speed slider: its value is the marquee's scroll speed in px per second, which the marquee
 * reads as it draws.
 */
public class SettingSeekBarListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final SettingView settingView;

    public SettingSeekBarListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        settingView.config.speed = value;
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    }
}
