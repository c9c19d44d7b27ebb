/*
 * Draws the on-screen virtual keys as BaseKeyView children and routes their presses to the
 * abstract onKeyAction. addKeysWhenLaidOut waits for the next global layout, removes the existing
 * key views, and then sizes each KeyLayoutItem with computeLayout against either the root size or
 * the stream rectangle. addKeyView then builds each view from its class name, and the whole set is
 * shown or hidden 300 ms later. refreshKeys rebuilds the keys from the items held by the current
 * children. On the ANDROID and IOS platforms, both adding keys and setKeysVisible return without
 * doing anything.
 */
package com.zalbero.sdk.cn.view.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import model.config.KeyLayoutConfig;
import model.config.KeyLayoutItem;

import com.alibaba.fastjson.JSON;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.PlatformType;
import com.zalbero.sdk.cn.view.key.BaseKeyView;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

import utils.ReflectUtils;

/**
 * 绘制虚拟按键
 * 事件分发 处理
 */
public abstract class AddKeyEventView extends BaseEventListenerView {
    public final String logTag = "[按键画板]";

    public final String mouseImageTag = "showMouseImage";
    /**
     * One instance is shared by every key view. Raw key codes go straight to onKeyAction, while
     * item clicks pass on the item's clickKeyCode.
     */
    public final BaseKeyView.KeyClickListener keyCallback = new BaseKeyView.KeyClickListener() {
        /**
         * @param keyCode KeyBoard 键盘事件
         * @param isDown 是否按下状态
         */
        @Override
        public void onKeyCode(Integer keyCode, boolean isDown) {
            onKeyAction(keyCode, isDown);
        }

        /**
         * 仅处理 keyBoardType 为 30 的按键
         */
        @Override
        public void onKeyClick(BaseKeyView keyView, KeyLayoutItem item, boolean isDown) {
            if(item.keyBoardType == 30){
                onKeyAction(item.clickKeyCode, isDown);
            }
        }
    };

    public AddKeyEventView(Context context) {
        super(context);
        initViews();
    }

    public AddKeyEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AddKeyEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Hook called from each constructor. A subclass override runs before that subclass's own field
     * initializers, so it must not rely on them.
     */
    public void initViews() {
    }

    public void refreshKeys() {
        // Takes the beans of the current key children and re-adds them on the next layout with
        // visibility set to true, so computeLayout runs again against the current root and stream
        // sizes.
        List<KeyLayoutItem> list = getNowList();
        addKeysWhenLaidOut(list, true);
    }

    public List<KeyLayoutItem> getNowList() {
        int nKeyCount = getChildCount();
        List<KeyLayoutItem> list = new ArrayList<>();
        for (int i = 0; i < nKeyCount; i++) {
            View child = getChildAt(i);
            if (!(child instanceof BaseKeyView)) {
                continue;
            }
            KeyLayoutItem item = ((BaseKeyView) child).getScreenKeyBean();
            list.add(item);
        }
        return list;
    }

    public void addKeysWhenLaidOut(List<KeyLayoutItem> datas, boolean updateLocation) {
        if (AppConfig.platform == PlatformType.ANDROID || AppConfig.platform == PlatformType.IOS) {
            return;
        }
        final List<KeyLayoutItem> keys = datas;
        final boolean show = updateLocation;
        // Each call registers its own one-shot listener. If two calls come before a layout, both
        // rebuild in turn on that pass, and the later list is what remains.
        getViewTreeObserver().addOnGlobalLayoutListener(new KeyLayoutListener(this, keys, show));
    }

    private static class KeyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final AddKeyEventView owner;
        private final List<KeyLayoutItem> keys;
        private final boolean show;

        KeyLayoutListener(AddKeyEventView owner, List<KeyLayoutItem> keys, boolean show) {
            this.owner = owner;
            this.keys = keys;
            this.show = show;
        }

