/*
 * Shows a row of colour swatches parsed from colour strings and marks the selected one with a
 * cover view. The adapter holds the strings and the selected index. Each bind attaches a
 * ColorClickListener, which moves the selection, rebinds the affected rows and reports the
 * position and parsed colour through ColorSelectListener.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.dalritor.led.R;

/**
 * 颜色选择适配器
 */
public class ColorBlockAdapter extends RecyclerView.Adapter {

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public QMUIRadiusImageView2 colorView;
        public QMUIRadiusImageView2 coverView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color);
            coverView = itemView.findViewById(R.id.cover);
        }
    }

    public interface ColorSelectListener {
        void onColorChanged(int position, int color);//在颜色改变时调用，position是第几个颜色 color是对应的颜色
    }

    /**
     * Each entry must be a string that Color.parseColor accepts, such as "#FF0000"; any other
     * value makes binding throw IllegalArgumentException.
     */
    public final String[] colors;//原始数据
    public final ColorSelectListener listener;

    /**
     * Starts at 0, so the first swatch shows its cover before any tap.
     */
    public int selectedPosition;//选中的项目index

    public ColorBlockAdapter(String[] colors, ColorSelectListener callback) {
        this.colors = colors;
        listener = callback;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.color_block_layout, null);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        int color = Color.parseColor(colors[position]);
        colorViewHolder.colorView.setImageDrawable(new ColorDrawable(color));
        // Visibility is set on every bind, so a recycled swatch drops the cover of its previous
        // row.
        colorViewHolder.coverView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        colorViewHolder.colorView.setOnClickListener(new ColorClickListener(this, position));
    }

}
