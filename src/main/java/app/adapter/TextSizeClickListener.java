/*
 * Applies a tapped text size to the marquee preview. It moves the selection, rebinds the old and
 * new rows, and computes the pixel size and scroll speed into the settings view's style. It then
 * sets the size on the four paints and either redraws or restarts the view.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.dalritor.led.R;
import com.dalritor.led.view.MarqueeView;
import com.dalritor.led.widget.SettingView;

import app.ui.settings.TextSizeCallback;
import app.main.MarqueeStyle;
import app.view.marquee.MarqueeScrollTask;

public final class TextSizeClickListener implements View.OnClickListener {
    public final TextSizeAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        int oldIndex = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(position);
        adapter.notifyItemChanged(oldIndex);
        SettingView settingView = ((TextSizeCallback) adapter.listener).settingView;
        MarqueeStyle style = settingView.config;
        Context context = settingView.getContext();
        // Converts sp to pixels, rounds, then doubles the result; the speed, in px per second, is three
        // times that. For example, 20 sp at scaledDensity 2 gives (int)40.5 = 40, then textSize 80 and
        // a speed of 240 px per second.
        style.speed = (style.textSize = (int) ((int) (Integer.parseInt(settingView.getResources().getStringArray(R.array.text_size)[position])
                * context.getResources().getDisplayMetrics().scaledDensity + 0.5F) * 2.0F)) * 3;
        MarqueeView marqueeView = style.marqueeView;
        marqueeView.shadowPaint.setTextSize(marqueeView.config.textSize);
        marqueeView.textPaint.setTextSize(marqueeView.config.textSize);
        marqueeView.accentPaint.setTextSize(marqueeView.config.textSize);
        // The outline paint is 10 px larger than the others; for a textSize of 80 it gets 90.
        marqueeView.outlinePaint.setTextSize(marqueeView.config.textSize + 10);
        // A moving marquee only needs a redraw with the new paints; a static one runs
        // MarqueeScrollTask once, directly on this thread.
        if (!marqueeView.isStatic) {
            marqueeView.postInvalidate();
        } else {
            new MarqueeScrollTask(marqueeView).run();
        }
    }

    public TextSizeClickListener(TextSizeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
