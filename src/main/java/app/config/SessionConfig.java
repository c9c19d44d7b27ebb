/*
 * Serializable container grouping a session's stream endpoint, gateway, stream settings, device
 * config and keyboard config with two boolean flags. Each nested object is null until its setter
 * runs, so readers must set or check it first.
 */
package app.config;

import java.io.Serializable;

public class SessionConfig implements Serializable {

    /**
     * Private, unlike the fields of the nested classes, so access goes only through the getters
     * and setters below.
     */
    private StreamInfo streamInfo;

    private GatewayInfo gateWayInfo;

    private StreamConfig streamConf;

    /**
     * Holds a DeviceConfig despite its name; getGameType and setGameType reach it.
     */
    private DeviceConfig gameType;

    // 键盘配置
    private KeyBoardConfig keyBoardConf;

    // 是否示例工程测试
    private boolean isDemoTest = false;

    /**
     * Defaults to false like isDemoTest, and only setNewSdk changes it.
     */
    private boolean isNewSdk = false;

    public DeviceConfig getGameType() {
        return gameType;
    }

    public GatewayInfo getGateWayInfo() {
        return gateWayInfo;
    }

    public KeyBoardConfig getKeyBoardConf() {
        return keyBoardConf;
    }

    public StreamConfig getStreamConf() {
        return streamConf;
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    public boolean isDemoTest() {
        return isDemoTest;
    }

    public boolean isNewSdk() {
        return isNewSdk;
    }

    public void setDemoTest(boolean demoTest) {
        isDemoTest = demoTest;
    }

    public void setGameType(DeviceConfig gameType) {
        this.gameType = gameType;
    }

    public void setGateWayInfo(GatewayInfo gateWayInfo) {
        this.gateWayInfo = gateWayInfo;
    }

    public void setKeyBoardConf(KeyBoardConfig keyBoardConf) {
        this.keyBoardConf = keyBoardConf;
    }

    public void setNewSdk(boolean newSdk) {
        isNewSdk = newSdk;
    }

    public void setStreamConf(StreamConfig streamConf) {
        this.streamConf = streamConf;
    }

    public void setStreamInfo(StreamInfo streamInfo) {
        this.streamInfo = streamInfo;
    }
}
