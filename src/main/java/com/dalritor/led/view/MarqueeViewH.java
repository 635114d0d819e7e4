/*
 * Scrolls a text sideways one glyph per cell across a vertically centred strip, with colour, size,
 * speed and the flash, accent and glow flags taken from a ConfigH. setText splits the string by
 * code point into sourceLines, and into lines, which has enough blank cells in front to cover the
 * width. While isStatic is false, onDraw draws from currentIndex, moves scrollOffset by elapsed
 * time and posts the next frame. In static mode onDraw draws nothing.
 */
package com.dalritor.led.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.dalritor.led.ConfigH;

import java.util.ArrayList;

public class MarqueeViewH extends View {
    public final ArrayList<String> lines = new ArrayList<>();
    public final ArrayList<String> sourceLines = new ArrayList<>();
    public int scrollOffset = 0;
    /**
     * The part of a pixel scrolled but not yet added to scrollOffset.
     */
    public float scrollFraction;
    @ColorInt
    public final int highlightColor = Color.parseColor("#FD1958");
    @ColorInt
    public final int shadowColor = Color.parseColor("#53FFFF");
    public ConfigH config;
    public int currentIndex;
    public long lastTime;
    public float offsetX, offsetY;
    public boolean isStatic = true;
    public final DecelerateInterpolator flashInterpolator = new DecelerateInterpolator();
    public long flashTime;
    public Paint textPaint;
    public Paint accentPaint;
    public Paint shadowPaint;
    public Paint outlinePaint;

    public MarqueeViewH(Context context) {
        this(context, null);
    }

    public MarqueeViewH(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeViewH(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The config keeps a reference back to this view. Paint colour and size are copied from it
        // only here.
        config = new ConfigH();
        config.setView(this);

        textPaint = new Paint();
        textPaint.setColor(config.getFontColor());
        textPaint.setTextSize(config.getFontSize());
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.MONOSPACE);

        accentPaint = new Paint(textPaint);
        accentPaint.setColor(highlightColor);
        // offsetY is still 0 here, so the accent shadow has no vertical shift until updateShadow
        // runs.
        accentPaint.setShadowLayer(1, -1, -offsetY * 2, shadowColor);

        shadowPaint = new Paint(textPaint);
        shadowPaint.setShadowLayer(20, 0, 0, config.getFontColor());

        outlinePaint = new Paint(textPaint);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setTextSize(config.getFontSize() + 10);
        outlinePaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private float getFontHeight() {
        return textPaint.getTextSize() * 1.2f;
    }

    public void loadText(String newText) {
        int width = getWidth();
        // Pads by width, e.g. width 1080 with 60 px cells gives 1080 / 60 + 1 = 19 blank cells
        // covering 1140 px, so the text starts past the right edge. A cell under 1 px makes the
        // division by zero.
        final int blankLines = width / (int) getFontHeight() + 1;

        lines.clear();
        for (int i = 0; i < blankLines; i++) {
            lines.add(" ");
        }
        sourceLines.clear();
        // Stepping by code point keeps a surrogate pair, such as an emoji, in one cell.
        for (int i = 0; i < newText.length(); ) {
            final int cp = Character.codePointAt(newText, i);
            final int end = i + Character.charCount(cp);
            final String cur = newText.substring(i, end);
            lines.add(cur);
            sourceLines.add(cur);
            i = end;
        }

        currentIndex = 0;
        scrollOffset = 0;
        lastTime = 0;
    }

    /**
     * Sets both offsets to a 25th of the cell size and lifts the accent shadow by twice that; it
     * asks for a redraw only in static mode.
     */
    public void updateShadow() {
        accentPaint.setShadowLayer(1, -1, -(offsetX = offsetY = getFontHeight() / 25) * 2, shadowColor);
        if (isStatic)
            postInvalidate();
        if (isStatic)
            postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isStatic) {
            if (config.isFlash()) {// 闪烁
                // A flash cycle lasts 200 ms, with alpha 255 at both ends and 0 at the 100 ms
                // midpoint.
                long time = System.currentTimeMillis() - flashTime;
                if (time > 200)
                    flashTime = System.currentTimeMillis();
                int alpha = (int) (flashInterpolator.getInterpolation(Math.abs(time - 100f) / 100f) * 255);
                textPaint.setAlpha(alpha);
                accentPaint.setAlpha(alpha);
                shadowPaint.setAlpha(alpha);
                outlinePaint.setAlpha(alpha);
            }
            if (lines != null && !lines.isEmpty()) {
                int disTop = 0;
                int w = getWidth(), h = getHeight();
                canvas.save();
                // Centres a strip one cell high, e.g. height 400 with 60 px cells moves the origin
                // down 170.
                canvas.translate(0, (h - getFontHeight()) / 2f);
                for (int i = currentIndex; i < lines.size(); i++) {
                    if (disTop > w * 1.5) // 超出宽度1.5倍
                        break;
                    String line = lines.get(i);
                    Rect rect = new Rect();
                    // Subtracting rect.left puts each glyph's left edge at the start of its cell.
                    // The baseline getFontHeight() / 1.2 equals the text size.
                    textPaint.getTextBounds(line, 0, line.length(), rect);
                    // Layers are drawn accent first, then glow, then the main text; this view has
                    // no outline layer.
                    if (config.isDyEffect())
                        canvas.drawText(line, -scrollOffset + disTop - offsetX - rect.left, getFontHeight() / 1.2f + offsetY, accentPaint);
                    if (config.isLight())
                        canvas.drawText(line, -scrollOffset + disTop - rect.left, getFontHeight() / 1.2f, shadowPaint);
                    canvas.drawText(line, -scrollOffset + disTop - rect.left, getFontHeight() / 1.2f, textPaint);
                    disTop += getLineHeight();
                }
                canvas.restore();
                if (lastTime == 0) {
                    lastTime = System.currentTimeMillis();
                }
                long currentTimeMillis = System.currentTimeMillis();
                // Speed is in px per second; the part of a pixel left over is carried to the next
                // frame.
                float step = (currentTimeMillis - lastTime) * config.getSpeed() / 1000f + scrollFraction;
                scrollOffset += (int) step;
                scrollFraction = step - (int) step;
                // Whole cells roll off the front; the subtraction of the float cell size is cast
                // back to int, e.g. offset 65 with 60 px cells leaves 5. Past the last cell the
                // scroll restarts at index 0 with offset 0.
                while (scrollOffset >= getFontHeight()) {
                    scrollOffset -= getFontHeight();
                    currentIndex++;
                    if (currentIndex >= lines.size()) {
                        currentIndex = 0;
                        scrollOffset = 0;
                    }
                }
                lastTime = currentTimeMillis;
                postInvalidate();
            }
        }
    }

    public final float getLineHeight() {
        return textPaint.getTextSize() * 1.2f;
    }

    /**
     * Rebuilds the padded list for the current width from sourceLines and restarts from its first
     * cell with a fresh timer.
     */
    public void resetLines() {
        final int blankLines = getWidth() / (int) getFontHeight() + 1;
        lines.clear();
        for (int i = 0; i < blankLines; i++) {
            lines.add(" ");
        }
        lines.addAll(sourceLines);
        currentIndex = 0;
        scrollOffset = 0;
        lastTime = 0;
    }

    /**
     * Only static mode needs a redraw request, since scrolling posts its own next frame.
     */
    public void refresh() {
        if (isStatic)
            postInvalidate();
    }

    public ConfigH getConfig() {
        return config;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Posting runs loadText later on the view's message queue, so it reads getWidth() after the
     * current pass.
     */
    public void setText(String newText) {
        post(() -> loadText(newText));
    }
}
