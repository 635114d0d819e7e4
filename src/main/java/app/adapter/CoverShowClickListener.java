/*
 * Shows the cover over a tapped image tile directly on its holder. It records the state in the
 * adapter's covered array so later binds of that position keep it, then reports the new state to
 * the listener as a CoverToggleCallback.
 */
package app.adapter;

import android.view.View;

import app.ui.settings.CoverToggleCallback;

public final class CoverShowClickListener implements View.OnClickListener {
    public final ImageBlockAdapter adapter;
    public final ImageBlockAdapter.ImageBlockViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        // No notifyItemChanged is needed, because each bind gives the listener the holder that
        // currently shows this position.
        holder.coverView.setVisibility(View.VISIBLE);
        adapter.covered[position] = true;
        ((CoverToggleCallback) adapter.listener).onSettingChanged(position, true);
    }

    public CoverShowClickListener(ImageBlockAdapter adapter, ImageBlockAdapter.ImageBlockViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
}
