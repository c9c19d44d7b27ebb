/*
 * Runs a key-picking panel with three pickers, commonKeyView, mouseKeyBoard and wheelKeyBoard,
 * shown one at a time by mode 0, 1 or 2. In single-key mode each picked key goes straight to
 * clickCallback. In combination mode picks collect into selectedKeys, shown in a horizontal list,
 * and save merges them into one group item. setData stores the layout's existing keys, and
 * bindKeyViews wires the pickers to keyClickListener after commonKeyView's first layout. onClick
 * dispatches the control buttons by view id.
 */
package com.ray.customkey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ray.customkey.databinding.ViewMenuKeyBinding;

import java.util.ArrayList;
import java.util.List;

import keyboard.BaseAdapter;
import keyboard.KeyboardAdapter;

import model.config.KeyLayoutItem;

import res.R;

import toast.ToastUtil;

import utils.DisplayUtils;

/**
 * 自定义按键弹框
 */
public class MenuKeyView extends FrameLayout implements View.OnClickListener {
    /**
     * Picker shown by setMode. A non-zero mode in single-key mode also hides the top bar in
     * updateModeView.
     */
    public int mode;

    public ViewMenuKeyBinding binding;
    public KeyClickCallback clickCallback;
    public List<KeyLayoutItem> keyList = new ArrayList<>();

    /**
     * The same list instance is handed to selectAdapter and re-sent to it after every change. The
     * 5-key cap is enforced in keyClickListener, not by this initial capacity.
     */
    public ArrayList<KeyLayoutItem> selectedKeys;

    public KeyboardAdapter selectAdapter;

    /**
     * When false, keys already present in keyList are refused with a toast.
     */
    public boolean exitAllowed = true;

    public boolean layoutTouchShown = false;

    public boolean singleKeyMode = true;

    /**
     * Mirrors the keyboard radio button and is pushed back into it by updateModeView.
     */
    public boolean keyboardMode = true;

    public MenuKeyView(Context context) {
        super(context);
        initView(context);
    }

    public MenuKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MenuKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Only hides the panel; the selection and mode stay as they are.
     */
    public void hidePanel() {
        setVisibility(View.GONE);
    }

    // 隐藏切换布局
    public void hideSwitchLayout() {
        layoutTouchShown = false;
        binding.switchLayoutTouch.setVisibility(View.GONE);
    }


    public final void initView(Context context) {
        binding = ViewMenuKeyBinding.inflate(LayoutInflater.from(context), this, true);
        binding.setView(this);
        // An empty listener makes the panel clickable, so taps on its background are consumed
        // instead of reaching views behind it.
        setOnClickListener(v -> {
        });
        // Checking or unchecking the keyboard radio switches between mode 0 and mode 1.
        binding.rbKeyboard.setOnCheckedChangeListener(this::onKeyboardModeChanged);

        updateModeView();
        initSelectList();
    }

    /**
     * One listener shared by all three pickers, so picks from any picker go through the same exit
     * check and combination logic.
     */
    public final KeyClickCallback keyClickListener = new KeyClickCallback() {
        @Override
        public void onKeyClick(KeyLayoutItem item) {

            if (keyList != null && keyList.contains(item) && !exitAllowed) {
                ToastUtil.show(getContext(), getContext().getString(R.string.view_menu_key_dialog_exit_key));
                return;
            }

            if (singleKeyMode) {
                if (clickCallback != null) {
                    clickCallback.onKeyClick(item);
                }
            } else {

                // -1 means no entry in the selected list is marked, so the pick is appended;
                // otherwise it replaces the marked slot. Example: [A,B,C] with index 1 marked and
                // D picked gives [A,D,C]. The index is not reset, so further picks keep replacing
                // that slot.
                if (selectAdapter.getIsSelectedIndex() == -1) {
                    //新增
                    if (selectedKeys.size() == 5) {
                        ToastUtil.show(getContext(), getContext().getString(R.string.create_up_to_5_keys));
                        return;
                    }
                    selectedKeys.add(item);
                } else {
                    //编辑
                    selectedKeys.set(selectAdapter.getIsSelectedIndex(), item);
                }
                selectAdapter.setData(selectedKeys);
            }
        }
    };


