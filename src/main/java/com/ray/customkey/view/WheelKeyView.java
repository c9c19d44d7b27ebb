/*
 * Inflates a layout holding two WheelView previews, one showing letters and one without. It makes
 * both tappable but not movable, and turns a tap on either into a KeyLayoutItem of keyboard type
 * 10 sent to the click callback. The wheelKeyIsShowLetter flag in that item tells the two wheels
 * apart. setSelectedList reads the same flag on type-10 items to highlight the matching container
 * layout. While no callback is set, taps build nothing.
 */
package com.ray.customkey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import model.config.KeyLayoutItem;

import com.ray.customkey.key.WheelView;
import com.zalbero.sdk.cn.view.key.BaseKeyView;

import java.util.List;

import customkeyres.DrawableRes;
import customkeyres.IdRes;
import customkeyres.LayoutIds;
import customkeyres.StringRes;

/**
 * 转动按键
 */
public class WheelKeyView extends LinearLayout {
    /**
     * Copied into each click item as widthPercent and heightPercent.
     */
    public final double widthPercent = 0.15;
    public final double heightPercent = 0.27;

    //点击回调
    public MenuKeyView.KeyClickCallback clickCallback;

    /**
     * A fresh item per tap; keyBoardType 10 is the only type setSelectedList reacts to.
     */
    private KeyLayoutItem getClickData() {
        KeyLayoutItem item = new KeyLayoutItem();
        item.shapeType = 0;
        item.keyBoardType = 10;
        item.keyBoardLocation = 0;
        item.widthPercent = widthPercent;
        item.heightPercent = heightPercent;
        item.viewClassName = WheelView.class.getName();
        return item;
    }

    //布局
    public LinearLayout wasdLayout;
    public LinearLayout directionLayout;

    public WheelKeyView(Context context) {
        super(context);
        initView(context);
    }

    public WheelKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WheelKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.view_wheel_key, this);
        bindViews();

    }


    public void bindViews() {
        // These containers, not the wheels, carry the background that setSelectedList swaps.
        wasdLayout = findViewById(IdRes.llWheelViewWASD);
        directionLayout = findViewById(IdRes.llWheelViewDirection);

        WheelView wasd = findViewById(IdRes.wheelViewWASD);
        // Clickable but not movable, so the preview reacts to taps but stays in place.
        wasd.clickable = true;
        wasd.movable = false;
        wasd.setShowLetter(true);
        wasd.invalidate();
        wasd.setOnKeyPressListener(new BaseKeyView.KeyPressListener() {
            @Override
            public void onPress(BaseKeyView view) {
                if (clickCallback != null) {
                    KeyLayoutItem item = getClickData();
                    // Both names come from the same string resource, so showName and clickKeyName
                    // match.
                    item.showName = getResources().getString(StringRes.view_menu_key_wheel_wasd);
                    item.clickKeyName = getResources().getString(StringRes.view_menu_key_wheel_wasd);
                    // true marks the letter wheel; setSelectedList maps it back to wasdLayout.
                    item.wheelKeyIsShowLetter = true;
                    clickCallback.onKeyClick(item);
                }
            }
        });

        WheelView direction = findViewById(IdRes.wheelViewDirection);
        direction.clickable = true;
        direction.movable = false;
        direction.setShowLetter(false);
        direction.invalidate();
        direction.setOnKeyPressListener(new BaseKeyView.KeyPressListener() {
            @Override
            public void onPress(BaseKeyView view) {
                if (clickCallback != null) {
                    KeyLayoutItem item = getClickData();
                    item.showName = getResources().getString(StringRes.view_menu_key_wheel_arrow);
                    item.clickKeyName = getResources().getString(StringRes.view_menu_key_wheel_arrow);
                    // false marks the wheel without letters, which maps to directionLayout.
                    item.wheelKeyIsShowLetter = false;
                    clickCallback.onKeyClick(item);
                }
            }
        });


    }
    /**
     * 设置按键点击事件
     */
    public void setOnClickCallback(MenuKeyView.KeyClickCallback onClickCallback) {
        this.clickCallback = onClickCallback;
    }

    /**
     * A null list leaves both backgrounds as they were. Otherwise both reset to normal, and each
     * type-10 item highlights the container its flag names, so both can end up highlighted.
     */
    public void setSelectedList(List<KeyLayoutItem> selectedList) {

        if (selectedList == null) {
            return;
        }

        directionLayout.setBackgroundResource(DrawableRes.bg_common_key_mouse);
        wasdLayout.setBackgroundResource(DrawableRes.bg_common_key_mouse);

        for (KeyLayoutItem crItem : selectedList) {

            // Items of other keyboard types, such as the numpad's type 0, are skipped.
            if (crItem.keyBoardType != 10) {
                continue;
            }

            if (crItem.wheelKeyIsShowLetter) {
                wasdLayout.setBackgroundResource(DrawableRes.bg_common_key_mouse2);
            } else {
                directionLayout.setBackgroundResource(DrawableRes.bg_common_key_mouse2);
            }

        }

    }


}
