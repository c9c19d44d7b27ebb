/*
 * Shows a popup list of 30 and 60 fps, plus 144 fps only while HotkeySettings.isStarting is true,
 * with the row matching AppConfig.frameRate checked. A click either applies the rate directly or,
 * when the platform permission's frame rate is below the target, opens a confirmation popup with a
 * FrameRateConfirmListener instead. Applying writes AppConfig.frameRate, reports usage, sends
 * video settings through ConnectJniUtil, dismisses the popup, pushes user settings and moves the
 * check mark. The static AppConfig fields are the shared state read here and by the stream layer.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.evralia_sdk_flutter.FlutterNativeHelper;
import com.evralia.sdk.databinding.LayoutFrameSettingBinding;
import com.evralia.sdk.view.bubble.BubblePopup;

import java.util.ArrayList;

import app.adapter.CheckListAdapter;
import app.desktop.DesktopUtils;
import app.desktop.HotkeySettings;
import app.desktop.ToastUtils;
import app.flutterplugin.LayoutIds;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;
import app.stream.ConnectJniUtil;
import settings.PermissionType;
import settings.PermissionUtil;
import com.zalbero.sdk.cn.config.AppConfig;

public class FrameRateView extends BubblePopup {

    /**
     * List adapter whose row positions 0, 1 and 2 map to 30, 60 and 144 fps in onItemClick.
     */
    public CheckListAdapter adapter;
    // Checked row saved by FrameRateConfirmListener before it selects the confirmed one.
    public int currentPosition;

    public FrameRateView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutFrameSettingBinding binding = LayoutFrameSettingBinding.inflate(
                LayoutInflater.from(context), bubbleLayout, true);
        binding.setController(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CheckListAdapter(LayoutIds.layout_quality_menu_item);

        // Row order matters: onItemClick switches on position, so adding or reordering rows here
        // needs the same change there.
        ArrayList<Object> items = new ArrayList<>();
        items.add(context.getString(StringRes.frame_30_fps));
        items.add(context.getString(StringRes.frame_60_fps));
        if (HotkeySettings.isStarting) {
            items.add(context.getString(StringRes.frame_144_fps));
        }

        // Defaults to row 0, so any rate other than 60 or an allowed 144 shows 30 as checked; for
        // example, frameRate 144 with isStarting false checks row 0 because no 144 row exists.
        int checkedIndex = 0;
        if (AppConfig.frameRate == 60) {
            checkedIndex = 1;
        } else if (AppConfig.frameRate == 144 && HotkeySettings.isStarting) {
            checkedIndex = 2;
        }
        adapter.setCheckedIndex(checkedIndex);
        adapter.setData(items);
        binding.recyclerView.setAdapter(adapter);
        // Row clicks go to onItemClick with the clicked position.
        adapter.setItemClickListener(this::onItemClick);
    }

    @Override
    public void onBeforeShow() {
        // Redraws the rows before each show so the check mark follows any index set while the
        // popup was hidden.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 应用帧率并上报
     * @param position 点击位置
     * @param frameRate 目标帧率
     * @param reportType 统计上报类型
     */
    public final void applyFrameRate(int position, int frameRate, int reportType) {
        // Written first because the sendVideoSettings calls below read AppConfig.frameRate rather
        // than the parameter.
        AppConfig.frameRate = frameRate;
        FlutterNativeHelper.instance.reportFunctionUsage(reportType);
        // With auto bitrate, a bitrate of 0 is sent and the allowed min/max range is set
        // afterwards; otherwise the fixed AppConfig.bitrate is sent.
        if (AppConfig.autoBitrate) {
            ConnectJniUtil.sendVideoSettings(AppConfig.frameRate, 0, 60);
            ConnectJniUtil.setVideoBitrateRange(AppConfig.minBitrate, AppConfig.maxBitrate);
        } else {
            ConnectJniUtil.sendVideoSettings(AppConfig.frameRate, AppConfig.bitrate, 60);
        }
        dismiss();
        DesktopUtils.pushUserSettings();
        // The check mark is moved after dismiss, so the new selection shows the next time the
        // popup opens.
        adapter.setCheckedIndex(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 帧率项点击回调
     * @param view 被点击视图
     * @param position 点击位置
     */
    public final void onItemClick(View view, int position) {
        switch (position) {
            case 2:
                // A blocked upgrade only shows a toast; the frame rate and check mark stay
                // unchanged.
                if (PermissionUtil.getPlatformPermission().isUpgradeBlocked()) {
                    ToastUtils.showToast(context.getString(StringRes.avica_unable_to_upgrade));
                    return;
                }
                // Below 144 the rate is not applied here; the confirmation popup's listener gets
                // this view and the position to act on.
                if (PermissionUtil.getPlatformPermission().getFrameRate() < 144) {
                    activity.showPopup(StringRes.evralia_desktop_frame_tv, StringRes.frame_rate_msg,
                            new FrameRateConfirmListener(this, position), false);
                    break;
                } else {
                    applyFrameRate(position, 144, PermissionType.PERMISSION_TYPE_7);
                }
                break;
            case 1:
                if (PermissionUtil.getPlatformPermission().getFrameRate() < 60) {
                    activity.showPopup(StringRes.evralia_desktop_frame_tv, StringRes.frame_rate_msg,
                            new FrameRateConfirmListener(this, position), true);
                    break;
                } else {
                    applyFrameRate(position, 60, PermissionType.PERMISSION_TYPE_6);
                }
                break;
            case 0:
                // 30 fps has no permission check and is always applied.
                applyFrameRate(position, 30, PermissionType.PERMISSION_TYPE_17);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; only the close id is handled here.
        super.onClick(view);
        int id = view.getId();
        if (id == ViewIds.close) {
            dismiss();
        }
    }
}
