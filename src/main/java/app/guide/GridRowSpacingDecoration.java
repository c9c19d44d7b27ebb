/*
 * Gives every grid cell the same right gap of spacing and top gap of topSpacing, replacing the
 * parent's column-based split.
 */
package app.guide;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *  --------------------       top
 *  // item 0    item 1
 *  //   |         |
 *  // item 2    item 3
 *  //   |         |
 *  // item 4    item 5
 *  --------------------   bottom
 *  每个item都设置右侧间距和顶部间距
 */
public class GridRowSpacingDecoration extends GridSpacingDecoration {

    public GridRowSpacingDecoration(int spanCount, int topSpacing, int spacing) {
        super(spanCount,topSpacing,spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last column also gets the right gap, and first-row items get topSpacing too, so gaps
        // appear at the right edge and above the top row.
        outRect.right = spacing; // 水平间距
        // 垂直间距，只设置了上面的间距
        outRect.top = topSpacing;
    }
}
