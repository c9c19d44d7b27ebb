/*
 * Bubble popup for choosing touch or pointer control and tuning the mouse: scale, speed and a 3D
 * cursor switch. Changes are written to static AppConfig fields, then passed to the host activity
 * or pushed as user settings through DesktopUtils. Features gated by PermissionUtil show a toast
 * when upgrade is blocked, or else open an upgrade popup whose ConfirmListener calls
 * onPermissionChanged. updateModeViews redraws the mode rows at construction and after each mode
 * click, and updateVipIcons redraws the badges at construction and on permission changes.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import app.desktop.DesktopUtils;
import app.desktop.LocaleHelper;
import app.desktop.ToastUtils;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;
import app.guide.GuideOperationPopup;
import app.log.Logger;
import app.ui.SeekBarChangeAdapter;

import com.example.evralia_sdk_flutter.FlutterNativeHelper;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.PlatformType;
import com.evralia.sdk.databinding.LayoutControlModeBinding;
import com.evralia.sdk.view.bubble.BubblePopup;

import settings.AppState;
import settings.PermissionType;
import settings.PermissionUtil;

public class ControlModeView extends BubblePopup {
    public LayoutControlModeBinding binding;
    /**
     * Set on each instructions click so dismiss can close it; null until the first click.
     */
    public GuideOperationPopup instructionsDialog;

    public ControlModeView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = LayoutControlModeBinding.inflate(layoutInflater, bubbleLayout, true);
        binding.setController(this);
        bindMouseSpeed();
        bindCursorSwitch();
        updateModeViews();
        // Maps the stored scale to one of five seek bar steps, 1.0, 1.5, 2.0, 3.0 and 5.0 to 0
        // through 4, using exact float equality; any other value leaves the seek bar at its layout
        // default.
        if (AppConfig.mouseScale == 1.0f) {
            binding.mouseScaleSeekbar.setProgress(0);
        } else if (AppConfig.mouseScale == 1.5f) {
            binding.mouseScaleSeekbar.setProgress(1);
        } else if (AppConfig.mouseScale == 2.0f) {
            binding.mouseScaleSeekbar.setProgress(2);
        } else if (AppConfig.mouseScale == 3.0f) {
            binding.mouseScaleSeekbar.setProgress(3);
        } else if (AppConfig.mouseScale == 5.0f) {
            binding.mouseScaleSeekbar.setProgress(4);
        }
        // The scale listener is attached only after the initial progress is set, so opening the
        // popup does not run it.
        bindScaleSeekbar();
        // Observed with the host activity as lifecycle owner, so each new liveStateA value
        // refreshes the VIP icons.
        AppState.liveStateA.observe(activity, value ->
                onPermissionChanged((Boolean) value));
        updateVipIcons();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The instructions popup is shown separately from this one, so it is closed here too while
        // still visible.
        if (instructionsDialog != null && instructionsDialog.isShowing()) {
            instructionsDialog.dismiss();
        }
    }

    public final void bindCursorSwitch() {
        binding.tdCursorSwitch.setCheck(AppConfig.is3DCursorMode);
        binding.tdCursorSwitch.setOnCheckChangeListener(this::onCursorSwitchChanged);
    }

    public final void bindScaleSeekbar() {
        binding.mouseScaleSeekbar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.info("ControlModeView", "PROGRESS" + progress);
                if (progress == 0) {
                    AppConfig.mouseScale = 1.0f;
                } else if (progress == 1) {
                    AppConfig.mouseScale = 1.5f;
                } else if (progress == 2) {
                    AppConfig.mouseScale = 2.0f;
                } else if (progress == 3) {
                    AppConfig.mouseScale = 3.0f;
                } else if (progress == 4) {
                    AppConfig.mouseScale = 5.0f;
                }
                activity.onMouseScaleChanged();
                FlutterNativeHelper.instance.reportFunctionUsage(PermissionType.PERMISSION_TYPE_26);
            }
        });
    }

    public final void bindMouseSpeed() {
        // The start position comes from the current speed as a percentage, and each change is
        // converted back by setMouseSpeedByPercentage before the user settings are pushed and
        // usage is reported.
        binding.mouseSpeedSeekBar.setProgress(DesktopUtils.getPercentageByMouseSpeed());
        binding.mouseSpeedSeekBar.setOnSeekBarChangeListener((newSpeed) -> {
            Logger.info("ControlModeView", "mouse speed " + newSpeed);
            DesktopUtils.setMouseSpeedByPercentage(newSpeed);
            DesktopUtils.pushUserSettings();
            FlutterNativeHelper.instance.reportFunctionUsage(PermissionType.PERMISSION_TYPE_43);
        });
    }

    /**
     * Returns true only when the 3D cursor feature is enabled, after storing the new state in
     * AppConfig and DesktopUtils and pushing settings; otherwise it returns false after the
     * blocked toast or the upgrade popup.
     */
    public final boolean onCursorSwitchChanged(boolean check) {
        if (PermissionUtil.getPlatformPermission().isMouse3DEnabled()) {
            AppConfig.is3DCursorMode = check;
            DesktopUtils.setThreeMouseSwitch(check);
            DesktopUtils.pushUserSettings();
            return true;
        }

        if (PermissionUtil.getPlatformPermission().isUpgradeBlocked()) {
            ToastUtils.showToast(context.getString(StringRes.avica_unable_to_upgrade));
            return false;
        }

        // The ConfirmListener brings the popup's result back to onPermissionChanged, which redraws
        // the VIP icons.
        activity.showPopup(
            StringRes.dialog_three_cursor_name,
            StringRes.dialog_three_cursor_text,
            new ConfirmListener(this),
            false
        );
        return false;
    }

    public final void onPermissionChanged(Boolean isPermit) {
        updateVipIcons();
    }

    public final void onInstructionsShown() {
        LocaleHelper.attachBaseContext(activity);
    }

    public void onPointerModeSelected() {
        Logger.info("ControlModeView", "onMouseModeClick");
        activity.setPointerMode();
    }

    public void onTouchModeSelected() {
        activity.onTouchModeClick();
    }

    public final void updateVipIcons() {
        // Each VIP badge is visible only while its feature is not enabled, so disabled multi-touch
        // shows multiTouchVipIcon.
        binding.multiTouchVipIcon.setVisibility(PermissionUtil.getPlatformPermission().isMultiTouchEnabled() ? View.GONE : View.VISIBLE);
        binding.threeMouseVipIcon.setVisibility(PermissionUtil.getPlatformPermission().isMouse3DEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.close) {
            dismiss();
        } else if (id == ViewIds.touch_mode_layout) {
            // touchMode is written before updateModeViews so the redraw shows the new mode, and
            // before the activity is told.
            AppConfig.touchMode = true;
            updateModeViews();
            onTouchModeSelected();
        } else if (id == ViewIds.pointer_mode_layout) {
            AppConfig.touchMode = false;
            updateModeViews();
            onPointerModeSelected();
        } else if (id == ViewIds.instructions_entrance) {
            // A new popup is made on each click and replaces the previous reference.
            instructionsDialog = new GuideOperationPopup(context);
            instructionsDialog.show(anchorView);
            // Posted to the bubble layout's queue, so onInstructionsShown runs after show returns.
            bubbleLayout.post(this::onInstructionsShown);
        } else if (id == ViewIds.multi_touch_entrance) {
            // Same gate as the 3D cursor switch: enabled enters multi-touch mode, upgrade blocked
            // shows a toast, and otherwise the upgrade popup opens.
            if (PermissionUtil.getPlatformPermission().isMultiTouchEnabled()) {
                activity.enterMultiTouchMode();
                FlutterNativeHelper.instance.reportFunctionUsage(PermissionType.PERMISSION_TYPE_45);
                return;
            }

            if (PermissionUtil.getPlatformPermission().isUpgradeBlocked()) {
                ToastUtils.showToast(context.getString(StringRes.avica_unable_to_upgrade));
                return;
            }

            activity.showPopup(
                StringRes.dialog_multitouch_name,
                StringRes.dialog_multitouch_text,
                new ConfirmListener(this),
                false
            );
        }
    }

    public final void updateModeViews() {
        // In touch mode the mouse speed rows are hidden and the touch item is marked active;
        // pointer mode reverses this.
        binding.mouseSpeedLayout.setVisibility(AppConfig.touchMode ? View.GONE : View.VISIBLE);
        binding.mouseSpeedMsg.setVisibility(AppConfig.touchMode ? View.GONE : View.VISIBLE);
        binding.touchModeLayout.setActivated(AppConfig.touchMode);
        binding.pointerModeLayout.setActivated(!AppConfig.touchMode);
        binding.pointModeCheck.setVisibility(AppConfig.touchMode ? View.GONE : View.VISIBLE);
        binding.touchModeCheck.setVisibility(AppConfig.touchMode ? View.VISIBLE : View.GONE);
        binding.tdCursorMode.setVisibility(AppConfig.touchMode ? View.GONE : View.VISIBLE);
        // On MAC the multi-touch entrance and 3D cursor row stay hidden in both modes; elsewhere
        // multi-touch shows only in touch mode and the 3D cursor row only in pointer mode.
        if (AppConfig.platform == PlatformType.MAC) {
            binding.multiTouchEntrance.setVisibility(View.GONE);
            binding.tdCursorMode.setVisibility(View.GONE);
        } else {
            binding.multiTouchEntrance.setVisibility(AppConfig.touchMode ? View.VISIBLE : View.GONE);
            binding.tdCursorMode.setVisibility(AppConfig.touchMode ? View.GONE : View.VISIBLE);
        }
    }
}
