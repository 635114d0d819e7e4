package app.adapter;

import android.view.View;

import app.ui.settings.CoverToggleCallback;

public final class CoverHideClickListener implements View.OnClickListener {
    public final ImageBlockAdapter adapter;
    public final ImageBlockAdapter.ImageBlockViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        // Hides the cover directly on this holder rather than through notifyItemChanged, and
        // records it for later binds.
        holder.coverView.setVisibility(View.GONE);
        adapter.covered[position] = false;
        ((CoverToggleCallback) adapter.listener).onSettingChanged(position, false);
    }

    public CoverHideClickListener(ImageBlockAdapter adapter, ImageBlockAdapter.ImageBlockViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
}
