/*
 * Bitmap-selection listener tied to one SettingView, which it keeps in a final field.
 */
package app.ui.settings;

import app.adapter.BitmapAdapter;

import com.dalritor.led.widget.SettingView;

public final class BackgroundVideoCallback implements BitmapAdapter.BitmapSelectListener {
    public final SettingView settingView;

    public BackgroundVideoCallback(SettingView settingView) {
        this.settingView = settingView;
    }
}
