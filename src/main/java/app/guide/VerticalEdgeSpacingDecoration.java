package app.guide;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 设置垂直边缘间隔vs列间间隔
 */
public class VerticalEdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public VerticalEdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Inner gaps are twice spacing. Doubling the first item's top and the last item's bottom makes
     * the outer edges match.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(parent.getAdapter() != null) {
            outRect.bottom = outRect.top = spacing; // vertical spacing
            int position = parent.getChildAdapterPosition(view);
            // A lone item counts as both first and last, so both sides are doubled.
            if (position == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = spacing * 2; // bottom spacing
            }
            if (position == 0) {
                outRect.top = spacing * 2; // top spacing
            }
        }

    }
}
