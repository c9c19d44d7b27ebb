/*
 * Member permission variant whose feature flags, quality and connect mode come directly from
 * userMemberPermissionConfig, while member type and upgrade image are mapped from memberType.
 * createStreamConfig merges the user's selected bitrate, frame rate and custom bitrate with the
 * configured quality tier to build a StreamConfig, clamping each value to the tier's caps. As a
 * side effect it also sets AppState.loading.
 */
package app.permission;

import com.zalbero.sdk.cn.config.AppConfig;
import com.evralia.sdk.bean.UserSetting;

import java.util.Map;

import app.config.StreamConfig;
import app.flutterplugin.DrawableRes;
import settings.AppState;

public class UserMemberPermission extends BasePlatformPermission {
    @Override
    public boolean isMouse3DEnabled() {
        return userMemberPermissionConfig.gameMouse3D;
    }

    @Override
    public boolean isKeyboardEnabled() {
        return userMemberPermissionConfig.gameKeyboard || userMemberPermissionConfig.gameController;
    }

    @Override
    public int getConnectTimeout() {
        return 20000;
    }

    @Override
    public int getFrameRate() {
        int frameRate = 30;
        // Frame-rate code 3 maps to 144 fps and 2 maps to 60; any other code, including 0, stays
        // at 30.
        switch (userMemberPermissionConfig.frameRate) {
            case 3:
                frameRate = 144;
                break;
            case 2:
                frameRate = 60;
                break;
            default:
                break;
        }
        return frameRate;
    }

    @Override
    public boolean isMultiTouchEnabled() {
        return userMemberPermissionConfig.multiTouch;
    }

    @Override
    public boolean isAntiPeepMode() {
        return userMemberPermissionConfig.antiPeepMode;
    }

    @Override
    public void applyPermissions(Map value) {
        super.applyPermissions(value);
    }

    @Override
    public int getConnectMode() {
        return userMemberPermissionConfig.connectModel;
    }

    @Override
    public int getMemberType() {
        switch (memberType) {
            case 5:
                return 9;
            case 6:
                return 8;
            default:
                return 7;
        }
    }

    @Override
    public int getUpgradeImage() {
        int res;
        // Only memberType 4 has an upgrade image, and -1 means there is none.
        switch (memberType) {
            case 4:
                res = DrawableRes.upgrade_to_pro_icon2;
                break;
            default:
                res = -1;
                break;
        }
        return res;
    }

    @Override
    public int getQuality() {
        return userMemberPermissionConfig.quality;
    }

    @Override
    public StreamConfig createStreamConfig(UserSetting userSetting) {
        int fps = 30;
        int bitrate = 20000;
        int defBitrate = 1000;
        int maxBitrate = 20000;
        StreamConfig streamConfig = new StreamConfig();
        streamConfig.setAutoBitrate(AppConfig.autoBitrate);
        int bitRate = userSetting.selectedBitrate;
        int frameRate = userSetting.selectedFramerate;
        int customizableBitrate = userSetting.customizedBitrate;

        // Bitrate使用默认设置
        int newBitrate = (bitRate > 0) ? bitRate : defBitrate;

        // if启用可自定义码率，Bitrate使用自定义码率值，反之使用newBitrate值
        if (customizableBitrate > 0) {
            newBitrate = customizableBitrate;
            // loading ends true only when a custom bitrate is set and quality is 3 or 4, because
            // quality 2 and the default case reset it to false below.
            AppState.loading = true;
        } else {
            AppState.loading = false;
        }

        // Frame rate falls back to 30 when none is selected
        int newFrameRate = (frameRate > 0) ? frameRate : 30;

        // 根据不同的会员等级设置最大FPS和当前FPS值
        switch (userMemberPermissionConfig.quality) {
            // Caps at 60 fps and 5000 bitrate; for example, a selected 90 fps with a custom 8000
            // gives fps 60 and bitrate 5000. The fps check reads the raw frameRate, so a frameRate
            // of 0 falls through to newFrameRate, which is 30.
            case 2:
                fps = 60;
                if (frameRate > 60) {
                    fps = 60;
                } else {
                    fps = newFrameRate;
                }
                maxBitrate = 5000;
                if (newBitrate > 5000) {
                    bitrate = maxBitrate;
                } else {
                    bitrate = newBitrate;
                }
                AppState.loading = false;
                break;
            // Qualities 3 and 4 share caps of 144 fps and 20000 bitrate; for example, no selected
            // bitrate or frame rate and no custom bitrate gives 30 fps and 1000 bitrate.
            case 3:
            case 4:
                fps = 144;
                if (frameRate > 144) {
                    fps = 144;
                } else {
                    fps = newFrameRate;
                }
                maxBitrate = 20000;
                if (newBitrate > 20000) {
                    bitrate = maxBitrate;
                } else {
                    bitrate = newBitrate;
                }
                break;
            // Any other quality ignores the user's choices and uses a fixed 30 fps, 1000 bitrate
            // and 1000 maximum.
            default:
                fps = 30;
                maxBitrate = 1000;
                bitrate = 1000;
                AppState.loading = false;
                break;
        }

        streamConfig.setFps(fps);
        streamConfig.setBitrate(bitrate);
        // The minimum is always 500 while the maximum follows the tier cap, so the default tier's
        // range is 500 to 1000.
        streamConfig.setMinBitValue(500);
        streamConfig.setMaxBitValue(maxBitrate);

        return streamConfig;
    }
}
