/*
 * Splits the horizontal spacing across the columns of a spanCount-wide grid so that each inner gap
 * equals spacing and the outer edges get none. It also adds topSpacing above every row except the
 * first.
 */
package app.guide;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid的等间距，行v行间间隔，列v列间间隔
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int topSpacing;
    public final int spacing;
    public final int spanCount;

    public GridSpacingDecoration(int spanCount, int topSpacing,int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount; // item column
        // 按列把 spacing 分摊到左右两侧
        outRect.left = spacing * column / spanCount;
        // With spanCount 3 and spacing 30, column 0 gets left 0 and right 20, column 1 gets left
        // 10 and right 10, and column 2 gets left 20 and right 0, so neighbouring offsets add to
        // 30.
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        if (position >= spanCount) {
            // 垂直间距，只设置了上面的间距
            outRect.top = topSpacing;
        }
    }
}
