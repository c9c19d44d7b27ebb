/*
 * Runs the on-screen key layout editor: it loads a scheme's keys into a touch area, lets the user
 * add keys from a menu, press a key to edit it in a side panel, then save the result as a new
 * scheme or over the current one. initScheme must run first because saving and finishing read
 * currentScheme, and bindViews must supply the home touch view and scheme list before saving.
 * Touch, menu-click and key-press callbacks from child views all route into this class, which
 * keeps the edited list, a deep-copied snapshot of the original keys and the renaming flag. After
 * saving, control returns either to the home screen or to the scheme list, depending on
 * isFromHome.
 */
package com.ray.customkey.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import model.config.KeyLayoutConfig;
import model.config.KeyLayoutItem;

import com.zalbero.sdk.cn.view.event.TouchEventView;
import com.zalbero.sdk.cn.view.key.BaseKeyView;
import com.rayvision.core.views.custom.BaseView;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import events.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import res.ColorIds;
import res.DrawableRes;
import res.IdRes;
import res.LayoutIds;
import res.StringRes;

import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.Layer;

import app.keyboard.InputMethodUtils;

import app.scheme.KeyScheme;

import app.log.Logger;

import keyconfig.AppConfig;

import dialog.SchemeDialogHelper;

import editkey.EditListener;

import toast.ToastUtil;

import utils.DisplayUtils;

/**
 * 自定义按键编辑View
 * 点击菜单按键时，在触屏区域创建相应的按键
 * 编辑的按键信息，保存为键盘方案
 */
public class GameEditKeyView extends BaseView {
    public CustomGameKeyView customGameKeyView;
    public TouchEventView keyTouchView;
    /**
     * Holds the same item objects as the loaded scheme plus any keys added during this session,
     * and is handed by reference to the top menu and the key menu.
     */
    public final List<KeyLayoutItem> keyBeanList = new ArrayList<>();
    /**
     * Deep copies taken when the scheme is loaded; finishEditing copies their fields back by index
     * when edits are discarded.
     */
    public final List<KeyLayoutConfig> originalKeyBeans = new ArrayList<>();
    public TouchEventView touchEventView;
    public MenuKeyView menuKeyView;
    public EditKeyboardTopMenuView topMenuView;
    public InputDialogView inputDialogView;
    public InputKeyView inputKeyView;
    public EditKeySchemeView editKeySchemeView;
    public final SchemeDialogHelper schemeDialog = new SchemeDialogHelper();
    public BaseKeyView pressedKeyView;
    public KeyScheme currentScheme;
    public EditListener clickListener;
    public TextView keyNameLabel;
    /**
     * Measured width of keyNameLabel including padding, kept so the label can be re-centred
     * whenever the edited key moves or resizes.
     */
    public float labelWidth;
    public boolean isFromHome = false;
    /**
     * True while the input view is collecting a key or group name, false while it is collecting a
     * scheme name; it decides what the input view's confirm button does.
     */
    public boolean isRenaming;

    public GameEditKeyView(Context context) {
        super(context);
    }

