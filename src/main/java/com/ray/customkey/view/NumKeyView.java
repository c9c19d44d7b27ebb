/*
 * Builds a four-by-four numeric keypad from TextViews and turns each tap into a KeyLayoutItem
 * passed to the registered callback. Every constructor runs createKeys to fill keyItems and then
 * layoutKeys, which places each item into one of four horizontal rows by its row number and tags
 * the view with its NumKeyItem. Only keys whose keyCode is not -1 get the click listener and join
 * clickableViews. setSelectedList later walks clickableViews and gives a key the second background
 * when a selected item of keyboard type 0 carries the same converted key code. The click data and
 * the highlight test both go through KeyCodes.convert, so they compare like with like.
 */
package com.ray.customkey.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import model.config.KeyLayoutItem;

import com.ray.customkey.key.KeyView;

import commonres.DimenRes;

import customkeyres.DrawableRes;

import app.vibration.KeyCodes;

import utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字、小键盘视图
 */
public class NumKeyView extends LinearLayout implements View.OnClickListener {

    /**
     * Last list given to setSelectedList; a null list is stored but leaves the key backgrounds as
     * they were.
     */
    public List<KeyLayoutItem> selectedList;
    /**
     * Both fractions are copied into every KeyLayoutItem built by getClickData as widthPercent and
     * heightPercent.
     */
    public final double keyWidthPercent = 0.06;
    public final double keyHeightPercent = 0.10;

    /**
     * Receives the KeyLayoutItem for each tap; while null, taps build data that goes nowhere.
     */
    public MenuKeyView.KeyClickCallback clickCallback;
    /**
     * Filled by layoutKeys with exactly the views that got the click listener, so setSelectedList
     * never touches keys with keyCode -1.
     */
    public List<View> clickableViews = new ArrayList<>();


    /**
     * 按键角色实体类
     */
    public static class NumKeyItem {
        /**
         * Picks the row layout in layoutKeys; a value outside 1 to 4 matches no case, so the view
         * is built but never added.
         */
        public int row;
        public int span;
        public String label;
        /**
         * Android KeyEvent code; -1 marks a key drawn with no background and no click handling.
         */
        public int keyCode;

        public NumKeyItem(int row, int span, String label, int keyCode) {
            this.row = row;
            this.span = span;
            this.label = label;
            this.keyCode = keyCode;
        }
    }

    /**
     * 小键盘按键集合
     */
    public List<NumKeyItem> keyItems = new ArrayList<>();


    /**
     * 获取Data
     */
    private KeyLayoutItem getClickData() {
        // A fresh item per call lets onClick set the name and code without shared state.
        // keyBoardType 0 is the type setSelectedList matches when highlighting.
        KeyLayoutItem item = new KeyLayoutItem();
        item.shapeType = 0;
        item.keyBoardType = 0;
        item.keyBoardLocation = 0;
        item.widthPercent = keyWidthPercent;
        item.heightPercent = keyHeightPercent;
        item.viewClassName = KeyView.class.getName();
        return item;
    }



    public NumKeyView(Context context) {
        super(context);
        initView(context);
    }

    public NumKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NumKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * createKeys must run before layoutKeys, which reads keyItems; each further call appends
     * sixteen more items and four more rows.
     */
    public final void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // 设置背景为透明
        setBackgroundColor(Color.TRANSPARENT);

        // 设置内边距（使背景比内容大一点）
        int padding = DisplayUtils.dpToPx(context, 10);
        // The 10dp padding applies on every side, around all four rows.
        setPadding(padding, padding, padding, padding);

