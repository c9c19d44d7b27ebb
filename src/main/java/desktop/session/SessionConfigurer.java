/*
 * Copies a SessionConfig into static AppConfig fields and launches a streaming Activity, and
 * separately sets up Java and native logging. applySessionInfo reads optional sections in order:
 * device type first, then stream info, with gateway, stream settings and keyboard profile read
 * inside the stream-info branch. Any null section leaves its AppConfig fields unchanged. initSdk
 * sets up Logger and, when asked, points the native QdpBigger log at a file in a dated folder.
 */
package desktop.session;

import android.content.Context;
import android.text.TextUtils;

import app.config.DeviceConfig;
import app.config.GatewayInfo;
import app.config.SessionConfig;
import app.config.StreamConfig;
import app.config.StreamInfo;
import app.log.Logger;

import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.PlatformType;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import utils.NavigationUtils;

public abstract class SessionConfigurer {
    public static boolean applySessionInfo(Context appContext, SessionConfig configs, Class<?> targetActivityClass) {
        // A null config returns false without touching AppConfig; false is also returned when
        // stream info or the target class is missing.
        if (configs == null) {
            return false;
        } else {

            if (configs.getGameType() != null) {
                DeviceConfig deviceConfig = configs.getGameType();
                AppConfig.platform = deviceConfig.getServerType(); //设备类型
                AppConfig.androidIsDesktop = deviceConfig.isAndroidDesktop(); //安卓是否是副屏
            }

            // Everything below, including the launch, depends on stream info being present;
            // without it only the device fields above are applied.
            if (configs.getStreamInfo() != null) {
                StreamInfo streamInfo = configs.getStreamInfo(); //串流信息
                String ip = streamInfo.getIp();// ip
                int port = streamInfo.getPort(); // 端口
                AppConfig.authData =streamInfo.getAuth();
                AppConfig.connectType = streamInfo.getConnectType(); //串流类型

                if (configs.getGateWayInfo() != null) {
                    GatewayInfo gatewayInfo = configs.getGateWayInfo();
                    AppConfig.gatewayAddress = gatewayInfo.getHost();
                    AppConfig.gatewayPort = gatewayInfo.getPort();
                }
                if (configs.getStreamConf() != null) {
                    StreamConfig streamConfig = configs.getStreamConf();
                    AppConfig.bitrate = streamConfig.getBitrate(); //码率
                    AppConfig.frameRate = streamConfig.getFps(); //帧率
                    AppConfig.autoBitrate = streamConfig.isAutoBitrate(); //是否自动码率
                    AppConfig.hevcEnabled = streamConfig.isUseH265(); //是否开启h265
                    AppConfig.connectProtocol = streamConfig.getConnectProtocol(); //连接协议
                    AppConfig.sendAudio = streamConfig.isSendAudio();//是否发送声音
                    AppConfig.testSpeed = streamConfig.isTestSpeed();//是否测速
                    AppConfig.videoHeight = streamConfig.getVedioHeight();//视频高
                    AppConfig.videoWidth = streamConfig.getVedioWidth();//视频宽
                    AppConfig.minBitrate =streamConfig.getMinBitValue();//最小码率
                    AppConfig.maxBitrate = streamConfig.getMaxBitValue();//最大码率

                }
                if (configs.getKeyBoardConf() != null) {
                    AppConfig.profileJson = configs.getKeyBoardConf().getKeyBoard();
                }
                // If getGameType was null, platform still holds its value from an earlier call or
                // its default.
                if (AppConfig.platform != PlatformType.ANDROID){
                    // 非安卓设备关闭硬解
                    AppConfig.hardDecode =false;
                }
                AppConfig.demoTest = configs.isDemoTest();
                AppConfig.newSdk = configs.isNewSdk();
                AppConfig.context = appContext.getApplicationContext();

                // AppConfig has already been written by this point, so a false result here still
                // leaves the new values in place.
                if (targetActivityClass == null) return false;
                // The stream screen finishes at once when it finds no saved session.
                AppConfig.savedSession = configs;
                // ip and port are passed as extras under serverIp and serverPort, and the int port
                // is boxed to an Integer to fit the Serializable array.
                NavigationUtils.startActivityWithExtras(appContext,targetActivityClass, new String[]{"serverIp", "serverPort"}, new Serializable[]{ip, port});
                return true;
            }
        }
        return false;
    }

    public static void initSdk(Context appContext,boolean fileLogEnabled,boolean showLog,String logFilePath){
        Logger.init(appContext,fileLogEnabled,showLog,logFilePath);
        Logger.verbose = false;
        AppConfig.context = appContext.getApplicationContext();
        // Native logging is set up only when showLog is true and the path is non-empty;
        // fileLogEnabled plays no part in this.
        if (showLog && !TextUtils.isEmpty(logFilePath)){
            if (!logFilePath.endsWith(File.separator)){
                logFilePath = logFilePath + File.separator;
            }
            String formatTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // For example /data/logs becomes /data/logs/, then the current date as yyyy-MM-dd,
            // then /c.log, using the default time zone.
            logFilePath = logFilePath+formatTime+File.separator+"c.log";
            Logger.infoDefaultTag("c log path dir = "+logFilePath);
            QdpBigger.initLog(logFilePath);
        }

    }
}
