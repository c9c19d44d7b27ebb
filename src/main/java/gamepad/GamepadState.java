/*
 * Holds one controller's last known input for GamepadHandler: its user index, uuid string and
 * numeric pad id, the button bit mask, the scaled stick and trigger values sent to the native
 * side, and the raw axis floats passed to listeners. The handlers change the public fields in
 * place, and the getters and setters read and write those same fields.
 */
package gamepad;

import com.zalbero.sdk.cn.config.AppConfig;

public class GamepadState {
    /**
     * Sent in place of userID when AppConfig.useXboxDeviceId is set.
     */
    public long xboxDeviceId;
    public int userID;
    public String deviceID;
    public short leftStickX;
    public short leftStickY;
    public short rightStickX;
    public short rightStickY;
    public byte leftTrigger;
    public byte rightTrigger;
    public int inputMap;
    /**
     * Raw axis floats from the last motion event, kept before scaling into the short and byte
     * fields.
     */
    public float axisLeftX;
    public float axisLeftY;
    public float axisRightX;
    public float axisRightY;
    public float axisLeftTrigger;
    public float axisRightTrigger;

    /**
     * Leaves deviceID null and xboxDeviceId 0; GamepadHandler builds its initial currentState this
     * way.
     */
    public GamepadState() {
        this.userID = 0;
        this.leftStickX = 0;
        this.leftStickY = 0;
        this.rightStickX = 0;
        this.rightStickY = 0;
        this.leftTrigger = 0;
        this.rightTrigger = 0;
        this.inputMap = 0;
    }

    /**
     * Zeroes all sticks, triggers and buttons, and takes xboxDeviceId from the rules below.
     */
    public GamepadState(int userID, String deviceID, long xboxDeviceId) {
        this.userID = userID;
        this.deviceID = deviceID;
        this.leftStickX = 0;
        this.leftStickY = 0;
        this.rightStickX = 0;
        this.rightStickY = 0;
        this.leftTrigger = 0;
        this.rightTrigger = 0;
        this.inputMap = 0;
        long deviceId = 0;
        // A positive id is always kept; with AppConfig.useTimestampDeviceId off, any given id is
        // kept, even 0 or a negative value.
        if (xboxDeviceId > 0 || !AppConfig.useTimestampDeviceId) {
            deviceId = xboxDeviceId;
        }
        // without a usable id, fall back to the current time when configured
        if (deviceId <= 0 && AppConfig.useTimestampDeviceId) {
            // e.g. an id of 0 with the flag on becomes the current epoch milliseconds.
            deviceId = System.currentTimeMillis();
        }
        this.xboxDeviceId = deviceId;
    }

    public byte getLeftTrigger() {
        return this.leftTrigger;
    }

    public void setLeftTrigger(byte leftTrigger) {
        this.leftTrigger = leftTrigger;
    }

    public byte getRightTrigger() {
        return this.rightTrigger;
    }

    public void setRightTrigger(byte rightTrigger) {
        this.rightTrigger = rightTrigger;
    }

    public int getInputMap() {
        return this.inputMap;
    }

    public void setInputMap(int inputMap) {
        this.inputMap = inputMap;
    }

    public int getUserID() {
        return this.userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getDeviceID() {
        return this.deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public short getLeftStickX() {
        return this.leftStickX;
    }

    public void setLeftStickX(short gamePadLeftStickX) {
        this.leftStickX = gamePadLeftStickX;
    }

    public short getLeftStickY() {
        return this.leftStickY;
    }

    public void setLeftStickY(short gamePadLeftStickY) {
        this.leftStickY = gamePadLeftStickY;
    }

    public short getRightStickX() {
        return this.rightStickX;
    }

    public void setRightStickX(short gamePadRightStickX) {
        this.rightStickX = gamePadRightStickX;
    }

    public short getRightStickY() {
        return this.rightStickY;
    }

    public void setRightStickY(short gamePadRightStickY) {
        this.rightStickY = gamePadRightStickY;
    }

    public long getXboxDeviceId() {
        return this.xboxDeviceId;
    }

    public void setXboxDeviceId(long xboxDeviceId) {
        this.xboxDeviceId = xboxDeviceId;
    }

    /**
     * The throttled log calls in GamepadHandler build this text on every call, and it leaves out
     * the raw axis floats.
     */
    @Override
    public String toString() {
        return "GameHandlesBean{userID=" + this.userID + ", xboxDeviceId=" + this.xboxDeviceId + ", deviceID='" + this.deviceID + '\'' + ", leftStickX=" + this.leftStickX + ", leftStickY=" + this.leftStickY + ", rightStickX=" + this.rightStickX + ", rightStickY=" + this.rightStickY + ", leftTrigger=" + this.leftTrigger + ", rightTrigger=" + this.rightTrigger + ", inputMap=" + this.inputMap + '}';
    }
}
