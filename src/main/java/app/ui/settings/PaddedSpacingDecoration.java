/*
 * Item decoration that sets only top and bottom offsets, using dp values converted to pixels once
 * in the constructor.
 */
package app.ui.settings;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;

public class PaddedSpacingDecoration extends RecyclerView.ItemDecoration {
    public int horizontalSpacing;
    public int verticalSpacing;

    public PaddedSpacingDecoration(Context context, int horizontalDp, int verticalDp) {
        this.horizontalSpacing = CommonUtils.dp2px(context, horizontalDp);
        this.verticalSpacing = CommonUtils.dp2px(context, verticalDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int itemCount = recyclerView.getAdapter().getItemCount();
        // With horizontalSpacing 30 and verticalSpacing 24, the first item gets top 24 and bottom
        // 15, middle items get 15 and 15, and the last gets 15 and 30, so neighbouring items end
        // up 30 apart. A single item takes the first branch.
        if (childAdapterPosition == 0) {
            rect.top = this.verticalSpacing;
            rect.bottom = this.horizontalSpacing / 2;
        } else if (childAdapterPosition == itemCount - 1) {
            rect.top = this.horizontalSpacing / 2;
            rect.bottom = this.horizontalSpacing;
        } else {
            rect.top = this.horizontalSpacing / 2;
            rect.bottom = this.horizontalSpacing / 2;
        }
    }
}