        // 创建并添加所有按键
        createKeys();
        layoutKeys();
    }

    /**
     * Within a row, the order of adds is the left-to-right order on screen, because layoutKeys
     * appends views in list order.
     */
    public final void createKeys() {
        // 第一行：/ * - +
        keyItems.add(new NumKeyItem(1, 1, "/", KeyEvent.KEYCODE_NUMPAD_DIVIDE));
        keyItems.add(new NumKeyItem(1, 1, "*", KeyEvent.KEYCODE_NUMPAD_MULTIPLY));
        keyItems.add(new NumKeyItem(1, 1, "-", KeyEvent.KEYCODE_NUMPAD_SUBTRACT));
        keyItems.add(new NumKeyItem(1, 1, "+", KeyEvent.KEYCODE_NUMPAD_ADD));

        // 第二行：. 7 8 9
        keyItems.add(new NumKeyItem(2, 1, ".", KeyEvent.KEYCODE_NUMPAD_DOT));
        keyItems.add(new NumKeyItem(2, 1, "7", KeyEvent.KEYCODE_NUMPAD_7));
        keyItems.add(new NumKeyItem(2, 1, "8", KeyEvent.KEYCODE_NUMPAD_8));
        keyItems.add(new NumKeyItem(2, 1, "9", KeyEvent.KEYCODE_NUMPAD_9));

        // 第三行：Enter 4 5 6
        keyItems.add(new NumKeyItem(3, 1, "Enter", KeyEvent.KEYCODE_NUMPAD_ENTER));
        keyItems.add(new NumKeyItem(3, 1, "4", KeyEvent.KEYCODE_NUMPAD_4));
        keyItems.add(new NumKeyItem(3, 1, "5", KeyEvent.KEYCODE_NUMPAD_5));
        keyItems.add(new NumKeyItem(3, 1, "6", KeyEvent.KEYCODE_NUMPAD_6));

        // 第四行：0 1 2 3
        keyItems.add(new NumKeyItem(4, 1, "0", KeyEvent.KEYCODE_NUMPAD_0));
        keyItems.add(new NumKeyItem(4, 1, "1", KeyEvent.KEYCODE_NUMPAD_1));
        keyItems.add(new NumKeyItem(4, 1, "2", KeyEvent.KEYCODE_NUMPAD_2));
        keyItems.add(new NumKeyItem(4, 1, "3", KeyEvent.KEYCODE_NUMPAD_3));
    }

    public void layoutKeys() {
        setGravity(Gravity.CENTER);

        Context context = getContext();
        LinearLayout rootLayout = this;

        // 横向LinearLayout
        LinearLayout l1 = new LinearLayout(context);
        l1.setOrientation(HORIZONTAL);
        LinearLayout l2 = new LinearLayout(context);
        l2.setOrientation(HORIZONTAL);
        LinearLayout l3 = new LinearLayout(context);
        l3.setOrientation(HORIZONTAL);
        LinearLayout l4 = new LinearLayout(context);
        l4.setOrientation(HORIZONTAL);

        int marginValue = DisplayUtils.dpToPx(context, 2);
        // One LayoutParams object serves all four rows, each with the same 2dp top margin between
        // rows.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = marginValue;

        rootLayout.addView(l1, linearLayoutParams);
        rootLayout.addView(l2, linearLayoutParams);
        rootLayout.addView(l3, linearLayoutParams);
        rootLayout.addView(l4, linearLayoutParams);

        int dp10 = DisplayUtils.dpToPx(context, 10);
        int dp5 = DisplayUtils.dpToPx(context, 5);

        // Every key is a fixed 60dp wide and wraps its height, so a full row takes 4 × (60 + 2) =
        // 248dp including left margins.
        int sizePx = DisplayUtils.dpToPx(context, 60);


        for (int i = 0; i < keyItems.size(); i++) {
            NumKeyItem keyItem = this.keyItems.get(i);
            TextView keyView = new TextView(context);
            keyView.setText(keyItem.label);
            keyView.setTag(keyItem);
            keyView.setGravity(Gravity.CENTER);

            keyView.setPadding(dp10, dp5, dp10, dp5);
            keyView.setTextColor(Color.WHITE);
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.sp_10));
            // Resource 0 clears the background for keyCode -1. Other keys start with the normal
            // drawable that setSelectedList later swaps.
            keyView.setBackgroundResource(keyItem.keyCode == -1 ? 0 : DrawableRes.bg_common_key_btn);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(sizePx, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = marginValue;

            if (keyItem.keyCode != -1) {
                keyView.setOnClickListener(this);
                this.clickableViews.add(keyView);
            }

            switch (keyItem.row) {
                case 1: {
                    l1.addView(keyView, layoutParams);
                    break;
                }
                case 2: {
                    l2.addView(keyView, layoutParams);
                    break;
                }
                case 3: {
                    l3.addView(keyView, layoutParams);
                    break;
                }
                case 4: {
                    l4.addView(keyView, layoutParams);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set in layoutKeys identifies the key; a view without a NumKeyItem tag is
        // ignored.
        Object tag = v.getTag();
        if (tag instanceof NumKeyItem) {
            NumKeyItem keyItem = (NumKeyItem) tag;
            KeyLayoutItem data = getClickData();
            // Both names take the label, so the Enter key yields "Enter" for showName and
            // clickKeyName.
            data.showName = data.clickKeyName = keyItem.label;
            // Converted code, compared with the same conversion in setSelectedList, so a clicked
            // key lights up once its item comes back in the selected list.
            data.keyCode = KeyCodes.convert(keyItem.keyCode);

            if (clickCallback != null) {
                clickCallback.onKeyClick(data);
            }


        }
    }

    /**
     * 设置按键点击事件
     */
    public void setOnClickCallback(MenuKeyView.KeyClickCallback onClickCallback) {
        this.clickCallback = onClickCallback;
    }


    /**
     * Resets each clickable key to the normal background, then switches it to the highlight if any
     * qualifying selected item has the matching converted code. The first match stops the inner
     * loop.
     */
    public void setSelectedList(List<KeyLayoutItem> selectedList) {
        this.selectedList = selectedList;

        if (this.selectedList == null) {
            return;
        }


        for (View crView : this.clickableViews) {
            if (crView instanceof TextView) {
                TextView crTextView = (TextView) crView;
                Object crTag = crTextView.getTag();
                if (crTag instanceof NumKeyItem) {
                    NumKeyItem keyItem = (NumKeyItem) crTag;

                    // Reset first, so a key dropped from the list since the last call loses its
                    // highlight.
                    crTextView.setBackgroundResource(keyItem.keyCode == -1 ? 0 : DrawableRes.bg_common_key_btn);

                    for (KeyLayoutItem selectedItem : this.selectedList) {
                        // Only keyboard type 0 entries count, the type getClickData gives numpad
                        // clicks.
                        if (selectedItem.keyBoardType == 0 && selectedItem.keyBoardType != 50) {
                            if (selectedItem.keyCode == KeyCodes.convert(keyItem.keyCode)) {
                                crTextView.setBackgroundResource(keyItem.keyCode == -1 ? 0 : DrawableRes.bg_common_key_btn2);
                                break;
                            }
                        }
                    }

                }
            }
        }


    }





}
