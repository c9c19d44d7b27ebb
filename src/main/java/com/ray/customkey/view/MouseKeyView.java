/*
 * Runs a mouse-button picker with five buttons; the wheel-up and wheel-down buttons are hidden
 * during initView. A tap builds a fresh KeyLayoutItem from getClickData with fixed type 30 and
 * size, fills in the button's name and codes, and hands it to clickCallback. setSelectedList
 * resets all backgrounds and then highlights the buttons that match type-30 items in the given
 * list, by substring matching on showName.
 */
package com.ray.customkey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ray.customkey.key.KeyView;

import java.util.List;

import model.config.KeyLayoutItem;

import res.R;

/**
 * 鼠标按键
 */
public class MouseKeyView extends FrameLayout implements View.OnClickListener {

    /**
     * Button containers looked up from the inflated layout; their ids select the branch in
     * onClick.
     */
    public LinearLayout leftButton, rightButton, middleButton, midUpButton, midDownButton;

    public MenuKeyView.KeyClickCallback clickCallback;

    public List<KeyLayoutItem> selectedKeys;

    public MouseKeyView(Context context) {
        super(context);
        initView(context);
    }

    public MouseKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MouseKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A new item per click, so callbacks never share one instance. keyBoardType 30 is the value
     * setSelectedList filters on, and the size percentages are the same for every mouse key.
     */
    private KeyLayoutItem getClickData() {
        KeyLayoutItem item = new KeyLayoutItem();
        item.shapeType = 0;
        item.keyBoardType = 30;
        item.keyBoardLocation = 0;
        item.widthPercent = 0.06;
        item.heightPercent = 0.1;
        String name = KeyView.class.getName();
        item.viewClassName = name;
        return item;
    }

    public final void initView(Context context) {


        LayoutInflater.from(context).inflate(R.layout.view_mouse_key, this);
        leftButton = findViewById(R.id.llLeft);
        rightButton = findViewById(R.id.llRight);
        middleButton = findViewById(R.id.llMiddle);
        midUpButton = findViewById(R.id.llMidUp);
        midDownButton = findViewById(R.id.llMidDown);


        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);
        midUpButton.setOnClickListener(this);
        midDownButton.setOnClickListener(this);

        //屏蔽
        midUpButton.setVisibility(GONE);
        midDownButton.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Without a callback a tap is ignored and no item is built.
        if (clickCallback != null) {
            KeyLayoutItem item = getClickData();
            if (v.getId() == R.id.llLeft) {
                item.showName = getResources().getString(R.string.view_mouse_key_text_0);
                item.clickKeyName = getResources().getString(R.string.view_mouse_key_text_0);
                // keyCode and clickKeyCode always hold the same value: 1 for left, 3 for right and
                // 2 for middle. The wheel-up branch also uses 1, the same as left.
                item.clickKeyCode = 1;
                item.keyCode = 1;
                clickCallback.onKeyClick(item);
            } else if (v.getId() == R.id.llRight) {
                item.showName = getResources().getString(R.string.view_mouse_key_text_1);
                item.clickKeyName = getResources().getString(R.string.view_mouse_key_text_1);
                item.clickKeyCode = 3;
                item.keyCode = 3;
                clickCallback.onKeyClick(item);
            } else if (v.getId() == R.id.llMiddle) {
                item.showName = getResources().getString(R.string.view_mouse_key_text_2);
                item.clickKeyName = getResources().getString(R.string.view_mouse_key_text_2);
                item.clickKeyCode = 2;
                item.keyCode = 2;
                clickCallback.onKeyClick(item);
            } else if (v.getId() == R.id.llMidDown) {
                // The wheel items use literal names, so setSelectedList can match them only
                // through the "上" and "下" checks.
                item.showName = "滑轮下";
                item.clickKeyName = "滑轮下";
                item.clickKeyCode = -1;
                item.keyCode = -1;
                clickCallback.onKeyClick(item);
            } else if (v.getId() == R.id.llMidUp) {
                item.showName = "滑轮上";
                item.clickKeyName = "滑轮上";
                item.clickKeyCode = 1;
                item.keyCode = 1;
                clickCallback.onKeyClick(item);
            }
        }
    }

    public void setOnClickCallback(MenuKeyView.KeyClickCallback callback) {
        this.clickCallback = callback;
    }

    /**
     * A null list leaves every background unchanged; otherwise every button is reset first, so
     * keys no longer selected lose their highlight.
     */
    public void setSelectedList(List<KeyLayoutItem> selectedKeys) {
        this.selectedKeys = selectedKeys;
        if (selectedKeys != null) {
            //全部设置为未选中
            leftButton.setBackgroundResource(R.drawable.bg_common_key_mouse);
            rightButton.setBackgroundResource(R.drawable.bg_common_key_mouse);
            middleButton.setBackgroundResource(R.drawable.bg_common_key_mouse);
            midUpButton.setBackgroundResource(R.drawable.bg_common_key_mouse);
            midDownButton.setBackgroundResource(R.drawable.bg_common_key_mouse);

            for (KeyLayoutItem item : selectedKeys) {
                if (item.keyBoardType == 30) {
                    //只处理鼠标
                    if (item.showName.contains("左") || item.showName.contains("left")) {
                        leftButton.setBackgroundResource(R.drawable.bg_common_key_mouse2);
                    } else if (item.showName.contains("右") || item.showName.contains("right")) {
                        rightButton.setBackgroundResource(R.drawable.bg_common_key_mouse2);
                    } else if (item.showName.contains("中") || item.showName.contains("middle")) {
                        middleButton.setBackgroundResource(R.drawable.bg_common_key_mouse2);
                    } else if (item.showName.contains("上")) {
                        midUpButton.setBackgroundResource(R.drawable.bg_common_key_mouse2);
                    } else if (item.showName.contains("下")) {
                        midDownButton.setBackgroundResource(R.drawable.bg_common_key_mouse2);
                    }
                }
            }
        }
    }
}
