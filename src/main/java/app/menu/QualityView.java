/*
 * Shows a popup for choosing the stream bitrate: 1, 5 and 10 Mbps presets, a custom row (hidden in
 * mobile connect mode) and an auto row. A row click clears or sets AppConfig.autoBitrate, checks
 * the platform permission's quality level, then applies the bitrate through applyBitrate and saves
 * it with BitrateConfig.saveBitrateConfig. The custom row hides the list and inflates a seek bar
 * layout whose ticks depend on that permission; back_layout returns to the list and recomputes the
 * checked row. AppState.loading marks custom mode: onItemClick and the seek bar set it,
 * applyBitrate clears it, and it drives both the custom row label and getFrameListCheckId.
 */
package app.menu;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.evralia_sdk_flutter.FlutterNativeHelper;
import com.ray.customkey.view.SeekBarWithNum;
import com.evralia.sdk.databinding.LayoutCustomQualityBinding;
import com.evralia.sdk.databinding.LayoutQualitySettingBinding;
import com.evralia.sdk.view.bubble.BubblePopup;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.adapter.CheckListAdapter;
import app.desktop.DesktopUtils;
import app.desktop.ResUtils;
import app.desktop.ToastUtils;
import app.flutterplugin.DrawableRes;
import app.flutterplugin.LayoutIds;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;
import app.log.Logger;
import app.ui.SeekBarChangeAdapter;
import settings.AppState;
import settings.BitrateConfig;
import settings.PermissionType;
import settings.PermissionUtil;
import com.zalbero.sdk.cn.config.AppConfig;

public class QualityView extends BubblePopup {

    /**
     * List layout, inflated once in the constructor and toggled visible or gone against the custom
     * layout.
     */
    public LayoutQualitySettingBinding settingBinding;
    /**
     * Stays null until the custom row is first chosen; onClick's back handling does nothing while
     * it is null.
     */
    public LayoutCustomQualityBinding customBinding;
    /**
     * One list instance reused for the life of the popup; buildFrameItems clears and refills it
     * before it is handed to the adapter again.
     */
    public ArrayList<Object> frameItems;
    public CheckListAdapter frameAdapter;

    public QualityView(Context context) {
        super(context);
        initBinding();
    }

    private void initBinding() {
        settingBinding = LayoutQualitySettingBinding.inflate(LayoutInflater.from(context),
                bubbleLayout, true);
        settingBinding.setController(this);
        // Must run after settingBinding is assigned, since initFrameList attaches the adapter to
        // settingBinding.recyclerView.
        initFrameList();
    }

