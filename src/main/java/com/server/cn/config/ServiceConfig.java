package com.server.cn.config;

/**
 * Settings of the controlled-side services.
 */
public abstract class ServiceConfig {
    /** Whether the controlled side may upload its reports; MyApp turns it on at start. */
    public static boolean uploadEnabled;
    /** Height of this device's screen in pixels, the lowest point a swipe gesture reaches. */
    public static int screenHeight;
}
