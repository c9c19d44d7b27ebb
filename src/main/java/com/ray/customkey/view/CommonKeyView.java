/*
 * Shows a fixed desktop-style keyboard as six rows of keys inside a vertical panel, and reports
 * which key was tapped. The key table is filled once in init. The row containers are created the
 * first time the view is made visible, and the key views are added after the next layout pass. A
 * tap turns the key's tagged KeyItem into a KeyLayoutItem and hands it to clickCallback.
 * setSelectedList repaints the existing key views so that keys matching the given items get the
 * selected background.
 */
package com.ray.customkey.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import model.config.KeyLayoutItem;

import com.ray.customkey.key.KeyView;

import java.util.ArrayList;
import java.util.List;

import keyboardres.DrawableIds;
import keyboardres.DrawableRes;
import baseres.DimenRes;
import app.vibration.KeyCodes;
import utils.DisplayUtils;

public class CommonKeyView extends LinearLayout implements View.OnClickListener {

    /**
     * One key of the grid. row picks one of the six row containers: 1 to 6 are placed, and other
     * values are built but never added. span is the key's width in grid cells. keyCode is the raw
     * code that is later passed through KeyCodes.convert; a keyCode of -1 gets no background, no
     * click listener and no highlight tracking.
     */
    public static class KeyItem {
        public KeyItem(int row, int span, String label, int keyCode) {
            this.row = row;
            this.span = span;
            this.label = label;
            this.keyCode = keyCode;
        }

        public int row;
        public int span;
        public String label;
        public int keyCode;
    }

    /**
     * Filled once by addKeyItems during construction. Its order is also the left-to-right order of
     * the keys within each row.
     */
    public final List keyItems = new ArrayList();
    /**
     * Holds only the clickable key views, in build order. It stays empty until the first layout
     * pass after buildKeyRows, so setSelectedList has nothing to repaint before then.
     */
    public List keyViews = new ArrayList();
    /**
     * Guards buildKeyRows so that repeated calls, such as each setVisibility(VISIBLE), never add a
     * second set of rows.
     */
    public boolean keysLoaded = false;
    public List selectedList;
    public MenuKeyView.KeyClickCallback clickCallback;

    public CommonKeyView(Context context) {
        super(context);
        init(context);
    }

