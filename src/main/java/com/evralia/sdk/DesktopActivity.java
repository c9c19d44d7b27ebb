/*
 * Runs a remote desktop session screen. It starts the stream view with the server address and port
 * from the launching intent, sends local key presses, typed text and clipboard text to the remote
 * side through static ConnectJniUtil calls, and puts received clipboard text, links and images on
 * the device. Connection changes arrive through listener callbacks and through an EventBus
 * subscription keyed by integer codes, and many reactions are posted with delays on the activity's
 * handler or the stream view. Orientation is chosen from saved preferences, the system auto-rotate
 * setting and the edit or multi-touch modes. A bottom panel switches among the system keyboard, a
 * custom key list and a virtual keyboard, with much shared state kept in static configuration
 * fields.
 */
package com.evralia.sdk;

import app.guide.LinkDialogManager;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.menu.QualityView;

import app.dialog.NoProDialog;

import app.stream.ConnectJniUtil;

import app.vibration.KeyCodes;

import app.desktop.BrandUtils;
import app.desktop.ClipboardWatcher;
import app.desktop.DesktopUtils;
import app.desktop.HotkeySettings;
import app.desktop.LocaleHelper;
import app.desktop.ModifierKeys;
import app.desktop.ResUtils;
import app.desktop.ShortcutKeyManager;

import app.log.Logger;

import settings.AppState;
import settings.PermissionType;

import com.example.evralia_sdk_flutter.FlutterNativeHelper;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;
import com.zalbero.sdk.cn.config.PlatformType;
import com.zalbero.sdk.cn.view.RayStreamView;
import com.evralia.sdk.activity.BaseActivity;
import com.evralia.sdk.activity.ShortcutKeySettingsActivity;
import com.evralia.sdk.bean.ConnectionStatistics;
import com.evralia.sdk.databinding.ActivityDesktopBinding;
import com.evralia.sdk.databinding.LayoutBottommenuSoftkeyboardBinding;
import com.evralia.sdk.view.ConnectStateView;
import com.evralia.sdk.view.DiyKeyView;
import com.evralia.sdk.view.MyLoadingView;
import com.evralia.sdk.view.VirtualKeyView;
import com.evralia.sdk.view.floation.CustomFloatView;
import com.evralia.sdk.view.floation.ScreenToolLayout;
import com.evralia.sdk.view.menu.MenuRecyclerView;
import com.evralia.sdk.view.virtual.VirtualMouseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import prefs.PrefUtil;

import listener.DataListener;
import listener.StreamConnectListener;

import video.codec.VideoDecoder;

import events.MessageEvent;
import events.EventDispatcher;

import app.keyboard.KeyboardHeightListener;

import utils.BitmapUtils;
import utils.DateUtils;
import utils.ThreadPoolUtil;

import editkey.EditListener;

import startup.StartupHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Desktop control activity.
 *
 * <p>Hosts the remote desktop stream together with its menus, keyboards and orientation handling.</p>
 */
@SuppressLint("SourceLockedOrientationActivity")
public class DesktopActivity extends BaseActivity implements View.OnClickListener {

    public final String tag = "DesktopActivityTag";
    /**
     * Filled in onCreate before initView runs; every view reached through it is unavailable until
     * then.
     */
    public ActivityDesktopBinding binding;

    /**
     * Hidden field that catches system-keyboard typing: textWatcher forwards each change to the
     * remote side and empties the field again, so it normally stays empty.
     */
    public EditText editText;

    public TextView vkKeyTextView;

    /**
     * Last known system-keyboard visibility, written both by onKeyboardVisibilityChanged and by
     * switchSoftInput; switchSoftInput compares against it to skip calls that would not change
     * anything.
     */
    public boolean isKeyboardShown = false;
    /**
     * While true, applyAutoOrientation requests landscape, and the flag is passed to the screen
     * tool layout on every updateScreenTools call.
     */
    public boolean multiTouchMode = false;

    /**
     * Set from connection state callbacks and cleared in onDisconnected; restartRunnable shows the
     * reconnect dialog only while it is still false.
     */
    public boolean isConnected;
    /**
     * When false, switchScreenOrientation schedules applyAutoOrientation after switching;
     * forceOrientation sets it and applyAutoOrientation clears it when system auto-rotate is on.
     */
    public boolean isOrientationForced; // 手动设置横竖屏标识
    /**
     * The global layout listener skips all offset work until the keyboard has been reported
     * visible at least once.
     */
    public boolean hasKeyboardShownOnce;
    /**
     * Set when onCreate finds no saved session and finishes at once; onDestroy then skips saving
     * shortcut keys.
     */
    public boolean isSystemKillRecover;

    public ConstraintLayout closeSoftInputTabLayout;
    /**
     * The three panel tabs; only one is checked at a time, matching whichever of
     * isSoftInputTabShown, isDiyKeyTabShown or isVirtualTabShown is true.
     */
    public RadioButton softInputTab, diyKeyTab, virtualTab;
    public View softInputTabView, diyKeyTabView, virtualKeyboardTabView;
    public View keyboardTopMenu;
    public DiyKeyView diyKeyView;
    public VirtualKeyView virtualKeyView;
    public FrameLayout screenMenuLayout;

    public MenuRecyclerView menuRecyclerView;
    public QualityView qualityPopup;

    public RayStreamView rayStreamView;

    public ClipboardManager clipboardManager;

    public MyLoadingView loadingView;
    public ConnectStateView connectStateView;
    /**
     * Accumulated over the whole session by the decoder and connection callbacks and sent once
     * from onDestroy by reportStatistics.
     */
    public final ConnectionStatistics connectionStatistics = new ConnectionStatistics();
    /**
     * Created with the activity, so posted work runs on the thread that built it; onDestroy
     * removes every pending callback and message from it.
     */
    public final Handler handler = new Handler();
    /**
     * Shows the stop, reconnect, close and connect-limit dialogs; created in initView and detached
     * in onDestroy.
     */
    public LinkDialogManager streamController;
    /**
     * Started in onStreamSetup on each reconnect after the first connection.
     */
    public ClipboardWatcher connectionHelper;
    /**
     * Text most recently queued for the remote clipboard; syncClipboardToRemote sends nothing
     * while the local clipboard still holds the same text.
     */
    public String lastClipboardText;
    /**
     * Created on the first showPopup call and reused after that.
     */
    public NoProDialog popupDialog;
    /**
     * Last value passed to setBottomMoveUpOffsetY, kept so the layout listener calls it only when
     * the offset changes.
     */
    public int bottomOffsetY;

    /**
     * Panel to open next: 1 custom keys, 2 virtual keyboard, any other value (normally -1) the
     * system keyboard; read from preferences in onCreate and written back in onDestroy.
     */
    public int softInputMode = -1;
    public boolean isSoftInputTabShown, isVirtualTabShown, isDiyKeyTabShown;
    /**
     * Registered in onCreate, before the activity starts, as the result API requires.
     */
    public ActivityResultLauncher<Intent> shortcutSettingsLauncher;

