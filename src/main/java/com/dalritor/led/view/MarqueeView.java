/*
 * Draws a text one glyph per square cell, either scrolling on a timer or laid out as a static
 * grid, with optional accent, glow, outline and flashing layers chosen by the style in config.
 * setText splits the string by code point into sourceLines, and into lines, which has blank cells
 * in front so the text enters from off-screen. When isStatic is false, onDraw moves scrollOffset
 * and currentIndex by elapsed time and posts another frame. Otherwise it lays out sourceLines once
 * per invalidation. setNewConfig rebuilds the paints and, while scrolling, the padded list.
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

import app.main.MarqueeStyle;

import java.util.ArrayList;

public class MarqueeView extends View {
    public Paint textPaint;
    public Paint accentPaint;
    public Paint shadowPaint;
    public Paint outlinePaint;
    public Typeface fontTypeface;
    public Typeface monoTypeface;
    /**
     * The scroll list: enough blank " " cells to fill the view height, then one entry per code
     * point of the text.
     */
    public final ArrayList<String> lines = new ArrayList<>();
    /**
     * The text's code points alone, without padding; the static layout and resetLines read this
     * list.
     */
    public final ArrayList<String> sourceLines = new ArrayList<>();
    /**
     * Pixels the cell at currentIndex has moved past its start; kept below lineStep at the end of
     * each frame.
     */
    public int scrollOffset = 0;
    /**
     * The part of a pixel scrolled but not yet added to scrollOffset.
     */
    public float scrollFraction;
    @ColorInt
    public final int highlightColor = Color.parseColor("#FD1958");
    @ColorInt
    public final int shadowColor = Color.parseColor("#53FFFF");
    /**
     * Index in lines of the first cell drawn while scrolling.
     */
    public int currentIndex;
    /**
     * Time of the previous scrolling frame in ms; 0 makes the next frame start timing afresh and
     * move nothing.
     */
    public long lastTime;
    /**
     * Size in px of one cell along the scroll direction: line height when vertical, char width
     * otherwise.
     */
    public int lineStep;
    /**
     * Offset of the accent layer from the main text, set by updateShadow to a 25th of the cell
     * size.
     */
    public float offsetX, offsetY;
    public boolean isStatic = true;
    public final DecelerateInterpolator flashInterpolator = new DecelerateInterpolator();
    /**
     * Start of the current flash cycle in ms.
     */
    public long flashTime;
    /**
     * Set while resetLines empties and refills lines; the static branch of onDraw returns without
     * drawing during that time.
     */
    public boolean isUpdating = false;
    public MarqueeStyle config = new MarqueeStyle(this);

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Runs from the constructor after the field initialisers, so config is already set. The
     * accent, glow and outline paints copy textPaint, so they share its size and typeface before
     * their own changes. updateShadow needs accentPaint to exist, and it also sets offsetX and
     * offsetY.
     */
    public final void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(config.fontColor);
        textPaint.setTextSize(config.textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.MONOSPACE);
        monoTypeface = textPaint.getTypeface();

        accentPaint = new Paint(textPaint);
        accentPaint.setColor(highlightColor);
        updateShadow();

        shadowPaint = new Paint(textPaint);
        shadowPaint.setShadowLayer(20, 0, 0, config.fontColor);

        outlinePaint = new Paint(textPaint);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setTextSize(config.textSize + 10);
        outlinePaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Cell size is 1.2 times the text size, e.g. 50 px text gives 60 px cells; getLineHeight and
     * getCharWidth use the same factor, so cells are square.
     */
    private float getFontHeight() {
        return textPaint.getTextSize() * 1.2f;
    }

    /**
     * Pads by view height, e.g. height 1000 with 60 px cells gives 1000 / 60 + 1 = 17 blank cells.
     * The text size must give a cell of at least 1 px, or the division is by zero.
     */
    public void loadText(String newText) {
        final int blankLines = getHeight() / (int) getFontHeight() + 1;

        lines.clear();
        for (int i = 0; i < blankLines; i++) {
            lines.add(" ");
        }
        sourceLines.clear();
        // Stepping by code point keeps a surrogate pair, such as an emoji, in one cell instead of
        // splitting it in two.
        for (int i = 0; i < newText.length(); ) {
            final int cp = Character.codePointAt(newText, i);
            final int end = i + Character.charCount(cp);
            final String cur = newText.substring(i, end);
            lines.add(cur);
            sourceLines.add(cur);
            i = end;
        }

        // Index 0 and lastTime 0 make the next scrolling frame start on the blank padding with no
        // jump for time already passed.
        currentIndex = 0;
        scrollOffset = 0;
        lastTime = 0;
    }

    public void updateShadow() {
        // Sets both offsets to a 25th of the cell size, e.g. 2.4 px for 60 px cells, and lifts the
        // accent shadow by twice that. It then asks for a redraw in static mode.
        accentPaint.setShadowLayer(1, -1, -(offsetX = offsetY = getFontHeight() / 25) * 2, shadowColor);
        refresh();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isStatic) {
            if (config.flash) {// 闪烁
                // A flash cycle lasts 300 ms. Alpha follows the interpolated distance from the 150
                // ms midpoint, so it is 255 at both ends and 0 in the middle; at 75 ms the input
                // is 0.5.
                long time = System.currentTimeMillis() - flashTime;
                if (time > 300)
                    flashTime = System.currentTimeMillis();
                int alpha = (int) (flashInterpolator.getInterpolation(Math.abs(time - 150f) / 150f) * 255);
                textPaint.setAlpha(alpha);
                accentPaint.setAlpha(alpha);
                shadowPaint.setAlpha(alpha);
                outlinePaint.setAlpha(alpha);
            } else if (textPaint.getAlpha() < 255) {
                textPaint.setAlpha(255);
                accentPaint.setAlpha(255);
                shadowPaint.setAlpha(255);
                outlinePaint.setAlpha(255);
            }
            if (lines != null && !lines.isEmpty()) {
                if (config.vertical) { // 竖排
                    // Vertical scroll: cells stack down the centre column from currentIndex,
                    // shifted up by scrollOffset.
                    int disTop = 0;
                    int w = getWidth(), h = getHeight();
                    canvas.save();
                    canvas.translate(0.5f * w, 0);
                    String line = lines.get(currentIndex);
                    lineStep = (int) getLineHeight();
                    for (int i = currentIndex; i < lines.size(); i++) {
                        if (disTop > h * 1.5) // 超出高度1.5倍
                            break;
                        line = lines.get(i);
                        Rect rect = new Rect();
                        // Subtracting rect.top puts each glyph's top edge, not its baseline, at
                        // the top of its cell.
                        textPaint.getTextBounds(line, 0, line.length(), rect);
                        // Layers are drawn back to front: accent, glow, outline, then the main
                        // text on top.
                        if (config.dyEffect)
                            canvas.drawText(line, -0.5f * getCharWidth() / 1.2f - offsetX, -scrollOffset + disTop + offsetY - rect.top, accentPaint);
                        if (config.light)
                            canvas.drawText(line, -0.5f * getCharWidth() / 1.2f, -scrollOffset + disTop - rect.top, shadowPaint);
                        if (config.edge) // 描边
                            canvas.drawText(line, -0.5f * getCharWidth() / 1.2f - 5, -scrollOffset + disTop - rect.top + 5, outlinePaint);
                        canvas.drawText(line, -0.5f * getCharWidth() / 1.2f, -scrollOffset + disTop - rect.top, textPaint);
                        disTop += getLineHeight();
                    }
                    canvas.restore();
                } else { // 横排
                    int disTop = 0;
                    int w = getWidth(), h = getHeight();
                    canvas.save();
                    // After the translate and a 90 degree rotation, the drawing x axis runs down
                    // the view. Cells therefore advance down the screen, and the limit below is
                    // still checked against h.
                    canvas.translate(0.5f * w, 0);
                    canvas.rotate(90f);
                    String line = lines.get(currentIndex);
                    lineStep = (int) getCharWidth();
                    for (int i = currentIndex; i < lines.size(); i++) {
                        if (disTop > h * 1.5) // 超出高度1.5倍
                            break;
                        line = lines.get(i);
                        Rect rect = new Rect();
                        textPaint.getTextBounds(line, 0, line.length(), rect);
                        if (config.dyEffect)
                            canvas.drawText(line, -scrollOffset + disTop - offsetX - rect.left, getFontHeight() * 0.5f / 1.2f + offsetY, accentPaint);
                        if (config.light)
                            canvas.drawText(line, -scrollOffset + disTop - rect.left, getFontHeight() * 0.5f / 1.2f, shadowPaint);
                        if (config.edge) // 描边
                            canvas.drawText(line, -scrollOffset + disTop - rect.left - 5, getFontHeight() * 0.5f / 1.2f + 5, outlinePaint);
                        canvas.drawText(line, -scrollOffset + disTop - rect.left, getFontHeight() * 0.5f / 1.2f, textPaint);
                        disTop += getCharWidth();
                    }
                    canvas.restore();
                }
                if (lastTime == 0) {
                    lastTime = System.currentTimeMillis();
                }
                long currentTimeMillis = System.currentTimeMillis();
                // Speed is in px per second, e.g. 16 ms at 300 px/s gives 4.8 px: 4 px now and
                // 0.8 carried to the next frame.
                float step = (currentTimeMillis - lastTime) * config.speed / 1000f + scrollFraction;
                scrollOffset += (int) step;
                scrollFraction = step - (int) step;
                // Whole cells roll off the front, e.g. offset 130 with 60 px cells leaves 10 and
                // advances two cells. Past the last cell the scroll wraps to index 0 with offset
                // 0, which ends the loop.
                while (scrollOffset >= lineStep) {
                    scrollOffset -= lineStep;
                    currentIndex++;
                    if (currentIndex >= lines.size()) {
                        currentIndex = 0;
                        scrollOffset = 0;
                        continue;
                    }
                    if (config.vertical)
                        lineStep = (int) getLineHeight();
                    else
                        lineStep = (int) getCharWidth();
                }
                // Saving the frame time and posting another invalidate keeps the scroll running
                // while isStatic stays false.
                lastTime = currentTimeMillis;
                postInvalidate();
            }
        } else { // 静态显示
            if (isUpdating)
                return;
            if (textPaint.getAlpha() < 255) {
                textPaint.setAlpha(255);
                accentPaint.setAlpha(255);
                shadowPaint.setAlpha(255);
                outlinePaint.setAlpha(255);
            }
            // onePerRow true puts one character per row. false wraps rows by the view width.
            boolean onePerRow = true;
            final int padding = 100;
            int x = 0, y = 0, originX = 100, originY = 300;
            // The first branch is taken when the count is below the cells that fit across the
            // width less two paddings. The second is taken when the count fits down the height
            // less three paddings, and it lifts the column by 150 px. The third wraps rows by
            // width when width cells times height cells exceed the count.
            if (config.vertical) { // 竖排
                if ((getWidth() - 2.0f * padding) / getFontHeight() > sourceLines.size()) { // 单列
                    // Centres a single column, e.g. height 1000 with 5 cells of 60 gives
                    // originY = 350.
                    originX = (int) (getWidth() / 2 - getFontHeight() / 2);
                    originY = (int) ((getHeight() - sourceLines.size() * getFontHeight()) / 2);
                } else if ((getHeight() - 3.0f * padding) / getFontHeight() >= sourceLines.size()) { // 完美
                    originX = (int) (getWidth() / 2 - getFontHeight() / 2);
                    originY = (int) ((getHeight() - sourceLines.size() * getFontHeight()) / 2) - 3 * padding / 2;
                } else if ((getWidth() - 2.0f * padding) / getFontHeight() *
                        (getHeight() / getFontHeight()) > sourceLines.size()) { // 多列未超出屏幕
                    onePerRow = false;
                    // originY centres the rounded number of wrapped rows. If no branch matches,
                    // originX=100 and originY=300 are kept.
                    originY = (int) (getHeight() - Math.rint(
                            sourceLines.size() / ((getWidth() - 2.0f * padding) / getFontHeight())
                    ) * getFontHeight()) / 2;
                }
                for (String line : sourceLines) {
                    // With onePerRow set, y advances before the first draw too, so the first
                    // glyph's baseline is one line below originY.
                    if ((onePerRow || x + getCharWidth() > getWidth() - originX)) {
                        y += getLineHeight(); // Y + 行高
                        x = 0; // X要置零哦
                    }
                    if (config.dyEffect)
                        canvas.drawText(line, x + originX + offsetX, y + originY + offsetY, accentPaint);
                    if (config.light)
                        canvas.drawText(line, x + originX, y + originY, shadowPaint);
                    if (config.edge) // 描边
                        canvas.drawText(line, x + originX, y + originY, outlinePaint);
                    canvas.drawText(line, x + originX, y + originY, textPaint);
                    x += getCharWidth(); // 关键不同点在于X + 字宽
                }
            } else { // 横排模式
                // The first branch centres the run along the height when it fits in the height
                // less three paddings. The second only centres it across the width, and otherwise
                // originX 100 and originY 300 stay.
                if ((getHeight() - 3.0f * padding) / getFontHeight() > sourceLines.size()) { // 单列
                    originX = (int) ((getHeight() - sourceLines.size() * getFontHeight()) / 2);
                    originY = (int) (getFontHeight() / 2 + getWidth() / 2.0f);
                } else if ((getWidth() - 6.0f * padding) / getFontHeight() *
                        (getHeight() / getFontHeight()) > sourceLines.size()) { // 完美
                    originY = (int) (getFontHeight() / 2 + getWidth() / 2.0f);
                }
                canvas.save();
                // Translating by the full width before a 90 degree rotation puts the origin at the
                // top-right corner, so x runs down the view and y runs leftward.
                canvas.translate(getWidth(), 0);
                canvas.rotate(90f);
                for (String line : sourceLines) {
                    // A new column starts when the next cell would pass the height less originX; y
                    // moves by one char width per column.
                    if (x + getLineHeight() > getHeight() - originX) { // 竖排换列根据originX
                        y += getCharWidth(); // 竖排Y加宽
                        x = 0; // 竖排X置零
                    }
                    if (config.dyEffect)
                        canvas.drawText(line, x + originX + offsetX, y + originY + offsetY, accentPaint);
                    if (config.light)
                        canvas.drawText(line, x + originX, y + originY, shadowPaint);
                    if (config.edge) // 描边
                        canvas.drawText(line, x + originX, y + originY, outlinePaint);
                    canvas.drawText(line, x + originX, y + originY, textPaint);
                    x += getCharWidth(); // 竖排X加长度
                }
                canvas.restore();
            }
        }
    }

    public final float getLineHeight() {
        return textPaint.getTextSize() * 1.2f;
    }

    public final float getCharWidth() {
        return textPaint.getTextSize() * 1.2f;
    }

    /**
     * Re-pads lines from sourceLines for the current height and restarts the scroll. isUpdating
     * makes the static branch of onDraw return early while the list is half built.
     */
    public void resetLines() {
        isUpdating = true;
        final int blankLines = getHeight() / (int) getFontHeight() + 1;
        lines.clear();
        for (int i = 0; i < blankLines; i++) {
            lines.add(" ");
        }
        lines.addAll(sourceLines);
        currentIndex = 0;
        scrollOffset = 0;
        lastTime = 0;
        isUpdating = false;
    }

    /**
     * Only static mode needs a redraw request, since the scrolling draw posts its own next frame.
     */
    public void refresh() {
        if (isStatic)
            postInvalidate();
    }

    public MarqueeStyle getConfig() {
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
     * Rebuilds every paint so the new size and colours apply. While scrolling, it also re-pads the
     * list, because the blank-cell count depends on the cell size.
     */
    public void setNewConfig(ConfigH configH) {
        config = new MarqueeStyle(this, configH);
        initPaints();
        if (!isStatic)
            resetLines();
    }

    /**
     * Posting runs loadText later on the view's message queue rather than at call time, so it
     * reads getHeight() after the current pass.
     */
    public void setText(String newText) {
        post(() -> loadText(newText));
    }
}
