/*
 * Builds the dialog's content in onCreate as a vertical column of TextViews, one for each
 * FilterWord in the order given. A click on a row dismisses the dialog and then passes that word
 * to the listener. The listener is read at click time, so it may be set at any moment before the
 * click.
 */
package com.seldeno.sdk.channel.csj;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.List;

/**
 * The SDK's own dislike dialog for an express ad: one row per reason; choosing one closes it and
 * tells the listener.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    /**
     * This is the list passed at construction and read in onCreate. An empty list gives a dialog
     * with no rows.
     */
    private final List<FilterWord> words;
    private OnDislikeItemClick onDislikeItemClick;

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        this.words = words;
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        for (FilterWord word : words) {
            TextView row = new TextView(getContext());
            row.setText(word.getName());
            // setPadding takes pixels, so these fixed values do not scale with screen density.
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(v -> {
                dismiss();
                if (onDislikeItemClick != null) onDislikeItemClick.onItemClick(word);
            });
            rows.addView(row);
        }
        setContentView(rows);
    }
}
