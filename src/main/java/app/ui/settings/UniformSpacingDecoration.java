/*
 * Item decoration that sets left and right offsets from one dp spacing, converted to pixels.
 */
package app.ui.settings;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;

public class UniformSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public UniformSpacingDecoration(Context context, int spacingDp) {
        this.spacing = CommonUtils.dp2px(context, spacingDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int itemCount = recyclerView.getAdapter().getItemCount();
        // With spacing 20, the first item gets left 0 and right 10, middle items get 10 and 10,
        // and the last gets 10 and 0. Neighbouring items therefore sit 20 apart and the outer
        // edges get no offset.
        rect.right = spacing / 2;
        if (childAdapterPosition == 0) {
            rect.left = 0;
        } else if (childAdapterPosition == itemCount - 1) {
            rect.left = spacing / 2;
            rect.right = 0;
        } else {
            rect.left = spacing / 2;
        }
    }
}
