/*
 * Builds and runs the floating tool overlay on the remote desktop screen. setupViews runs after
 * construction: it seeds default tool-id lists in AppState, gathers six tool slots and then calls
 * applyToolState. applyToolState picks the active list into AppState.recentItems and copies it
 * into mSelectedToolIds. setupMenuAndMouseButtons and the shortcuts-bar check then remove ids 2, 9
 * and 11 and show them as dedicated views. The remaining ids fill the slots in order through
 * setToolView, and onClick acts on each slot's tag. setVirtualMouse swaps the virtual-mouse slot
 * with the shared VirtualMouseView.
 */
package com.evralia.sdk.view.floation;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;
import com.zalbero.sdk.cn.config.PlatformType;
import com.zalbero.sdk.cn.view.event.TouchEventView;
import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.databinding.LayoutScreenToolLayoutBinding;
import com.evralia.sdk.view.virtual.VirtualMouseView;
import com.example.evralia_sdk_flutter.FlutterNativeHelper;

import java.util.ArrayList;
import java.util.Optional;

import app.log.Logger;

import app.stream.ConnectJniUtil;

import app.flutterplugin.DrawableRes;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;

import settings.AppState;
import settings.PermissionType;

import app.desktop.HotkeySettings;
import app.desktop.ModifierKeys;
import app.desktop.DesktopUtils;
import app.desktop.ToastUtils;

import prefs.PrefUtil;

/**
 * Clicks on the six slots and on the menu button come to onClick. The left and right mouse views
 * also report long presses through a FloatCallback.
 */
public class ScreenToolLayout extends ConstraintLayout implements View.OnClickListener {

    public DesktopActivity activity;
    public LayoutScreenToolLayoutBinding mBinding;

    /**
     * Holds the six fixed tool slots in layout order; a slot's tag holds its tool id, or null when
     * the slot is unused.
     */
    public final ArrayList<CustomFloatView> mToolViews = new ArrayList<>();

    public CustomFloatView menuView;
    public CustomFloatView connectStateView;
    public CustomFloatView leftMouseView;
    public CustomFloatView rightMouseView;

    /**
     * Working copy of the selected ids; entries handled by dedicated views are removed before the
     * slots are filled.
     */
    public ArrayList<Integer> mSelectedToolIds;
    public TouchEventView touchEventView;

    public boolean isConnected;
    public boolean isRestricted;

    public ScreenToolLayout(Context context) {
        super(context);
        // Posting defers setup until the constructor has returned and the child views can be
        // found.
        post(this::setupViews);
    }

