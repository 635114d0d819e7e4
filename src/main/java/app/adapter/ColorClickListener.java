/*
 * Handles a tap on a colour swatch. It moves the adapter's selection to this position, rebinds the
 * new row and the previously selected row so only one cover shows, then reports the colour.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;

public final class ColorClickListener implements View.OnClickListener {
    public final ColorBlockAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        int oldIndex = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(position);
        // Tapping the swatch that is already selected rebinds it twice and still reports the
        // colour.
        adapter.notifyItemChanged(oldIndex);
        adapter.listener.onColorChanged(position, Color.parseColor(adapter.colors[position]));
    }

    public ColorClickListener(ColorBlockAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
