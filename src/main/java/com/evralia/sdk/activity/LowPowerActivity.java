/*
 * Shows a swipeable guide of two to four steps chosen by the device brand, each step a title,
 * message and picture, plus a button that opens a settings screen also chosen by brand. onCreate
 * sets up the pager and fills stepData for the brand. It then hides the page dots the step count
 * doesn't need and marks the first one, and each later page change re-marks the dot for the new
 * position. For brands with no guide, loading the steps opens this app's details page in system
 * settings and finishes the activity instead.
 */
package com.evralia.sdk.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.adapter.LowPowerStepAdapter;
import app.desktop.BrandUtils;
import app.flutterplugin.DrawableRes;
import app.flutterplugin.LayoutIds;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;

import com.zalbero.sdk.cn.view.BaseDeskActivity;
import com.evralia.sdk.bean.LowPowerData;

import java.util.ArrayList;

public class LowPowerActivity extends BaseDeskActivity {
    /**
     * Page dots; only as many as stepData holds are shown, and the one whose index equals the
     * pager position is selected.
     */
    public View pageIndicator1;
    public View pageIndicator2;
    public View pageIndicator3;
    public View pageIndicator4;

    public ViewPager viewPager;

    /**
     * Filled once by loadSteps and handed to stepAdapter; its size decides how many dots stay
     * visible.
     */
    public ArrayList stepData;
    public LowPowerStepAdapter stepAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_low_power);
        // Must run first: it creates stepData and stepAdapter, which loadSteps then fills and
        // feeds.
        initViewPager();
        loadSteps();
        // Needs loadSteps to have finished, since the number of visible dots comes from
        // stepData.size().
        initIndicators();
        // Selects the first dot to match the pager's starting page; later changes arrive through
        // the listener added in initViewPager.
        updateIndicators(0);
        bindGoSettingButton();
        findViewById(ViewIds.evralia_desktop_back_iv).setOnClickListener(view -> finish());
    }

    /**
     * Selects exactly the dot whose index equals the page, e.g. page 2 selects pageIndicator3 and
     * clears the other three; an index above 3 selects none.
     */
    private void updateIndicators(int index) {
        pageIndicator1.setSelected(index == 0);
        pageIndicator2.setSelected(index == 1);
        pageIndicator3.setSelected(index == 2);
        pageIndicator4.setSelected(index == 3);
    }

    /**
     * Branch order sets precedence when more than one brand check would match; the guided brands
     * get two, three or four steps.
     */
    private void loadSteps() {
        if (BrandUtils.isVivo()) {
            stepData.add(new LowPowerData(StringRes.first_step, StringRes.vivo_first_step_msg, DrawableRes.low_power_vivo_step_1));
            stepData.add(new LowPowerData(StringRes.second_step, StringRes.vivo_second_step_msg, DrawableRes.low_power_vivo_step_2));
            stepData.add(new LowPowerData(StringRes.third_step, StringRes.vivo_third_step_msg, DrawableRes.low_power_vivo_step_3));
        } else if (BrandUtils.isHuawei() || BrandUtils.isHonor()) {
            stepData.add(new LowPowerData(StringRes.first_step, StringRes.huawei_first_step_msg, DrawableRes.low_power_huawei_step_1, false));
            stepData.add(new LowPowerData(StringRes.second_step, StringRes.huawei_second_step_msg, DrawableRes.low_power_huawei_step_2));
            stepData.add(new LowPowerData(StringRes.third_step, StringRes.huawei_third_step_msg, DrawableRes.low_power_huawei_step_3));
            stepData.add(new LowPowerData(StringRes.four_step, StringRes.huawei_four_step_msg, DrawableRes.low_power_huawei_step_4, false));
        } else if (BrandUtils.isOppoOrRealme()) {
            stepData.add(new LowPowerData(StringRes.first_step, StringRes.oppo_first_step_msg, DrawableRes.low_power_oppo_step_1));
            stepData.add(new LowPowerData(StringRes.second_step, StringRes.oppo_second_step_msg, DrawableRes.low_power_oppo_step_2, false));
        } else if (BrandUtils.isXiaomi()) {
            stepData.add(new LowPowerData(StringRes.first_step, StringRes.xiaomi_first_step_msg, DrawableRes.low_power_xiaomi_step_1));
            stepData.add(new LowPowerData(StringRes.second_step, StringRes.xiaomi_second_step_msg, DrawableRes.low_power_xiaomi_step_2));
        } else if (BrandUtils.isSamsung()) {
            // This and the next two branches have no guide: the app details screen opens and the
            // activity closes, leaving stepData empty.
            openAppSettings();
            finish();
        } else if (BrandUtils.isGoogle()) {
            openAppSettings();
            finish();
        } else {
            openAppSettings();
            finish();
        }
        // Runs on every path, so the adapter gets the list even when it stays empty because the
        // activity is finishing.
        stepAdapter.setData(stepData);
    }

    /**
     * Opens the top-level system settings screen; used directly for one brand and as the fallback
     * when a vendor screen can't be resolved.
     */
    public final void openSystemSettings() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    /**
     * The target is picked by brand at click time; the three branches that name a fixed vendor
     * component first ask PackageManager whether any activity resolves it, and fall back to
     * openSystemSettings rather than starting an intent nothing handles.
     */
    public final void bindGoSettingButton() {
        findViewById(ViewIds.go_setting).setOnClickListener(view -> {
            if (BrandUtils.isSamsung()) {
                openAppSettings();
            } else if (BrandUtils.isVivo()) {
                openSystemSettings();
            } else if (BrandUtils.isHuawei()) {
                Intent intent = new Intent(getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.mainscreen.MainScreenActivity");
                intent.setComponent(componentName);
                // With MATCH_DEFAULT_ONLY an empty result means that component isn't available on
                // this device.
                if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    startActivity(intent);
                } else {
                    openSystemSettings();
                }
            } else if (BrandUtils.isHonor()) {
                Intent intent = new Intent(getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName componentName = new ComponentName("com.hihonor.systemmanager", "com.hihonor.systemmanager.mainscreen.MainScreenActivity");
                intent.setComponent(componentName);
                if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    startActivity(intent);
                } else {
                    openSystemSettings();
                }
            } else if (BrandUtils.isXiaomi()) {
                Intent intent = new Intent(getPackageName());
                ComponentName componentName = new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsContainerManagementActivity");
                intent.setComponent(componentName);
                if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    startActivity(intent);
                } else {
                    openSystemSettings();
                }
            } else if (BrandUtils.isOppoOrRealme()) {
                openAppSettings();
            } else {
                openAppSettings();
            }
        });
    }

    /**
     * Looks up the four dots and hides the surplus: 2 steps hide dots 3 and 4, 3 steps hide dot 4,
     * and any other count leaves all four visible.
     */
    public final void initIndicators() {
        this.pageIndicator1 = findViewById(ViewIds.page_indicator_1);
        this.pageIndicator2 = findViewById(ViewIds.page_indicator_2);
        this.pageIndicator3 = findViewById(ViewIds.page_indicator_3);
        this.pageIndicator4 = findViewById(ViewIds.page_indicator_4);
        int stepSize = stepData.size();
        switch (stepSize) {
            case 2:
                pageIndicator3.setVisibility(View.GONE);
                pageIndicator4.setVisibility(View.GONE);
                break;
            case 3:
                pageIndicator4.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Creates the step list and adapter before anything else touches them, and routes every page
     * change to updateIndicators.
     */
    public final void initViewPager() {
        this.viewPager = (ViewPager) this.findViewById(ViewIds.view_pager);
        stepData = new ArrayList();
        stepAdapter = new LowPowerStepAdapter(this);
        viewPager.setAdapter(stepAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    /**
     * Opens the system details page for this app's own package, built as a package URI from
     * getPackageName().
     */
    public void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