    public ScreenToolLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        post(this::setupViews);
    }

    public ScreenToolLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        post(this::setupViews);
    }

    /**
     * If binding yields null, setup stops here, so mToolViews stays empty and no tool state is
     * applied.
     */
    private void setupViews() {
        activity = (DesktopActivity) getContext();
        mBinding = DataBindingUtil.bind(this);
        if (mBinding == null) {
            return;
        }
        mBinding.setView(this);
        // default tool ids for the virtual mouse mode (history) and the mouse mode (pendingItems)
        if (AppState.pendingItems == null || AppState.history == null) {
            AppState.history = new ArrayList<>();
            AppState.pendingItems = new ArrayList<>();
            AppState.history.add(1);
            AppState.history.add(2);
            AppState.pendingItems.add(1);
            AppState.pendingItems.add(2);

            AppState.history.add(3);

            AppState.pendingItems.add(9);
            AppState.pendingItems.add(10);
        }
        mSelectedToolIds = new ArrayList<>();
        mToolViews.add(findViewById(ViewIds.item_1));
        mToolViews.add(findViewById(ViewIds.item_2));
        mToolViews.add(findViewById(ViewIds.item_3));
        mToolViews.add(findViewById(ViewIds.item_4));
        mToolViews.add(findViewById(ViewIds.item_5));
        mToolViews.add(findViewById(ViewIds.item_6));
        mToolViews.forEach(item -> item.setOnClickListener(this));
        // Runs with the field defaults false and false until a caller applies the real connection
        // state.
        applyToolState(isConnected, isRestricted);
        applyBackgroundAlpha();
    }

    /**
     * index must be below six, the slot count. The picker caps the selection at six ids, and ids
     * 2, 9 and 11 are removed before the slots are filled. Ids without a case keep whatever icon
     * the slot already had.
     */
    public final void setToolView(Integer index, Integer toolId) {
        CustomFloatView toolView = mToolViews.get(index);
        toolView.setTag(toolId);
        toolView.setVisibility(View.VISIBLE);
        switch (toolId) {
            case 1: // keyboard
                toolView.setCenterIcon(DrawableRes.tool_keyboard);
                break;
            case 3: // virtual mouse
                toolView.setCenterIcon(DrawableRes.tool_mouse);
                break;
            case 4: // copy
                toolView.setCenterIcon(DrawableRes.tool_copy);
                break;
            case 5: // paste
                toolView.setCenterIcon(DrawableRes.tool_paste);
                break;
            case 6: // restart
                toolView.setCenterIcon(DrawableRes.reboot);
                break;
            case 7: // sound
                toolView.setCenterIcon(AppConfig.soundOn ?  DrawableRes.icon_menu_voice
                        : DrawableRes.evralia_desktop_voice_close);
                break;
            case 8: // lock
                toolView.setCenterIcon(DrawableRes.tool_lock);
                break;
            case 0: // close link
                toolView.setCenterIcon(DrawableRes.icon_menu_close_link);
                break;
            case 10: // roller
                toolView.setCenterIcon(DrawableRes.tool_roller);
                break;
        }
    }

    /**
     * Finds the slot tagged 7 and redraws its icon from AppConfig.soundOn; it does nothing when
     * sound is not placed in a slot.
     */
    public final void refreshVoiceIcon() {
        final Optional<CustomFloatView> result = mToolViews.stream().filter(toolView ->
                toolView.getTag() != null && ((int) toolView.getTag()) == 7).findFirst();
        if (!result.isPresent()) {
            return;
        }
        result.get().setCenterIcon(AppConfig.soundOn ? DrawableRes.icon_menu_voice
                : DrawableRes.evralia_desktop_voice_close);
    }

    /**
     * Must run after the ids are copied into mSelectedToolIds, because it consumes ids 2 and 9
     * from that list.
     */
    public final void setupMenuAndMouseButtons() {
        menuView = findViewById(ViewIds.menu);
        menuView.setCenterIcon(DrawableRes.tool_menu);
        // mobile : hide menu button
        if (DesktopUtils.isMobileConnectMode() || AppConfig.compactMode || isRestricted) {
            menuView.setVisibility(View.GONE);
        } else {
            menuView.setVisibility(View.VISIBLE);
        }
        // the network tool is shown as the connect state view instead of a tool slot
        boolean forceShowConnectState = mSelectedToolIds.contains(2);
        connectStateView = findViewById(ViewIds.connect_state_layout);
        connectStateView.setVisibility(forceShowConnectState ? View.VISIBLE : View.GONE);
        if (forceShowConnectState) {
            mSelectedToolIds.remove(Integer.valueOf(2));
        }
        // In compact mode this replaces the choice above: the view shows only when
        // AppState.enabled is set and a connection is up.
        if (AppConfig.compactMode) {
            connectStateView.setVisibility(AppState.enabled && isConnected ? View.VISIBLE : View.GONE);
        }
        // the mouse tool is shown as the left and right mouse buttons
        boolean forceShowMouseButtons = mSelectedToolIds.contains(9);
        if (forceShowMouseButtons) {
            mSelectedToolIds.remove(Integer.valueOf(9));
        }
        leftMouseView = findViewById(ViewIds.left_mouse);
        rightMouseView = findViewById(ViewIds.right_mouse);
        leftMouseView.setVisibility(forceShowMouseButtons ? View.VISIBLE : View.GONE);
        rightMouseView.setVisibility(forceShowMouseButtons ? View.VISIBLE : View.GONE);
        // Both buttons receive the current touchEventView, so setTouchEventView must be called
        // before this method for them to get a non-null one.
        leftMouseView.setTouchEventView(touchEventView);
        rightMouseView.setTouchEventView(touchEventView);
        // A long press sends the press call and its release sends the matching call, so the button
        // stays down for as long as the finger does.
        leftMouseView.setFloatCallback(new CustomFloatView.FloatCallback() {
            @Override
            public void onLongPressed() {
                Logger.info("ScreenToolLayout", "onLongPressDown");
                ConnectJniUtil.sendMouseButton((byte) 7, (byte) 1);
            }

            @Override
            public void onLongPressReleased() {
                ConnectJniUtil.sendMouseButton((byte) 8, (byte) 1);
            }
        });
        rightMouseView.setFloatCallback(new CustomFloatView.FloatCallback() {
            @Override
            public void onLongPressed() {
                ConnectJniUtil.sendMouseButton((byte) 7, (byte) 3);
            }

            @Override
            public void onLongPressReleased() {
                Logger.info("ScreenToolLayout", "onLongPressUp");
                ConnectJniUtil.sendMouseButton((byte) 8, (byte) 3);
            }
        });
    }

    /**
     * Receives the Flutter permission callback; result is cast straight to boolean.
     */
    public final void onPermissionResult(Object result) {
        if ((boolean) result) {
            activity.streamController.showRestartDialog();
        } else {
            ToastUtils.showToast(StringRes.permission_denied);
        }
    }

    /**
     * setVirtualMouse(true) runs first, while the slot tags still mark where the virtual-mouse
     * tool is. The null check covers calls made before setupMenuAndMouseButtons has located the
     * fixed buttons.
     */
    public void resetViews() {
        setVirtualMouse(true);
        mToolViews.forEach(CustomFloatView::resetTranslation);
        if (menuView == null) {
            return;
        }
        menuView.resetTranslation();
        connectStateView.resetTranslation();
        leftMouseView.resetTranslation();
        rightMouseView.resetTranslation();
    }

    /**
     * Precondition: setupViews has run, since mSelectedToolIds is created there. Example: touch
     * mode with the default history [1, 2, 3] gives recentItems = history and a copy [1, 2, 3]. Id
     * 2 is then removed and shown as the connect state view, leaving the keyboard in slot 0 and
     * the virtual mouse in slot 1.
     */
    public void applyToolState(boolean isConnected, boolean isRestricted) {
        this.isConnected = isConnected;
        this.isRestricted = isRestricted;
        if (AppConfig.compactMode || isRestricted) {
            // Runs before resetToolViews clears the tags, so it acts on the slots from the
            // previous layout.
            setVirtualMouse(true);
        }
        mSelectedToolIds.clear();
        if (DesktopUtils.isMobileConnectMode()) {
            // Mobile and compact modes both get a fresh single-entry list [2].
            ArrayList<Integer> tmp = new ArrayList<>();
            tmp.add(2);
            AppState.recentItems = tmp;
            AppState.enabled = true;
        } else if (AppConfig.compactMode) {
            ArrayList<Integer> tmp = new ArrayList<>();
            tmp.add(2);
            AppState.recentItems = tmp;
            AppState.enabled = (AppConfig.touchMode ?
                    AppState.history
                    : AppState.pendingItems).contains(2);
        } else {
            // recentItems becomes the same list object as history or pendingItems, so edits made
            // through recentItems change the stored list for that mode.
            AppState.recentItems = AppConfig.touchMode
                    ? AppState.history : AppState.pendingItems;
        }
        mSelectedToolIds.addAll(AppState.recentItems);
        // restricted mode: no virtual mouse and no keyboard tool
        if (this.isRestricted) {
            mSelectedToolIds.remove(Integer.valueOf(3));
            mSelectedToolIds.remove(Integer.valueOf(1));
        }
        resetToolViews();
        setupMenuAndMouseButtons();
        // custom shortcuts are shown as a bar, not as a tool slot
        if (mSelectedToolIds.contains(11)) {
            mBinding.customShortcutsBarPadding.setVisibility(View.VISIBLE);
            activity.setIsShowCustomShortcutsBar(true);
            mSelectedToolIds.remove(Integer.valueOf(11));
        } else {
            mBinding.customShortcutsBarPadding.setVisibility(View.GONE);
            activity.setIsShowCustomShortcutsBar(false);
        }
        for (int i = 0; i < mSelectedToolIds.size(); i += 1) {
            setToolView(i, mSelectedToolIds.get(i));
        }
        menuView.resetTranslation();
        connectStateView.resetTranslation();
        leftMouseView.resetTranslation();
        rightMouseView.resetTranslation();
    }

    /**
     * AppState.scale is kept in 0.3..1.0 by the seek bar in OnScreenToolsView.
     */
    public void applyBackgroundAlpha() {
        setAlpha(AppState.scale);
    }

    /**
     * Clears every tag so that lookups by tag, such as refreshVoiceIcon and setVirtualMouse,
     * cannot find tools from the previous layout.
     */
    public final void resetToolViews() {
        mToolViews.forEach(toolView -> {
            toolView.resetTranslation();
            toolView.setVisibility(View.GONE);
            toolView.setTag(null);
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.menu) {
            activity.refreshMenuGuide();
            return;
        }
        // A tap sends the same pair of calls as a long press. SystemClock.sleep holds the calling
        // thread for 100 ms between them.
        if (view.getId() == ViewIds.left_mouse) {
            Logger.info("ScreenToolLayout", "onClick: left_mouse");
            ConnectJniUtil.sendMouseButton((byte) 7, (byte) 1);
            SystemClock.sleep(100);
            ConnectJniUtil.sendMouseButton((byte) 8, (byte) 1);
        } else if (view.getId() == ViewIds.right_mouse) {
            Logger.info("ScreenToolLayout", "onClick: right_mouse");
            ConnectJniUtil.sendMouseButton((byte) 7, (byte) 3);
            SystemClock.sleep(100);
            ConnectJniUtil.sendMouseButton((byte) 8, (byte) 3);
        }

        // The menu and mouse buttons are not tool slots; a slot cleared by resetToolViews has a
        // null tag and is ignored.
        final Integer tag = (Integer) view.getTag();
        if (tag == null) {
            return;
        }
        switch (tag) {
            case 1: // keyboard
                activity.showSoftInputIfHidden();
                break;
            case 0: // close link
                activity.streamController.showStopLinkDialog();
                break;
            case 3: // virtual mouse
                setVirtualMouse(false);
                break;
            case 4: // copy
                if (AppConfig.platform == PlatformType.WIN) {
                    ModifierKeys.toggle("Ctrl+C");
                } else {
                    ModifierKeys.toggle("Cmd+C");
                }
                break;
            case 5: // paste
                if (AppConfig.platform == PlatformType.WIN) {
                    ModifierKeys.toggle("Ctrl+V");
                } else {
                    ModifierKeys.toggle("Cmd+V");
                }
                break;
            case 6: // restart
                // When AppState.usePlatformE is set, the restart dialog waits on the Flutter
                // permission check, which answers through onPermissionResult.
                if (AppState.usePlatformE) {
                    FlutterNativeHelper.instance.sendToFlutterWithCallback(
                            "checkPermission", "remote:reboot", this::onPermissionResult);
                } else {
                    activity.streamController.showRestartDialog();
                }
                break;
            case 8: // lock
                FlutterNativeHelper.instance.sendLock();
                break;
            case 7: // sound
                // Toggles sound, stores the new value under the hotkey sound key and redraws the
                // sound slot.
                AppConfig.soundOn = !AppConfig.soundOn;
                FlutterNativeHelper.instance.reportFunctionUsage(PermissionType.SOUND);
                PrefUtil.putBoolean(HotkeySettings.soundStateKey, AppConfig.soundOn);
                refreshVoiceIcon();
                break;
            case 10: // roller
                mBinding.virtualMouseScrollerParent.setScrollerLayout(true, activity.isLandscape());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setTouchEventView(TouchEventView touchEventView) {
        this.touchEventView = touchEventView;
    }

    /**
     * isShow true makes the slot visible and hides the virtual mouse; false does the reverse. The
     * slot is moved to the mouse's centre, for example a mouse at x = 100 with width 60 puts it at
     * x = 130. When the mouse is already gone and isShow is true, only the slot's visibility
     * changes.
     */
    public void setVirtualMouse(boolean isShow) {
        final Optional<CustomFloatView> result = mToolViews.stream().filter(toolView ->
                toolView.getTag() != null
                        && ((int) toolView.getTag()) == 3).findFirst();
        if (!result.isPresent()) {
            return;
        }
        final CustomFloatView toolView = result.get();
        toolView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        VirtualMouseView mouse = VirtualMouseView.getInstance();
        if (mouse == null) {
            return;
        }
        if (mouse.getVisibility() == View.GONE && isShow) {
            return;
        }
        toolView.setX(mouse.getX() + mouse.getWidth() / 2f);
        toolView.setY(mouse.getY() + mouse.getHeight() / 2f);
        mouse.setVisible(!isShow);
        MouseVisibilityConfig.virtualMouseVisible = !isShow;
    }
}