    /**
     * Decodes the stop-mouse cursor once into mouseBitmap and gives the stream view a copy scaled
     * by AppConfig.mouseScale. If scaling runs out of memory, the unscaled cached bitmap is used
     * instead. A null or recycled result leaves the current cursor unchanged. The cached bitmap is
     * recycled in onDestroy.
     */
    public final void applyStopMouseIcon() {
        if (mouseBitmap == null) {
            mouseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.evralia_desktop_stopmouse_icon);
        }
        Bitmap result = mouseBitmap;
        try {
            result = BitmapUtils.scale(result, AppConfig.mouseScale, false);
        } catch (OutOfMemoryError e) {
            Logger.info(tag, e.toString());
        }
        if (result == null || result.isRecycled()) {
            return;
        }
        rayStreamView.setMouseImage(result);
    }

    /**
     * Turns the keyboard's action key into a remote Enter. Send, Done, IME_NULL or an Enter key
     * event all qualify. Without a key event both the code 3 sent on the down path and the code 4
     * sent on the up path go out at once. A real Enter key event sends 3 on ACTION_DOWN and 4 on
     * ACTION_UP. Returning true consumes the action so the hidden field does not act on it itself.
     */
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        try {
            // On Xiaomi devices action 6 (IME_ACTION_DONE) is replaced by 0, which equals
            // IME_NULL, so it still passes the checks below.
            if (BrandUtils.isXiaomi() && actionId == 6) actionId = 0;
            // The keyboard's action button (Send, Done) comes without a key event: a whole press.
            boolean down = (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    || actionId == EditorInfo.IME_NULL)
                    && (event == null || event.getAction() == KeyEvent.ACTION_DOWN);
            if (down) {
                ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(KeyEvent.KEYCODE_ENTER), (byte) 3, (byte) 0);
                if (event == null) {
                    ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(KeyEvent.KEYCODE_ENTER), (byte) 4, (byte) 0);
                }
                return true;
            }
            // A null event cannot reach the getAction call here: with a matching action the down
            // branch has already returned, and otherwise the left side is false and
            // short-circuits.
            boolean up = (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    || actionId == EditorInfo.IME_NULL)
                    && event.getAction() == KeyEvent.ACTION_UP;
            if (up) {
                ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(KeyEvent.KEYCODE_ENTER), (byte) 4, (byte) 0);
                return true;
            }
        } catch (Exception error) {
            Logger.info(tag, error.toString());
        }
        return false;
    }

    /**
     * On each finger lift over the stream, closes the connection details, the side menu, the
     * edit-key popups and the mobile main menu (8 is View.GONE). It returns false in every case.
     */
    public final boolean onStreamTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (connectStateView.detailShown) {
                connectStateView.hideDetails();
            }
            if (menuRecyclerView.isMenuVisible()) {
                menuRecyclerView.dismissMenu();
            }
            binding.editKeyRoot.hidePopups();
            binding.mobileMainMenuLayout.setVisibility(8);
        }
        return false;
    }

    // ===== Lifecycle =====
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the cached width and height before anything else in setup reads them.
        resetOrientationState();
        // finish() does not stop this method, so the rest of onCreate still runs after it.
        checkSystemKillRecover();
        DesktopUtils.applyHonorWindowFlags(this);
        Logger.info(tag, "onCreate " + this + " process id " + android.os.Process.myPid());
        initLandscapeFlag();
        // In multi-window or mobile-connect mode portrait is always requested. Otherwise an
        // orientation is requested only when system auto-rotate is off: the saved choice if one
        // was ever saved, else landscape. With auto-rotate on nothing is requested here.
        if (!isInMultiWindowMode() && !DesktopUtils.isMobileConnectMode()) {
            if (!isAutoRotateEnabled()) {
                if (PrefUtil.getBoolean("isSaveLandscape", false)) {
                    setLandscapeOrientation(PrefUtil.getBoolean("isLandscape", true));
                } else {
                    setLandscapeOrientation(true);
                }
            }
        } else {
            setLandscapeOrientation(false);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The binding has to exist before initView, which reads nearly every view through it.
        binding = ActivityDesktopBinding.inflate(getLayoutInflater());
        binding.setActivity(this);
        setContentView(binding.getRoot());
        initView();
        loadTouchType();
        // Restores the panel chosen in the last session; onDestroy writes it back.
        softInputMode = PrefUtil.getInt(HotkeySettings.keyboardIndexKey, -1);
        ConnectJniUtil.numLockOn = true;
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        contentResolver = getContentResolver();
        // Watches the system auto-rotate setting so orientation is re-evaluated when the user
        // toggles it; onDestroy unregisters the observer.
        contentResolver.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true, rotationObserver);
        StartupHelper.init(this);
        registerShortcutLauncher();
        // Back press asks for confirmation through the stop dialog instead of finishing the
        // activity directly.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger.info(tag, "onBackPressed");
                streamController.showStopLinkDialog();
            }
        });
        registerStateObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Locale call assumes at least one locale in the configuration.
        Logger.info(tag, "onResume" + getResources().getConfiguration().getLocales().get(0).getDisplayLanguage());
        // Checks the local clipboard 1.2 s after every resume, so text copied in another app
        // meanwhile is offered to the remote side.
        handler.postDelayed(this::syncClipboardToRemote, 1200);
        LocaleHelper.attachBaseContext(this);
    }

    @Override
    public void onDestroy() {
        // Skipped when the activity was finished early for lack of a saved session.
        if (!isSystemKillRecover) {
            ShortcutKeyManager.saveToFlutter();
        }
        // The session is stopped and statistics are sent before super.onDestroy and before the
        // cleanup below.
        FlutterNativeHelper.instance.stopEvralia();
        reportStatistics();
        super.onDestroy();
        // All cleanup sits in one try block, so the first exception skips every later step;
        // AppConfig.editMode is still reset after it.
        try {
            if (contentResolver != null) {
                contentResolver.unregisterContentObserver(rotationObserver);
            }
            Logger.info(tag, "----desktop onDestroy----" + connectionStatistics);
            PrefUtil.putInt(HotkeySettings.keyboardIndexKey, softInputMode);
            // The scale is cast to int before saving, so any fractional part is dropped.
            PrefUtil.putInt(HotkeySettings.mouseScaleValueKey, (int) AppConfig.mouseScale);
            // Releases held virtual keys and modifier states before the stream is torn down.
            virtualKeyView.resetKeyStates();
            ModifierKeys.releaseAll();
            if (rayStreamView != null) {
                // The pending reconnect check is removed before the stream view is destroyed, so
                // it cannot fire afterwards.
                rayStreamView.removeCallbacks(restartRunnable);
                rayStreamView.destroy();
            }
            if (editText != null) {
                editText.removeTextChangedListener(textWatcher);
            }
            handler.removeCallbacksAndMessages(null);
            // Pairs with the register call at the start of initView.
            EventBus.getDefault().unregister(this);
            resetSoftInput();
            menuRecyclerView.dismissMenu();
            if (streamController != null) {
                streamController.detach();
            }
            if (mouseBitmap != null) {
                mouseBitmap.recycle();
                mouseBitmap = null;
            }
            // Clears the static instance that other code reads through getInstance.
            VirtualMouseView.instance = null;
        } catch (Exception error) {
            Logger.info(tag, error.toString());
        }
        AppConfig.editMode = false;
    }

    /**
     * Delivered on the main thread by EventBus; codes not listed fall to default and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent data) {
        switch (data.code) {
            // switch the remote orientation
            case -285212711:
                // Portrait is passed whenever the requested orientation is anything but landscape,
                // including unspecified.
                rayStreamView.resetScreenSize(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            // the connection was closed by the remote side
            case -855639316:
                // The payload is expected to be a String; a different type throws
                // ClassCastException here.
                String message = (String) data.payload;
                // The stream view is destroyed and nulled, so later handlers that check for null
                // skip it.
                if (rayStreamView != null) {
                    rayStreamView.removeCallbacks(restartRunnable);
                    rayStreamView.destroy();
                    rayStreamView = null;
                }
                // An empty message sends code -855638065, the code this method answers with
                // finish(); otherwise the limit dialog shows the message.
                if (TextUtils.isEmpty(message)) {
                    Logger.info(tag, "收到关闭连接通知，消息为空时直接退出");
                    EventDispatcher.sendEvent(-855638065);
                } else {
                    streamController.showConnectLimitDialog(message);
                }
                break;
            // the connection is closed from this side
            case -855638049:
                // A failure while stopping is only logged, so the close dialog still appears.
                try {
                    if (rayStreamView != null) {
                        rayStreamView.stopStream();
                        rayStreamView.destroy();
                    }
                } catch (Exception e) {
                    Logger.info(tag, e.toString());
                }
                streamController.showCloseLinkDialog();
                break;
            // the stream quality changed
            case -855638081:
                if (menuRecyclerView != null) menuRecyclerView.dismissMenu();
                // The new index goes into both streamQuality and the shared currentScreenIndex;
                // the whole screen flag array is then sent to the native side and touch state is
                // reset half a second later.
                streamQuality = MouseVisibilityConfig.currentScreenIndex = data.value;
                if (rayStreamView != null) rayStreamView.switchScreen();
                ConnectJniUtil.setVideoSwitchData(MouseVisibilityConfig.screenFlags, MouseVisibilityConfig.screenFlags.length);
                if (rayStreamView != null) rayStreamView.postDelayed(this::restartStreamLater, 500);
                break;
            // close this page
            case -855638065:
                finish();
                break;
            case -855639382:
                // The virtual mouse is switched on only in touch mode; in pointer mode this code
                // does nothing.
                if (AppConfig.touchMode) {
                    binding.includeScreenView.screenToolLayout.setVirtualMouse(true);
                }
                break;
            case -855639380:
                // Does nothing while there is no virtual mouse instance.
                if (VirtualMouseView.getInstance() != null) {
                    VirtualMouseView.getInstance().showAfterLayout();
                }
                break;
            case -855639379:
                MouseVisibilityConfig.touchModePending = false;
                break;
            // stop-mouse mode switched on
            case -855638102:
                // Without a stream view the event is ignored and the flag stays as it was.
                if (rayStreamView != null) {
                    isStopMouseMode = true;
                    applyStopMouseIcon();
                }
                break;
            // stop-mouse mode switched off
            case -855638097:
                if (rayStreamView != null) {
                    rayStreamView.resetHideMouseOnTouchType();
                    isStopMouseMode = false;
                }
                break;
            case -855639340:
                // A value of 1 means on; any other value means off.
                menuRecyclerView.onPrivateModeResponse(data.value == 1);
                break;
            case -855639345:
                // After two seconds shows the connect-limit dialog through resetConnection.
                rayStreamView.postDelayed(this::resetConnection, 2000);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the connect-limit dialog with a null message.
     */
    public final void resetConnection() {
        streamController.showConnectLimitDialog(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware keys go to the stream view first and reach the default handling only if it
        // declines; with no stream view or a null event the key is reported unhandled.
        if (event != null && rayStreamView != null) {
            return rayStreamView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same routing as onKeyDown, so a key's down and up events follow the same path.
        if (event != null && rayStreamView != null) {
            return rayStreamView.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
        }
        return false;
    }

    // ===== Public helpers =====
    public int getScreenWidth() {
        // Size of the root layout rather than the display; zero before the first layout pass.
        return binding.getRoot().getWidth();
    }

    public int getScreenHeight() {
        return binding.getRoot().getHeight();
    }

    public ScreenToolLayout getScreenToolView() {
        return binding.includeScreenView.screenToolLayout;
    }

    /**
     * Reads the current configuration, not the requested orientation, so it can differ briefly
     * right after a switch is requested.
     */
    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void updateScreenTools(boolean visibleForAllMode) {
        // The current multi-touch flag is passed along on every call.
        binding.includeScreenView.screenToolLayout.applyToolState(visibleForAllMode, multiTouchMode);
    }

    public void setScreenToolsVisible(boolean visible) {
        binding.screenToolView.show(visible, isLandscape());
    }

    public void refreshToolAlpha() {
        binding.includeScreenView.screenToolLayout.applyBackgroundAlpha();
        binding.customShortcutsBar.setAlpha(AppState.scale);
    }

    /**
     * Marks the orientation as chosen by the user before switching, so switchScreenOrientation
     * does not schedule the auto-orientation reset; 0 means landscape, 1 portrait.
     */
    public void forceOrientation(int orientation) {
        isOrientationForced = true;
        switchScreenOrientation(orientation);
    }

    public void setIsShowCustomShortcutsBar(boolean visible) {
        // Showing also makes the keyboard top layout visible; hiding leaves that layout as it is.
        if (visible) binding.keyboardTopLayout.setVisibility(View.VISIBLE);
        binding.customShortcutsBar.showBar(visible, isLandscape());
    }

    /**
     * Works as a toggle: a second call while the menu is open only closes it.
     */
    public void showMenuGuide(boolean landscape) {
        if (menuRecyclerView.isMenuVisible()) {
            menuRecyclerView.dismissMenu();
            return;
        }
        menuRecyclerView.showMenu(landscape, binding.menuGuideLayoutParent, binding.menuGuideLayout, binding.menuGuideGotIt, binding.guideIcon);
    }

    public void refreshMenuGuide() {
        showMenuGuide(isLandscape());
    }

    /**
     * The dialog object is created once and reused for each later popup.
     */
    public void showPopup(int title, int message, NoProDialog.ResultCallback callback, boolean showFreeTrial) {
        if (popupDialog == null) popupDialog = new NoProDialog(this);
        popupDialog.showDialog(title, message, showFreeTrial, callback);
    }

    /**
     * Switches to pointer input. Touch mode is cleared in both config classes and the virtual
     * mouse hidden, then tools and cursor hiding are refreshed. While stop-mouse mode is on the
     * stop-mouse event is sent again, whose handler reapplies that cursor. Settings are pushed
     * last.
     */
    public void setPointerMode() {
        Logger.info(tag, "setPointerMode");
        MouseVisibilityConfig.touchMode = false;
        AppConfig.touchMode = false;
        FlutterNativeHelper.instance.reportFunctionUsage(PermissionType.PERMISSION_TYPE_25);
        if (VirtualMouseView.getInstance() != null) {
            VirtualMouseView.getInstance().setVisible(false);
        }
        updateScreenTools(true);
        rayStreamView.resetHideMouseOnTouchType();
        if (isStopMouseMode) EventDispatcher.sendEvent(-855638102);
        DesktopUtils.pushUserSettings();
    }

    /**
     * 触屏模式
     */
    public void onTouchModeClick() {
        Logger.info(tag, "onTouchModeClick");
        // Besides enabling touch mode, this turns 3D cursor mode off both in the config and
        // through setThreeMouseSwitch.
        MouseVisibilityConfig.touchMode = true;
        AppConfig.touchMode = true;
        FlutterNativeHelper.instance.reportFunctionUsage(PermissionType.PERMISSION_TYPE_24);
        updateScreenTools(true);
        DesktopUtils.pushUserSettings();
        AppConfig.is3DCursorMode = false;
        DesktopUtils.setThreeMouseSwitch(false);
    }

    /**
     * Switches the panel to custom keys (mode 1) and returns early if they already show. Virtual
     * key states and modifiers are released first. If the system keyboard is up, the tab is drawn
     * 50 ms later while switchSoftInput(false) hides the keyboard right away.
     */
    public void showDiyKeyboard() {
        if (isDiyKeyTabShown) return;
        virtualKeyView.resetKeyStates();
        ConnectJniUtil.macVirtualKey = false;
        softInputMode = 1;
        ModifierKeys.releaseAll();
        isSoftInputTabShown = isVirtualTabShown = false;
        isDiyKeyTabShown = true;
        if (isKeyboardShown) handler.postDelayed(this::showDiyKeyTab, 50);
        else showDiyKeyTab();
        switchSoftInput(false);
    }

    /**
     * Switches the panel to the system keyboard (mode -1): the three tab flags and checks are
     * updated, the other two panels are hidden, and the keyboard is shown.
     */
    public void showSoftInputTab() {
        if (isSoftInputTabShown) return;
        virtualKeyView.resetKeyStates();
        softInputMode = -1;
        ModifierKeys.releaseAll();
        ConnectJniUtil.macVirtualKey = false;
        isSoftInputTabShown = true;
        isDiyKeyTabShown = isVirtualTabShown = false;
        softInputTab.setChecked(true);
        diyKeyTab.setChecked(false);
        virtualTab.setChecked(false);
        vkKeyTextView.setVisibility(View.GONE);
        softInputTab.setTextColor(ResUtils.getColor(R.color.color_445FFF_40c259));
        softInputTabView.setVisibility(View.VISIBLE);
        diyKeyTab.setTextColor(ResUtils.getColor(R.color.evralia_desktop_softinput_506572));
        virtualTab.setTextColor(ResUtils.getColor(R.color.evralia_desktop_softinput_506572));
        diyKeyView.setVisibility(View.GONE);
        virtualKeyView.setVisibility(View.GONE);
        diyKeyTabView.setVisibility(View.GONE);
        virtualKeyboardTabView.setVisibility(View.GONE);
        switchSoftInput(true);
    }

    /**
     * Switches to the virtual keyboard (mode 2) and sets macVirtualKey, which every other panel
     * switch clears. Unlike the other two switches it does not reset virtual key states first.
     */
    public void showVirtualKeyboard() {
        if (isVirtualTabShown) return;
        ModifierKeys.releaseAll();
        ConnectJniUtil.macVirtualKey = true;
        softInputMode = 2;
        isSoftInputTabShown = isDiyKeyTabShown = false;
        isVirtualTabShown = true;
        if (isKeyboardShown) handler.postDelayed(this::showVirtualTab, 50);
        else showVirtualTab();
        switchSoftInput(false);
    }

    /**
     * Only updates tab appearance and visibility; the mode and flag bookkeeping happens in
     * showDiyKeyboard.
     */
    public void showDiyKeyTab() {
        diyKeyTab.setChecked(true);
        virtualTab.setChecked(false);
        softInputTab.setChecked(false);
        diyKeyTab.setTextColor(ResUtils.getColor(R.color.color_445FFF_40c259));
        diyKeyTabView.setVisibility(View.VISIBLE);
        diyKeyView.setVisibility(View.VISIBLE);
        vkKeyTextView.setVisibility(View.GONE);
        virtualKeyView.setVisibility(View.GONE);
        virtualKeyboardTabView.setVisibility(View.GONE);
        softInputTab.setTextColor(ResUtils.getColor(R.color.evralia_desktop_softinput_506572));
        softInputTabView.setVisibility(View.GONE);
        virtualTab.setTextColor(ResUtils.getColor(R.color.evralia_desktop_softinput_506572));
        diyKeyView.showKeys(isLandscape(), this);
    }

    /**
     * View-only counterpart of showVirtualKeyboard, which may post it 50 ms late while the system
     * keyboard closes.
     */
    public final void showVirtualTab() {
        diyKeyTab.setChecked(false);
        softInputTab.setChecked(false);
        virtualTab.setChecked(true);
        diyKeyTab.setTextColor(ResUtils.getColor(R.color.evralia_desktop_softinput_506572));
        virtualTab.setTextColor(ResUtils.getColor(R.color.color_445FFF_40c259));
        softInputTab.setTextColor(ResUtils.getColor(R.color.evralia_desktop_softinput_506572));
        softInputTabView.setVisibility(View.GONE);
        diyKeyTabView.setVisibility(View.GONE);
        vkKeyTextView.setVisibility(View.GONE);
        virtualKeyboardTabView.setVisibility(View.VISIBLE);
        virtualKeyView.show(isLandscape());
        diyKeyTab.setTextColor(ResUtils.getColor(R.color.evralia_desktop_softinput_506572));
    }

    public void showVkKeyText(String text) {
        // Hiding and then showing again within one call makes the label visible whatever its
        // previous state.
        vkKeyTextView.setVisibility(View.GONE);
        vkKeyTextView.setVisibility(View.VISIBLE);
        vkKeyTextView.setText(text);
    }

    public void hideVkKeyText() {
        vkKeyTextView.setVisibility(View.GONE);
    }

    /**
     * Enters multi-touch: the side menu closes, the overlay appears, the stream goes full screen
     * and the shortcut bar is hidden.
     */
    public void enterMultiTouchMode() {
        multiTouchMode = true;
        menuRecyclerView.dismissMenu();
        binding.multiTouchView.setVisibility(View.VISIBLE);
        rayStreamView.setStreamFullScreen(true);
        updateScreenTools(true);
        setIsShowCustomShortcutsBar(false);
    }

    public void exitMultiTouchMode() {
        multiTouchMode = false;
        binding.multiTouchView.setVisibility(View.GONE);
        rayStreamView.setStreamFullScreen(false);
        updateScreenTools(true);
        // Orientation is re-evaluated because applyAutoOrientation forced landscape while
        // multi-touch was on.
        resetAutoOrientation();
    }

    /**
     * Schedules applyAutoOrientation 100 ms later on the stream view's queue; does nothing once
     * the stream view is gone.
     */
    public void resetAutoOrientation() {
        Logger.info(tag, "reSetAutoOrientation");
        if (rayStreamView == null) return;
        DesktopActivity activity = this;
        rayStreamView.postDelayed(activity::applyAutoOrientation, 100);
    }

    public void onStreamReady() {
        DesktopActivity activity = this;
        // The cursor update is posted to the stream view's queue rather than run now.
        rayStreamView.post(activity::onMouseStopToggled);
        DesktopUtils.pushUserSettings();
    }

    /**
     * 0 requests landscape and 1 portrait: the two AppConfig flags are set, the stream is resized,
     * and the tool layout is reset 200 ms later. Any other value skips that part but still closes
     * menus and resets touch 500 ms later. Mobile-connect mode returns before any of this. Unless
     * the orientation was forced, auto orientation is re-evaluated afterwards.
     */
    public void switchScreenOrientation(int orientation) {
        Logger.info(tag, "switchScreenOrientation");
        if (DesktopUtils.isMobileConnectMode()) return;
        if (orientation == 0) {
            AppConfig.landscapeRequested = true;
            rayStreamView.resetScreenSize(true, 0);
            AppConfig.portraitRequested = false;
            DesktopActivity activity = this;
            handler.postDelayed(activity::adjustMenuAlpha, 200);
        } else if (1 == orientation) {
            AppConfig.landscapeRequested = false;
            rayStreamView.resetScreenSize(false, 1);
            AppConfig.portraitRequested = true;
            DesktopActivity activity = this;
            handler.postDelayed(activity::adjustMenuAlpha, 200);
        }
        if (menuRecyclerView != null) menuRecyclerView.dismissMenu();
        binding.mobileMainMenuLayout.setVisibility(8);
        DesktopActivity activity = this;
        rayStreamView.postDelayed(activity::restartStreamAfterSwitch, 500);
        if (!isOrientationForced) {
            resetAutoOrientation();
        }
    }

    // ===== Click handlers =====
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mobile_stop_link_iv) {
            streamController.showStopLinkDialog();
        } else if (id == R.id.android_mobile_bottom_menu_layout) {
            // Toggles the Android menu and its check mark together; 8 and 0 are View.GONE and
            // View.VISIBLE.
            boolean isVisible = binding.androidMenuLayout.getVisibility() == View.VISIBLE;
            binding.androidMenuLayout.setVisibility(isVisible ? 8 : 0);
            binding.androidBottomMenuCheckIv.setVisibility(isVisible ? 8 : 0);
        } else if (id == R.id.mobile_menu) {
            if (binding.mobileMainMenuLayout.getVisibility() == View.VISIBLE) {
                binding.mobileMainMenuLayout.setVisibility(View.GONE);
            } else {
                binding.mobileMainMenuLayout.setVisibility(0);
            }
        } else if (id == R.id.mobile_quality_layout) {
            // A new popup is built on each click; the icon is highlighted on the next loop pass
            // and restored when the popup is dismissed.
            qualityPopup = new QualityView(this);
            qualityPopup.show(v);
            DesktopActivity activity = this;
            handler.post(activity::highlightQualityIcon);
            qualityPopup.setOnDismissListener(activity::onQualityPopupDismissed);
        } else if (id == R.id.mobile_network_iv) {
            if (binding.mobileNetworkCheckIv.getVisibility() == View.VISIBLE) {
                binding.mobileNetworkCheckIv.setVisibility(View.GONE);
                // Unchecking the network button hides the whole connection panel, while checking
                // it opens it with the detail part hidden.
                connectStateView.hideAll();
            } else {
                binding.mobileNetworkCheckIv.setVisibility(View.VISIBLE);
                connectStateView.hideDetailLayout();
            }
        } else if (id == R.id.android_controlledtask_menu_iv) {
            // Each remote Android button sends the key twice, with second argument 0 and then 1.
            ConnectJniUtil.sendKeyboardKey(KeyEvent.KEYCODE_APP_SWITCH, (byte) 0, 0);
            ConnectJniUtil.sendKeyboardKey(KeyEvent.KEYCODE_APP_SWITCH, (byte) 1, 0);
        } else if (id == R.id.android_controlled_home_iv) {
            ConnectJniUtil.sendKeyboardKey(KeyEvent.KEYCODE_HOME, (byte) 0, 0);
            ConnectJniUtil.sendKeyboardKey(KeyEvent.KEYCODE_HOME, (byte) 1, 0);
        } else if (id == R.id.android_controlled_back_iv) {
            ConnectJniUtil.sendKeyboardKey(KeyEvent.KEYCODE_BACK, (byte) 0, 0);
            ConnectJniUtil.sendKeyboardKey(KeyEvent.KEYCODE_BACK, (byte) 1, 0);
        }
    }

    public final void highlightQualityIcon() {
        LocaleHelper.attachBaseContext(activity);
        binding.mobileQualityIv.setImageResource(R.drawable.icon_menu_quality_highlight);
    }

    /**
     * Clears its own listener before restoring the normal quality icon.
     */
    public final void onQualityPopupDismissed() {
        qualityPopup.setOnDismissListener(null);
        binding.mobileQualityIv.setImageResource(R.drawable.icon_menu_quality);
    }

    // ===== Initialisation =====
    public final void initView() {
        // Pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        connectStateView = binding.includeScreenView.connectStateLayout;
        connectStateView.setConnectData(connectionStatistics);
        vkKeyTextView = (TextView) findViewById(R.id.layout_desktop_vk_key_tv);
        binding.includeScreenView.menu.setSlideToBorder(true);
        // The callback reads screenMenuLayout only when it fires, by which time the next lines
        // have assigned it; the background is nearly opaque (250) while dragging and lighter (130)
        // afterwards.
        binding.includeScreenView.menu.setFloatCallback(new CustomFloatView.FloatCallback() {
            @Override
            public void onSlideFinished() {
                Logger.info(tag, "end drag");
                screenMenuLayout.getBackground().setAlpha(130);
            }

            @Override
            public void onDragStart() {
                Logger.info(tag, "start drag");
                screenMenuLayout.getBackground().setAlpha(250);
            }
        });
        screenMenuLayout = binding.includeScreenView.menu;
        screenMenuLayout.getBackground().setAlpha(250);
        keyboardTopMenu = findViewById(R.id.keyboard_top_menu);
        rayStreamView = (RayStreamView) findViewById(R.id.rayStreamView);
        loadingView = new MyLoadingView(this);
        binding.loadingContainer.addView(loadingView);
        streamController = new LinkDialogManager(this);
        connectionHelper = new ClipboardWatcher(this, handler);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        loadingView.setLoadingContainer(binding.loadingContainer);
        // Cancelling the loading screen finishes the activity.
        loadingView.findViewById(R.id.evralia_myload_cancel_tv).setOnClickListener(v -> finish());
        rayStreamView.setVedioStatusCallback(new VideoDecoder.StatusCallback() {
            @Override
            public void onDelayReport(int frames, int framesPerSecond) {
                // A report with a positive rate hides the cover over the stream; each reported
                // value adds to the decoded-frame total, for example three reports of 30 add 90.
                if (framesPerSecond > 0) {
                    handler.post(this::hideStreamForeground);
                }
                connectionStatistics.setTotalDecodedFrameCount(
                        connectionStatistics.getTotalDecodedFrameCount() + framesPerSecond);
            }

            @Override
            public void onStreamRate(int streamRate, int controlRate) {
                // The rate is displayed on the UI thread, since the callback can arrive on another
                // thread.
                runOnUiThread(() -> showFps(streamRate));
            }

            @Override
            public void onFrameReceived(int totalFrames) {
                // Counts one frame per call and ignores the total passed in.
                connectionStatistics.setTotalVideoFrameCount(
                        connectionStatistics.getTotalVideoFrameCount() + 1);
            }

            private void hideStreamForeground() {
                binding.streamViewForeground.setVisibility(View.GONE);
            }

            private void showFps(int value) {
                String formatted = value + "FPS";
                connectStateView.setFrameData(formatted);
            }
        });

        String serverIp = getIntent().getStringExtra("serverIp");
        // The port defaults to 10000 when the intent does not carry one; a missing address arrives
        // as null.
        int serverPort = getIntent().getIntExtra("serverPort", 10000);
        rayStreamView.startStream(activity, serverIp, serverPort, AppState.watermarkEnabled);
        rayStreamView.setUseUnifyMouse(true);
        rayStreamView.setOnTouchEventListener(this::onStreamTouch);
        rayStreamView.setRayStreamConnectListener(new StreamConnectListener() {
            // On connect: the keyboard panel is hidden, the loading view hidden and onStreamSetup
            // run (only while a loading view exists), cursor hiding restored unless stop-mouse or
            // mobile-connect mode is on, and retryCount reset. Otherwise the reconnect dialog is
            // shown. Both paths reapply the 3D cursor switch.
            private void handleConnected(boolean connected) {
                isConnected = connected;
                if (connected) {
                    binding.keyboardTopMenu.keyboardTopMenuLayout.setVisibility(View.GONE);
                    binding.keyboardTopMenu.virtualKeyView.setVisibility(View.GONE);
                    if (loadingView != null) {
                        loadingView.hideDelayed();
                        onStreamSetup();
                    }
                    if (!isStopMouseMode && !DesktopUtils.isMobileConnectMode()) {
                        rayStreamView.resetHideMouseOnTouchType();
                    }
                    retryCount = 0;
                } else {
                    streamController.showReconnectDialog();
                }
                DesktopUtils.setThreeMouseSwitch(AppConfig.is3DCursorMode);
            }

            @Override
            public void onConnecting() {}

            @Override
            public void onStateChanged(boolean connected, int flag) {
                // Moves the state change onto the UI thread, since handleConnected touches views.
                runOnUiThread(() -> handleConnected(connected));
            }

            @Override
            public void onDisconnected() {
                // A disconnect is counted only after the first onStreamSetup, only if the session
                // was connected and retryCount is 0.
                if (!isFirstRun && isConnected && retryCount == 0) {
                    connectionStatistics.setDisconnectNum(connectionStatistics.getDisconnectNum() + 1);
                }
                retryCount = 0;
                isConnected = false;
                // The interruption is reported 1.2 s later, and the reconnect dialog is scheduled
                // 8 s later through restartRunnable, replacing any pending one; onStreamSetup
                // cancels it if the connection returns.
                handler.postDelayed(FlutterNativeHelper.instance::reportConnectionInterruptedError, 1200);
                if (rayStreamView != null) {
                    rayStreamView.removeCallbacks(restartRunnable);
                    rayStreamView.postDelayed(restartRunnable, 8000L);
                }
            }
        });
        ConnectJniUtil.setRayStreamDataListener(new DataListener() {
            @Override
            public void onClipboardReceived(String text) {
                // Each incoming clipboard handler returns without acting while clipAllowedA is
                // false.
                if (!AppState.clipAllowedA) {
                    Logger.info(tag, "禁止接收对端（受控）的剪切板数据");
                    return;
                }
                if (!TextUtils.isEmpty(text)) {
                    try {
                        ClipData clip = ClipData.newPlainText("Label", text);
                        ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        manager.setPrimaryClip(clip);
                    } catch (Exception error) {
                        Logger.info(tag, error.toString());
                    }
                }
            }

            @Override
            public void onUrlReceived(byte[] buffer, int length) {
                if (!AppState.clipAllowedA) {
                    Logger.info(tag, "禁止接收对端（受控）的剪切板数据");
                    return;
                }
                // An empty payload is dropped; otherwise the first length bytes are copied and
                // decoded with the platform default charset, UTF-8 on Android.
                if (length == 0) {
                    return;
                }
                try {
                    byte[] data = new byte[length];
                    System.arraycopy(buffer, 0, data, 0, length);
                    String url = new String(data);
                    Log.i("---", "接收到信息 url：" + url);
                    Uri uri = Uri.parse(url);
                    // Opened as a browsable VIEW intent; a failure, such as no app handling the
                    // link, is only logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent);
                } catch (Exception error) {
                    Logger.info(tag, error.toString());
                }
            }

            @Override
            public void onBitmapReceived(Bitmap bitmap) {
                if (!AppState.clipAllowedA) {
                    Logger.info(tag, "禁止接收对端（受控）的剪切板数据");
                    return;
                }
                // Saving runs on a pooled background thread so file writing stays off the UI
                // thread.
                ThreadPoolUtil.getInstance().runOnCachedPool(() -> saveScreenshot(bitmap));
            }

            private void saveScreenshot(Bitmap bitmap) {
                // Each image is saved as a .jpg named by the current time in the app's external
                // files folder.
                String path = getExternalFilesDir(null) + File.separator + DateUtils.getFormatNowTime() + ".jpg";
                if (BitmapUtils.saveBitmap(activity, bitmap, path)) {
                    Logger.info(tag, "save success");
                }
            }

            @Override
            public void onBinaryReceived(byte[] buffer, int length) {
                // binary data is currently unused
            }
        });

        setupGlobalLayoutListener();
        if (DesktopUtils.isMobileConnectMode()) {
            binding.mobileMenu.setVisibility(View.VISIBLE);
            binding.mobileMenu.setCenterIcon(R.drawable.tool_menu);
        }
        // The Android-only bottom menu is hidden when the remote platform is iOS.
        if (AppConfig.platform == PlatformType.IOS) {
            binding.androidBottomMenuLayout.setVisibility(8);
        }
        // Assigned only here, near the end of setup; until this line it is still null.
        menuRecyclerView = binding.menuView;
        bindKeyboardViews();
        registerPermissionCallbacks();
    }

    public final void loadTouchType() {
        // Falls back to the current AppConfig.touchMode when nothing was saved.
        boolean touchType = PrefUtil.getBoolean(HotkeySettings.isTouchKey, AppConfig.touchMode);
        Logger.info(tag, "old isTouchType " + AppConfig.touchMode + " new isTouchType " + touchType);
        AppConfig.touchMode = touchType;
        DesktopUtils.pushUserSettings();
    }

    public final void setupGlobalLayoutListener() {
        DesktopActivity activity = this;
        // The listener is given onKeyboardVisibilityChanged as its callback, and this subclass
        // also moves the stream up when the key panel covers it.
        binding.root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardHeightListener(binding.root,
                activity::onKeyboardVisibilityChanged) {
            @Override
            public void onGlobalLayout() {
                super.onGlobalLayout();
                if (!hasKeyboardShownOnce) {
                    return;
                }
                // The offset is the root height minus the panel's top on screen, and 0 when the
                // panel is hidden.
                int[] location = new int[2];
                int currentOffsetY = 0;
                if (binding.keyboardTopLayout.getVisibility() == View.VISIBLE) {
                    binding.keyboardTopLayout.getLocationOnScreen(location);
                    currentOffsetY = DesktopActivity.this.getScreenHeight() - location[1];
                }
                // Only INVISIBLE stops here; a GONE virtual keyboard still lets the offset be
                // computed.
                if (binding.keyboardTopMenu.virtualKeyView.getVisibility() == View.INVISIBLE) {
                    return;
                }

                int barHeight = binding.customShortcutsBar.getHeight();
                int padding = ResUtils.dp2px(40);
                // An offset equal to the shortcut bar height plus 40 dp counts as 0. With a 2000
                // px root, a 120 px bar and 40 dp = 100 px, a panel top at 1780 gives 220 and
                // becomes 0, while a top at 1800 gives 200, which is used as is.
                int expectedOffsetY = currentOffsetY == barHeight + padding ? 0 : currentOffsetY;
                if (bottomOffsetY != expectedOffsetY) {
                    Logger.infoArgsIfVerbose("GlobalLayoutListener", "setBottomMoveUpOffsetY ", expectedOffsetY, "mBottomOffsetY ", bottomOffsetY, barHeight, padding);
                    rayStreamView.setBottomMoveUpOffsetY(expectedOffsetY);
                    bottomOffsetY = expectedOffsetY;
                }
            }
        });
        binding.includeScreenView.screenToolLayout.setTouchEventView(rayStreamView.getTouchEventView());
    }

    public final void bindKeyboardViews() {
        // Some views come from the binding and others from keyboardTopMenu, found earlier in
        // initView through findViewById.
        LayoutBottommenuSoftkeyboardBinding keyboardBinding = binding.keyboardTopMenu;
        virtualKeyView = keyboardBinding.virtualKeyView;
        editText = keyboardBinding.editText;
        softInputTab = keyboardBinding.softInputTab;
        diyKeyTab = keyboardTopMenu.findViewById(R.id.diy_key_tab);
        virtualTab = keyboardTopMenu.findViewById(R.id.virtual_tab);
        softInputTabView = keyboardTopMenu.findViewById(R.id.evralia_desktop_system_softinput_tab_view);
        diyKeyTabView = keyboardTopMenu.findViewById(R.id.evralia_desktop_diykey_tab_view);
        virtualKeyboardTabView = keyboardTopMenu.findViewById(R.id.evralia_desktop_virtual_keyboard_tab_view);
        diyKeyView = keyboardTopMenu.findViewById(R.id.evralia_desktop_diykey_rv);
        closeSoftInputTabLayout = keyboardTopMenu.findViewById(R.id.evralia_desktop_close_softinput_tab_cos);
        // Delete is sent to the remote side directly (3 on down, 4 on up) and consumed, because
        // the field is kept empty and a delete would cause no text change for textWatcher to
        // forward.
        editText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(KeyEvent.KEYCODE_DEL), (byte) 3, (byte) 0);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(KeyEvent.KEYCODE_DEL), (byte) 4, (byte) 0);
                return true;
            }
            return false;
        });
        // Vivo devices keep their default scrolling behaviour for the field.
        if (!BrandUtils.isVivo()) {
            editText.setHorizontallyScrolling(false);
        }
        editText.setOnEditorActionListener((v, id, event) -> onEditorAction(v, id, event));
    }

    public final void checkSystemKillRecover() {
        // Without a saved session the activity finishes at once and is marked as recreated by the
        // system.
        if (AppConfig.savedSession == null) {
            isSystemKillRecover = true;
            Logger.info(tag, "isSystemKillRecover == true");
            finish();
        }
    }

    // ===== Orientation helpers =====
    public final void setLandscapeOrientation(boolean landscape) {
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public final void initLandscapeFlag() {
        // Only ever sets portraitMode to true; a landscape start leaves it as it was.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !DesktopUtils.isMobileConnectMode()) {
            AppConfig.portraitMode = true;
        }
    }

    public final boolean isAutoRotateEnabled() {
        // A missing setting reads as 0, meaning auto-rotate is treated as off.
        int hasRotated = Settings.System.getInt(getContentResolver(), "accelerometer_rotation", 0);
        return hasRotated == 1;
    }

    /**
     * Decides in order: mobile-connect or multi-window gives portrait; edit or multi-touch mode
     * gives landscape; with auto-rotate on the request is cleared to unspecified and the forced
     * flag reset; with it off, landscape is requested only before the first stream setup, and
     * otherwise the orientation stays as it is.
     */
    public final void applyAutoOrientation() {
        if (DesktopUtils.isMobileConnectMode() || isInMultiWindowMode()) {
            setLandscapeOrientation(false);
            return;
        }
        if (AppConfig.editMode || multiTouchMode) {
            setLandscapeOrientation(true);
            return;
        }
        Logger.infoArgs(tag, "set auto orientation", isAutoRotateEnabled());
        if (isAutoRotateEnabled()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            isOrientationForced = false;
        } else if (isFirstRun) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are ignored before the stream view exists and after it has been
        // nulled.
        if (rayStreamView == null) {
            return;
        }
        // In normal mode the orientation is handled and the keyboard panel closed; only in
        // mobile-connect or edit mode are the floating views reset and the quality popup
        // dismissed.
        if (!DesktopUtils.isMobileConnectMode() && !AppConfig.editMode) {
            handleOrientationChange(newConfig);
            if (closeSoftInputTabLayout != null) {
                hideKeyboardPanel();
            }
            return;
        }
        Logger.info(tag, "onConfigurationChanged ");
        connectStateView.resetTranslation();
        binding.mobileMenu.resetTranslation();
        if (qualityPopup != null && qualityPopup.isShowing()) {
            qualityPopup.dismiss();
        }
    }

    public final void handleOrientationChange(Configuration newConfig) {
        Logger.info(tag, "onConfigChangeOrientation");
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Both orientation paths set isSaveLandscape, so the next onCreate applies the saved
            // orientation.
            PrefUtil.putBoolean("isSaveLandscape", true);
            // In multi-window mode a landscape change is turned back into portrait and saved as
            // such.
            if (isInMultiWindowMode()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                AppConfig.portraitMode = true;
                switchScreenOrientation(1);
                PrefUtil.putBoolean("isLandscape", false);
                return;
            }
            PrefUtil.putBoolean("isLandscape", true);
            AppConfig.portraitMode = false;
            switchScreenOrientation(0);
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            PrefUtil.putBoolean("isLandscape", false);
            PrefUtil.putBoolean("isSaveLandscape", true);
            AppConfig.portraitMode = true;
            switchScreenOrientation(1);
        }
    }

    // ===== Stream workflow =====
    public void onStreamSetup() {
        // First connection: records the quality index, marks reorientation as needed when it is 0,
        // resets touch one second later and starts the link monitor. Later connections run the
        // reconnect branch below. Both paths then sync the clipboard, cancel the pending reconnect
        // check, close dialogs and start the timer.
        try {
            resetSoftInput();
            if (isFirstRun) {
                isFirstRun = false;
                streamQuality = MouseVisibilityConfig.currentScreenIndex;
                needsReorientation = streamQuality == 0;
                DesktopActivity activity = this;
                handler.postDelayed(activity::restartStreamAfterStart, 1000);
                connectStateView.startLinkMonitor();
            } else {
                if (connectionHelper != null) {
                    connectionHelper.start();
                }
                resetAutoOrientation();
                // On reconnect, a previously chosen quality is restored if the remote reports a
                // different index and offers more than one screen. For example, chosen 2, reported
                // 0, three flags: the index goes back to 2 and, unless reorientation is needed,
                // the quality event carries 2. Otherwise the reported index is adopted.
                if (streamQuality != -1
                        && MouseVisibilityConfig.currentScreenIndex != streamQuality
                        && MouseVisibilityConfig.screenFlags.length > 1) {
                    if (!needsReorientation) {
                        MouseVisibilityConfig.currentScreenIndex = streamQuality;
                        EventDispatcher.sendEventWithValue(-855638081, streamQuality);
                    } else {
                        MouseVisibilityConfig.currentScreenIndex = streamQuality;
                    }
                } else {
                    streamQuality = MouseVisibilityConfig.currentScreenIndex;
                }
                // Touch mode is reapplied only when it was left pending and is still enabled.
                if (MouseVisibilityConfig.touchModePending && AppConfig.touchMode) {
                    onTouchModeClick();
                }
            }
            syncClipboardToRemote();
            rayStreamView.removeCallbacks(restartRunnable);
            if (streamController != null) {
                streamController.dismissAllDialogs();
            }
            connectStateView.startTimer();
        } catch (Exception error) {
            Logger.info(tag, error.toString());
        }
    }

    /**
     * Same touch reset as restartStreamAfterSwitch and restartStreamLater, each scheduled from a
     * different place.
     */
    public final void restartStreamAfterStart() {
        rayStreamView.resetTouchState();
    }

    public final void onKeyboardVisibilityChanged(boolean isShow, int keyboardHeight, int realContentHeight, int screenHeight) {
        // The visibility reported here overwrites the flag that switchSoftInput also sets.
        isKeyboardShown = isShow;
        if (!hasKeyboardShownOnce && isShow) {
            hasKeyboardShownOnce = true;
        }
        // The navigation bar is hidden again on every keyboard change.
        ImmersionBar.with(activity)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        // Only in system-keyboard mode does closing the keyboard hide the top menu; the custom and
        // virtual panels stay.
        if (!isShow && softInputMode == -1) {
            keyboardTopMenu.setVisibility(8);
        }
        Logger.info(tag, "keyboard isShow " + isShow + " keyboardHeight " + keyboardHeight + " screenHeight " + screenHeight);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.keyboardTopLayout.getLayoutParams();
        // While the keyboard is up, the panel is lifted by the root height minus the reported
        // height, for example 2000 − 1200 = 800 px; when it closes the margin returns to 0.
        params.bottomMargin = isShow ? getScreenHeight() - screenHeight : 0;
        binding.keyboardTopLayout.setLayoutParams(params);
        Logger.infoArgs(tag, "keyboard isShow ", isShow, " keyboardHeight ", keyboardHeight, " screenHeight ", screenHeight);
    }

    public final void restartStreamAfterSwitch() {
        rayStreamView.resetTouchState();
    }

    public final void restartStreamLater() {
        rayStreamView.resetTouchState();
    }

    public final void resetOrientationState() {
        // Zeroes the cached width and height so they are worked out afresh.
        AppConfig.cachedWidth = 0;
        AppConfig.cachedHeight = 0;
    }

    /**
     * Scheduled 8 s after a disconnect; removed by onStreamSetup, by the remote-close and destroy
     * paths, and by each new disconnect.
     */
    public final Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isConnected) {
                streamController.showReconnectDialog();
            }
        }
    };

    // ===== Mouse / menu helpers =====
    public final void onMouseStopToggled() {
        if (isStopMouseMode) {
            applyStopMouseIcon();
        } else {
            rayStreamView.resetMouseBitmap();
        }
    }

    /**
     * Redraws the cursor at the size the control mode popup has just set, and records the size.
     */
    public void onMouseScaleChanged() {
        if (isStopMouseMode) {
            applyStopMouseIcon();
        } else {
            rayStreamView.resetMouseBitmap();
        }
        // Unlike onMouseStopToggled, also pushes the user settings after redrawing.
        DesktopUtils.pushUserSettings();
    }

    /**
     * Set and cleared by the stop-mouse on and off events, and read when cursors are redrawn.
     */
    public boolean isStopMouseMode = false;
    /**
     * Cleared in the first onStreamSetup; before that, disconnects are not counted and
     * applyAutoOrientation may request landscape.
     */
    public boolean isFirstRun = true;
    public boolean needsReorientation = true;
    /**
     * Copied from the shared index when the activity is built; onStreamSetup skips the quality
     * restore while it is -1.
     */
    public int streamQuality = MouseVisibilityConfig.currentScreenIndex;
    public Bitmap mouseBitmap = null;
    public ContentResolver contentResolver = null;
    public int retryCount = 0;

    /**
     * The modifier-state observers ignore the value passed in and only refresh the key panels
     * through hideKeyboardMenus.
     */
    public final void onCameraStateHideMenus(Boolean value) {
        hideKeyboardMenus();
    }

    public final void onMicStateHideMenus(Boolean value) {
        hideKeyboardMenus();
    }

    public final void onStorageStateHideMenus(Boolean value) {
        hideKeyboardMenus();
    }

    public final void onAudioStateHideMenus(Boolean value) {
        hideKeyboardMenus();
    }

    /**
     * Any change of liveStateA releases the menu's resources.
     */
    public final void onNotificationStateChanged(Boolean value) {
        menuRecyclerView.releaseResources();
    }

    public final void onStateChangeHideMenus(Boolean value) {
        hideKeyboardMenus();
    }

    public final void onShortcutResult(ActivityResult result) {
        // The result code is only logged; shortcuts are saved and the panel reopened whatever it
        // is.
        Logger.infoArgs(tag, "onActivityResult  = ", result.getResultCode());
        ShortcutKeyManager.saveToFlutter();
        showSoftInputIfHidden();
    }

    public final void registerShortcutLauncher() {
        shortcutSettingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onShortcutResult);
    }

    public final void registerStateObserver() {
        // Bound to this activity's lifecycle, so no explicit removal is needed.
        AppState.liveStateA.observe(this, this::onNotificationStateChanged);
    }

    public void openShortcutSettings() {
        // The panel is closed before the settings screen opens; onShortcutResult reopens it on
        // return.
        hideKeyboardPanel();
        shortcutSettingsLauncher.launch(new Intent(this, ShortcutKeySettingsActivity.class));
    }

    public final void showSoftInputPanel() {
        Logger.info(tag, "showSoftInput " + softInputMode);
        // After the reset all three tab flags are cleared, so the show method picked below does
        // not return early.
        resetSoftInput();
        isSoftInputTabShown = isDiyKeyTabShown = isVirtualTabShown = false;
        binding.keyboardTopLayout.setVisibility(View.VISIBLE);
        keyboardTopMenu.setVisibility(View.VISIBLE);
        // resetSoftInput has just detached the watcher, so it is added back here; the empty
        // setText that follows triggers it with empty text, which sendEditText ignores.
        editText.addTextChangedListener(textWatcher);
        editText.setText("");
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        if (softInputMode == 1) {
            showDiyKeyboard();
        } else if (softInputMode == 2) {
            showVirtualKeyboard();
        } else {
            showSoftInputTab();
        }
    }

    /**
     * Refreshes the shortcut bar and custom keys if shown, and hides the virtual keyboard view if
     * shown.
     */
    private void hideKeyboardMenus() {
        if (binding.customShortcutsBar.getVisibility() == View.VISIBLE) {
            binding.customShortcutsBar.refreshKeys();
        }
        if (binding.keyboardTopMenu.evraliaDesktopDiykeyRv.getVisibility() == View.VISIBLE) {
            binding.keyboardTopMenu.evraliaDesktopDiykeyRv.refresh();
        }
        if (binding.keyboardTopMenu.virtualKeyView.getVisibility() == View.VISIBLE) {
            binding.keyboardTopMenu.virtualKeyView.hide();
        }
    }

    // ===== Input synchronisation =====
    public final void registerPermissionCallbacks() {
        // Each of the five modifier states gets a handler, and all of them end in
        // hideKeyboardMenus.
        ModifierKeys.commandState.observe(this, this::onStateChangeHideMenus);
        ModifierKeys.shiftState.observe(this, this::onCameraStateHideMenus);
        ModifierKeys.optionState.observe(this, this::onMicStateHideMenus);
        ModifierKeys.controlState.observe(this, this::onStorageStateHideMenus);
        ModifierKeys.fnState.observe(this, this::onAudioStateHideMenus);
    }

    /**
     * Sends only the first clipboard item as text, and only when it differs from the last text
     * queued. For example, with "abc" already sent, copying "abc" again sends nothing, while "abd"
     * is sent 500 ms later. lastClipboardText is updated before that delayed send.
     */
    public final void syncClipboardToRemote() {
        if (!AppState.clipAllowedB) {
            Logger.info(tag, "禁止发送剪切板数据到受控");
            return;
        }
        try {
            if (clipboardManager != null) {
                ClipData clip = clipboardManager.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    CharSequence clipboardText = clip.getItemAt(0).getText();
                    if (clipboardText != null && !TextUtils.isEmpty(clipboardText)) {
                        String text = clipboardText.toString();
                        if (TextUtils.isEmpty(lastClipboardText) || !lastClipboardText.equals(text)) {
                            lastClipboardText = text;
                            DesktopActivity desktopActivity = this;
                            handler.postDelayed(() -> desktopActivity.sendClipboardText(text), 500);
                        }
                    }
                }
            }
        } catch (Exception error) {
            Logger.info(tag, error.toString());
        }
    }

    public final void sendClipboardText(String content) {
        // The length sent is in bytes of the default charset (UTF-8 on Android), not characters;
        // "é" counts as 2.
        byte[] data = content.getBytes();
        Logger.info(tag, "发送剪切板数据=" + data.length);
        ConnectJniUtil.sendClipText(data, data.length);
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no-op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change sends the whole current text and sendEditText then empties the field;
            // the resulting empty change is ignored. Typing "a" sends "a" once.
            sendEditText(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // no-op
        }
    };

    /**
     * Every change to the auto-rotate setting re-evaluates orientation after 100 ms through
     * resetAutoOrientation.
     */
    public ContentObserver rotationObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Logger.info(tag, "ACCELEROMETER_ROTATION change");
            resetAutoOrientation();
        }
    };

    public final void sendEditText(CharSequence s) {
        try {
            if (s != null && s.length() > 0) {
                // The byte length goes first, then the bytes in the default charset (UTF-8 on
                // Android).
                byte[] utf8 = s.toString().getBytes();
                ConnectJniUtil.sendTextData(utf8.length, utf8);
                // Emptying the field here calls onTextChanged again with empty text, which the
                // length check above ignores.
                editText.setText("");
            }
        } catch (Exception e) {
            Logger.error(tag, "editTextChange error" + e);
        }
    }

    /**
     * Posted from startEditKeyMode, so it runs after the orientation switch has been requested.
     */
    public final void setupEditKeyRoot() {
        binding.editKeyRoot.init(this, rayStreamView.getTouchEventView());
        binding.editKeyRoot.setVisibility(View.VISIBLE);
        binding.editKeyRoot.setOnClick(new EditListener() {
            @Override
            public void onClickSettings() {
                Logger.info(tag, "onClickSettings");
                updateScreenTools(false);
                binding.gameSetting.setShow(true);
            }

            @Override
            public void onShowTools() {
                updateScreenTools(true);
            }

            @Override
            public void onHideTools() {
                updateScreenTools(false);
            }

            @Override
            public void onClickKeyboard() {
                binding.editKeyRoot.hidePopups();
                showSoftInputPanel();
            }

            @Override
            public void onClickExit() {
                Logger.info(tag, "onClickExit");
                AppConfig.editMode = false;
                AppConfig.editModeLocked = false;
                DesktopUtils.setThreeMouseSwitch(AppConfig.is3DCursorMode);
                binding.editKeyRoot.setVisibility(8);
                // Passing an empty list removes all keys from the touch view.
                rayStreamView.getTouchEventView().addKeysWhenLaidOut(new ArrayList<>(), false);
                // Edit mode set keysOpaque, which holds back all touch and mouse input.
                rayStreamView.getTouchEventView().keysOpaque = false;
                updateScreenTools(true);
                resetAutoOrientation();
            }

            @Override
            public void onEditSchemePage() {
                Logger.info(tag, "onEditSchemePage");
                updateScreenTools(false);
            }
        });
    }

    public void startEditKeyMode() {
        // The order matters: setPointerMode refreshes tools with true, and the next call hides
        // them again. switchScreenOrientation(0) then requests landscape, which
        // applyAutoOrientation keeps while edit mode is on.
        AppConfig.editMode = true;
        AppConfig.editModeLocked = true;
        DesktopUtils.setThreeMouseSwitch(true);
        setPointerMode();
        updateScreenTools(false);
        setIsShowCustomShortcutsBar(false);
        AppConfig.portraitMode = false;
        switchScreenOrientation(0);
        DesktopActivity activity = this;
        handler.post(activity::setupEditKeyRoot);
    }

    private void adjustMenuAlpha() {
        // Resets the tool views and makes the menu background nearly opaque again, 200 ms after an
        // orientation switch.
        binding.includeScreenView.screenToolLayout.resetViews();
        screenMenuLayout.getBackground().setAlpha(250);
    }

    public final void resetSoftInput() {
        // Also closes the side menu. The top menu and system keyboard are hidden only if the top
        // menu is visible. The field is emptied while the watcher is still attached, which is
        // harmless, and then the watcher is detached.
        menuRecyclerView.dismissMenu();
        if (keyboardTopMenu != null && keyboardTopMenu.getVisibility() == View.VISIBLE) {
            keyboardTopMenu.setVisibility(View.GONE);
            switchSoftInput(false);
        }
        if (editText != null) {
            editText.setText("");
            editText.clearFocus();
            editText.removeTextChangedListener(textWatcher);
        }
    }

    public final void switchSoftInput(boolean isShow) {
        Logger.info(tag, "switchSoft " + isShow + " mIsShowKeyBoard " + isKeyboardShown);
        // Relies on isKeyboardShown: if the flag is already false, a hide request is skipped even
        // when the keyboard is on screen.
        if (isKeyboardShown == isShow) {
            return;
        }
        isKeyboardShown = isShow;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            // Showing targets the hidden field, while hiding uses the root window's token.
            imm.showSoftInput(editText, 0);
        } else {
            imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        }
    }

    public void showSoftInputIfHidden() {
        // Does nothing while the panel is already visible; in touch mode the virtual mouse is
        // switched on before opening it.
        if (keyboardTopMenu.getVisibility() == View.VISIBLE) return;
        if (AppConfig.touchMode) {
            binding.includeScreenView.screenToolLayout.setVirtualMouse(true);
        }
        showSoftInputPanel();
    }

    public final void reportStatistics() {
        // Sends the session totals as a key-value map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceCode", connectionStatistics.getDeviceCode());
        params.put("totalVideoFrameCount", connectionStatistics.getTotalVideoFrameCount());
        params.put("totalDecodedFrameCount", connectionStatistics.getTotalDecodedFrameCount());
        params.put("averageLatency", connectionStatistics.getAverageLatency());
        params.put("maxLatency", connectionStatistics.getMaxLatency());
        params.put("minLatency", connectionStatistics.getMinLatency());
        params.put("runningTime", connectionStatistics.getRunningTime());
        params.put("disconnectNum", connectionStatistics.getDisconnectNum());
        FlutterNativeHelper.instance.sendStatistics(params);
    }

    public void hideKeyboardPanel() {
        // Releases keys and modifiers, hides all panel views and the system keyboard, and clears
        // the three tab flags so the next show call is not skipped.
        ConnectJniUtil.macVirtualKey = false;
        virtualKeyView.resetKeyStates();
        ModifierKeys.releaseAll();
        keyboardTopMenu.setVisibility(View.GONE);
        vkKeyTextView.setVisibility(View.GONE);
        diyKeyView.setVisibility(View.GONE);
        if (isKeyboardShown) {
            switchSoftInput(false);
        }
        isSoftInputTabShown = isDiyKeyTabShown = isVirtualTabShown = false;
    }
}
