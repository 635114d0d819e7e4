/*
 * Lists font files from the app's "resource/font" directory as text tiles, each drawn in its own
 * typeface, and marks the selected tile through the view's selected state. Entries equal to "null"
 * are drawn in the default typeface. Each bind attaches a FontClickListener, which moves the
 * selection and applies the chosen typeface to the settings view's config.
 */
package app.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.led.R;

import java.io.File;
import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter {
    /**
     * Starts at 0, so the first tile is marked selected before any tap.
     */
    public int selectedPosition;
    public FontSelectListener listener;
    public final ArrayList<String> fonts;

    public interface FontSelectListener {

    }

    public FontAdapter(ArrayList<String> fontNames, FontSelectListener callback) {
        fonts = fontNames;
        listener = callback;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.text_block_layout, null);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) holder;
        // The selected state is set on every bind, so a recycled tile does not carry the mark of
        // its previous row.
        fontViewHolder.textView.setSelected(selectedPosition == position);
        // "null" entries show the default typeface, also in a recycled view that showed a font.
        if (!fonts.get(position).equals("null")) {
            // The font file is read again on every bind; no Typeface is kept between binds.
            Typeface typeface = Typeface.createFromFile(fontViewHolder.textView.getContext().getExternalFilesDir("resource/font").getPath() + File.separatorChar + fonts.get(position));
            fontViewHolder.textView.setTypeface(typeface);//根据字体文件名构造字体
        } else {
            fontViewHolder.textView.setTypeface(Typeface.DEFAULT);
        }
        fontViewHolder.textView.setOnClickListener(new FontClickListener(this, position));
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            // Uses the id from com.seldeno.sdk.R, so text_block_layout must declare that same id.
            textView = itemView.findViewById(com.seldeno.sdk.R.id.text);
        }
    }
}