    /**
     * In combination mode the existing keyList is passed to each picker as its selected list,
     * which MouseKeyView uses for highlighting. singleKeyMode is read at bind time, so a later
     * mode switch does not re-run this.
     */
    public final void bindKeyViews() {
        if (!singleKeyMode) {
            binding.commonKeyView.setSelectedList(keyList);
            binding.mouseKeyBoard.setSelectedList(keyList);
            binding.wheelKeyBoard.setSelectedList(keyList);
        }
        binding.commonKeyView.setOnClickCallback(keyClickListener);
        binding.mouseKeyBoard.setOnClickCallback(keyClickListener);
        binding.wheelKeyBoard.setOnClickCallback(keyClickListener);
    }

    public final void initSelectList() {
        binding.selectList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        selectedKeys = new ArrayList<>(5);
        selectAdapter = new KeyboardAdapter(R.layout.item_select_list, selectedKeys);
        binding.selectList.setAdapter(selectAdapter);

        selectAdapter.setItemClickListener(new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //已选列表的选择
                selectAdapter.setIsSelectedIndex(position);
            }

            @Override
            public void onItemSelected(int position) {
                // Removing a key shifts later positions down, so the adapter's selected index is
                // reset here.
                selectedKeys.remove(position);
                // Removal shifts later positions, so the marked index is cleared rather than left
                // pointing at a different key.
                selectAdapter.setIsSelectedIndex(-1);
                selectAdapter.setData(selectedKeys);
            }
        });
    }

    /**
     * setMode is called with hard false, so single or combination mode and the current selection
     * are kept. The setChecked call inside updateModeView gets the same value, so it does not fire
     * this listener again.
     */
    public final void onKeyboardModeChanged(CompoundButton compoundButton, boolean isChecked) {
        keyboardMode = isChecked;
        if (isChecked) {
            setMode(0, false);
        } else {
            setMode(1, false);
        }
        binding.rbKeyboard.setBackgroundResource(isChecked ? R.mipmap.bg_menu_key : R.drawable.bg_edit_menu_key_radio);
        binding.rbMouse.setBackgroundResource(isChecked ? R.drawable.bg_edit_menu_key_radio : R.mipmap.bg_menu_key);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.switch_key_mode) {
            // Toggles the single/combination drop-down.
            layoutTouchShown = !layoutTouchShown;
            binding.switchLayoutTouch.setVisibility(layoutTouchShown ? View.VISIBLE : View.GONE);
        } else if (v.getId() == R.id.single_key) {
            layoutTouchShown = false;
            singleKeyMode = true;
            // Returns to the keyboard picker; keys already collected in selectedKeys are not
            // cleared.
            setMode(0, false);
        } else if (v.getId() == R.id.combination) {
            singleKeyMode = false;
            layoutTouchShown = false;
            updateModeView();
        } else if (v.getId() == R.id.close) {
            hidePanel();
        } else if (v.getId() == R.id.save) {
            // A group needs at least two keys.
            if (selectedKeys.size() <= 1) {
                ToastUtil.show(getContext(), getContext().getString(R.string.at_least_no_less_than_two_keys));
                return;
            }

            if (clickCallback != null) {
                //通知外面去创建处理
                KeyLayoutItem groupItem = selectedKeys.get(0);
                // The first selected item itself becomes the group and is changed in place. Every
                // selected item's keyCode and showName, including its own, are appended to its
                // lists. Example: [A with keyCode 30, B with keyCode 31] makes A a type-20 item
                // whose keyCodes gain 30 and 31.
                groupItem.keyBoardType = 20;
                for (KeyLayoutItem k : selectedKeys) {
                    groupItem.keyCodes.add(k.keyCode);
                    groupItem.keyNames.add(k.showName);
                }

                groupItem.customName = getContext().getString(R.string.group);
                // The list is cleared before the callback, but groupItem is still held, so the
                // callback still receives it.
                selectedKeys.clear();
                selectAdapter.setIsSelectedIndex(-1);
                selectAdapter.setData(selectedKeys);
                clickCallback.onKeyClick(groupItem);
            }
            // Runs even without a callback, in which case the selection is left intact.
            hidePanel();
        } else if (v.getId() == R.id.clear) {
            selectedKeys.clear();
            selectAdapter.setIsSelectedIndex(-1);
            selectAdapter.setData(selectedKeys);
        } else if (v.getId() == R.id.switch_layout_touch) {
            layoutTouchShown = false;
            binding.switchLayoutTouch.setVisibility(View.GONE);
        }
    }

    /**
     * Grows selectLayout so the whole panel reaches min(parent height, 450dp). Example: parent
     * 1200 px, 450dp = 1350 px, panel 900 px: minHei is 1200, so selectLayout gains 300 px. It
     * never shrinks.
     */
    public final void adjustSelectHeight() {
        int myHeight = getHeight();
        // 获取父 View的高度
        RelativeLayout relativeLayout = (RelativeLayout) getParent();
        int parentHeight = relativeLayout.getHeight();

        int minHei = Math.min(parentHeight, DisplayUtils.dpToPx(getContext(), 450));
        if (myHeight >= minHei) {
            //不用增长了
            return;
        }
        // 增加已选布局的高度来撑开整体布局
        ViewGroup.LayoutParams layoutParams = binding.selectLayout.getLayoutParams();
        layoutParams.height += (minHei - myHeight);
        binding.selectLayout.setLayoutParams(layoutParams);
    }

    public final void updateModeView() {
        // The top bar is hidden only for the mouse or wheel picker in single-key mode.
        if (mode != 0 && singleKeyMode) {
            //其他模式下都隐藏，否则显示
            binding.topLayout.setVisibility(View.GONE);
        } else {
            binding.topLayout.setVisibility(View.VISIBLE);
            binding.switchKeyMode.setText(singleKeyMode ? R.string.single_key : R.string.combination);
            binding.switchLayoutTouch.setVisibility(View.GONE);
            binding.combination.setTextColor(getContext().getColor(singleKeyMode ? common.ColorRes.white : R.color.color_5391F7));
            binding.singleKey.setTextColor(getContext().getColor(singleKeyMode ? R.color.color_5391F7 : common.ColorRes.white));
            binding.rgSwitchKeyboardMouse.setVisibility(singleKeyMode ? View.GONE : View.VISIBLE);
            binding.save.setVisibility(singleKeyMode ? View.GONE : View.VISIBLE);
            binding.clear.setVisibility(singleKeyMode ? View.GONE : View.VISIBLE);
            binding.selectLayout.setVisibility(singleKeyMode ? View.GONE : View.VISIBLE);
            binding.rbKeyboard.setChecked(keyboardMode);
            if (!singleKeyMode) {
                // Posted so that getHeight values are read after the combination-mode views have
                // been laid out.
                binding.selectLayout.post(() -> adjustSelectHeight());
            }
        }
    }

    /**
     * 设置当前模式
     * hard 为 true 时重置为单键模式并清空已选列表
     *
     * @param mode 0 键盘，1 鼠标，2 滚轮
     */
    public void setMode(int mode, boolean hard) {
        // A hard call also forces single-key mode and, further down, clears the selection.
        this.mode = mode;
        if (hard) {
            singleKeyMode = true;
        }

        // Calling setMode always makes the panel visible.
        setVisibility(View.VISIBLE);
        //默认状态
        binding.commonKeyView.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        binding.mouseKeyBoard.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        binding.wheelKeyBoard.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);


        ViewGroup.LayoutParams params = binding.mouseKeyBoard.getLayoutParams();
        if (mode == 1) {
            //鼠标

            params.height = singleKeyMode ? DisplayUtils.dpToPx(getContext(), 170) : binding.commonKeyView.getHeight();
            binding.mouseKeyBoard.setLayoutParams(params);
        }

        if (mode == 0) {
            // Only mode 0 sets keyboardMode here; mode 1 leaves it as the radio listener set it.
            keyboardMode = true;
        }
        updateModeView();
        if (selectAdapter != null) {
            if (hard) {
                selectedKeys.clear();
                selectAdapter.setIsSelectedIndex(-1);
                selectAdapter.setData(selectedKeys);
            }
        }
    }

    public void setData(List<KeyLayoutItem> keyList) {
        // Only the reference is stored, so later changes to the caller's list are seen by exit
        // checks and by pickers bound to it.
        this.keyList = keyList;
        // The listener removes itself on first use, so each setData call binds the pickers once,
        // after commonKeyView's layout.
        binding.commonKeyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器，避免重复触发
                binding.commonKeyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 键盘布局和测量已经完成
                bindKeyViews();
            }
        });
    }

    public void setOnClickCallback(KeyClickCallback callback) {
        this.clickCallback = callback;
    }

    /**
     * Receives single picked keys and, after save, the merged group item.
     */
    public interface KeyClickCallback {
        public void onKeyClick(KeyLayoutItem item);
    }
}
