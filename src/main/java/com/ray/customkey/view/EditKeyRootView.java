/*
 * Hosts the key-editing screen: it inflates the guide, top menu, scheme view, key edit view and a
 * text field, then wires them together in init once the activity and touch view are known.
 * enterEdit hides the live keys and gives the key edit view a copy of the current scheme.
 * Event-bus messages show or hide the root, menu and text field. While the root is visible, text
 * typed into the field is sent out as bytes and the field is cleared.
 */
package com.ray.customkey.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalbero.sdk.cn.view.event.TouchEventView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import events.MessageEvent;
import events.EventDispatcher;

import app.log.Logger;

import app.stream.ConnectJniUtil;

import app.keyboard.KeyboardUtils;

import res.IdRes;
import res.LayoutIds;

import keyconfig.AppConfig;

import app.scheme.KeyScheme;

import editkey.EditListener;

import org.greenrobot.eventbus.ThreadMode;

public class EditKeyRootView extends LinearLayout {
    public GuideView guideView;
    public TopMenuView topMenu;
    public EditKeySchemeView schemeView;
    public GameEditKeyView keyView;
    public TouchEventView touchView;
    public EditText editText;
    public Activity activity;

    public void enterEdit() {
        // The keys at play hide while the editor shows its own copies of them.
        touchView.setKeysVisible(false);
        keyView.setFromIsHome(true);
        keyView.setVisibility(VISIBLE);
        KeyScheme scheme = new KeyScheme();
        scheme.copy(AppConfig.currentScheme);
        //只复制按键列表，不深拷贝按键
        scheme.screenKeyBeans = new ArrayList<>();
        // The new list means keys added or removed in the editor don't change
        // AppConfig.currentScheme's list, but both lists hold the same key objects, so edits to a
        // key are shared.
        scheme.screenKeyBeans.addAll(AppConfig.currentScheme.screenKeyBeans);
        keyView.initScheme(scheme);
    }

    public void hidePopups() {
        topMenu.setMenuHidden(true);
    }

    /**
     * activity is stored first because setVisibility(VISIBLE) needs it to observe the keyboard. On
     * a first launch the guide shows and the scheme view stays hidden; otherwise the scheme view
     * shows.
     */
    public void init(Activity activity, TouchEventView touchView) {
        this.activity = activity;
        this.touchView = touchView;
        if (guideView.showIfFirstLaunch()) {
            setVisibility(VISIBLE);
            schemeView.setVisibility(GONE);
        } else {
            schemeView.setEnterFromSwitch(false);
            schemeView.setVisibility(VISIBLE);
        }
        keyView.bindViews(touchView, schemeView);
        schemeView.setGameViews(keyView, touchView);
        touchView.addKeysWhenLaidOut(AppConfig.getShowKeys(), true);
    }

    /**
     * Children are looked up right after inflating, so the views wired here all exist before init
     * runs.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.view_edit_root, this);
        guideView = findViewById(IdRes.guideView);
        editText = findViewById(IdRes.editText);
        keyView = findViewById(IdRes.gameEditKeyView);
        topMenu = findViewById(IdRes.topMenu);
        schemeView = findViewById(IdRes.editKeySchemeView);
        topMenu.bindEditViews(this, schemeView, editText);
        guideView.setEditKeySchemeView(schemeView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps one subscription while in a
        // window, and events stop once the view is removed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so these view changes may follow events posted from any
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        // -1118720 shows the root and the menu, -1118717 hides the menu, and -1118718 hides the
        // text field.
        if (event.code == -1118720) {
            setVisibility(VISIBLE);
            topMenu.setMenuHidden(false);
        } else if (event.code == -1118717) {
            topMenu.setMenuHidden(true);
        } else if (event.code == -1118718) {
            editText.setVisibility(GONE);
        } else if (event.code == -1118719) {
            // This code carries a keyboard height sent by the observer in setVisibility: 0 hides
            // the field, a positive height shows it, and a negative one changes nothing.
            int keyboardHeight = event.value;
            if (keyboardHeight == 0) {
                editText.setVisibility(GONE);
            } else if (keyboardHeight > 0) {
                editText.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The same listener goes to all three child views.
     */
    public void setOnClick(EditListener listener) {
        topMenu.setOnClick(listener);
        schemeView.setOnClick(listener);
        keyView.setOnClick(listener);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Removed first, so showing again (each menu-key tap) keeps one watcher and each
            // change is sent once.
            editText.removeTextChangedListener(textWatcher);
            editText.addTextChangedListener(textWatcher);
            // Keyboard height changes come back as event -1118719, handled by onGetMessage.
            KeyboardUtils.observeKeyboard(activity, keyboardHeight -> {
                EventDispatcher.sendEventWithValue(-1118719, keyboardHeight);
            });
        } else {
            // Hiding detaches both, so no text is sent and no keyboard events arrive while hidden.
            editText.removeTextChangedListener(textWatcher);
            KeyboardUtils.removeKeyboardListener(activity);
        }
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change sends the whole current text; sendText then clears the field, so it only
            // ever holds what was typed since the last send.
            sendText(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public final void sendText(CharSequence s) {
        try {
            // Clearing the field fires onTextChanged again with empty text, and this check ends
            // that round.
            if (s == null || s.length() <= 0) {
                return;
            }
            Logger.info("EditKeyRootView", "发送文本:" + s);
            final String temp = s.toString();
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] textByteArray = temp.getBytes();
            ConnectJniUtil.sendTextData(textByteArray.length, textByteArray);
            editText.setText("");
        } catch (Exception e) {
            Logger.error("EditKeyRootView", "editTextChange error" + e);
        }
    }

    public EditKeyRootView(Context context) {
        super(context);
        initView(context);
    }

    public EditKeyRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EditKeyRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
}
