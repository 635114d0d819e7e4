package app.adapter;

import android.content.Context;
import android.view.View;

import com.dalritor.led.R;
import com.dalritor.led.view.MarqueeView;
import com.dalritor.led.widget.SettingView;

import app.callback.TextSizeCallback;
import app.main.MarqueeStyle;

public final class TextSizeClickListener implements View.OnClickListener {
    public final TextSizeAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The previous selection, which may be -1 at first, is notified so its highlight is
        // cleared.
        int oldIndex = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(position);
        adapter.notifyItemChanged(oldIndex);
        SettingView settingView = ((TextSizeCallback) adapter.listener).settingView;
        MarqueeStyle style = settingView.config;
        Context context = settingView.getContext();
        // Converts sp to pixels, rounds, then doubles the result; the triple size is three times
        // that. For example, 20 sp at scaledDensity 2 gives (int)40.5 = 40, then textSize 80 and
        // tripleTextSize 240.
        style.tripleTextSize = (style.textSize = (int) ((int) (Integer.parseInt(settingView.getResources().getStringArray(R.array.text_size)[position])
                * context.getResources().getDisplayMetrics().scaledDensity + 0.5F) * 2.0F)) * 3;
        MarqueeView marqueeView = style.marqueeView;
        marqueeView.shadowPaint.setTextSize(marqueeView.style.textSize);
        marqueeView.textPaint.setTextSize(marqueeView.style.textSize);
        marqueeView.edgePaint.setTextSize(marqueeView.style.textSize);
        // The light paint is kept 10 px larger than the other paints.
        marqueeView.lightPaint.setTextSize(marqueeView.style.textSize + 10);
        // A running marquee only needs a redraw. A stopped one is started so that the new size
        // takes effect.
        if (marqueeView.started) {
            marqueeView.postInvalidate();
        } else {
            marqueeView.start();
        }
    }

    public TextSizeClickListener(TextSizeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
