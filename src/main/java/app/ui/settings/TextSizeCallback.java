/*
 * Text-size listener tied to one SettingView, which it keeps in a final field.
 */
package app.ui.settings;

import app.adapter.TextSizeAdapter;

import com.dalritor.led.widget.SettingView;

public final class TextSizeCallback implements TextSizeAdapter.TextSizeListener {
    public final SettingView settingView;

    public TextSizeCallback(SettingView settingView) {
        this.settingView = settingView;
    }
}
