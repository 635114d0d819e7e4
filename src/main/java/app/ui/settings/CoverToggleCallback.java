package app.ui.settings;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Window;
import android.view.WindowManager;

import app.adapter.ImageBlockAdapter;

import com.dalritor.led.view.MarqueeView;
import com.dalritor.led.widget.SettingView;

import app.main.MarqueeStyle;

import java.util.Objects;

/**
 * Maps a toggle index to a style: 0 dyEffect, 1 light, 2 edge, 3 shadow, 4 full brightness, 5
 * flash. Any other index does nothing.
 */
public final class CoverToggleCallback implements ImageBlockAdapter.ImageBlockListener {
    public final SettingView settingView;

    public CoverToggleCallback(SettingView settingView) {
        this.settingView = settingView;
    }

    public final void onSettingChanged(int i, boolean enabled) {
        Objects.requireNonNull(this.settingView);
        if (i == 0) {
            MarqueeStyle marqueeStyle = this.settingView.config;
            marqueeStyle.dyEffect = enabled;
            // dyEffect calls updateShadow instead of a full refresh.
            marqueeStyle.marqueeView.updateShadow();
        } else {
            if (i == 1) {
                MarqueeStyle marqueeStyle2 = this.settingView.config;
                marqueeStyle2.light = enabled;
                marqueeStyle2.marqueeView.refresh();
            } else if (i == 2) {
                MarqueeStyle marqueeStyle3 = this.settingView.config;
                marqueeStyle3.edge = enabled;
                marqueeStyle3.marqueeView.refresh();
            } else if (i != 3) {
                if (i != 4) {
                    if (i == 5) {
                        MarqueeStyle marqueeStyle4 = this.settingView.config;
                        marqueeStyle4.flash = enabled;
                        marqueeStyle4.marqueeView.refresh();
                    }
                } else {
                    // Index 4 changes only window brightness and touches no MarqueeStyle field.
                    if (enabled) {
                        Window window = ((Activity) this.settingView.getContext()).getWindow();
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        // 1.0f is maximum window brightness.
                        attributes.screenBrightness = 1.0f;
                        window.setAttributes(attributes);
                    } else {
                        SettingView settingView = this.settingView;
                        Window window2 = ((Activity) settingView.getContext()).getWindow();
                        WindowManager.LayoutParams attributes2 = window2.getAttributes();
                        // Turning off restores settingView.brightness. A negative value there
                        // makes the window follow the system setting.
                        attributes2.screenBrightness = settingView.brightness;
                        window2.setAttributes(attributes2);
                    }
                }
            } else {
                MarqueeStyle marqueeStyle5 = this.settingView.config;
                marqueeStyle5.shadow = enabled;
                MarqueeView marqueeView = marqueeStyle5.marqueeView;
                if (enabled) {
                    // Radius 3, offset 6 left and 5 down, opaque black (-16777216 is 0xFF000000).
                    marqueeView.textPaint.setShadowLayer(3.0f, -6.0f, 5.0f, -16777216);
                    if (marqueeView.isStatic) {
                        marqueeView.postInvalidate();
                        return;
                    }
                    return;
                }
                Objects.requireNonNull(marqueeView);
                // A fresh Paint has no shadow layer. Color, size, antialias and typeface must all
                // be reapplied here or they are lost.
                Paint paint = new Paint();
                marqueeView.textPaint = paint;
                paint.setColor(marqueeView.config.fontColor);
                marqueeView.textPaint.setTextSize(marqueeView.config.shortDelay);
                marqueeView.textPaint.setAntiAlias(true);
                Typeface typeface = marqueeView.fontTypeface;
                if (typeface != null) {
                    marqueeView.textPaint.setTypeface(typeface);
                }
                // Static text is only redrawn. Scrolling text has its lines rebuilt with the new
                // paint.
                if (marqueeView.isStatic) {
                    marqueeView.postInvalidate();
                } else {
                    marqueeView.resetLines();
                }
            }
        }
    }
}
