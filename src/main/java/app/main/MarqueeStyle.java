/*
 * Holds display settings for a MarqueeView: size, speed, colour, effect flags, vertical text and
 * typeface. One constructor reads the flags, colour, typeface, vertical and dyEffect from a
 * ConfigH; the other keeps the field defaults. applyTypeface sets one typeface on the view's four
 * paints. It then asks a scrolling view to redraw, or calls resetLines on a static one.
 */
package app.main;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.annotation.ColorInt;

import com.dalritor.led.ConfigH;
import com.dalritor.led.view.MarqueeView;

@SuppressWarnings({"WeakerAccess", "unused"})
public class MarqueeStyle {

    public final MarqueeView marqueeView;

    // The text size is in px, the scroll speed in px per second.
    public int textSize = 200;
    public int speed = 600;
    public boolean light;
    public boolean shadow;
    public boolean edge;
    public boolean flash;
    // A packed ARGB colour int; the default is opaque white.
    @ColorInt
    public int fontColor = Color.WHITE;
    /**
     * 垂直字体
     */
    public boolean vertical = true;
    /**
     * 动态效果
     */
    public boolean dyEffect;

    // textSize and speed are not read from config and keep 200 px and 600 px per second.
    public MarqueeStyle(MarqueeView marqueeView, ConfigH config) {
        this.marqueeView = marqueeView;
        shadow = config.isShadow();
        flash = config.isFlash();
        light = config.isLight();
        edge = config.isEdge();
        fontColor = config.getFontColor();
        this.typeface = config.getTypeFace();
        this.vertical = config.isVerticalText();
        this.dyEffect = config.isDyEffect();
    }

    // Every field keeps its declared default, so vertical is true and typeface is null.
    public MarqueeStyle(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    public Typeface typeface;

    /**
     * 设置字体
     */
    public void applyTypeface(Typeface typeface) {
        this.typeface = typeface;
        marqueeView.fontTypeface = marqueeView.config.typeface;
        // A null config typeface falls back to the view's monoTypeface, so all four paints always
        // end up with the same face.
        if (marqueeView.config.typeface != null) {
            marqueeView.textPaint.setTypeface(marqueeView.config.typeface);
            marqueeView.shadowPaint.setTypeface(marqueeView.config.typeface);
            marqueeView.accentPaint.setTypeface(marqueeView.config.typeface);
            marqueeView.outlinePaint.setTypeface(marqueeView.config.typeface);
        }else {
            marqueeView.textPaint.setTypeface(marqueeView.monoTypeface);
            marqueeView.shadowPaint.setTypeface(marqueeView.monoTypeface);
            marqueeView.accentPaint.setTypeface(marqueeView.monoTypeface);
            marqueeView.outlinePaint.setTypeface(marqueeView.monoTypeface);
        }
        // postInvalidate only queues a redraw and may be called off the UI thread; a static view
        // calls resetLines instead.
        if (!marqueeView.isStatic) {
            marqueeView.postInvalidate();
        } else {
            marqueeView.resetLines();
        }
    }
}
