/*
 * Callback that receives a clicked swipe action and a direction value.
 */
package app.swipe;

public interface MenuClickListener {
    void onMenuClick(SwipeAction action, int direction);
}
