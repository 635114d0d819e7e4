/*
 * Uses each color picked in the color-block list as the background of the SettingView's container;
 * the item position is ignored and the config is not touched.
 */
package app.ui.settings;

import app.adapter.ColorBlockAdapter;

import com.dalritor.led.widget.SettingView;

public final class BackgroundColorListener implements ColorBlockAdapter.ColorSelectListener {
    public final SettingView settingView;

    public BackgroundColorListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public final void onColorChanged(int position, int color) {
        this.settingView.container.setBackgroundColor(color);
    }
}
