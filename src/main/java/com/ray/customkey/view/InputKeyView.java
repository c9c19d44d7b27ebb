/*
 * Runs a text-input panel that rides above the soft keyboard inside a RelativeLayout parent, which
 * both hideRunnable and updateKeyboardHeight cast getParent() to. Callers feed keyboard heights
 * into updateKeyboardHeight. A rise from the hidden state parks the view at the parent's bottom
 * and shows it, then posts the shared HeightUpdater, which sets Y from the parent height, the
 * view's own measured height and the keyboard height. A height of 0 while visible posts
 * hideRunnable. Separately, textWatcher keeps the sure button enabled only for non-empty text and
 * cuts input longer than maxLength.
 */
package com.ray.customkey.view;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.keyboard.InputMethodUtils;
import app.log.Logger;

import res.R;

import toast.ToastUtil;

/**
 * 输入框
 */
public class InputKeyView extends LinearLayout {

    public EditText inputEdit;

    public TextView titleView;
    public TextView sureButton;

    public String TAG = "InputKeyView";


    /**
     * Read only inside afterTextChanged, so changing it through setInputMaxLength does not shorten
     * text already in the box until the next edit.
     */
    public int maxLength = 30;
    // 隐藏输入框次数
    public int hideCount = 0;
    // 上次键盘高度
    public int lastKeyboardHeight = 0;

    //输入框实际高度
    public int layoutHeight;

    /**
     * One reusable instance, so removeCallbacks(heightUpdater) can cancel a pending reposition
     * before a newer one is posted.
     */
    public final HeightUpdater heightUpdater = new HeightUpdater();

