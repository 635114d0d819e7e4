/*
 * Lists text sizes as tiles and marks the selected one through the view's selected state. Each
 * bind attaches a TextSizeClickListener, which moves the selection and applies the size to the
 * marquee preview.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.led.R;

public class TextSizeAdapter extends RecyclerView.Adapter {
    /**
     * -1 means no size is marked until the first tap.
     */
    public int selectedPosition = -1;
    public final TextSizeListener listener;
    public final String[] sizes;

    public interface TextSizeListener {

    }

    public TextSizeAdapter(String[] sizeStrings, TextSizeListener callback) {
        sizes = sizeStrings;
        listener = callback;
    }

    @Override
    public int getItemCount() {
        return sizes.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.text_block_layout, null);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TextViewHolder textViewHolder = (TextViewHolder) holder;
        textViewHolder.textView.setSelected(selectedPosition == position);
        // The label comes from the given array, while TextSizeClickListener reads
        // R.array.text_size at the same position, so the two must keep the same order.
        textViewHolder.textView.setText(sizes[position]);
        textViewHolder.textView.setOnClickListener(new TextSizeClickListener(this, position));
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(com.seldeno.sdk.R.id.text);
        }
    }

}
