package app.desktop;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewUtils {

    public static void removeItemDecorations(RecyclerView recyclerView) {
        int itemDecorationCount = recyclerView.getItemDecorationCount();
        // Each removal shifts the rest down, so the first one is removed each time.
        for (int i = 0; i < itemDecorationCount; ++i) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    public static boolean isOverlapping(View view, View target) {
        return isOverlapping(view, target, 0, 0);
    }

    /**
     * 判断两个View是否重叠
     *
     * @return 重叠为true, 否则false
     */
    public static boolean isOverlapping(View view, View target, int deltaX, int deltaY) {
        // The same view, or either one GONE, never overlaps; INVISIBLE views still count.
        if (view == target || view.getVisibility() == View.GONE || target.getVisibility() == View.GONE) {
            return false;
        }

        int[] location = new int[2];
        int[] targetLocation = new int[2];

        view.getLocationOnScreen(location);
        target.getLocationOnScreen(targetLocation);

        // The offsets shift only the first view's rectangle.
        location[0] += deltaX;
        location[1] += deltaY;

        // Measured sizes are used, so a view not measured yet has zero width and height.
        int right1 = location[0] + view.getMeasuredWidth();
        int bottom1 = location[1] + view.getMeasuredHeight();
        Rect r1 = new Rect(location[0], location[1], right1, bottom1);
        int right2 = targetLocation[0] + target.getMeasuredWidth();
        int bottom2 = targetLocation[1] + target.getMeasuredHeight();
        Rect r2 = new Rect(targetLocation[0], targetLocation[1], right2, bottom2);
        // Rect.intersect is false when the rectangles only touch along an edge.
        return r1.intersect(r2);
    }

    /**
     * 保持视图在根视图的显示区域内
     *
     * @param view 需要保持的视图
     * @param move 如果view被移出了显示区域,是否已移动方式处理
     * @return move为false时, 如果超出显示区域返回false, 否则返回true
     */
    public static boolean keepInRootView(View view, boolean move) {
        // Screen coordinates are compared against the root's width and height, so the root is
        // treated as starting at the screen origin.
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        View root = view.getRootView();
        int rootWidth = root.getWidth();
        int rootHeight = root.getHeight();
        boolean left = xy[0] < 0;
        boolean right = (xy[0] + view.getWidth()) > rootWidth;
        boolean top = xy[1] < 0;
        boolean bottom = (xy[1] + view.getHeight()) > rootHeight;
        boolean leftRight = left || right;
        boolean topBottom = top || bottom;
        // Without move, only reports whether the view lies fully inside the root.
        if (!move) {
            return !leftRight && !topBottom;
        }
        // Horizontal overflow wins; vertical overflow is left uncorrected in the same call.
        if (leftRight) {
            // Translation is absolute: 0 puts the view back at its layout position, otherwise the
            // right edge meets the root's, e.g. root 1080, width 200, left 950 gives -70.
            view.setTranslationX(xy[0] < 0 ? 0 : (rootWidth - view.getWidth() - view.getLeft()));
        } else if (topBottom) {
            view.setTranslationY(xy[1] < 0 ? 0 : (rootHeight - view.getHeight() - view.getTop()));
        }
        return true;
    }
}