    /**
     * Time of the last over-length toast, used to show that toast at most once per second.
     */
    public long lastToastTime;
    /**
     * Posted by updateKeyboardHeight when the height drops to 0 and cancelled at the start of
     * every later call, so a new non-zero height arriving before it runs stops the hide.
     */
    public final Runnable hideRunnable = () -> {
        Logger.infoTagIfVerbose(TAG, "setVisibility= GONE");
        //隐藏成功把焦点也去掉
        inputEdit.clearFocus();
        setVisibility(View.GONE);

        // On API 30 and above the top edge is also set to the parent's height, which places the
        // hidden panel just below the parent's visible area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 把位置移回父布局底部
            RelativeLayout relativeLayout = (RelativeLayout) getParent();
            int parentHeight = relativeLayout.getHeight();
            setY(parentHeight);
        }
    };

    public InputKeyView(Context context) {
        super(context);
        initView(context);
    }

    public InputKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Trimmed, so text of only spaces returns "" even though afterTextChanged enabled the sure
     * button for it.
     */
    public String getInputText() {
        return inputEdit.getText().toString().trim();
    }

    /**
     * Shared by all three constructors; the sure button starts disabled until text arrives.
     */
    public final void initView(Context context) { // 初始化视图
        LayoutInflater.from(context).inflate(R.layout.view_key_input, this); // 加载布局
        inputEdit = findViewById(R.id.etInputText); // 初始化输入框
        sureButton = findViewById(R.id.tvSure); // 初始化确定按钮
        titleView = findViewById(R.id.titleName); // 初始化标题
        sureButton.setEnabled(false); // 确定按钮初始不可用

        inputEdit.setOnKeyListener((v, keyCode, event) -> onEditKey(v, keyCode, event)); // 设置键监听器
        inputEdit.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent)); // 设置编辑器动作监听器

    }

    /**
     * Swallows the delete key only while the box is empty; the action is not checked, so both down
     * and up events are consumed in that case.
     */
    public final boolean onEditKey(View v, int keyCode, KeyEvent event) { // 处理编辑框按键事件
        boolean isEmpty = inputEdit.getText().length() == 0; // 判断输入框是否为空
        if (isEmpty && keyCode == KeyEvent.KEYCODE_DEL) { // 如果输入框为空并且按下了删除键
            Logger.info(TAG, "onKeyBack");
            return true; // 返回true表示事件已处理
        }
        return false; // 返回false表示事件未处理
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps the watcher from being registered twice if the view is attached
        // again.
        inputEdit.removeTextChangedListener(textWatcher); // 移除输入框的文本变化监听器
        inputEdit.addTextChangedListener(textWatcher); // 为输入框添加文本变化监听器
        Logger.info(TAG, "onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow(); // 调用父类的onDetachedFromWindow方法
        inputEdit.removeTextChangedListener(textWatcher); // 移除输入框的文本变化监听器
        Logger.info(TAG, "onDetachedFromWindow");
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are empty.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().isEmpty()) { // 如果输入框内容为空
                sureButton.setEnabled(false); // 禁用确定按钮
            } else {
                if (!sureButton.isEnabled()) { // 如果确定按钮当前为禁用状态，则启用
                    sureButton.setEnabled(true);
                }
            }

            // Example with maxLength 30 and 35 pasted characters: setText keeps the first 30 and
            // the cursor goes to 30. setText fires afterTextChanged again with length 30, which is
            // not over the limit, so the recursion stops there.
            if (editable.toString().length() > maxLength) { // 如果输入内容长度超过最大限制
                inputEdit.setText(editable.subSequence(0, maxLength)); // 截取最大限制长度的内容
                inputEdit.setSelection(maxLength); // 将光标设置到最大限制长度位置
                long currentTime = System.currentTimeMillis();
                // Throttles the toast to one per 1000 ms while the user keeps typing past the
                // limit.
                if (currentTime - lastToastTime > 1000) {
                    String string = getResources().getString(R.string.view_menu_key_input_max);
                    // Fills maxLength into the resource format string for the message.
                    String showMax = String.format(string, maxLength);
                    ToastUtil.show(getContext(), showMax);
                    lastToastTime = currentTime; // 更新上次显示 Toast 的时间戳
                }
            }
        }
    };


    /**
     * Done clicks the sure button only when it is enabled, and is consumed either way; other
     * actions return false so they keep their default handling.
     */
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) { // 处理编辑器动作事件
        if (actionId == EditorInfo.IME_ACTION_DONE) { // 如果动作为完成
            if (sureButton.isEnabled()) { // 如果确定按钮可用
                sureButton.performClick(); // 模拟点击确定按钮
            }
            return true; // 返回true表示事件已处理
        }
        return false; // 返回false表示事件未处理
    }

    /**
     * Delegates to InputMethodUtils.toggleKeyboard rather than a direct hide call.
     */
    public final void hideKeyboard() {
        InputMethodUtils.toggleKeyboard(getContext());
    }


    public final void focusAndSelectEnd() {
        inputEdit.requestFocus(); // 请求获取焦点
        inputEdit.setSelection(inputEdit.getText().length()); // 将光标设置到文本末尾
    }

    /**
     * 显示输入控件并获取焦点
     */
    public void requestFocusView() {
        Logger.info(TAG, "requestFocusView");
        inputEdit.requestFocus(); // 请求获取焦点
        inputEdit.setSelection(inputEdit.getText().length()); // 将光标设置到文本末尾
        // Focus is taken now, the keyboard toggle runs at 100 ms, and focus and cursor are set
        // again at 300 ms.
        postDelayed(this::hideKeyboard, 100);
        postDelayed(this::focusAndSelectEnd, 300); // 延迟300毫秒再次获取焦点并选中文本末尾
    }

    /**
     * 设置提示文本
     */
    public void setHintText(String content) {
        inputEdit.setHint(content); // 设置输入框的提示文本
    }

    /**
     * 输入框最大长度
     */
    public void setInputMaxLength(int maxLength) {
        this.maxLength = maxLength; // 设置输入框最大长度
    }

    /**
     * Sets the button state directly as well, because while detached no watcher is registered to
     * do it.
     */
    public void setInputText(String text) { // 设置输入框文本
        if (TextUtils.isEmpty(text)) {
            inputEdit.setText(""); // 设置输入框为空
            sureButton.setEnabled(false); // 禁用确定按钮
        } else {
            inputEdit.setText(text); // 设置输入框为指定文本
            sureButton.setEnabled(true); // 启用确定按钮
        }
    }

    /**
     * 设置点击确定按钮的监听器
     */
    public void setOnClickSureListener(OnClickListener listener) {
        sureButton.setOnClickListener(listener); // 设置确定按钮的点击监听器
    }

    /**
     * Appends rather than replaces, so each call adds another suffix to the log tag.
     */
    public void setTAG(String tagPrefix) {
        TAG = TAG + tagPrefix; // 设置TAG
    }

    public void setTitleName(int resId) {
        titleView.setText(resId); // 设置标题
    }

    @Override
    public void setVisibility(int visibility) { // 设置视图可见性
        super.setVisibility(visibility); // 调用父类的setVisibility方法
        Logger.info(TAG, "setVisibility= isShow" + (visibility == View.VISIBLE)); // 记录日志
    }

    /**
     * Example of the drop counter: heights 800, 600, 400 give hideCount 1 and then 2, which hides
     * the view and resets the count. Any equal or larger height resets it to 0.
     */
    public void updateKeyboardHeight(int keyboardHeight) {
        Logger.infoTagIfVerbose(TAG, "show height=" + keyboardHeight); // 记录日志
        // Cancels pending hide and reposition work, so only the latest height is acted on.
        removeCallbacks(hideRunnable);
        removeCallbacks(heightUpdater); // 移除高度更新器
        if (lastKeyboardHeight > keyboardHeight) {
            hideCount++;
            if (hideCount >= 2) {
                setVisibility(View.GONE);
                hideCount = 0;
            }
        } else {
            hideCount = 0;
        }

        if (keyboardHeight == 0) {
            if (getVisibility() == VISIBLE) {
                // Posted rather than run inline, so a following non-zero height within the same
                // looper turn can still cancel it.
                postDelayed(hideRunnable, 0);
            }
        } else if (keyboardHeight > 0) {
            // 获取 InputKeyView 的父 View 的高度
            RelativeLayout relativeLayout = (RelativeLayout) getParent();
            int parentHeight = relativeLayout.getHeight();
            // The parent has not been laid out yet. Returning here also skips updating
            // lastKeyboardHeight, so the next call still compares against the older value.
            if (parentHeight == 0) {
                Logger.info(TAG, "show parentHeight == 0");
                return;
            }
            // Shows the panel only when the keyboard is growing and the panel is hidden, starting
            // from the parent's bottom edge.
            if (getVisibility() != VISIBLE && lastKeyboardHeight < keyboardHeight) {
                setY(parentHeight);
                setVisibility(View.VISIBLE);

                Logger.info(TAG, "show setY(parentHeight) = " + parentHeight);
            }
            // 高度未知时，等布局完成后记录自身高度
            if (layoutHeight == 0) {
                // Records the view's own height after layout; the listener removes itself only
                // once a positive height is read.
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        layoutHeight = getHeight();

                        if (layoutHeight > 0) {
                            // 拿到高度后移除监听
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
            // 在键盘处于显示状态时，启动高度更新器
            heightUpdater.setOffsets(parentHeight, keyboardHeight);
            // Stores the view that run() moves; the updater is an inner class, so layoutHeight and
            // removeCallbacks still refer to the outer view.
            heightUpdater.setInputKeyView(this);
            removeCallbacks(heightUpdater); // 移除高度更新器
            // The 20 ms delay gives layout a chance to run before the first position is computed.
            postDelayed(heightUpdater, 20); // 延迟20毫秒更新高度
        }
        lastKeyboardHeight = keyboardHeight; // 更新上一个键盘高度
    }

    /**
     * Places the panel so its bottom edge sits on the keyboard's top edge, using parentHeight,
     * bottomOffset and the outer view's layoutHeight.
     */
    public class HeightUpdater implements Runnable {
        public int parentHeight;
        public int bottomOffset;
        public InputKeyView inputView;

        public void setOffsets(int parentHeight, int bottomOffset) {
            this.parentHeight = parentHeight;
            this.bottomOffset = bottomOffset;
        }

        @Override
        public void run() {
            // Polls every 20 ms until the global layout listener has recorded a non-zero height.
            if (layoutHeight == 0) {
                // 自身高度还未拿到，稍后重试
                Logger.info(TAG, "inputKeyView layoutHeight=" + layoutHeight);
                removeCallbacks(heightUpdater);
                postDelayed(heightUpdater, 20);
                return;
            }
            // Example: parentHeight 2000, layoutHeight 150 and bottomOffset 800 give y = 1050, so
            // the bottom edge is at 1200, which is 800 px above the parent's bottom.
            int y = parentHeight - layoutHeight - bottomOffset;

            Logger.info(TAG, "inputKeyView setY=" + y);
            inputView.setY(y);
        }

        public void setInputKeyView(InputKeyView inputView) {
            this.inputView = inputView;
        }
    }
}
