/*
 * Shows image files from the app's external "resource/images" directory as tiles and draws a cover
 * over the one selected tile. The adapter holds the file-name list and the selected index. Each
 * bind decodes the file and attaches a VideoPickClickListener. That listener updates the index,
 * asks for the old and new rows to be rebound, and passes the chosen file on through the listener.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.dalritor.led.R;

import java.io.File;
import java.util.ArrayList;

public class BitmapAdapter extends RecyclerView.Adapter {
    /**
     * -1 means no tile is selected, so no cover shows until the first tap.
     */
    public int selectedPosition = -1;
    public final BitmapSelectListener listener;
    public final ArrayList<String> files;


    public interface BitmapSelectListener {}

    public BitmapAdapter(ArrayList<String> bitmapFiles, BitmapSelectListener callback) {
        files = bitmapFiles;
        listener = callback;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.color_block_layout, null);
        return new BitmapViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        BitmapViewHolder bitmapViewHolder = (BitmapViewHolder) holder;
        // The file is decoded again on every bind, inside the bind call, from the directory path
        // joined to the stored file name.
        Bitmap image = BitmapFactory.decodeFile(
                bitmapViewHolder.imageView.getContext().getExternalFilesDir("resource/images").getPath() + File.separatorChar + files.get(position)
        );
        bitmapViewHolder.imageView.setImageBitmap(image);//设置对应的图片
        // Cover visibility is set on every bind, so a recycled view never keeps the cover of the
        // row it showed before.
        bitmapViewHolder.coverView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        bitmapViewHolder.imageView.setOnClickListener(new VideoPickClickListener(this, position));
    }

    public static class BitmapViewHolder extends RecyclerView.ViewHolder {
        public QMUIRadiusImageView2 imageView;
        public QMUIRadiusImageView2 coverView;

        public BitmapViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.color);
            coverView = itemView.findViewById(R.id.cover);
        }
    }
}
