/*
 * Gives every item the same spacing on all four sides, regardless of its position.
 */
package app.guide;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 均匀间隔
 */
public class UniformSpacingDecoration extends RecyclerView.ItemDecoration {
    public UniformSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    public int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring offsets add up, so with spacing 8 two adjacent items sit 16 apart while the
        // outer edges get 8.
        outRect.left = spacing; //设置间距值
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }
}