    @Override
    public void onBeforeShow() {
        // Redraws the rows before each show so the check mark reflects settings changed while
        // hidden.
        if (frameAdapter != null) {
            frameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 应用码率设置并刷新帧率列表
     *
     * @param bitrate    目标码率
     * @param reportType 统计上报类型
     */
    public final void applyBitrate(int bitrate, int reportType) {
        // Cleared first so getFrameListCheckId and buildFrameItems stop treating custom as active;
        // for example, applying 5000 checks row 1 and the custom label loses its Mbps suffix.
        AppState.loading = false;
        AppConfig.bitrate = bitrate;
        FlutterNativeHelper.instance.reportFunctionUsage(reportType);
        DesktopUtils.pushUserSettings();
        DesktopUtils.postUserSettingsUpdate();
        // The checked index depends only on AppConfig and AppState, so it can be set before the
        // items are rebuilt.
        frameAdapter.setCheckedIndex(getFrameListCheckId());
        // 重新刷新下帧率列表显示
        buildFrameItems();
        frameAdapter.setData(frameItems);
    }

    /**
     * 构建清晰度列表
     */
    public final void buildFrameItems() {
        String diyText;
        // In custom mode the label carries the bitrate in Mbps with one decimal; for example, 2000
        // gives "(2.0Mbps)" and 500 gives "(0.5Mbps)".
        if (AppState.loading) {
            diyText = ResUtils.getString2(StringRes.customize) + " (" + (new DecimalFormat("#0.0").format(AppConfig.bitrate / 1000.0)) + "Mbps)";
        } else {
            diyText = ResUtils.getString2(StringRes.customize);
        }
        // Rows 0 to 2 are the presets, then custom at 3 and auto at 4, or auto at 3 in mobile
        // connect mode; onItemClick and getFrameListCheckId depend on these indices.
        frameItems.clear();
        frameItems.add(ResUtils.getString2(StringRes.evralia_desktop_fram_hd));
        frameItems.add(ResUtils.getString2(StringRes.evralia_desktop_fram_xhd));
        frameItems.add(ResUtils.getString2(StringRes.evralia_desktop_fram_xxhd));
        // 此模式下不显示自定义项
        if (DesktopUtils.isMobileConnectMode()) {
            frameItems.add(ResUtils.getString2(StringRes.evralia_desktop_fram_auto));
        } else {
            frameItems.add(diyText);
            frameItems.add(ResUtils.getString2(StringRes.evralia_desktop_fram_auto));
        }
    }

    /**
     * 清晰度项点击回调
     *
     * @param view     被点击视图
     * @param position 点击位置
     */
    public final void onItemClick(View view, int position) {
        // Every branch saves the bitrate config, including the early returns. autoBitrate is
        // cleared before any permission check, so it stays false even when only the upgrade dialog
        // appears.
        // Mobile connect mode has no custom row, so its row 3 is auto.
        if (DesktopUtils.isMobileConnectMode() && position == 3) {
            position = 4;
        }
        // Each preset sets maxBitrate to the same value it applies as bitrate.
        switch (position) {
            case 0:
                Logger.info("QualityView", "点击 流畅 1M");
                AppConfig.autoBitrate = false;
                AppConfig.maxBitrate = 1000;
                applyBitrate(1000, PermissionType.PERMISSION_TYPE_10);
                BitrateConfig.saveBitrateConfig();
                break;
            case 1:
                Logger.info("QualityView", "点击 高清 5M");
                AppConfig.autoBitrate = false;
                // Below quality 2 only the upgrade popup opens; the bitrate stays unchanged.
                if (PermissionUtil.getPlatformPermission().getQuality() < 2) {
                    activity.showPopup(StringRes.quality, StringRes.quality_msg, new QualityUpgradeListener(this), true);
                    BitrateConfig.saveBitrateConfig();
                    return;
                }
                AppConfig.maxBitrate = 5000;
                applyBitrate(5000, PermissionType.PERMISSION_TYPE_18);
                BitrateConfig.saveBitrateConfig();
                break;
            case 2:
                Logger.info("QualityView", "点击 超清 10M");
                AppConfig.autoBitrate = false;
                // The blocked check comes before the quality check, so a blocked account sees the
                // toast even when its quality is below 3.
                if (PermissionUtil.getPlatformPermission().isUpgradeBlocked()) {
                    ToastUtils.showToast(context.getString(StringRes.avica_unable_to_upgrade));
                    BitrateConfig.saveBitrateConfig();
                    return;
                }
                if (PermissionUtil.getPlatformPermission().getQuality() < 3) {
                    activity.showPopup(StringRes.quality, StringRes.quality_msg, new QualityUpgradeListener(this), false);
                    BitrateConfig.saveBitrateConfig();
                    return;
                }
                AppConfig.maxBitrate = 10000;
                applyBitrate(10000, PermissionType.PERMISSION_TYPE_11);
                BitrateConfig.saveBitrateConfig();
                break;
            case 3:
                Logger.info("QualityView", "点击 自定义码率");
                AppConfig.autoBitrate = false;
                // Custom mode is flagged before the seek bar opens; the bitrate itself changes
                // only when the seek bar reports a new progress.
                AppState.loading = true;
                showCustomBitrate();
                FlutterNativeHelper.instance.reportFunctionUsage(PermissionType.PERMISSION_TYPE_27);
                BitrateConfig.saveBitrateConfig();
                break;
            case 4:
                // Logs the min and max as they were before this branch changes them.
                Logger.infoArgs("QualityView", "点击 自动码率", AppConfig.minBitrate, AppConfig.maxBitrate);
                AppConfig.autoBitrate = true;
                // Auto keeps the current bitrate and only lowers the floor to 500 before applying
                // it.
                AppConfig.minBitrate = 500;
                applyBitrate(AppConfig.bitrate, PermissionType.PERMISSION_TYPE_11);
                BitrateConfig.saveBitrateConfig();
                break;
        }
    }

    /**
     * 展示自定义码率界面
     */
    public final void showCustomBitrate() {
        // Each call replaces any previous custom layout in bubbleLayout with a newly inflated one.
        // customBinding always refers to the latest one.
        settingBinding.getRoot().setVisibility(View.GONE);
        if (customBinding != null) {
            bubbleLayout.removeView(customBinding.getRoot());
        }
        // 自定义
        customBinding = LayoutCustomQualityBinding.inflate(LayoutInflater.from(context), bubbleLayout, true);
        customBinding.setController(this);
        // 设置拖拽条
        SeekBarWithNum bitrateSeekBar = customBinding.bitDiySeekbar;
        bitrateSeekBar.setGameMode(false);
        bitrateSeekBar.setShowNum(true);
        bitrateSeekBar.setSeekBarIcon(BitmapFactory.decodeResource(activity.getResources(),
                DrawableRes.evralia_desktop_seekbar_icon));
        // Tick labels; the progress index in the listener below assumes the full order 0.5, 1, 2,
        // 3, 5, 10, 15, 20. Quality below 2 gives 2 ticks, quality 2 gives 5, and quality 3 or
        // more gives 7, or 8 when the permission's max bitrate is exactly 20000.
        ArrayList<String> seekBarList = new ArrayList<>();
        seekBarList.add("0.5");
        seekBarList.add("1");
        // 需要高清权限
        if (PermissionUtil.getPlatformPermission().getQuality() >= 2) {
            seekBarList.add("2");
            seekBarList.add("3");
            seekBarList.add("5");
        }
        // 需要超清权限
        if (PermissionUtil.getPlatformPermission().getQuality() >= 3) {
            seekBarList.add("10");
            seekBarList.add("15");
            if (PermissionUtil.getPlatformPermission().getMaxBitrate() == 20000) {
                seekBarList.add("20");
            }
        }
        bitrateSeekBar.setTickMsg(seekBarList);
        TextView currentBitView = customBinding.currentBit;
        TextView bitCustomTv = customBinding.currentBitMsg;

        bitCustomTv.setText((ResUtils.getString2(StringRes.evralia_desktop_bit_diy) + ": "));
        bitrateSeekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Starts from the current bitrate, so a progress outside 0 to 7 leaves it
                // unchanged and ends at the early return.
                int newbitrate = AppConfig.bitrate;
                // Set on every progress callback, so later list refreshes keep treating custom as
                // the active row.
                AppState.loading = true;
                switch (progress) {
                    case 0:
                        currentBitView.setText("0.5Mbps");
                        newbitrate = 500;
                        break;
                    case 1:
                        currentBitView.setText("1Mbps");
                        newbitrate = 1000;
                        break;
                    case 2:
                        currentBitView.setText("2Mbps");
                        newbitrate = 2000;
                        break;
                    case 3:
                        currentBitView.setText("3Mbps");
                        newbitrate = 3000;
                        break;
                    case 4:
                        currentBitView.setText("5Mbps");
                        newbitrate = 5000;
                        break;
                    case 5:
                        currentBitView.setText("10Mbps");
                        newbitrate = 10000;
                        break;
                    case 6:
                        currentBitView.setText("15Mbps");
                        newbitrate = 15000;
                        break;
                    case 7:
                        currentBitView.setText("20Mbps");
                        newbitrate = 20000;
                        break;
                }
                // Skips the push when nothing changed; for example, progress 4 while bitrate is
                // already 5000 sends nothing.
                if (newbitrate == AppConfig.bitrate) {
                    return;
                }
                AppConfig.bitrate = newbitrate;
                // maxBitrate follows the chosen value, matching how the presets set it.
                AppConfig.maxBitrate = newbitrate;
                DesktopUtils.pushUserSettings();
                DesktopUtils.postUserSettingsUpdate();
            }
        });

