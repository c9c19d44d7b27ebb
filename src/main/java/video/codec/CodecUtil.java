package video.codec;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import app.log.Logger;

/** Finds the device's video decoders and the low-latency options they take. */
public abstract class CodecUtil {
    public static final String TAG = "CodecUtil";

    public static void initCodec(Context context, String deviceInfo) {
        Logger.info(TAG, "initCodec device=" + deviceInfo + " decoders=" + decoders().length);
    }

    public static MediaCodecInfo[] decoders() {
        return new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
    }

    /** The first hardware decoder for the type, else the first software one; null if none. */
    public static MediaCodecInfo findDecoder(String mimeType) {
        return findDecoderAt(mimeType, -1);
    }

    /** Like findDecoder, limited to decoders that list the given profile (-1: any profile). */
    public static MediaCodecInfo findDecoderAt(String mimeType, int profile) {
        MediaCodecInfo software = null;
        for (MediaCodecInfo info : decoders()) {
            if (info.isEncoder() || !supports(info, mimeType, profile)) {
                continue;
            }
            if (!isSoftware(info.getName())) {
                return info;
            }
            if (software == null) {
                software = info;
            }
        }
        return software;
    }

    public static boolean supports(MediaCodecInfo info, String mimeType, int profile) {
        for (String type : info.getSupportedTypes()) {
            if (!type.equalsIgnoreCase(mimeType)) {
                continue;
            }
            if (profile == -1) {
                return true;
            }
            for (MediaCodecInfo.CodecProfileLevel level : info.getCapabilitiesForType(type).profileLevels) {
                if (level.profile == profile) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSoftware(String name) {
        String lower = name.toLowerCase();
        return lower.startsWith("omx.google.") || lower.startsWith("c2.android.") || lower.contains("ffmpeg");
    }

    /** A hardware decoder always passes; a software one only when hardware is not required. */
    public static boolean isWhitelisted(String name, boolean requireHardware) {
        return !requireHardware || !isSoftware(name);
    }

    public static boolean supportsLowLatency(MediaCodecInfo info, String mimeType) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        try {
            return info.getCapabilitiesForType(mimeType)
                    .isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_LowLatency);
        } catch (Exception e) {
            return false;
        }
    }

    /** Qualcomm decoders take their own low-latency key instead of the standard one. */
    public static boolean needsVendorLowLatency(String name) {
        String lower = name.toLowerCase();
        return lower.startsWith("omx.qcom.") || lower.startsWith("c2.qti.");
    }
}