        @Override
        public void onGlobalLayout() {
            // Removing itself first makes this a single rebuild; without it, every later layout
            // pass would tear down and recreate all the keys.
            owner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            synchronized (KeyLayoutListener.this) {
                int childCount = owner.getChildCount();
                List<View> listView = new ArrayList<>();
                // Key views are collected first and removed afterwards, because removing while
                // indexing shifts the children and skips some.
                for (int i = 0; i < childCount; i++) {
                    View child = owner.getChildAt(i);
                    if (child instanceof BaseKeyView) {
                        listView.add(child);
                    }
                }
                if (!listView.isEmpty()) {
                    for (View view : listView) {
                        owner.removeView(view);
                    }
                }

                Logger.infoArgs(owner.logTag, "addKeyView：size ", keys.size());

                int w = owner.getMeasuredWidth();
                int h = owner.getMeasuredHeight();
                // The measured size is taken only while rootWidth is still 0; once set by
                // setRootSize or an earlier pass, it is kept even if this view is resized.
                if (owner.rootWidth == 0) {
                    owner.rootWidth = owner.getMeasuredWidth();
                    owner.rootHeight = owner.getMeasuredHeight();
                }
                Log.i(owner.logTag, "屏幕尺寸 mRootViewWidth=" + owner.rootWidth + "  mRootViewHeight=" + owner.rootHeight + " w=" + w + " h=" + h + " isShow=" + show);
                Log.i(owner.logTag, "绘制数据：" + JSON.toJSONString(keys));
                for (KeyLayoutItem item : keys) {
                    owner.addKeyView(item);
                }
                // Visibility is applied by a post delayed 300 ms rather than at once, so it runs
                // after the views just added.
                owner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        owner.setKeysVisible(show);
                    }
                }, 300);
            }
        }
    }

    public void addKeyView(KeyLayoutItem bean) {
        // computeLayout writes width, height, x and y into the bean, and these are read just
        // below.
        computeLayout(bean);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(bean.width, bean.height);

        BaseKeyView childView = null;
        if (!TextUtils.isEmpty(bean.viewClassName)) {
            try {
                // The named class must be a BaseKeyView with a (Context) constructor. Any failure,
                // including a ClassCastException for the wrong type, is logged and the item is not
                // added.
                childView = (BaseKeyView) ReflectUtils.newInstance(bean.viewClassName, new Class[]{Context.class}, new Object[]{getContext()});
            } catch (Exception e) {
                Logger.info(logTag, "创建子View异常：viewClassName=" + bean.viewClassName + " e=" + e.getMessage());
            }
        }
        if (childView == null) {
            Logger.infoArgs(logTag, "创建子View异常：childView=null viewClassName= ", bean.viewClassName);
        }

        if (childView != null) {
            childView.setScreenKeyBean(bean);
            childView.setBounds(rootWidth, rootHeight);
            childView.setX(bean.x);
            childView.setY(bean.y);

            childView.setOnClick(keyCallback);
            //长按事件未定义
            childView.setOnKeyLongPressListener(null);
            childView.setOnKeyPressListener(keyPressListener);
            // movable and clickable both follow keysOpaque, and the key is disabled while
            // keysLocked is true.
            childView.movable = childView.clickable = keysOpaque;
            childView.setEnableKey(!keysLocked);
            childView.setAlpha(bean.alpha);
            childView.setPressMove(bean.isPressMove);

            // Mode 0 clears both flags, 1 turns on setClickToHole, and 2 turns on long press with
            // setLongPressToHole. Any other value leaves the view's defaults.
            switch (bean.clickMode) {
                case 0:
                    childView.setClickToHole(false);
                    childView.setLongPress(false);
                    break;
                case 1:
                    childView.setClickToHole(true);
                    childView.setLongPress(false);
                    break;
                case 2:
                    childView.setClickToHole(false);
                    childView.setLongPress(true);
                    childView.setLongPressToHole(true);
                    break;
            }
            // Plain ViewGroup params are used because onLayout places every child at 0,0; the
            // setX/setY translation above gives the real position.
            addView(childView, layoutParams);
        }
    }

    public void setRootSize(int rootWidth, int rootHeight) {
        Log.i(logTag, "resetViewsLoc rootWidth=" + rootWidth + " rootHeight=" + rootHeight);
        this.rootWidth = rootWidth;
        this.rootHeight = rootHeight;
    }

    public void removeKeyView(View childView) {
        if (childView instanceof BaseKeyView && childView.getParent() != null && childView.getParent() instanceof AddKeyEventView) {
            removeView(childView);
        }
    }

    public void setKeysVisible(boolean isShow) {
        Logger.infoArgs(logTag, "showHideKeys = " + isShow, "isVisiableKeys", keysVisible);
        if (AppConfig.platform == PlatformType.ANDROID || AppConfig.platform == PlatformType.IOS) {
            return;
        }
        keysVisible = isShow;
        int nKeyCount = getChildCount();
        for (int i = 0; i < nKeyCount; i++) {
            View child = getChildAt(i);
            if (child instanceof BaseKeyView) {
                if (isShow && child.getVisibility() != VISIBLE) {
                    child.setVisibility(VISIBLE);
                } else if (!isShow && child.getVisibility() != GONE) {
                    child.setVisibility(GONE);
                }
            }
            // When showing, any ImageView not already gone and not tagged mouseImageTag is hidden;
            // when hiding keys, images are left alone.
            if (child instanceof ImageView) {
                if (isShow) {
                    ImageView iv = (ImageView) child;
                    if (iv.getVisibility() != GONE && iv.getTag() != mouseImageTag) {
                        iv.setVisibility(GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Each child is laid out at the top-left at its measured size; its on-screen position
            // comes only from its translation.
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            child.forceLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Converts the bean's percentages into pixels. With anchor "graphics" they are relative to the
     * stream rectangle and shifted by its offsets; otherwise they are relative to the root size.
     * Example: stream 1600 wide with offsetX 40, widthPercent 0.1 and xPercent 0.5 give width 160
     * and x 840.
     */
    public final void computeLayout(KeyLayoutConfig config) {
        int currMatrixWidth = rootWidth;
        int currMatrixHeight = rootHeight;
        if (!TextUtils.isEmpty(config.anchor) && config.anchor.equals("graphics")) {
            currMatrixWidth = streamWidth;
            currMatrixHeight = streamHeight;
            config.width = (int) (config.widthPercent * currMatrixWidth);
            config.height = (int) (config.heightPercent * currMatrixHeight);
            config.x = (float) (config.xPercent * currMatrixWidth) + streamOffsetX;
            config.y = (float) (config.yPercent * currMatrixHeight) + streamOffsetY;
        } else {
            config.width = (int) (config.widthPercent * rootWidth);
            config.height = (int) (config.heightPercent * rootHeight);
            config.x = (float) (config.xPercent * rootWidth);
            config.y = (float) (config.yPercent * rootHeight);
        }
        config.rootWidth = currMatrixWidth;
        config.rootHeight = currMatrixHeight;
        // Shape 0 becomes a square on the smaller side, so 200×120 becomes 120×120. isUseWidth
        // records whether width was the smaller side (true on a tie) and is only updated while the
        // keys are unlocked.
        if (config.shapeType == 0) {
            int xLength = Math.min(config.width, config.height);
            boolean isHeight = xLength == config.width;
            config.height = xLength;
            config.width = xLength;
            if (!keysLocked) {
                config.isUseWidth = isHeight;
            }
        }
    }

    public abstract void onKeyAction(int keyCode, boolean isDown);
}
