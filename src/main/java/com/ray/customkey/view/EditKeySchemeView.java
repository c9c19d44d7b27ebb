/*
 * Shows a panel for browsing, choosing, renaming, deleting and creating key schemes, switching
 * between the default list and the custom list kept in AppConfig. The radio listener, item clicks
 * and refreshSchemeList each refill the shared schemeList and set currentScheme. refreshSchemeUi
 * then copies currentScheme into the name fields and the locked preview, and picks which areas are
 * visible. Editing and adding pass a scheme to GameEditKeyView and hide this panel, while Use
 * saves the selection to AppConfig and pushes its keys plus a game key to gameTouchView.
 * setGameViews must run before any button that reaches gameEditKeyView or gameTouchView is tapped.
 */
package com.ray.customkey.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ray.customkey.databinding.EditKeySchemeViewBinding;
import com.zalbero.sdk.cn.view.event.TouchEventView;

import adapter.BaseListAdapter;

import keyconfig.AppConfig;
import config.KeyFactory;

import dialog.SchemeDialogHelper;

import events.MessageEvent;

import gamepad.GamepadHandler;

import app.keyboard.InputMethodUtils;

import keys.KeyUtil;

import editkey.EditListener;

import app.log.Logger;

import res.DrawableIds;
import res.DrawableRes;
import res.IdRes;
import res.LayoutIds;
import res.StringRes;

import app.scheme.KeyScheme;

import app.stream.ConnectJniUtil;

import toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditKeySchemeView extends FrameLayout {

    /**
     * Inflated layout attached to this view; the add-scheme entrances and the preview container
     * are reached through it, and the other widgets are found by id.
     */
    public EditKeySchemeViewBinding binding;

    /**
     * Backdrop behind the name input; its visibility is copied from inputKeyView after keyboard
     * height events rather than set directly.
     */
    public View inputKeyBg;
    /**
     * 推荐
     */
    public RadioButton recommendRadio;
    /**
     * 自定义
     */
    public RadioButton diyRadio;
    /**
     * 添加方案
     */
    public TextView addItemText;
    /**
     * 当前编辑的方案
     */
    public TextView currentSchemeText;
    public EditText previewEditText;


    /**
     * 方案列表
     */
    public ListView schemeListView;

    /**
     * Name input for renaming; refreshSchemeUi seeds it with the current scheme's name, and its
     * confirm listener reads it back.
     */
    public InputKeyView inputKeyView;

    public RelativeLayout emptyDiyLayout;


    public TextView editText;
    public ImageView editIcon;
    public ImageView deleteIcon;
    public final String logTag = "[EditKeySchemeView]";
    /**
     * Backing list for schemeAdapter, the same instance handed to the adapter on creation; it is
     * cleared and refilled in place from either defaultSchemes or customSchemes, depending on the
     * selected tab.
     */
    public final List schemeList = new ArrayList();
    public GameEditKeyView gameEditKeyView;
    /**
     * Preview of the selected scheme's keys, drawn whenever refreshSchemeUi or editSave runs;
     * keysLocked is set in initViews.
     */
    public TouchEventView touchEventView;
    /**
     * When true, making the panel visible keeps the current tab and list instead of resetting to
     * Recommended and reloading.
     */
    public boolean editOrAdd = false;
    public LinearLayout previewLayout;
    /**
     * Key layer in play; it receives keys on Use, on close when entered from a switch, and when
     * the last custom scheme is deleted.
     */
    public TouchEventView gameTouchView;

    public final SchemeDialogHelper deleteDialog = new SchemeDialogHelper();
    public EditListener schemeListener;

    public void setEnterFromSwitch(boolean enterFromSwitch) {
        this.enterFromSwitch = enterFromSwitch;
    }

    /**
     * When true, close only hides the panel and restores AppConfig.getShowKeys() on gameTouchView,
     * and the listener's exit callback is not called.
     */
    public boolean enterFromSwitch = false;

    public EditKeySchemeView(Context context) {
        super(context);
        initViews(context);
    }

    public EditKeySchemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EditKeySchemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Binds every widget and wires all click handlers. No list is loaded here beyond what the
     * radio listener does; refreshSchemeList normally runs when the panel is shown through
     * setVisibility.
     */
    public final void initViews(final Context context) {
        binding = EditKeySchemeViewBinding.inflate(LayoutInflater.from(context), this, true);
        touchEventView = findViewById(IdRes.touchEventView);
        touchEventView.keysLocked = true;
        recommendRadio = findViewById(IdRes.rbRecommend);
        diyRadio = findViewById(IdRes.rbDiy);
        currentSchemeText = findViewById(IdRes.tvCurrentScheme);
        addItemText = findViewById(IdRes.tvAddItem);
        TextView use = findViewById(IdRes.tvUse);
        previewEditText = findViewById(IdRes.etCurrentPreview);
        schemeListView = findViewById(IdRes.listView);
        inputKeyView = findViewById(IdRes.inputKeyView);
        inputKeyBg = findViewById(IdRes.input_key_view_bg);
        inputKeyView.setTAG("-editKeySchemeView");
        emptyDiyLayout = findViewById(IdRes.rlDiyEmpty);
        previewLayout = findViewById(IdRes.llPreview);
        editIcon = findViewById(IdRes.ivEdit);
        editText = findViewById(IdRes.tvEdit);
        deleteIcon = findViewById(IdRes.ivDelete);
        View close = findViewById(IdRes.ivClose);

        close.setOnClickListener(v -> {
            if (enterFromSwitch) {
                setVisibility(GONE);
                gameTouchView.addKeysWhenLaidOut(AppConfig.getShowKeys(), true);
                return;
            }

            if (schemeListener != null) {
                schemeListener.onClickExit();
            }
        });

        // The edit icon only focuses the name input; the rename itself happens in the confirm
        // listener below.
        editIcon.setOnClickListener(v -> inputKeyView.requestFocusView());

        // Deletion waits for the confirm dialog; deleteCurrentScheme runs only from its confirm
        // callback.
        deleteIcon.setOnClickListener(v -> deleteDialog.showDeleteDialog(getContext(), (dialog, view) -> {
            deleteCurrentScheme(dialog, view);
        }));

        recommendRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onRecommendCheckedChanged(buttonView, isChecked);
        });

        //默认选中“推荐”
        recommendRadio.setChecked(true);
        //我的方案没选中时，编辑和删除按钮隐藏
        editIcon.setVisibility(View.INVISIBLE);
        editText.setVisibility(INVISIBLE);
        deleteIcon.setVisibility(View.INVISIBLE);

        // Opens the full editor on the selected scheme object itself, so editSave can later update
        // that same object.
        editText.setOnClickListener(v -> {
            //隐藏本方案界面
            setVisibility(GONE);
            gameTouchView.setKeysVisible(false);
            gameEditKeyView.setFromIsHome(false);
            gameEditKeyView.setVisibility(VISIBLE);
            gameEditKeyView.initScheme(currentScheme);
            if (schemeListener != null) {
                schemeListener.onHideTools();
            }
        });
        // Makes the selected scheme the active one: it is saved to AppConfig first, and only then
        // are the keys pushed and the panel hidden.
        use.setOnClickListener(v -> {
            AppConfig.currentScheme = currentScheme;
            AppConfig.save();
            refreshSchemeUi();
            // The key list is copied into a new list before the game key is appended, so the
            // scheme's own screenKeyBeans does not gain the game key.
            List keys = new ArrayList(AppConfig.currentScheme.screenKeyBeans);
            keys.add(KeyFactory.getGameKey());
            gameTouchView.addKeysWhenLaidOut(keys, true);
            setVisibility(GONE);
            if (schemeListener != null) {
                schemeListener.onShowTools();
            }
            //如果使用了游戏手柄
            if (currentScheme.mIsGameHandles) {
                // The native side is told only when the index actually changes to 1, so using a
                // gamepad scheme twice sends one update.
                if (GamepadHandler.index != 1) {
                    GamepadHandler.index = 1;
                    ConnectJniUtil.updateGamePad(1);
                }
            }
        });

        // An empty name is ignored silently; a taken name shows a toast and leaves the scheme
        // unchanged.
        inputKeyView.setOnClickSureListener(v -> {
            String name = inputKeyView.getInputText();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            // A throwaway scheme carrying only the name is the probe for contains, so the
            // duplicate test is decided by KeyScheme's equality.
            KeyScheme tempSchemeBean = new KeyScheme();
            tempSchemeBean.name = name;
            if (AppConfig.customSchemes.contains(tempSchemeBean)) {
                //如果方案名称已存在
                ToastUtil.show(getContext(), getContext().getString(StringRes.view_menu_koyboard_name_is_exist));
            } else {
                // Renames the selected object in place and makes it the active scheme, then
                // refreshSchemeList reloads the list and selection from AppConfig.
                currentScheme.name = name;
                AppConfig.currentScheme = currentScheme;
                AppConfig.save();
                InputMethodUtils.hideKeyboard(getContext(), this);
                ToastUtil.show(getContext(), getContext().getString(StringRes.view_menu_koyboard_name_save_success));
                refreshSchemeList();
            }
        });

        // The small entrances sit in the empty-custom layout and start adding directly; the big
        // ones sit in an overlay opened by addItemText and close it first.
        binding.smallAddSchemeEntrance.addKeyboardEntrance.setOnClickListener(v -> addKeyboardScheme());
        binding.smallAddSchemeEntrance.addGameHandlerEntrance.setOnClickListener(v -> addGameHandlerScheme());

        binding.bigClose.setOnClickListener(v -> binding.bigAddSchemeEntranceLayout.setVisibility(GONE));
        binding.bigAddSchemeEntrance.addKeyboardEntrance.setOnClickListener(v -> {
            binding.bigAddSchemeEntranceLayout.setVisibility(GONE);
            addKeyboardScheme();
        });
        binding.bigAddSchemeEntrance.addGameHandlerEntrance.setOnClickListener(v -> {
            binding.bigAddSchemeEntranceLayout.setVisibility(GONE);
            addGameHandlerScheme();
        });

        addItemText.setOnClickListener(v -> binding.bigAddSchemeEntranceLayout.setVisibility(VISIBLE));
    }

    /**
     * Only the Recommended radio has a listener, so the custom tab is handled here when isChecked
     * is false. The tab backgrounds are swapped as a pair, so one radio always shows the selected
     * background.
     */
    public final void onRecommendCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.infoArgs(logTag, "setOnCheckedChangeListener rbRecommend", isChecked);
        recommendRadio.setBackgroundResource(isChecked ? DrawableIds.bg_menu_key : DrawableRes.bg_edit_menu_key_radio);
        diyRadio.setBackgroundResource(isChecked ? DrawableRes.bg_edit_menu_key_radio : DrawableIds.bg_menu_key);
        if (isChecked) {
            //推荐方案选中时，编辑和删除按钮隐藏
            editIcon.setVisibility(View.INVISIBLE);
            deleteIcon.setVisibility(View.INVISIBLE);
            schemeList.clear();
            List defSchemes = AppConfig.defaultSchemes;
            schemeList.addAll(defSchemes);
            KeyScheme config = AppConfig.currentScheme;
            // The stored active scheme stays selected when it is a default; otherwise the first
            // default is shown, so defaultSchemes needs at least one entry.
            if (config.isDefault) {
                //显示已编辑的键盘
                currentScheme = config;
            } else {
                //显示第一个
                currentScheme = (KeyScheme) defSchemes.get(0);
            }

            schemeAdapter.setCurrSchemeBean(currentScheme);
            schemeAdapter.setList(schemeList);
            schemeAdapter.notifyDataSetChanged();
        } else {
            deleteIcon.setVisibility(View.VISIBLE);
            editIcon.setVisibility(View.VISIBLE);
            schemeList.clear();
            List diyScheme = AppConfig.customSchemes;
            // With no custom schemes the list stays empty and currentScheme keeps its previous
            // value; refreshSchemeUi then shows the empty-state layout.
            if (!diyScheme.isEmpty()) {
                schemeList.addAll(diyScheme);
                KeyScheme config = AppConfig.currentScheme;
                if (!config.isDefault) {
                    currentScheme = config;
                } else {
                    currentScheme = (KeyScheme) schemeList.get(0);
                }
                schemeAdapter.setCurrSchemeBean(currentScheme);
                schemeAdapter.setList(schemeList);
                schemeAdapter.notifyDataSetChanged();
            }
        }
        refreshSchemeUi();
    }

    /**
     * Scheme selected in the panel; it can differ from AppConfig.currentScheme until Use or a
     * rename saves it. refreshSchemeUi reads its name, so it must be non-null there.
     */
    public KeyScheme currentScheme;

    //切换键盘方案
    public final void onSchemeItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap only changes the selection and preview; nothing is saved.
        currentScheme = (KeyScheme) parent.getItemAtPosition(position);
        schemeAdapter.setCurrSchemeBean(currentScheme);
        schemeAdapter.notifyDataSetChanged();
        refreshSchemeUi();
    }

    /**
     * Reloads the list for the selected tab and always resets the selection to
     * AppConfig.currentScheme, even when that scheme belongs to the other tab. The adapter and
     * item click listener are created on the first call only.
     */
    public final void refreshSchemeList() {
        schemeList.clear();
        if (diyRadio.isChecked()) {
            schemeList.addAll(AppConfig.customSchemes);
        } else {
            schemeList.addAll(AppConfig.defaultSchemes);
        }
        currentScheme = AppConfig.currentScheme;
        if (schemeAdapter == null) {
            schemeAdapter = new SchemeListAdapter(getContext(), schemeList);
            schemeAdapter.setCurrSchemeBean(currentScheme);
            schemeListView.setAdapter(schemeAdapter);
            schemeListView.setOnItemClickListener((parent, view, position, id) -> {
                onSchemeItemClick(parent, view, position, id);
            });
        } else {
            schemeAdapter.setCurrSchemeBean(currentScheme);
            schemeAdapter.setList(schemeList);
            schemeAdapter.notifyDataSetChanged();
        }
        // If the active scheme is a custom one but Recommended is showing, the custom tab is
        // selected so the active scheme appears in the visible list.
        if (!currentScheme.isDefault && AppConfig.customSchemes.contains(currentScheme) && !diyRadio.isChecked()) {
            diyRadio.setChecked(true);
            refreshSchemeUi();
        } else {
            refreshSchemeUi();
        }
    }

    public SchemeListAdapter schemeAdapter;

    public void setGameViews(GameEditKeyView gameView, TouchEventView gameViewout) {
        gameEditKeyView = gameView;
        gameTouchView = gameViewout;
    }

    /**
     * Three layouts: on Recommended the list shows without add or edit controls; on Custom with
     * entries the add and edit controls appear; on Custom with none the list and preview give way
     * to the empty layout and small add entrance.
     */
    public final void refreshSchemeUi() {
        currentSchemeText.setText(currentScheme.name);
        previewEditText.setText(currentScheme.name);
        inputKeyView.setInputText(currentScheme.name);
        inputKeyView.setHintText(getResources().getString(StringRes.view_menu_key_dialog_input_koyboard_hint));
        touchEventView.addKeysWhenLaidOut(currentScheme.screenKeyBeans, true);

        if (recommendRadio.isChecked()) {
            addItemText.setVisibility(View.GONE);
            schemeListView.setVisibility(VISIBLE);
            previewLayout.setVisibility(VISIBLE);
            emptyDiyLayout.setVisibility(GONE);
            binding.previewLayout.setVisibility(VISIBLE);
            binding.smallAddSchemeEntrance.getRoot().setVisibility(GONE);
            editText.setVisibility(GONE);
        } else if (!AppConfig.customSchemes.isEmpty()) {
            addItemText.setVisibility(VISIBLE);
            schemeListView.setVisibility(VISIBLE);
            previewLayout.setVisibility(VISIBLE);
            emptyDiyLayout.setVisibility(GONE);
            binding.previewLayout.setVisibility(VISIBLE);
            binding.smallAddSchemeEntrance.getRoot().setVisibility(GONE);
            editText.setVisibility(VISIBLE);
        } else {
            addItemText.setVisibility(View.GONE);
            schemeListView.setVisibility(GONE);
            previewLayout.setVisibility(GONE);
            emptyDiyLayout.setVisibility(VISIBLE);
            binding.previewLayout.setVisibility(GONE);
            binding.smallAddSchemeEntrance.getRoot().setVisibility(VISIBLE);
            editText.setVisibility(GONE);
        }
    }

    /**
     * While other custom schemes remain, the first one becomes current; the keys at play change
     * only when a scheme is used. Only when the last custom scheme is removed is the first default
     * made current and pushed to the game view. A null currentScheme does not last, because
     * refreshSchemeList reloads it from AppConfig.currentScheme.
     */
    public final void deleteCurrentScheme(per.goweii.anylayer.b_2 dialog, View view) {
        // Removes from AppConfig.customSchemes itself, using KeyScheme equality to find the entry.
        List diyScheme = AppConfig.customSchemes;
        diyScheme.remove(currentScheme);
        if (!diyScheme.isEmpty()) {
            currentScheme = (KeyScheme) diyScheme.get(0);
            AppConfig.currentScheme = currentScheme;
        } else {
            //默认键盘
            List defScheme = AppConfig.defaultSchemes;
            if (!defScheme.contains(currentScheme)) {
                currentScheme = (KeyScheme) defScheme.get(0);
                AppConfig.currentScheme = currentScheme;
                AppConfig.save();
                gameTouchView.addKeysWhenLaidOut(AppConfig.getShowKeys(), false);
            } else {
                currentScheme = null;
            }
        }
        AppConfig.save();
        refreshSchemeList();
        ToastUtil.showRes(getContext(), StringRes.delete_success);
    }

    /**
     * Copies inputKeyView's visibility onto its backdrop; it is posted 50 ms after a height
     * update, so it reads the visibility inputKeyView has by then.
     */
    public final void updateInputBgVisibility() {
        inputKeyBg.setVisibility(inputKeyView.getVisibility());
    }

    public final void updateInputBgVisibilityDelayed() {
        inputKeyBg.setVisibility(inputKeyView.getVisibility());
    }

    /**
     * Registration follows attachment, so events arrive only while the view is in a window;
     * unregistering on detach keeps the bus from holding the view.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        switch (event.code) {
            case -1118719:
                //键盘高度变化
                if (gameEditKeyView.getVisibility() != VISIBLE && getVisibility() == VISIBLE || event.value == 0) {
                    inputKeyView.updateKeyboardHeight(event.value);
                    inputKeyView.postDelayed(() -> updateInputBgVisibility(), 50);
                }
                break;
            case -1118718:
                //界面暂停时收起输入框
                if (inputKeyView.getVisibility() != GONE) {
                    Logger.info("inputKeyView", "onGetMessage FLAG_ON_PAUSE ");
                    inputKeyView.updateKeyboardHeight(0);
                    inputKeyView.postDelayed(() -> updateInputBgVisibilityDelayed(), 50);
                }
                break;
        }
    }

    /**
     * Unnamed schemes and schemes already in customSchemes are ignored. Requires schemeAdapter, so
     * refreshSchemeList must have run once. The current scheme is not changed in AppConfig.
     */
    public void addScheme(KeyScheme scheme) {
        if (!TextUtils.isEmpty(scheme.name)) {
            List diyScheme = AppConfig.customSchemes;
            if (!diyScheme.contains(scheme)) {
                Logger.info(logTag, "addScheme 保存新增方案：" + JSON.toJSONString(scheme));
                currentScheme = scheme;
                diyScheme.add(scheme);
                schemeList.clear();
                schemeList.addAll(diyScheme);
                refreshSchemeUi();
                diyRadio.setChecked(true);
                schemeAdapter.setCurrSchemeBean(currentScheme);
                schemeAdapter.setList(schemeList);
                schemeAdapter.notifyDataSetChanged();
                AppConfig.save();
            }
        }
    }

    /**
     * Updates currentScheme through its copy method rather than replacing the reference, then
     * redraws the row highlight and preview and saves. currentScheme and schemeAdapter must
     * already be set.
     */
    public void editSave(KeyScheme scheme) {
        Logger.info(logTag, "editSave 保存修改方案：" + JSON.toJSONString(scheme));
        currentScheme.copy(scheme);
        schemeAdapter.setCurrSchemeBean(currentScheme);
        schemeAdapter.notifyDataSetChanged();
        touchEventView.addKeysWhenLaidOut(currentScheme.screenKeyBeans, true);
        AppConfig.save();
    }

    public void setEditOrAdd(boolean editOrAdd) {
        this.editOrAdd = editOrAdd;
    }

    /**
     * Every call that makes the panel visible resets it to Recommended and reloads from AppConfig
     * unless editOrAdd is set. Hiding does nothing extra, including the GONE calls made inside
     * this class.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (!editOrAdd) {
                recommendRadio.setChecked(true);
                refreshSchemeList();
            }
        }
    }

    public void setOnClick(EditListener listener) {
        schemeListener = listener;
    }

    /**
     * Highlights the row that matches the selection by name and isDefault rather than by identity,
     * and shows an icon on gamepad schemes.
     */
    public static class SchemeListAdapter extends BaseListAdapter {
        public KeyScheme currentScheme;

        public void setCurrSchemeBean(KeyScheme currSchemeBean) {
            this.currentScheme = currSchemeBean;
        }

        public SchemeListAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            SchemeItemViewHolder holder;
            if (view == null) {
                holder = new SchemeItemViewHolder();
                view = LayoutInflater.from(context).inflate(LayoutIds.edit_key_scheme_view_item_keys, parent, false);
                holder.nameText = view.findViewById(IdRes.name);
                holder.iconView = view.findViewById(IdRes.icon);
                holder.itemView = view;
                view.setTag(holder);
            } else {
                holder = (SchemeItemViewHolder) view.getTag();
            }

            KeyScheme scheme = (KeyScheme) list.get(position);
            // With a selection {name "A", isDefault false}, a custom "A" is highlighted but a
            // default "A" is not. An unnamed selection highlights nothing.
            if (currentScheme != null && !TextUtils.isEmpty(currentScheme.name) && currentScheme.name.equals(scheme.name) && currentScheme.isDefault == scheme.isDefault) {
                //键盘item选中状态
                holder.itemView.setBackgroundResource(DrawableRes.bg_checked_game_item);
                holder.nameText.setTextColor(-1);
            } else {
                //键盘item未选中状态
                holder.itemView.setBackgroundResource(DrawableRes.bg_menu_scheme_item);
                holder.nameText.setTextColor(Color.parseColor("#76808C"));
            }
            if(scheme.mIsGameHandles){
                holder.iconView.setVisibility(VISIBLE);
            }else{
                holder.iconView.setVisibility(GONE);
            }
            holder.nameText.setText(scheme.name);
            return view;
        }
    }

    /**
     * Cached on each row through setTag, so recycled rows skip the findViewById lookups.
     */
    public static class SchemeItemViewHolder {
        public View itemView;
        public TextView nameText;
        public ImageView iconView;

        public SchemeItemViewHolder() {
        }
    }

    /**
     * Starts an empty, unnamed custom scheme whose customId is the current time in milliseconds;
     * it is handed to the editor and not added to any list here.
     */
    public final void addKeyboardScheme() {
        Logger.info(logTag, "goAddKeyboardScheme");
        final KeyScheme keyscheme = new KeyScheme();
        keyscheme.name = null;
        keyscheme.customId = System.currentTimeMillis();
        keyscheme.screenKeyBeans = new ArrayList<>();
        keyscheme.isDefault = false;
        // The panel hides itself and hides the keys at play before the editor is shown.
        setVisibility(GONE);
        gameTouchView.setKeysVisible(false);
        gameEditKeyView.setVisibility(VISIBLE);
        gameEditKeyView.setFromIsHome(false);
        gameEditKeyView.initScheme(keyscheme);
        if (schemeListener != null) {
            schemeListener.onHideTools();
        }
    }

    /**
     * Builds an unnamed scheme from KeyUtil.getKeys() through the four-argument constructor, then
     * opens the editor the same way addKeyboardScheme does.
     */
    public final void addGameHandlerScheme() {
        Logger.info(logTag, "goAddGameHandlerScheme");
        final KeyScheme keyscheme = new KeyScheme(null, KeyUtil.getKeys(), 8L, true);
        setVisibility(GONE);
        gameTouchView.setKeysVisible(false);
        gameEditKeyView.setVisibility(VISIBLE);
        gameEditKeyView.setFromIsHome(false);
        gameEditKeyView.initScheme(keyscheme);
        if (schemeListener != null) {
            schemeListener.onHideTools();
        }
    }

}
