/*
 * Holds the layout, direction and position of a swipe-menu action; close() forwards to the
 * layout's close method.
 */
package app.swipe;

public class SwipeAction {
    public final ConnectionMode layout;
    public final int direction;
    public final int position;

    public SwipeAction(ConnectionMode layout, int direction, int position) {
        this.layout = layout;
        this.direction = direction;
        this.position = position;
    }

    public void close() {
        layout.close();
    }

    public int getDirection() {
        return direction;
    }

    public int getPosition() {
        return position;
    }
}
