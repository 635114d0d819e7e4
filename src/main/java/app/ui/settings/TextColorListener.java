/*
 * Applies a picked text color to the marquee; the item position is ignored.
 */
package app.ui.settings;

import app.adapter.ColorBlockAdapter;

import com.dalritor.led.view.MarqueeView;
import com.dalritor.led.widget.SettingView;

import app.main.MarqueeStyle;

public final class TextColorListener implements ColorBlockAdapter.ColorSelectListener {
    public final SettingView settingView;

    public TextColorListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public final void onColorChanged(int position, int color) {
        MarqueeStyle marqueeStyle = this.settingView.config;
        marqueeStyle.fontColor = color;
        MarqueeView marqueeView = marqueeStyle.marqueeView;
        // The paint is set from the config that was just updated, so both hold the same color
        // before refresh redraws.
        marqueeView.textPaint.setColor(marqueeView.config.fontColor);
        marqueeView.refresh();
    }
}
