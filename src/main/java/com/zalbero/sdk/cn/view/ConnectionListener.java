/*
 * Receives the native stream's connection events and turns them into calls on the owning stream
 * view and its optional connect listener, which is checked for null before each use. A start
 * reports connecting. An error clears the reconnecting flag, reports failure with the native code
 * and stops the stream. A stop marks the view as reconnecting and reports a disconnect. A flush
 * counts as a successful connection and sets up audio, bitrate, cursor and input mode, and cursor
 * frames are handed to the touch view on the UI thread.
 */
package com.zalbero.sdk.cn.view;

import android.graphics.Bitmap;

import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;
import com.zalbero.sdk.cn.config.PlatformType;

import log.LogApp;

import app.stream.ConnectJniUtil;
import app.stream.FrameCallback;

import mouse.MouseUtil;

import utils.ThreadPoolUtil;

public class ConnectionListener implements FrameCallback {

    /**
     * Owning view; the callbacks read and write its public fields and post work onto its UI-thread
     * queue directly.
     */
    public final RayStreamView streamView;

    public ConnectionListener(RayStreamView streamView) {
        this.streamView = streamView;
    }

    @Override
    public void onStart() {
        if (streamView.connectListener != null) {
            streamView.connectListener.onConnecting();
        }
    }

    @Override
    public void onError(String tag, int code) {
        streamView.reconnecting = false;
        if (streamView.connectListener != null) {
            streamView.connectListener.onStateChanged(false, code);
        }
        streamView.stopStream();
    }

    @Override
    public void onStop() {
        streamView.reconnecting = true;
        LogApp.info(streamView.TAG, "========== reConnectioning ===========");
        if (streamView.connectListener != null) {
            streamView.connectListener.onDisconnected();
        }
    }

    @Override
    public void onFlush() {
        streamView.reconnecting = false;
        LogApp.info(streamView.TAG, "connectionSuccess");

        // Audio start and bitrate setup run on a pool thread, off the caller's thread, and each
        // runs only when its AppConfig switch is on.
        ThreadPoolUtil.getInstance().runOnCachedPool(() -> {
            if (AppConfig.sendAudio) {
                ConnectJniUtil.startAudio();
            }
            if (AppConfig.autoBitrate) {
                ConnectJniUtil.sendVideoSettings(AppConfig.frameRate, 0, 60);
                ConnectJniUtil.setVideoBitrateRange(AppConfig.minBitrate, AppConfig.maxBitrate);
            }
        });
        // Sources other than Android and iOS get their mouse view built one second after the
        // connection succeeds.
        streamView.postDelayed(() -> {
            if (AppConfig.platform != PlatformType.ANDROID && AppConfig.platform != PlatformType.IOS) {
                streamView.touchEventView.initMouseView();
            }
        }, 1000);
        // On the UI thread, touch starts in mouse mode only when a physical mouse is found and the
        // mouse is not hidden. The touch view is marked initialized (ready for touches) after
        // startConnect. Auto-connect in surfaceChanged waits for it.
        streamView.post(() -> {
            // Re-arming this makes the next key-down copy the lock-key states again for the new
            // connection.
            streamView.keyStateInit = true;
            boolean mouseInitByDevice = streamView.useMouse();

            if (AppConfig.autoConnect) {
                MouseUtil.setCaptureEnabled(false);
                if (!AppConfig.hideMouse) {
                    streamView.touchEventView.initOnTouch(!mouseInitByDevice);
                } else {
                    streamView.touchEventView.initOnTouch(true);

                }
            } else {
                if (mouseInitByDevice) {
                    MouseVisibilityConfig.mouseStateChanged = true;
                }
                MouseUtil.refreshCapture();
            }
            streamView.touchEventView.startConnect();

            streamView.touchEventView.initialized = true;

            if (streamView.connectListener != null) {
                streamView.connectListener.onStateChanged(true, 0);
            }

        });

    }

    @Override
    public void onFrame(Bitmap bitmap, int x, int y, boolean hasMouseEvent, boolean visible, boolean isDefault) {
        // The cursor flag and bitmap change inside a posted runnable, so they are applied on the
        // UI thread where the touch view draws, whatever thread delivered the frame.
        streamView.post(() -> {
            MouseUtil.setIsShowMouseCursor(hasMouseEvent);
            streamView.touchEventView.showMouseImageBitmap(bitmap, x, y, hasMouseEvent, visible, isDefault);
        });
    }

}
