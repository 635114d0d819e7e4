/*
 * Font-selection listener tied to one SettingView, which it keeps in a final field.
 */
package app.ui.settings;

import app.adapter.FontAdapter;

import com.dalritor.led.widget.SettingView;

public final class FontSelectCallback implements FontAdapter.FontSelectListener {
    public final SettingView settingView;

    public FontSelectCallback(SettingView settingView) {
        this.settingView = settingView;
    }
}
