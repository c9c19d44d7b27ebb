package app.guide;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 设置水平边缘间隔vs行间间隔
 */
public class HorizontalEdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public HorizontalEdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Inner gaps are twice spacing. Doubling the first item's left and the last item's right makes
     * the outer edges match.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() != null) {
            outRect.right = outRect.left = spacing;//水平间距
            int position = parent.getChildAdapterPosition(view);
            // A lone item counts as both first and last, so both sides are doubled.
            if (position == parent.getAdapter().getItemCount() - 1) {
                outRect.right = spacing * 2; // 尾部边距
            }
            if (position == 0) {
                outRect.left = spacing * 2; // 头部边距
            }
        }
    }
}
