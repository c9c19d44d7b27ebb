/*
 * Gives every grid cell a right gap of spacing and, from the second row on, a top gap of
 * topSpacing, replacing the parent's column split.
 */
package app.guide;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *
 *  设置项间间隔还有行间间隔场景
 */
public class GridTopSpacingDecoration extends GridSpacingDecoration {

    public GridTopSpacingDecoration(int spanCount, int topSpacing,int spacing) {
        super(spanCount,topSpacing,spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.right = spacing; // 水平间距
        // Positions below spanCount form the first row, so the grid starts with no gap above it.
        if (position >= spanCount) {
            // 垂直间距，只设置了上面的间距
            outRect.top = topSpacing;
        }
    }
}