    public CommonKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(DrawableRes.bg_common_key);
        // Padding is 6 dp top and bottom and 40 dp left and right, converted to pixels for this
        // context.
        int i2 = DisplayUtils.dpToPx(context, 6.0f);
        int i3 = DisplayUtils.dpToPx(context, 40.0f);
        setPadding(i3, i2, i3, i2);
        addKeyItems();
    }

    /**
     * Row 1 holds 18 single-cell keys, and each of rows 2 to 6 adds up to exactly 15 span units.
     * The layout pass in buildKeyRows relies on these totals so that every row ends at the same x.
     * Adding, removing or resizing a key changes a row's total and breaks that alignment.
     */
    public final void addKeyItems() {
        keyItems.add(new KeyItem(1, 1, "Esc", 111));
        keyItems.add(new KeyItem(1, 1, "F1", 131));
        keyItems.add(new KeyItem(1, 1, "F2", 132));
        keyItems.add(new KeyItem(1, 1, "F3", 133));
        keyItems.add(new KeyItem(1, 1, "F4", 134));
        keyItems.add(new KeyItem(1, 1, "F5", 135));
        keyItems.add(new KeyItem(1, 1, "F6", 136));
        keyItems.add(new KeyItem(1, 1, "F7", 137));
        keyItems.add(new KeyItem(1, 1, "F8", 138));
        keyItems.add(new KeyItem(1, 1, "F9", 139));
        keyItems.add(new KeyItem(1, 1, "F10", 140));
        keyItems.add(new KeyItem(1, 1, "F11", 141));
        keyItems.add(new KeyItem(1, 1, "F12", 142));
        keyItems.add(new KeyItem(1, 1, "Del", 112));
        keyItems.add(new KeyItem(1, 1, "End", 123));
        keyItems.add(new KeyItem(1, 1, "PgUp", 92));
        keyItems.add(new KeyItem(1, 1, "PgDn", 93));
        keyItems.add(new KeyItem(1, 1, "Home", 122));
        keyItems.add(new KeyItem(2, 1, "、", 68));
        keyItems.add(new KeyItem(2, 1, "1", 8));
        keyItems.add(new KeyItem(2, 1, "2", 9));
        keyItems.add(new KeyItem(2, 1, "3", 10));
        keyItems.add(new KeyItem(2, 1, "4", 11));
        keyItems.add(new KeyItem(2, 1, "5", 12));
        keyItems.add(new KeyItem(2, 1, "6", 13));
        keyItems.add(new KeyItem(2, 1, "7", 14));
        keyItems.add(new KeyItem(2, 1, "8", 15));
        keyItems.add(new KeyItem(2, 1, "9", 16));
        keyItems.add(new KeyItem(2, 1, "0", 7));
        keyItems.add(new KeyItem(2, 1, "-", 69));
        keyItems.add(new KeyItem(2, 1, "=", 70));
        keyItems.add(new KeyItem(2, 2, "Back", 67));
        keyItems.add(new KeyItem(3, 2, "Tab", 61));
        keyItems.add(new KeyItem(3, 1, "Q", 45));
        keyItems.add(new KeyItem(3, 1, "W", 51));
        keyItems.add(new KeyItem(3, 1, "E", 33));
        keyItems.add(new KeyItem(3, 1, "R", 46));
        keyItems.add(new KeyItem(3, 1, "T", 48));
        keyItems.add(new KeyItem(3, 1, "Y", 53));
        keyItems.add(new KeyItem(3, 1, "U", 49));
        keyItems.add(new KeyItem(3, 1, "I", 37));
        keyItems.add(new KeyItem(3, 1, "O", 43));
        keyItems.add(new KeyItem(3, 1, "P", 44));
        keyItems.add(new KeyItem(3, 1, "[", 71));
        keyItems.add(new KeyItem(3, 1, "]", 72));
        keyItems.add(new KeyItem(3, 1, "\\", 73));
        keyItems.add(new KeyItem(4, 2, "Caps", 115));
        keyItems.add(new KeyItem(4, 1, "A", 29));
        keyItems.add(new KeyItem(4, 1, "S", 47));
        keyItems.add(new KeyItem(4, 1, "D", 32));
        keyItems.add(new KeyItem(4, 1, "F", 34));
        keyItems.add(new KeyItem(4, 1, "G", 35));
        keyItems.add(new KeyItem(4, 1, "H", 36));
        keyItems.add(new KeyItem(4, 1, "J", 38));
        keyItems.add(new KeyItem(4, 1, "K", 39));
        keyItems.add(new KeyItem(4, 1, "L", 40));
        keyItems.add(new KeyItem(4, 1, ";", 74));
        keyItems.add(new KeyItem(4, 1, "'", 75));
        keyItems.add(new KeyItem(4, 2, "Enter", 66));
        keyItems.add(new KeyItem(5, 2, "Shift", 59));
        keyItems.add(new KeyItem(5, 1, "Z", 54));
        keyItems.add(new KeyItem(5, 1, "X", 52));
        keyItems.add(new KeyItem(5, 1, "C", 31));
        keyItems.add(new KeyItem(5, 1, "V", 50));
        keyItems.add(new KeyItem(5, 1, "B", 30));
        keyItems.add(new KeyItem(5, 1, "N", 42));
        keyItems.add(new KeyItem(5, 1, "M", 41));
        keyItems.add(new KeyItem(5, 1, ",", 55));
        keyItems.add(new KeyItem(5, 1, ".", 56));
        keyItems.add(new KeyItem(5, 1, "/", 76));
        keyItems.add(new KeyItem(5, 1, "Ins", 124));
        keyItems.add(new KeyItem(5, 1, "↑", 19));
        keyItems.add(new KeyItem(5, 1, "Scrlk", 116));
        keyItems.add(new KeyItem(6, 2, "Ctrl", 113));
        keyItems.add(new KeyItem(6, 2, "Win", 171));
        keyItems.add(new KeyItem(6, 2, "Alt", 57));
        keyItems.add(new KeyItem(6, 6, "Space", 62));
        keyItems.add(new KeyItem(6, 1, "←", 21));
        keyItems.add(new KeyItem(6, 1, "↓", 20));
        keyItems.add(new KeyItem(6, 1, "→", 22));
    }

    /**
     * Creates the six horizontal rows at once but adds the keys only in the first global layout
     * callback. Key widths come from row1's measured width, which is zero before layout.
     */
    public void buildKeyRows() {
        if (keysLoaded) {
            return;
        }
        keysLoaded = true;
        Context context = getContext();

        LinearLayout row1 = new LinearLayout(context);
        row1.setOrientation(HORIZONTAL);
        LinearLayout row2 = new LinearLayout(context);
        row2.setOrientation(HORIZONTAL);
        LinearLayout row3 = new LinearLayout(context);
        row3.setOrientation(HORIZONTAL);
        LinearLayout row4 = new LinearLayout(context);
        row4.setOrientation(HORIZONTAL);
        LinearLayout row5 = new LinearLayout(context);
        row5.setOrientation(HORIZONTAL);
        LinearLayout row6 = new LinearLayout(context);
        row6.setOrientation(HORIZONTAL);
        int gap = DisplayUtils.dpToPx(context, 4.0f);

        // One LayoutParams instance is shared by all six rows, so each row gets the same top
        // margin of gap.
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = gap;
        addView(row1, rowParams);
        addView(row2, rowParams);
        addView(row3, rowParams);
        addView(row4, rowParams);
        addView(row5, rowParams);
        addView(row6, rowParams);

        DisplayUtils.dpToPx(context, 8.0f);
        DisplayUtils.dpToPx(context, 8.0f);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this body run once; without it, every later
                // layout pass would add all the keys again.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Row 1 splits its width into 18 cells and the other rows into 15, each cell
                // losing one gap for its left margin. For example, with a width of 1000 px and a
                // gap of 10, integer division gives i = 820/18 = 45 and i2 = 850/15 = 56.
                int i = (row1.getWidth() - (gap * 18)) / 18;
                int i2 = (row1.getWidth() - (gap * 15)) / 15;
                int sp_8 = DisplayUtils.pxToSp(getContext(), getResources().getDimension(DimenRes.sp_8));
                int a6 = DisplayUtils.dpToPx(getContext(), 30.0f);
                for (int i4 = 0; i4 < keyItems.size(); i4++) {
                    KeyItem keyItem = (KeyItem) keyItems.get(i4);
                    View textView;
                    // Back is the only key shown as an icon. It still carries its KeyItem tag, so
                    // clicks and highlighting treat it like the text keys.
                    if (!TextUtils.isEmpty(keyItem.label) && keyItem.label.equals("Back")) {
                        ImageView imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        imageView.setImageResource(DrawableIds.edit_key_common_back);
                        textView = imageView;
                    } else {
                        TextView textView2 = new TextView(context);
                        textView2.setText(keyItem.label);
                        textView2.setGravity(Gravity.CENTER);
                        textView2.setTextColor(Color.WHITE);
                        textView2.setSingleLine();
                        textView2.setClickable(true);
                        textView2.setTextSize((float) sp_8);
                        textView = textView2;
                    }
                    textView.setTag(keyItem);
                    textView.setBackgroundResource(keyItem.keyCode != -1 ? DrawableRes.bg_common_key_btn : 0);
                    // A key with span s covers s cells plus the s-1 gaps between them; with i2 =
                    // 56 and a gap of 10, a span-2 key is 122 px wide. Every key is 30 dp high.
                    LayoutParams layoutParams = new LayoutParams(keyItem.row == 1 ? i * keyItem.span + (gap * (keyItem.span - 1)) : i2 * keyItem.span + (gap * (keyItem.span - 1)), a6);
                    // Home stretches so the top row ends flush with the other rows
                    if (keyItem.keyCode == 122) {
                        // Using the numbers above, Home is 66*15 - 17*45 - 180 = 45 px wide. The
                        // 17 keys of 45 px, 18 left margins and Home then total 990 px, the same
                        // as 15 cells plus 15 margins in the lower rows.
                        layoutParams.width = ((gap + i2) * 15) - (17 * i) - (gap * 18);
                    }
                    layoutParams.leftMargin = gap;
                    if (keyItem.keyCode != -1) {
                        textView.setOnClickListener(CommonKeyView.this);
                        keyViews.add(textView);
                    }
                    switch (keyItem.row) {
                        case 1:
                            row1.addView(textView, layoutParams);
                            break;
                        case 2:
                            row2.addView(textView, layoutParams);
                            break;
                        case 3:
                            row3.addView(textView, layoutParams);
                            break;
                        case 4:
                            row4.addView(textView, layoutParams);
                            break;
                        case 5:
                            row5.addView(textView, layoutParams);
                            break;
                        case 6:
                            row6.addView(textView, layoutParams);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds the common template for every clicked key: shape, board type and location are all 0,
     * size is 6% of width and 10% of height, and the view class is KeyView. onClick fills in the
     * key-specific fields.
     */
    private KeyLayoutItem getClickData() {
        KeyLayoutItem keyLayoutItem = new KeyLayoutItem();
        keyLayoutItem.shapeType = 0;
        keyLayoutItem.keyBoardType = 0;
        keyLayoutItem.keyBoardLocation = 0;
        keyLayoutItem.widthPercent = 0.06d;
        keyLayoutItem.heightPercent = 0.1d;
        keyLayoutItem.viewClassName = KeyView.class.getName();
        return keyLayoutItem;
    }

    @Override
    public void onClick(View view) {
        // Tags are set only in buildKeyRows, so a view without a KeyItem tag is ignored.
        Object tag = view.getTag();
        if (!(tag instanceof KeyItem))
            return;

        KeyItem keyItem = (KeyItem) tag;
        KeyLayoutItem clickData = getClickData();
        clickData.clickKeyName = keyItem.label;
        clickData.showName = keyItem.label;
        // The label serves as both the click name and the display name. The stored code is the
        // converted value, which is the same conversion setSelectedList compares against.
        clickData.keyCode = KeyCodes.convert(keyItem.keyCode);
        clickData.customName = "";

        // With no callback set, the built item is simply dropped.
        if (clickCallback != null) {
            clickCallback.onKeyClick(clickData);
        }
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
        if (i != View.VISIBLE)
            return;
        buildKeyRows();
    }

    public void setOnClickCallback(MenuKeyView.KeyClickCallback onKeyClickListener) {
        clickCallback = onKeyClickListener;
    }

    /**
     * Repaints every tracked key. Each key is first reset to the normal background, then switched
     * to the selected background if any item with keyBoardType 0 carries the same converted code;
     * the inner break stops at the first match. A null list is stored but leaves the current
     * backgrounds unchanged.
     */
    public void setSelectedList(List<KeyLayoutItem> list) {
        selectedList = list;
        if (list == null) {
            return;
        }
        for (View textView : (List<View>) keyViews) {
            KeyItem keyItem = (KeyItem) textView.getTag();
            if (keyItem == null) {
                continue;
            }
            textView.setBackgroundResource(keyItem.keyCode != -1 ? DrawableRes.bg_common_key_btn : 0);

            for (KeyLayoutItem keyLayoutItem : list) {
                if (keyLayoutItem.keyBoardType != 50 && keyLayoutItem.keyBoardType == 0) {
                    if (keyLayoutItem.keyCode == KeyCodes.convert(keyItem.keyCode)) {
                        textView.setBackgroundResource(keyItem.keyCode != -1 ? DrawableRes.bg_common_key_btn2 : 0);
                        break;
                    }
                }
            }
        }
    }
}
