package com.zalbero.sdk.cn.hard.driver;

import java.util.ArrayList;

import input.GamepadController;

/**
 * Controllers attached through the USB driver. Nothing in the app starts it, so GamepadUtil's
 * field stays null and rumble goes only to Android's input devices.
 */
public class UsbDriverService {
    public interface DriverListener {
        void onAttached();

        void onDetached();
    }

    public final ArrayList<GamepadController> controllers = new ArrayList<>();

    public ArrayList<GamepadController> getControllers() {
        return controllers;
    }
}
