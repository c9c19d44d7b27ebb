/*
 * Picks a platform permission object from AppState's platform flags and creates it lazily on first
 * use. It also applies a permissions JSON string found under "permissions" in an argument map.
 * applyPermissionConfig parses that string with fastjson, turns the clip code into AppState's two
 * clip flags, copies and converts the watermark fields into WaterMarkConfig, and calls
 * WaterMarkConfig.apply once every field is set.
 */
package settings;

import com.alibaba.fastjson.JSON;
import com.evralia.sdk.bean.PermissionsConfig;
import com.zalbero.sdk.cn.config.WaterMarkConfig;

import java.util.Map;

import app.desktop.MapUtils;
import app.log.Logger;
import app.permission.BasePlatformPermission;
import app.permission.BasePlatformPermission2;
import app.permission.DefaultPlatformPermission;
import app.permission.GamePlatformPermission;
import app.permission.PrivatePlatformPermission;
import app.permission.SpecialPlatformPermission;
import app.permission.UserMemberPermission;
import utils.HexUtils;

public abstract class PermissionUtil {
    public static BasePlatformPermission platformPermission;

    /**
     * Creation happens only while the field is null, so later changes to the platform flags have
     * no effect until initPlatformPermission runs again or a setter replaces the object.
     */
    public static BasePlatformPermission getPlatformPermission() {
        if (platformPermission == null) {
            initPlatformPermission();
        }
        return platformPermission;
    }

    public static void setPlatformPermission(BasePlatformPermission platformPermission) {
        PermissionUtil.platformPermission = platformPermission;
    }

    /**
     * Priority runs G, F, E, A, B: with usePlatformG and usePlatformA both true,
     * PrivatePlatformPermission wins. With no flag set, the default permission is used.
     */
    public static void initPlatformPermission(){
        if (AppState.usePlatformG) {
            setPlatformPermission(new PrivatePlatformPermission());
        }else if (AppState.usePlatformF) {
            setPlatformPermission(new UserMemberPermission());
        }else if (AppState.usePlatformE) {
            setPlatformPermission(new BasePlatformPermission2());
        }else if (AppState.usePlatformA) {
            setPlatformPermission(new SpecialPlatformPermission());
        }else if (AppState.usePlatformB) {
            setPlatformPermission(new GamePlatformPermission());
        }else {
            setPlatformPermission(new DefaultPlatformPermission());
        }
    }

    public static void applyPermissionConfig(Map args) {
        String permissionJson = MapUtils.getString(args, "permissions");
        Logger.info("PermissionUtil", "permissionJson = " + permissionJson);
        PermissionsConfig permissionsConfig = JSON.parseObject(permissionJson, PermissionsConfig.class);
        int clipPermissions = permissionsConfig.clipPermissions;
        // Codes work as two bits: 1 blocks A, 2 blocks B, 3 blocks both, 0 allows both. Any other
        // code leaves both flags as they were.
        switch (clipPermissions) {
            case 0:
                AppState.clipAllowedA = true;
                AppState.clipAllowedB = true;
                break;
            case 1:
                AppState.clipAllowedA = false;
                AppState.clipAllowedB = true;
                break;
            case 2:
                AppState.clipAllowedA = true;
                AppState.clipAllowedB = false;
                break;
            case 3:
                AppState.clipAllowedA = false;
                AppState.clipAllowedB = false;
                break;
            default:
        }
        Logger.info("PermissionUtil", "clipPermissions = " + clipPermissions);

        WaterMarkConfig.status = permissionsConfig.watermarkStatus;
        // The string is parsed to an int with 0 as the default passed in. Zero selects text, and
        // any other value selects image.
        int watermarkType = HexUtils.parseIntOrDefault(permissionsConfig.watermarkType, 0);
        if (watermarkType == 0) {
            WaterMarkConfig.type = WaterMarkConfig.WatermarkType.text;
        }else {
            WaterMarkConfig.type = WaterMarkConfig.WatermarkType.image;
        }
        WaterMarkConfig.file = permissionsConfig.watermarkFile;
        int watermarkVisibility = HexUtils.parseIntOrDefault(permissionsConfig.watermarkVisibility, 0);
        // The integer is read as a percentage and stored as a fraction, so 75 becomes 0.75.
        WaterMarkConfig.visibility = watermarkVisibility / 100.0;
        WaterMarkConfig.contentDesc = permissionsConfig.watermarkContentDesc;

        Logger.info("PermissionUtil", "watermarkStatus = " + WaterMarkConfig.status);
        Logger.info("PermissionUtil", "watermarkType = " + watermarkType);
        Logger.info("PermissionUtil", "watermarkFile = " + WaterMarkConfig.file);
        Logger.info("PermissionUtil", "watermarkVisibility = " + watermarkVisibility);
        Logger.info("PermissionUtil", "watermarkContentDesc = " + WaterMarkConfig.contentDesc);
        // apply runs last so it sees the status, type, file, visibility and description set above.
        WaterMarkConfig.apply();
    }

}
