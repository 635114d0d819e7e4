/*
 * Holds a template's display settings as plain fields. The effect setters write a field and then
 * call changed(), which asks the attached preview to refresh. Speed, background colour and video
 * name are stored without a redraw. Java serialization carries every field except the typeface and
 * the view, which are transient, so a received copy has both null.
 */
package com.dalritor.led;

import android.graphics.Color;
import android.graphics.Typeface;

import com.dalritor.led.view.MarqueeViewH;

import java.io.Serializable;

/**
 * One template's look: text colour and size, effects, scroll speed in px per second, background
 * colour or video, font and direction. A change redraws the preview it belongs to; the config is
 * handed to the marquee screen as it is, without the preview.
 */
public class ConfigH implements Serializable {
    private int fontColor = Color.WHITE;
    private int fontSize = 50;
    private boolean flash;
    private boolean dyEffect;
    private boolean light;
    private boolean edge;
    private boolean shadow;
    private int speed = 300;
    private int bgColor = Color.BLACK;
    /**
     * Empty means a colour background: MainActivity checks isEmpty() here and uses bgColor instead
     * of a video.
     */
    private String videoName = "";
    /**
     * Typeface is not serializable, so it stays out of the intent extra and starts as null in the
     * receiving screen.
     */
    private transient Typeface typeFace;
    private boolean verticalText;
    /**
     * Null until setView is called and null again in a deserialized copy, which is why every use
     * of it is guarded.
     */
    private transient MarqueeViewH view;

    public void setView(MarqueeViewH view) {
        this.view = view;
    }

    private void changed() {
        if (view != null) view.refresh();
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
        // The colour goes straight into the view's text and shadow paints, with a glow of radius
        // 20 centred on the glyph in the same colour, before the refresh redraws.
        if (view != null) {
            view.textPaint.setColor(fontColor);
            view.shadowPaint.setColor(fontColor);
            view.shadowPaint.setShadowLayer(20, 0, 0, fontColor);
        }
        changed();
    }

    public int getFontSize() {
        return fontSize;
    }

    public boolean isFlash() {
        return flash;
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
        changed();
    }

    public boolean isDyEffect() {
        return dyEffect;
    }

    public void setDyEffect(boolean dyEffect) {
        this.dyEffect = dyEffect;
        changed();
    }

    public boolean isLight() {
        return light;
    }

    public void setLight(boolean light) {
        this.light = light;
        changed();
    }

    public boolean isEdge() {
        return edge;
    }

    public void setEdge(boolean edge) {
        this.edge = edge;
        changed();
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
        changed();
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        // Only stored; unlike the effect setters, no refresh is asked for here.
        this.speed = speed;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public Typeface getTypeFace() {
        return typeFace;
    }

    public boolean isVerticalText() {
        return verticalText;
    }
}
