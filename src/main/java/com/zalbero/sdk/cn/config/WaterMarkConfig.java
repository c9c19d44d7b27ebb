package com.zalbero.sdk.cn.config;

/**
 * Watermark settings from the platform permissions (PermissionUtil.applyPermissionConfig), which
 * assigns every field and then calls apply.
 */
public abstract class WaterMarkConfig {

    public enum WatermarkType {
        text,
        image
    }

    public static String status;
    public static WatermarkType type = WatermarkType.text;
    public static String file;
    // Opacity as a fraction, 0..1 (the permission sends a percentage).
    public static double visibility;
    public static String contentDesc;

    /**
     * Brings the values just assigned into a usable state: visibility is held to 0..1 and missing
     * strings become empty.
     */
    public static void apply() {
        if (visibility < 0) {
            visibility = 0;
        } else if (visibility > 1) {
            visibility = 1;
        }
        if (type == null) {
            type = WatermarkType.text;
        }
        if (status == null) {
            status = "";
        }
        if (file == null) {
            file = "";
        }
        if (contentDesc == null) {
            contentDesc = "";
        }
    }
}
