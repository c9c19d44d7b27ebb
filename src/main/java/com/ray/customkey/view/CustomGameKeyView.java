/*
 * Lets a user edit one on-screen game key in place: show() takes a BaseKeyView, keeps its bean as
 * originalBean, and edits a deep copy, editingBean. The name, size, alpha, click-mode and move
 * controls write into that copy. Size and alpha changes are also applied straight to the live key
 * view as a preview, and size changes reach the listener through onEditingBeanChanged. finishEdit
 * hides the panel and either resets the key view from originalBean or passes the edits to
 * originalBean. show() must run before any control is used, since keyView, originalBean and
 * editingBean are null until then.
 */
package com.ray.customkey.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import model.config.KeyLayoutConfig;
import model.config.KeyLayoutItem;

import com.ray.customkey.databinding.CustomGameKeyBinding;
import com.zalbero.sdk.cn.view.key.BaseKeyView;

import app.log.Logger;

import app.keyboard.FormatUtils;

import res.IdRes;
import res.StringRes;

import keyconfig.KeySizeUtils;

import dialog.SchemeDialogHelper;

public class CustomGameKeyView extends FrameLayout implements View.OnClickListener {
    public CustomGameKeyBinding binding;
    public BaseKeyView keyView;

    public KeyLayoutItem originalBean;
    public KeyLayoutItem editingBean;//实时变更的信息

    public OnCustomKeyListener listener;

    /**
     * With isOk true, the key view's bean, alpha and size are reset from originalBean, undoing the
     * previews the seek bars applied; with false, the key view stays as edited and editingBean is
     * passed to originalBean.copyCustomFiled. The listener receives isOk, not the visibility,
     * which is always GONE by this point.
     */
    public void finishEdit(boolean isOk) {
        setVisibility(GONE);
        if (isOk) {
            keyView.setScreenKeyBean(originalBean);
            keyView.setAlpha(originalBean.alpha);

            ViewGroup.LayoutParams lp = keyView.getLayoutParams();
            lp.width = originalBean.width;
            lp.height = originalBean.height;
            keyView.setLayoutParams(lp);
            keyView.invalidate();
        } else {
            originalBean.copyCustomFiled(editingBean, false);
        }
        if (listener != null) {
            listener.onVisibilityChanged(isOk);
        }
    }

    /**
     * Values 0, 1 and 2 select keyModeClick, keyModeClickToHole and keyModeLongPress in turn; any
     * other value leaves none selected.
     */
    private void setClickMode(int clickMode) {
        binding.keyModeClick.setSelected(clickMode == 0);
        binding.keyModeClickToHole.setSelected(clickMode == 1);
        binding.keyModeLongPress.setSelected(clickMode == 2);
    }

    public final void bindSeekBarListeners() {
        binding.sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The raw progress is shifted by one for the label, and progressToScale adds one
                // more, so raw progress p gives scale (p + 2) * 0.25: raw 2 shows "3" and gives
                // scale 1.0, matching toSizeProgress(1.0) = 2 in show().
                progress = progress + 1;
                binding.currentSize.setText(String.valueOf(progress));
                // Without a listener the label still updates, but the key is neither resized nor
                // recorded in editingBean.
                if (listener == null) return;
                float scale = progressToScale(progress);
                // For shape type 0 the side is baseSize times scale, e.g. a base of 80 at scale
                // 1.25 gives 100. Both percents are rescaled so that show() reads the same scale
                // back whichever one isUseWidth picks. Other shapes keep their size, yet the
                // params are reapplied and the listener is still notified.
                ViewGroup.LayoutParams lp = keyView.getLayoutParams();
                //宽和高按同一比例缩放
                if (editingBean.shapeType == 0) {
                    lp.height = lp.width = (int) (KeySizeUtils.baseSize(editingBean) * scale);
                    editingBean.width = lp.width;
                    editingBean.height = lp.height;
                    editingBean.widthPercent = KeySizeUtils.baseWidth(editingBean) * scale;
                    editingBean.heightPercent = KeySizeUtils.baseHeight(editingBean) * scale;
                }
                keyView.setLayoutParams(lp);
                listener.onEditingBeanChanged(editingBean);
                Logger.info("CustomGameKeyView", "onSizeChange " + scale + "layoutParams.width" + lp.width);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.alphaSeekBar.setOnSeekBarChangeListener(this::onAlphaChanged);
        binding.moveSwitchBtn.setOnCheckChangeListener(this::onMoveSwitchChanged);
    }

