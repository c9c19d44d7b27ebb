/*
 * Builds the in-game settings panel and binds its controls to shared static settings in AppConfig,
 * AppState and the platform permission from PermissionUtil. init inflates the binding and hooks
 * the voice, network and 3D cursor switches and the custom bitrate seek bar. It then calls
 * refreshSettings so each control shows the current values, and the same refresh runs whenever
 * setShow(true) reveals the panel. Clicks on the mouse mode, frame rate and quality rows arrive at
 * onClick, which checks the platform permission, writes the new value, redraws the affected rows
 * and pushes the settings through DesktopUtils. Options the permission does not allow open a popup
 * on the hosting activity instead of changing anything.
 */
package com.evralia.sdk.view;

import app.guide.GameSettingViewListener;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.evralia_sdk_flutter.FlutterNativeHelper;
import com.zalbero.sdk.cn.config.AppConfig;
import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.databinding.LayoutGameSettingBinding;

import java.util.ArrayList;

import app.desktop.DesktopUtils;
import app.desktop.HotkeySettings;
import app.flutterplugin.DrawableRes;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;
import app.ui.SeekBarChangeAdapter;

import prefs.PrefUtil;

import settings.AppState;
import settings.PermissionType;
import settings.PermissionUtil;

public class GameSettingView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Created in init before any listener is set; every control below is reached through it.
     */
    public LayoutGameSettingBinding binding;
    /**
     * Host activity, taken by casting the context; it stays null if the context is not a
     * DesktopActivity, because init catches the cast failure.
     */
    public DesktopActivity activity;

    public GameSettingView(Context context) {
        super(context);
        init();
    }

    public GameSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = LayoutGameSettingBinding.inflate(LayoutInflater.from(getContext()), this, true);
        try {
            activity = (DesktopActivity) getContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.setView(this);
        // Switching voice updates the shared flag, reports the usage and stores the flag with
        // PrefUtil under the hotkey sound key.
        binding.voiceSwitch.setOnCheckChangeListener(check -> {
            AppConfig.soundOn = check;
            FlutterNativeHelper.instance.reportFunctionUsage(PermissionType.VOICE_SWITCH);
            PrefUtil.putBoolean(HotkeySettings.soundStateKey, AppConfig.soundOn);
            return true;
        });
        binding.networkSwitch.setOnCheckChangeListener(this::applyNetworkSwitch);
        initBitrateSeekBar();
        // Seek bar positions 0 to 7 map to bitrates 500, 1000, 2000, 3000, 5000, 10000, 15000 and
        // 20000, which match the tick labels in thousands from initBitrateSeekBar. For example,
        // progress 4 gives 5000, shown as "5".
        binding.bitDiySeekbar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Starting from the current bitrate means a progress outside 0 to 7 leaves it
                // unchanged, and the check below then returns without pushing anything.
                int bitRate = AppConfig.bitrate;

                switch (progress) {
                    case 0:
                        bitRate = 500;
                        break;
                    case 1:
                        bitRate = 1000;
                        break;
                    case 2:
                        bitRate = 2000;
                        break;
                    case 3:
                        bitRate = 3000;
                        break;
                    case 4:
                        bitRate = 5000;
                        break;
                    case 5:
                        bitRate = 10000;
                        break;
                    case 6:
                        bitRate = 15000;
                        break;
                    case 7:
                        bitRate = 20000;
                        break;
                }
                // Skipping an unchanged value avoids pushing and posting the settings again when
                // the bar reports the position it already shows.
                if (bitRate == AppConfig.bitrate) return;
                AppConfig.bitrate = bitRate;
                DesktopUtils.pushUserSettings();
                DesktopUtils.postUserSettingsUpdate();
            }
        });
        refreshSettings();
        // Enabling the 3D cursor only updates the flag and DesktopUtils; onClick turns it off
        // again whenever touch mode is picked.
        binding.threeMouseSwitch.setOnCheckChangeListener(check -> {
            AppConfig.is3DCursorMode = check;
            DesktopUtils.setThreeMouseSwitch(check);
            return true;
        });
    }

    /**
     * Shared tail of the frame rate clicks. The caller must already have written
     * AppConfig.frameRate, because this only redraws the rows from it, sends the settings and
     * reports the given usage type.
     */
    public final void applyFrameRate(int type) {
        updateFrameRateLayout();
        DesktopUtils.postUserSettingsUpdate();
        DesktopUtils.pushUserSettings();
        FlutterNativeHelper.instance.reportFunctionUsage(type);
    }

    /**
     * Copies the stored settings onto the controls. updateQualityLayout at its end also pushes and
     * posts the user settings, so each refresh sends them again.
     */
    public void refreshSettings() {
        updateMouseModeLayout();
        updateFrameRateLayout();
        if (!HotkeySettings.isStarting) binding.fps144Layout.setVisibility(View.GONE);
        updateQualityLayout();
        binding.voiceSwitch.setCheck(AppConfig.soundOn);
        binding.networkSwitch.setCheck(AppState.enabled);
        binding.threeMouseSwitch.setCheck(AppConfig.is3DCursorMode);
    }

    /**
     * Tick labels grow with the platform quality level. Below 2 there are only "0.5" and "1"; at 2
     * there are three more, up to "5"; at 3 or above "10" and "15" are added, and "20" only when
     * the maximum bitrate is exactly 20000. So quality 3 with a lower cap gives seven ticks,
     * ending at position 6 (15000).
     */
    public final void initBitrateSeekBar() {
        binding.bitDiySeekbar.setGameMode(false);
        binding.bitDiySeekbar.setShowNum(true);
        binding.bitDiySeekbar.setSeekBarIcon(BitmapFactory.decodeResource(getResources(), DrawableRes.evralia_desktop_seekbar_icon));
        ArrayList<String> tickTxtList = new ArrayList<>();
        tickTxtList.add("0.5");
        tickTxtList.add("1");
        if (PermissionUtil.getPlatformPermission().getQuality() >= 2) {
            tickTxtList.add("2");
            tickTxtList.add("3");
            tickTxtList.add("5");
        }
        if (PermissionUtil.getPlatformPermission().getQuality() >= 3) {
            tickTxtList.add("10");
            tickTxtList.add("15");
            if (PermissionUtil.getPlatformPermission().getMaxBitrate() == 20000) {
                tickTxtList.add("20");
            }
        }
        binding.bitDiySeekbar.setTickMsg(tickTxtList);
    }

    /**
     * Network switch handler. It stores the flag, then edits the tool list for the current input
     * mode (history in touch mode, pendingItems otherwise) before asking the activity to rebuild
     * the screen tools.
     */
    public final boolean applyNetworkSwitch(boolean check) {
        AppState.enabled = check;
        ArrayList<Integer> toolMap = AppConfig.touchMode ? AppState.history : AppState.pendingItems;
        // 工具 2 随网络开关加入或移出屏幕工具列表
        if (check) {
            // Integer.valueOf selects the remove(Object) overload; a bare 2 would remove by index.
            // Removing before adding moves tool 2 to the end, so switching on twice does not add a
            // second copy.
            toolMap.remove(Integer.valueOf(2));
            toolMap.add(2);
        } else {
            toolMap.remove(Integer.valueOf(2));
        }
        activity.updateScreenTools(true);
        return true;
    }

    /**
     * Exactly one of the two mouse mode rows is activated, driven by AppConfig.touchMode.
     */
    public final void updateMouseModeLayout() {
        binding.pointerModeLayout.setActivated(!AppConfig.touchMode);
        binding.touchModeLayout.setActivated(AppConfig.touchMode);
    }

    /**
     * Each rate row is activated only when AppConfig.frameRate equals its value, so any other rate
     * leaves none activated. When the platform disallows frame rate choice, the rows and their
     * title are hidden.
     */
    public final void updateFrameRateLayout() {
        binding.fps30Layout.setActivated(AppConfig.frameRate == 30);
        binding.fps60Layout.setActivated(AppConfig.frameRate == 60);
        binding.fps144Layout.setActivated(AppConfig.frameRate == 144);
        if (!PermissionUtil.getPlatformPermission().isFrameRateEnabled()) {
            binding.fps30Layout.setVisibility(View.GONE);
            binding.fps60Layout.setVisibility(View.GONE);
            binding.fps144Layout.setVisibility(View.GONE);
            binding.frameRateTitle.setVisibility(View.GONE);
        }
    }

    /**
     * AppState.loading serves here as the custom quality flag. When it is set, the custom row is
     * activated, the seek bar is shown and the preset rows are cleared; otherwise a preset row
     * lights only for an exact bitrate of 1000, 5000 or 10000.
     */
    public final void updateQualityLayout() {
        binding.customizeLayout.setActivated(AppState.loading);
        binding.bitDiySeekbar.setVisibility(AppState.loading ? View.VISIBLE : View.GONE);
        if (AppState.loading) {
            binding.smoothLayout.setActivated(false);
            binding.hdLayout.setActivated(false);
            binding.ultraHdLayout.setActivated(false);
            // Reverse of the seek bar mapping. A bitrate with no slot, such as 7000, falls back to
            // position 1 without changing AppConfig.bitrate.
            int bitrate = AppConfig.bitrate;
            if (bitrate == 500) {
                binding.bitDiySeekbar.setProgress(0);
            } else if (bitrate == 1000) {
                binding.bitDiySeekbar.setProgress(1);
            } else if (bitrate == 2000) {
                binding.bitDiySeekbar.setProgress(2);
            } else if (bitrate == 3000) {
                binding.bitDiySeekbar.setProgress(3);
            } else if (bitrate == 5000) {
                binding.bitDiySeekbar.setProgress(4);
            } else if (bitrate == 10000) {
                binding.bitDiySeekbar.setProgress(5);
            } else if (bitrate == 15000) {
                binding.bitDiySeekbar.setProgress(6);
            } else if (bitrate == 20000) {
                binding.bitDiySeekbar.setProgress(7);
            } else {
                binding.bitDiySeekbar.setProgress(1);
            }
        } else {
            binding.smoothLayout.setActivated(AppConfig.bitrate == 1000);
            binding.hdLayout.setActivated(AppConfig.bitrate == 5000);
            binding.ultraHdLayout.setActivated(AppConfig.bitrate == 10000);
        }
        // Runs on every call, including refreshes, so showing the panel also sends the current
        // settings.
        DesktopUtils.pushUserSettings();
        DesktopUtils.postUserSettingsUpdate();
    }

    /**
     * Single click entry for the panel rows. Rows that need a higher platform permission show a
     * popup and return before touching any setting.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.pointer_mode_layout) {
            AppConfig.touchMode = false;
            updateMouseModeLayout();
        } else if (id == ViewIds.touch_mode_layout) {
            // Touch mode also forces the 3D cursor off in config, in DesktopUtils and on the
            // switch, so all three agree.
            AppConfig.touchMode = true;
            updateMouseModeLayout();
            AppConfig.is3DCursorMode = false;
            DesktopUtils.setThreeMouseSwitch(false);
            binding.threeMouseSwitch.setCheck(false);
        } else if (id == ViewIds.fps_30_layout) {
            AppConfig.frameRate = 30;
            applyFrameRate(PermissionType.FPS_30);
        } else if (id == ViewIds.fps_60_layout) {
            // 60 fps needs a platform frame rate of at least 60; otherwise the popup opens with
            // its last argument true, while the 144 branch passes false.
            if (PermissionUtil.getPlatformPermission().getFrameRate() < 60) {
                activity.showPopup(StringRes.evralia_desktop_frame_tv, StringRes.frame_rate_msg, new GameSettingViewListener(this), true);
                return;
            }
            AppConfig.frameRate = 60;
            applyFrameRate(PermissionType.FPS_60);
        } else if (id == ViewIds.fps_144_layout) {
            if (PermissionUtil.getPlatformPermission().getFrameRate() < 144) {
                activity.showPopup(StringRes.evralia_desktop_frame_tv, StringRes.frame_rate_msg, new GameSettingViewListener(this), false);
                return;
            }
            AppConfig.frameRate = 144;
            applyFrameRate(PermissionType.FPS_144);
        } else if (id == ViewIds.smooth_layout) {
            AppConfig.bitrate = 1000;
            AppState.loading = false;
            updateQualityLayout();
            FlutterNativeHelper.instance.reportFunctionUsage(PermissionType.QUALITY_SMOOTH);
        } else if (id == ViewIds.hd_layout) {
            // HD needs quality level 2 and ultra HD needs level 3, the same levels
            // initBitrateSeekBar uses to unlock ticks.
            if (PermissionUtil.getPlatformPermission().getQuality() < 2) {
                activity.showPopup(StringRes.quality, StringRes.quality_msg, new GameSettingViewListener(this), true);
                return;
            }
            AppConfig.bitrate = 5000;
            AppState.loading = false;
            updateQualityLayout();
            FlutterNativeHelper.instance.reportFunctionUsage(PermissionType.QUALITY_HD);
        } else if (id == ViewIds.ultra_hd_layout) {
            if (PermissionUtil.getPlatformPermission().getQuality() < 3) {
                activity.showPopup(StringRes.quality, StringRes.quality_msg, new GameSettingViewListener(this), false);
                return;
            }
            AppConfig.bitrate = 10000;
            AppState.loading = false;
            updateQualityLayout();
            FlutterNativeHelper.instance.reportFunctionUsage(PermissionType.QUALITY_ULTRA_HD);
        } else if (id == ViewIds.customize_layout) {
            // Custom keeps the current bitrate and only switches the panel to the seek bar; a
            // bitrate without a slot then shows at position 1.
            AppState.loading = true;
            updateQualityLayout();
            FlutterNativeHelper.instance.reportFunctionUsage(PermissionType.QUALITY_CUSTOM);
        } else if (id == ViewIds.close) {
            setVisibility(View.GONE);
            activity.updateScreenTools(true);
        }
    }

    /**
     * The refresh runs only when showing, so hiding the panel pushes no settings.
     */
    public void setShow(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) refreshSettings();
    }
}
