/*
 * Wraps a SwipeMenuLayout, keeping the menu's items and orientation here and forwarding open
 * percent and scroller duration to the layout. Items are added in order, and nothing here checks
 * for duplicates or removes items.
 */
package app.swipe;

import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuController {
    public List<SwipeMenuItem> menuItems;
    public int orientation;
    public SwipeMenuLayout layout;

    public SwipeMenuController(SwipeMenuLayout layout) {
        this.layout = layout;
        this.orientation = 0;
        // Orientation starts at 0 and the item list starts empty, with an initial capacity of 2.
        this.menuItems = new ArrayList<>(2);
    }

    public void addMenuItem(SwipeMenuItem item) {
        this.menuItems.add(item);
    }

    public boolean hasMenuItems() {
        return !menuItems.isEmpty();
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the live list, so changes made by callers show up here.
        return menuItems;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOpenPercent(float percent) {
        layout.setOpenPercent(percent);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setScrollerDuration(int duration) {
        layout.setScrollerDuration(duration);
    }
}
