/*
 * Shows a fixed set of drawable resources as tiles, each of which can be covered or uncovered on
 * its own. The covered array holds each tile's state and is shared with the two click listeners.
 * Tapping the image shows the cover through CoverShowClickListener, and tapping the cover hides it
 * through CoverHideClickListener. Each listener reports the change to the listener as a
 * CoverToggleCallback.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.dalritor.led.R;

public class ImageBlockAdapter extends RecyclerView.Adapter {
    public final ImageBlockListener listener;
    public final int[] imageResIds;
    /**
     * Whether each item's cover is shown, as its last tap left it.
     */
    public final boolean[] covered;

    public interface ImageBlockListener {

    }

    public ImageBlockAdapter(int[] imgIds, ImageBlockListener callback) {
        imageResIds = imgIds;
        // The array is sized to the resource array and starts all false, so every tile starts
        // uncovered; its length is fixed when the adapter is built.
        covered = new boolean[imgIds.length];
        listener = callback;
    }

    @Override
    public int getItemCount() {
        return imageResIds.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.color_block_layout, null);
        return new ImageBlockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ImageBlockViewHolder imageBlockViewHolder = (ImageBlockViewHolder) holder;
        // Rebinding shows the cover as the item's last tap left it.
        imageBlockViewHolder.coverView.setVisibility(covered[position] ? View.VISIBLE : View.GONE);
        imageBlockViewHolder.imageView.setImageResource(imageResIds[position]);
        // Both listeners are replaced on every bind, so they always hold the holder and position
        // of the row now shown.
        imageBlockViewHolder.imageView.setOnClickListener(new CoverShowClickListener(this, imageBlockViewHolder, position));
        imageBlockViewHolder.coverView.setOnClickListener(new CoverHideClickListener(this, imageBlockViewHolder, position));
    }

    public static class ImageBlockViewHolder extends RecyclerView.ViewHolder {
        public QMUIRadiusImageView2 imageView;
        public QMUIRadiusImageView2 coverView;

        public ImageBlockViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.color);
            coverView = itemView.findViewById(R.id.cover);
        }
    }
}