        // Initial label for any bitrate; for example, 2500 shows "(2.5Mbps)". The exact-match
        // branches below replace it with the tick text.
        String currentBitTxt = (new DecimalFormat("#0.0")).format(AppConfig.bitrate / 1000.0);
        currentBitView.setText(((ResUtils.getString2(StringRes.evralia_desktop_bit_diy)) + ("(" + currentBitTxt + "Mbps)")));
        // In auto mode the seek bar starts on tick 1, the 1 Mbps position.
        if (AppConfig.autoBitrate) {
            bitrateSeekBar.setProgress(1);
        } else {
            if (AppConfig.bitrate == 500) {
                bitrateSeekBar.setProgress(0);
                currentBitView.setText("0.5Mbps");
            } else if (AppConfig.bitrate == 1000) {
                bitrateSeekBar.setProgress(1);
                currentBitView.setText("1Mbps");
            } else if (AppConfig.bitrate == 2000) {
                bitrateSeekBar.setProgress(2);
                currentBitView.setText("2Mbps");
            } else if (AppConfig.bitrate == 3000) {
                bitrateSeekBar.setProgress(3);
                currentBitView.setText("3Mbps");
            } else if (AppConfig.bitrate == 5000) {
                bitrateSeekBar.setProgress(4);
                currentBitView.setText("5Mbps");
            } else if (AppConfig.bitrate == 10000) {
                bitrateSeekBar.setProgress(5);
                currentBitView.setText("10Mbps");
            } else if (AppConfig.bitrate == 15000) {
                bitrateSeekBar.setProgress(6);
                currentBitView.setText("15Mbps");
            } else if (AppConfig.bitrate == 20000) {
                bitrateSeekBar.setProgress(7);
                currentBitView.setText("20Mbps");
            } else {
                // A bitrate that matches no tick starts the seek bar on tick 1 and keeps the
                // one-decimal label set above.
                bitrateSeekBar.setProgress(1);
            }
        }
    }

    /**
     * 渲染列表选中逻辑
     */
    public int getFrameListCheckId() {
        // Priority is auto, then custom mode, then an exact preset match, and anything else falls
        // back to index 3; for example, 2000 outside custom mode returns 3.
        if (AppConfig.autoBitrate) {
            return DesktopUtils.isMobileConnectMode() ? 3 : 4;
        }
        if (AppState.loading) {
            return 3;
        }
        if (AppConfig.bitrate == 1000) {
            return 0;
        }
        if (AppConfig.bitrate == 5000) {
            return 1;
        }
        if (AppConfig.bitrate == 10000) {
            return 2;
        }
        return 3;
    }

    /**
     * 初始化清晰度列表
     */
    public final void initFrameList() {
        frameAdapter = new CheckListAdapter(LayoutIds.layout_quality_menu_item);
        // 画质列表
        frameItems = new ArrayList<>();
        // Items are built before the checked index is computed; both read only AppConfig and
        // AppState.
        buildFrameItems();
        frameAdapter.setData(frameItems);
        Logger.infoArgs("QualityView", "showQuality", AppConfig.bitrate);
        Logger.infoArgs("QualityView", "autoBitrate", AppConfig.autoBitrate);
        int index = getFrameListCheckId();
        frameAdapter.setCheckedIndex(index);
        settingBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        settingBinding.recyclerView.setAdapter(frameAdapter);
        frameAdapter.setItemClickListener(this::onItemClick);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the list's close button and the custom layout's close button dismiss the whole
        // popup.
        if (id == ViewIds.close || id == ViewIds.custom_close) {
            dismiss();
            return;
        }

        // 返回菜单
        if (id == ViewIds.back_layout) {
            // Back is ignored when the custom layout has never been inflated.
            if (customBinding == null) {
                return;
            }
            // 隐藏自定义界面，展示框选列表
            settingBinding.getRoot().setVisibility(View.VISIBLE);
            customBinding.getRoot().setVisibility(View.GONE);
            // 恢复框选状态
            frameAdapter.setCheckedIndex(getFrameListCheckId());
            buildFrameItems();
            frameAdapter.setData(frameItems);
        }
    }
}
