/*
 * Holds one touch sample (finger index, pointer id, action code and position) and maps Android
 * MotionEvent actions to these action codes.
 */
package app.stream;

import android.view.MotionEvent;

public class MotionData {
    //手指索引
    public int fingerId;
    //指针id
    public int pointId;
    public int action;
    public float x;
    public float y;

    public MotionData(int fingerId, int pointId, int action, float x, float y) {
        this.fingerId = fingerId;
        this.pointId = pointId;
        this.action = action;
        this.x = x;
        this.y = y;
    }

    /**
     * Maps down to 0, move to 1 and up to 2; any other action, such as cancel or pointer down,
     * also becomes 0.
     */
    public static int convertAction(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return 0;
            case MotionEvent.ACTION_UP:
                return 2;
            case MotionEvent.ACTION_MOVE:
                return 1;
            default:
                return 0;
        }
    }

    public int getFingerId() {
        return fingerId;
    }

    public void setFingerId(int fingerId) {
        this.fingerId = fingerId;
    }

    public int getPointId() {
        return pointId;
    }

    public void setPointId(int pointId) {
        this.pointId = pointId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public float getX() {
        return x;
    }

    /**
     * Takes an int, so a position set here loses its fraction, while the constructor keeps full
     * floats.
     */
    public void setX(int x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "MotionData{" +
                "mFingerId=" + fingerId +
                ", mPointId=" + pointId +
                ", mAction=" + action +
                ", mX=" + x +
                ", mY=" + y +
                '}';
    }
}
