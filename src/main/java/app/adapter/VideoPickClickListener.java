/*
 * Handles a tap on a tile in BitmapAdapter. It moves the selection, rebinds both rows, and sets
 * the settings view's background video to the tapped file's name without its extension.
 */
package app.adapter;

import android.view.View;

import app.ui.settings.BackgroundVideoCallback;

public final class VideoPickClickListener implements View.OnClickListener {
    public final BitmapAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        int oldIndex = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(position);
        adapter.notifyItemChanged(oldIndex);
        BitmapAdapter.BitmapSelectListener bitmapSelectListener = adapter.listener;
        // Example: "3.png" gives "3". For a name with no dot, lastIndexOf returns -1 and substring
        // throws StringIndexOutOfBoundsException.
        String videoName = adapter.files.get(position).substring(0, adapter.files.get(position).lastIndexOf("."));
        ((BackgroundVideoCallback) bitmapSelectListener).settingView.container.setBackgroundVideo(videoName);
    }

    public VideoPickClickListener(BitmapAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