    public final void initView() {
        // Inflating with attach true makes the binding root a child of this FrameLayout; listeners
        // are bound right after, so each constructor leaves a fully wired panel.
        binding = CustomGameKeyBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.setView(this);
        bindSeekBarListeners();
    }

    public void show(BaseKeyView keyView) {
        keyView.setEditCurrent(true);
        // originalBean is the key view's own bean, not a copy, while editingBean is a deep copy.
        // Controls other than setCustomKeyName therefore leave originalBean alone until
        // finishEdit.
        originalBean = keyView.getScreenKeyBean();
        this.keyView = keyView;
        this.editingBean = originalBean.deepCopy();
        setVisibility(VISIBLE);
        //自定义按键的名称默认显示为显示名称，用户可编辑对应的按键名称
        if (TextUtils.isEmpty(editingBean.customName)) {
            binding.customName.setText(editingBean.showName);
        } else {
            binding.customName.setText(editingBean.customName);
        }
        //透明度
        float alphaProgress = (editingBean.alpha - 0.3f) / 0.7f;
        // Inverts onAlphaChanged's mapping: alpha 0.65 gives progress (0.65 - 0.3) / 0.7 = 0.5.
        binding.alphaSeekBar.setProgress(alphaProgress);
        Logger.info("CustomGameKeyView", "show alpha" + alphaProgress);
        binding.currentAlpha.setText(FormatUtils.formatPercent(FormatUtils.formatDecimal(editingBean.alpha)));
        //尺寸
        double scale = editingBean.isUseWidth ? editingBean.widthPercent / KeySizeUtils.baseWidth(editingBean)
                : editingBean.heightPercent / KeySizeUtils.baseHeight(editingBean);
        // Example: a percent of 1.5 times its base gives scale 1.5, raw progress round(6 - 1) - 1
        // = 4 and label 5; dragging back to raw 4 yields scale (5 + 1) * 0.25 = 1.5.
        int sizeProgress = toSizeProgress((float) scale);
        binding.sizeSeekBar.setProgress(sizeProgress);
        binding.currentSize.setText(String.valueOf(sizeProgress + 1));
        //键鼠按键显示 单击按压 点按点空 长按
        setClickMode(editingBean.clickMode);
        boolean isKeyMouse = editingBean.keyBoardType == 10;
        boolean isMousePoint = editingBean.keyBoardType == 20;
        boolean isJoyOrSpecial = editingBean.keyBoardType == 30;
        boolean isKeyBoard = editingBean.keyBoardType == 40;
        boolean isMouseWheel = editingBean.keyBoardType == 50;
        boolean isMouseMove = editingBean.keyCode == 108 || editingBean.keyCode == 109;
        // Mode buttons are hidden for types 10, 20 and 40 and for keys 108 and 109; the edit
        // button is hidden for types 10, 30 and 40 and for those keys. Visibility is set both ways
        // on every call because the same panel is reused from key to key and must not keep the
        // last key's state.
        binding.keyModeLayout.setVisibility(isKeyMouse || isMousePoint || isKeyBoard || isMouseMove ? GONE : VISIBLE);
        binding.edit.setVisibility(isKeyMouse || isJoyOrSpecial || isKeyBoard || isMouseMove ? GONE : VISIBLE);
        //摇杆可以设置移动开关
        binding.moveSwitchLayout.setVisibility(GONE);
        // The move switch is reset to hidden above and shown only for type 30, where it is also
        // synced to isPressMove.
        if (editingBean.keyBoardType == 30) {
            binding.moveSwitchLayout.setVisibility(VISIBLE);
            binding.moveSwitchBtn.setCheck(editingBean.isPressMove);
        }
        // Delete is hidden for types 40 and 50.
        binding.delete.setVisibility(isKeyBoard || isMouseWheel ? GONE : VISIBLE);

        //keyCode为2时不显示长按模式  其他按键都把长按按钮显示出来
        if (editingBean.keyCode == 2) {
            binding.keyModeLongPress.setVisibility(GONE);
        } else {
            binding.keyModeLongPress.setVisibility(VISIBLE);
        }
    }

