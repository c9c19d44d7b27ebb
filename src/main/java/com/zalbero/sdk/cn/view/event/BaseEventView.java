/*
 * Shared state for the event views. It holds the root size and the stream rectangle that key
 * positions are computed from, the origin (also written to AppConfig), the key display flags and a
 * TouchState of gesture flags. The setters only store values, which computeLayout reads on the
 * next key layout.
 */
package com.zalbero.sdk.cn.view.event;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.zalbero.sdk.cn.config.AppConfig;

public abstract class BaseEventView extends ViewGroup {
    /**
     * Final, so it is reset in place between gestures rather than replaced.
     */
    public final TouchState touchState = new TouchState();
    /**
     * Reference size for keys not anchored to the stream; 0 means unset, and the next key layout
     * pass fills it from the measured size.
     */
    public int rootWidth;
    public int rootHeight;
    public int originX;
    public int originY;
    public boolean useUnifyMouse = false;
    /**
     * 虚拟按键是否显示
     */
    public boolean keysVisible = true;

    public int streamWidth;
    public int streamHeight;
    public int streamOffsetX;
    public int streamOffsetY;
    public boolean initialized = false;

    public int bottomOffsetY = 0;
    public boolean keysOpaque = false;
    public boolean keysLocked = false;
    public Rect bounds = new Rect();
    public static class TouchState {
        public boolean clicked;
        public boolean longPressed;
        public boolean moved;
        public boolean dragging;

        public void reset() {
            moved = false;
            longPressed = false;
            clicked = false;
            dragging = false;
        }
    }

    public BaseEventView(Context context) {
        super(context);
    }

    public BaseEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Besides storing the origin, this overwrites AppConfig's global video width and height on
     * every call.
     */
    public void setOrigin(int originX, int originY) {
        this.originX = originX;
        this.originY = originY;
        // The video frame that the points go out in: multitouch points are held inside it.
        AppConfig.videoWidth = originX;
        AppConfig.videoHeight = originY;
    }

    /**
     * Only stores the values; keys already on screen keep their positions until they are laid out
     * again.
     */
    public void setStreamLayout(int streamWidth, int streamHeight, int offsetX, int offsetY) {
        Log.i("[按键画板]", "w=" + streamWidth + "  h=" + streamHeight + " offsetX=" + offsetX + " offsetY=" + offsetY);
        this.streamWidth = streamWidth;
        this.streamHeight = streamHeight;
        this.streamOffsetX = offsetX;
        this.streamOffsetY = offsetY;
    }

    public int getBottomOffsetY() {
        return bottomOffsetY;
    }

    public int getStreamHeight() {
        return streamHeight;
    }

    public int getStreamWidth() {
        return streamWidth;
    }

    public void setBottomOffsetY(int bottomOffsetY) {
        this.bottomOffsetY = bottomOffsetY;
    }

    public void setUseUnifyMouse(boolean usedUniyfyMouse) {
        this.useUnifyMouse = usedUniyfyMouse;
    }
}
