package com.zalbero.sdk.cn.config;

/**
 * Debug switches set at run time through the "com.ray.settings" broadcast (RayBroadcast).
 */
public abstract class DebugFlags {
    // VideoDecoder appends every frame it feeds to files/test.h264 while this is on.
    public static boolean testWriteVideoStream = false;
}
