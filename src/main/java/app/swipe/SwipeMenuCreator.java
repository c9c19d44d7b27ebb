/*
 * Callback that fills the left and right menu controllers for an item position.
 */
package app.swipe;

public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenuController leftMenu, SwipeMenuController rightMenu, int position);
}