    /**
     * Only editingBean changes; neither the key view nor the listener is told.
     */
    public final void onMoveSwitchChanged(boolean check) {
        editingBean.isPressMove = check;
    }

    public final float progressToScale(int progress) {
        return (progress + 1) * 0.25f;
    }

    /**
     * Inverse of progressToScale after the seek bar's +1 shift, so scale = (p + 2) * 0.25
     * round-trips; static because it reads no view state.
     */
    public static int toSizeProgress(float scale) {
        return (int) Math.round(scale / 0.25 - 1) - 1;
    }

    /**
     * A fraction from 0 to 1 maps linearly to alpha 0.3 to 1.0, so 0.5 gives 0.65.
     */
    public final void onAlphaChanged(float progress) {
        //30%到100%
        double alpha = progress * 0.7 + 0.3;
        String max2Decimal = FormatUtils.formatDecimal((float) alpha);
        Logger.infoTagIfVerbose("CustomGameKeyView", "setOnSeekBarChange " + max2Decimal);
        binding.currentAlpha.setText(FormatUtils.formatPercent(max2Decimal));
        // With no listener only the label changes.
        if (listener == null) return;
        // The stored alpha is parsed back from the formatted text, so editingBean and the key view
        // hold exactly the value the label shows.
        float value = Float.parseFloat(max2Decimal);
        editingBean.alpha = value;
        keyView.setAlpha(value);
    }

    /**
     * Every constructor calls initView, so binding exists before show() or any listener runs.
     */
    public CustomGameKeyView(Context context) {
        super(context);
        initView();
    }

    public CustomGameKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomGameKeyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Writes the name into both beans, so it survives finishEdit either way, and shows editingBean
     * on the key view; show() must have run first.
     */
    public void setCustomKeyName(String name) {
        binding.customName.setText(name);
        editingBean.customName = name;
        originalBean.customName = name;
        keyView.setScreenKeyBean(editingBean);
        keyView.invalidate();
    }

    @Override
    public void onClick(View v) {
        // confirm finishes with isOk false, keeping the edits on the key view; close finishes with
        // true, restoring originalBean's bean, size and alpha.
        if (v.getId() == IdRes.confirm) {
            finishEdit(false);
        } else if (v.getId() == IdRes.close) {
            finishEdit(true);
        } else if (v.getId() == IdRes.apply_to_all) {
            // editingBean goes to the listener first, then the panel finishes the same way as
            // confirm.
            if (listener != null) {
                listener.onApplyToAll(editingBean);
            }
            finishEdit(false);
        } else if (v.getId() == IdRes.key_mode_click) {
            editingBean.clickMode = 0;
            setClickMode(0);
        } else if (v.getId() == IdRes.key_mode_click_to_hole) {
            editingBean.clickMode = 1;
            setClickMode(1);
        } else if (v.getId() == IdRes.key_mode_long_press) {
            editingBean.clickMode = 2;
            setClickMode(2);
        } else if (v.getId() == IdRes.move_switch_tips) {
            SchemeDialogHelper helper = new SchemeDialogHelper();
            helper.showTips(getContext(), StringRes.movable_tips_message);
        } else if (v.getId() == IdRes.press_mode_tips) {
            SchemeDialogHelper helper = new SchemeDialogHelper();
            helper.showTips(getContext(), StringRes.press_mode_tips_message);
        } else if (v.getId() == IdRes.edit) {
            if (listener != null) {
                // isEditMouseKey is true only for keyBoardType 20.
                listener.onEdit(editingBean.customName, editingBean.keyBoardType == 20);
            }
        } else if (v.getId() == IdRes.delete) {
            if (listener != null) {
                listener.onDelete();
            }
        }
    }

    public void setOnCustomKeyListener(OnCustomKeyListener listener) {
        this.listener = listener;

    }

    /**
     * In the code shown, onEditingBeanChanged fires only from the size bar, and
     * onVisibilityChanged receives finishEdit's isOk.
     */
    public interface OnCustomKeyListener {
        void onApplyToAll(KeyLayoutConfig bean);

        void onDelete();

        void onEdit(String customName, boolean isEditMouseKey);

        void onVisibilityChanged(boolean visible);

        void onEditingBeanChanged(KeyLayoutItem bean);
    }
}
