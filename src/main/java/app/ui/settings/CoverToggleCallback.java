/*
 * Maps each toggle in the image-block list, by its position, to a marquee effect, then redraws the
 * marquee. Positions 0, 1, 2 and 5 set dyEffect, light, edge and flash in the SettingView's
 * MarqueeStyle. Position 3 switches the text shadow, and position 4 switches the window between
 * full brightness and the brightness kept by the SettingView. Any other position does nothing.
 */
package app.ui.settings;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Window;
import android.view.WindowManager;

import app.adapter.ImageBlockAdapter;

import com.dalritor.led.view.MarqueeView;
import com.dalritor.led.widget.SettingView;

import app.main.MarqueeStyle;

public final class CoverToggleCallback implements ImageBlockAdapter.ImageBlockListener {
    public final SettingView settingView;

    public CoverToggleCallback(SettingView settingView) {
        this.settingView = settingView;
    }

    public final void onSettingChanged(int position, boolean enabled) {
        if (position == 0) {
            MarqueeStyle marqueeStyle = this.settingView.config;
            marqueeStyle.dyEffect = enabled;
            marqueeStyle.marqueeView.updateShadow();
        } else {
            if (position == 1) {
                MarqueeStyle marqueeStyle = this.settingView.config;
                marqueeStyle.light = enabled;
                marqueeStyle.marqueeView.refresh();
            } else if (position == 2) {
                MarqueeStyle marqueeStyle = this.settingView.config;
                marqueeStyle.edge = enabled;
                marqueeStyle.marqueeView.refresh();
            } else if (position != 3) {
                if (position != 4) {
                    if (position == 5) {
                        MarqueeStyle marqueeStyle = this.settingView.config;
                        marqueeStyle.flash = enabled;
                        marqueeStyle.marqueeView.refresh();
                    }
                } else {
                    if (enabled) {
                        Window window = ((Activity) this.settingView.getContext()).getWindow();
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        // 1.0f is the window's maximum brightness, and it overrides the system
                        // setting while this window is shown.
                        attributes.screenBrightness = 1.0f;
                        window.setAttributes(attributes);
                    } else {
                        Window window = ((Activity) settingView.getContext()).getWindow();
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        // Turning the toggle off restores settingView.brightness rather than a
                        // fixed level.
                        attributes.screenBrightness = settingView.brightness;
                        window.setAttributes(attributes);
                    }
                }
            } else {
                MarqueeStyle marqueeStyle = this.settingView.config;
                marqueeStyle.shadow = enabled;
                MarqueeView marqueeView = marqueeStyle.marqueeView;
                if (enabled) {
                    // Radius 3, offset 6 left and 5 down, opaque black.
                    marqueeView.textPaint.setShadowLayer(3.0f, -6.0f, 5.0f, Color.BLACK);
                    marqueeView.refresh();
                    return;
                }
                // Turning the shadow off replaces the paint with a fresh one, which drops the
                // shadow layer. Color, size, anti-aliasing and typeface are copied back from the
                // config and the view; any other paint setting is lost.
                marqueeView.textPaint = new Paint();
                marqueeView.textPaint.setColor(marqueeView.config.fontColor);
                marqueeView.textPaint.setTextSize(marqueeView.config.textSize);
                marqueeView.textPaint.setAntiAlias(true);
                Typeface typeface = marqueeView.fontTypeface;
                if (typeface != null) {
                    marqueeView.textPaint.setTypeface(typeface);
                }
                // Static text only needs a redraw, while scrolling text goes through resetLines
                // instead.
                if (marqueeView.isStatic) {
                    marqueeView.postInvalidate();
                } else {
                    marqueeView.resetLines();
                }
            }
        }
    }
}