    public GameEditKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameEditKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(LayoutIds.view_game_edit_key, this);
        inputKeyView = findViewById(IdRes.inputKeyView2);
        inputKeyView.setTAG("-GameEditKeyView");
        inputKeyView.setTitleName(StringRes.view_menu_koyboard_name);
        inputDialogView = findViewById(IdRes.inputDialogView);
        touchEventView = findViewById(IdRes.touchEventView);
        customGameKeyView = findViewById(IdRes.custom_game_key_view);
        touchEventView.keysOpaque = true;
        touchEventView.initOnTouch(true);
        touchEventView.initialized = true;
        topMenuView = findViewById(IdRes.editKeyboardTopMenuView);
        topMenuView.setOnTouchCallback(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the top menu closes the key menu's switch layout; returning false
                // lets the top menu still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN && menuKeyView.getVisibility() != GONE) {
                    menuKeyView.hideSwitchLayout();
                }
                return false;
            }
        });
        menuKeyView = findViewById(IdRes.mainKeyBoard);
        touchEventView.setOnTouchEventListener(this::onTouchDispatch);
        menuKeyView.setOnClickCallback(this::onKeyClick);
        touchEventView.setOnKeyPressListener(this::onKeyPress);
        // A tap on the edit panel's background ends editing, but not while the text input is open.
        customGameKeyView.setOnClickListener(v -> {
            if (isInputShowing()) {
                return;
            }
            customGameKeyView.finishEdit(true);
        });
        customGameKeyView.setOnCustomKeyListener(new CustomGameKeyView.OnCustomKeyListener() {
            @Override
            public void onDelete() {
                // Deleting removes the key that was last pressed, so this relies on onKeyPress
                // having set pressedKeyView.
                touchEventView.removeKeyView(pressedKeyView);
                customGameKeyView.finishEdit(false);
            }

            @Override
            public void onEditingBeanChanged(KeyLayoutItem keyBean) {
                if (keyNameLabel != null) {
                    // Centres the label under the key: for x=100, width=80 and labelWidth=40 the
                    // label starts at 100+(80-40)/2=120, and its top sits at y+height.
                    keyNameLabel.setX(keyBean.x + (keyBean.width - labelWidth) / 2);
                    keyNameLabel.setY(keyBean.y + keyBean.height);
                }
            }

            @Override
            public void onApplyToAll(KeyLayoutConfig keyConfig) {
                List<KeyLayoutItem> keyBeans = touchEventView.getNowList();
                for (KeyLayoutItem keyBean : keyBeans) {
                    // Each item on screen takes the panel's settings, then the keys are redrawn
                    // and laid out again so the change shows at once.
                    keyBean.applyToAll(keyConfig);
                }
                touchEventView.refreshKeys();
                touchEventView.requestLayout();
            }

            @Override
            public void onEdit(String name, boolean isGroup) {
                inputKeyView.setTitleName(StringRes.view_menu_key_dialog_notice);
                inputKeyView.setInputText("");
                if (isGroup) {
                    inputKeyView.setHintText(getContext().getString(StringRes.enter_group_name));
                } else {
                    inputKeyView.setHintText(getContext().getString(StringRes.enter_key_name));
                }
                // Switches the shared input view into naming mode, with a 20-character limit that
                // the confirm handler puts back to 30 once the name is applied.
                isRenaming = true;
                inputKeyView.setInputMaxLength(20);
                inputKeyView.requestFocusView();
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                // Clears the edit highlight on the pressed key and removes its name label when the
                // panel's visibility changes.
                pressedKeyView.setEditCurrent(false);
                if (keyNameLabel != null) {
                    touchEventView.removeView(keyNameLabel);
                    keyNameLabel = null;
                }
            }
        });
        inputKeyView.setOnClickSureListener(v -> {
            // Empty input is ignored, so the view stays open until text is entered.
            String keyName = inputKeyView.getInputText();
            if (TextUtils.isEmpty(keyName)) {
                return;
            }
            if (isRenaming) {
                customGameKeyView.setCustomKeyName(keyName);
                inputKeyView.setInputText("");
                inputKeyView.setHintText("");
                inputKeyView.setInputMaxLength(30);
                InputMethodUtils.toggleKeyboard(getContext());
            } else {
                // The probe scheme carries only the typed name, so the duplicate check depends on
                // how KeyScheme equality treats the name.
                KeyScheme tempSchemeBean = new KeyScheme();
                tempSchemeBean.name = keyName;
                if (AppConfig.customSchemes.contains(tempSchemeBean)) {
                    ToastUtil.show(getContext(), getContext().getString(StringRes.view_menu_koyboard_name_is_exist));
                    return;
                }
                // A unique name is copied into the naming dialog rather than saved straight away;
                // saving happens from the dialog's confirm button.
                inputDialogView.setText(keyName);
                InputMethodUtils.toggleKeyboard(getContext());
            }
        });
        inputDialogView.setButtonListeners(v -> {
            // Tapping the dialog's text field hands the name to the full input view in
            // scheme-naming mode, so its confirm button follows the scheme branch above.
            isRenaming = false;
            inputKeyView.setInputText(inputDialogView.getText());
            inputKeyView.setHintText(getResources().getString(StringRes.view_menu_key_dialog_input_koyboard_hint));
            inputKeyView.requestFocusView();
        }, v -> {
            // Prefers text from the input view and falls back to the dialog's own text; if both
            // are empty nothing is saved.
            String keyName = inputKeyView.getInputText();
            if (TextUtils.isEmpty(keyName)) {
                keyName = inputDialogView.getText();
                if (TextUtils.isEmpty(keyName)) {
                    return;
                }
            }
            saveScheme(true, keyName);
            inputDialogView.setVisibility(GONE);
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means keyboard-height events arrive
        // only while this view is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        // One code carries a height in event.value that is passed to the input view only while
        // this editor is visible; the other resets that height to 0 unless the input view is gone.
        if (event.code == -1118719) {
            if (getVisibility() == View.VISIBLE) {
                this.inputKeyView.updateKeyboardHeight(event.value);
            }
        } else if (event.code == -1118718) {
            if (this.inputKeyView.getVisibility() == View.GONE) {
                return;
            }
            this.inputKeyView.updateKeyboardHeight(0);
        }
    }

    public void setFromIsHome(boolean fromHome) {
        this.isFromHome = fromHome;
    }

    public void setOnClick(EditListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Each time the editor is shown the naming dialog starts hidden, and the top menu is
            // rebound to this view, the key menu and the live key list.
            this.inputDialogView.setVisibility(GONE);
            topMenuView.setup(this, menuKeyView, keyBeanList);
        }
    }

    public void initScheme(KeyScheme schemeBean) {
        Logger.info("GameEditKeyView", "initSchemeBean schemeId = " + schemeBean.schemeId + " name = " + schemeBean.name);
        currentScheme = schemeBean;
        keyBeanList.clear();
        // The list shares item objects with the scheme, so edits made on screen change the
        // scheme's own items until finishEditing restores them from originalKeyBeans.
        keyBeanList.addAll(schemeBean.screenKeyBeans);
        originalKeyBeans.clear();
        for (KeyLayoutItem screenKeyBean : keyBeanList) {
            originalKeyBeans.add(screenKeyBean.deepCopy());
        }
        // Keys are added once the touch view has been laid out, presumably so their positions can
        // be worked out against its size.
        touchEventView.addKeysWhenLaidOut(keyBeanList, true);
        topMenuView.setIsGameHandler(currentScheme.mIsGameHandles);
    }

    public void addKeyBean(KeyLayoutItem view) {
        // Every added key starts at half the width and 30% of the height of the touch area,
        // whatever position it carried.
        view.xPercent = 0.5;
        view.yPercent = 0.3;
        keyBeanList.add(view);
        touchEventView.addKeyView(view);
        menuKeyView.setData(keyBeanList);
    }

    public boolean isInputShowing() {
        return inputKeyView.getVisibility() == VISIBLE;
    }

    public void refreshSchemeName() {
        if (currentScheme != null) {
            // A named, non-default scheme first asks whether to save as a new scheme (confirm) or
            // overwrite (cancel); a default or unnamed scheme goes straight to the naming dialog,
            // so it is always saved as new.
            if (!currentScheme.isDefault && currentScheme.name != null) {
                schemeDialog.showSaveDialog(getContext(), StringRes.view_menu_key_dialog_save_new_scheme, this::onSchemeSaveConfirm, this::onSchemeSaveCancel);
            } else {
                String title = currentScheme.name;
                if (title != null) {
                    inputDialogView.setText(title);
                } else {
                    inputDialogView.setText("");
                }
                inputDialogView.setVisibility(VISIBLE);
            }
        }
    }

    public final boolean onTouchDispatch(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On each touch down any open save dialog and key panel close, and the top menu comes
            // back unless the naming dialog is showing.
            schemeDialog.dismiss();
            if (menuKeyView.getVisibility() != GONE) {
                menuKeyView.hidePanel();
            }
            if (inputDialogView.getVisibility() != VISIBLE) {
                topMenuView.show();
            }
        }
        // Returning false leaves the touch unconsumed, so the touch view still handles it.
        return false;
    }

    public final void onKeyClick(KeyLayoutItem keyBean) {
        Logger.info("GameEditKeyView", "点击：clickKeyName=" + keyBean.clickKeyName + "  keyBoardType=" + keyBean.keyBoardType);
        addKeyBean(keyBean);
    }

    public final void onKeyPress(BaseKeyView itemView) {
        topMenuView.show();
        menuKeyView.hidePanel();
        // Stored before the early return, so even keys with keyCode -1 become the target for
        // delete and visibility callbacks, though they never open the edit panel.
        pressedKeyView = itemView;
        KeyLayoutItem keyBean = itemView.getScreenKeyBean();
        if (keyBean.keyCode == -1) {
            return;
        }
        Logger.info("GameEditKeyView", "onPress " + keyBean);
        // Only keys of type 20 get a name label under them.
        if (keyBean.keyBoardType == 20) {
            //key name
            keyNameLabel = new AppCompatTextView(getContext());
            ViewGroup.LayoutParams keyNameLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    DisplayUtils.dpToPx(getContext(), 16.0F));
            StringBuilder label = new StringBuilder();
            for (String keyName : keyBean.keyNames) {
                // Names are joined with '+' and the trailing one is removed, so ["Ctrl","A"] gives
                // "Ctrl+A+" and then "Ctrl+A".
                label.append(keyName).append("+");
            }
            label.deleteCharAt(label.lastIndexOf("+"));
            keyNameLabel.setText(label);
            keyNameLabel.setGravity(Gravity.CENTER);
            keyNameLabel.setTextSize(9f);
            int padding = DisplayUtils.dpToPx(getContext(), 3.0F);
            keyNameLabel.setPadding(padding, 0, padding, 0);
            keyNameLabel.setTextColor(getResources().getColor(ColorIds.color_99ffffff));
            keyNameLabel.setBackgroundResource(DrawableRes.bg_green_stroke_radius_35);
            // Width is measured from the text paint plus both paddings because the label is not
            // laid out yet; the same value is reused in onEditingBeanChanged.
            labelWidth = keyNameLabel.getPaint().measureText(label.toString()) + padding * 2;
            keyNameLabel.setX(keyBean.x + (keyBean.width - labelWidth) / 2);
            keyNameLabel.setY(keyBean.y + keyBean.height);
            touchEventView.addView(keyNameLabel, keyNameLp);
        }
        customGameKeyView.show(itemView);
    }

    public final void onSchemeSaveConfirm(Layer dialog, View v) {
        schemeDialog.dismiss();
        // Confirm means saving as a new scheme, so the naming dialog opens filled with the current
        // name for the user to change.
        inputDialogView.setText(currentScheme.name);
        inputDialogView.setVisibility(VISIBLE);
    }

    public final void onSchemeSaveCancel(Layer dialog, View v) {
        // Cancel means overwriting the current scheme, so no name is needed.
        saveScheme(false, null);
    }

    public final void saveScheme(boolean isNew, String newName) {
        List<KeyLayoutItem> nowList = touchEventView.getNowList();
        // A new scheme gets deep copies so it does not share items with the current scheme, whose
        // items finishEditing(false) then restores.
        List<KeyLayoutItem> keyBeans = new ArrayList<>(nowList.size());
        for (KeyLayoutItem nowKeyBean : nowList) {
            keyBeans.add(nowKeyBean.deepCopy());
        }
        if (isNew) {
            //判断是否有同名键盘
            KeyScheme newScheme = new KeyScheme();
            // The creation time in milliseconds is used as the scheme's custom id.
            newScheme.customId = System.currentTimeMillis();
            newScheme.isDefault = false;
            newScheme.name = newName;
            newScheme.screenKeyBeans = keyBeans;
            newScheme.mIsGameHandles = currentScheme.mIsGameHandles;
            if (AppConfig.customSchemes.contains(newScheme)) {
                ToastUtil.show(getContext(), getResources().getString(StringRes.view_menu_koyboard_name_is_exist));
                return;
            }
            if (isFromHome) {
                AppConfig.customSchemes.add(newScheme);
                AppConfig.currentScheme = newScheme;
                AppConfig.save();
                List<KeyLayoutItem> keyLayoutItems = AppConfig.getShowKeys();
                // From home, the new scheme becomes the active one, is persisted, and the home
                // touch view reloads its shown keys.
                keyTouchView.addKeysWhenLaidOut(keyLayoutItems, true);
            } else {
                editKeySchemeView.addScheme(newScheme);
            }
            finishEditing(false);
            ToastUtil.show(getContext(), getContext().getString(StringRes.view_menu_koyboard_name_create_save_success));
        } else {
            // Overwriting stores the on-screen items themselves rather than copies, and
            // finishEditing(true) then skips the restore so they stay.
            currentScheme.screenKeyBeans.clear();
            currentScheme.screenKeyBeans.addAll(nowList);
            if (isFromHome) {
                AppConfig.currentScheme = currentScheme;
                AppConfig.save();
                List<KeyLayoutItem> keyLayoutItems = AppConfig.getShowKeys();
                keyTouchView.addKeysWhenLaidOut(keyLayoutItems, true);
            } else {
                // Outside home, the global config is updated and saved only when the edited scheme
                // has the same custom id as the active one.
                if (AppConfig.currentScheme.customId == currentScheme.customId) {
                    AppConfig.currentScheme = currentScheme;
                    AppConfig.save();
                }
                editKeySchemeView.editSave(currentScheme);
            }
            finishEditing(true);
            ToastUtil.show(getContext(), getContext().getString(StringRes.view_menu_koyboard_save_success));
        }
    }

    public void finishEditing(boolean isSave) {
        if (!isSave) {
            // 没有保存到当前方案，需要将键位还原
            for (int i = 0; i < currentScheme.screenKeyBeans.size(); i++) {
                KeyLayoutItem screenKeyBean = currentScheme.screenKeyBeans.get(i);
                screenKeyBean.copyCustomFiled(originalKeyBeans.get(i), true);
            }
        }
        // Hiding the editor comes first, then control returns either to the home keys and tools or
        // to the scheme list in edit mode, with the listener told which.
        setVisibility(GONE);
        if (isFromHome) {
            keyTouchView.setKeysVisible(true);
            if (clickListener != null) {
                clickListener.onShowTools();
            }
        } else {
            editKeySchemeView.setEditOrAdd(true);
            editKeySchemeView.setVisibility(VISIBLE);
            if (clickListener != null) {
                clickListener.onEditSchemePage();
            }
        }
    }

    public void bindViews(TouchEventView keyTouchView, EditKeySchemeView keySchemeView) {
        this.keyTouchView = keyTouchView;
        // Both views are used only when saving or finishing, so this must be called before either
        // happens.
        this.editKeySchemeView = keySchemeView;
    }
}
