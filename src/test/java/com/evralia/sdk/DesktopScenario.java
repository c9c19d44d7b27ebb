package com.evralia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixsavo.cn.MainActivity;
import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.zalbero.sdk.cn.config.AppConfig;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.desktop.DesktopUtils;
import app.flutterplugin.ViewIds;
import events.EventDispatcher;
import video.codec.RealSleepSystemClock;
import video.codec.StreamSurfaces;
import video.codec.TestDecoders;

/**
 * Run by DesktopSessionTest in a child JVM: remote desktop sessions as the Dart side drives them.
 * connectRemoteDesktop opens DesktopActivity, which connects over the evraliaAll stand-in; the
 * session events from Dart reach it over the event bus. Each step is announced on stdout before
 * the native calls it makes, and each call to Dart is printed as "dart <- METHOD".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi", shadows = RealSleepSystemClock.class)
public class DesktopScenario {
    static final String CHANNEL = "evralia_sdk_flutter";
    MainActivity main;
    ActivityController<DesktopActivity> controller;

    static void step(String name) {
        System.out.println("== " + name);
        System.out.flush();
    }

    @Before
    public void setUp() {
        // The crash reporter that the app installs ends the process after a crash; here the
        // crash is printed and the run goes on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace(System.out));
        // A fresh process: no stream size from an earlier session, and no recent screen opening
        // for the double-tap guard (these sessions follow each other faster than taps).
        AppConfig.streamWidth = 0;
        AppConfig.streamHeight = 0;
        utils.NavigationUtils.lastClickTime = 0;
        TestDecoders.registerAvcDecoder();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getFlutterEngine().getDartExecutor().setDartSide((channel, call, reply) -> {
            System.out.println("dart <- " + call.method);
            if (reply != null) {
                reply.success(null);
            }
        });
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        QdpBigger.isConnect = false;
        // The battery poll's timer would post into the next scenario's start.
        ((java.util.Timer) org.robolectric.util.ReflectionHelpers.getField(main, "pollTimer")).cancel();
    }

    /** Runs the main looper, 50 ms of its time a step, until done or about 30 s of real time. */
    public static void runUntil(BooleanSupplier done) {
        for (int step = 0; step < 1500 && !done.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    Object callFromDart(String method, Object args) {
        Object[] answer = new Object[1];
        main.getFlutterEngine().getDartExecutor().callFromDart(CHANNEL, new MethodCall(method, args),
                new MethodChannel.Result() {
                    @Override public void success(Object result) { answer[0] = result; }
                    @Override public void error(String code, String message, Object details) { answer[0] = "error " + code; }
                    @Override public void notImplemented() { answer[0] = "notImplemented"; }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    static Map<String, Object> connectMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("peerDeviceCode", "D100");
        map.put("sdnId", "1a");
        map.put("proPort", 7000);
        map.put("localProxyPort", 7001);
        map.put("token", "t0");
        map.put("serverEnv", "test");
        map.put("handle", 5);
        map.put("typeIndex", 0);
        map.put("permissions", "{}");
        map.put("userConnectSettings", "{}");
        return map;
    }

    /** Sends connectRemoteDesktop and opens the activity it started, with its surface. */
    DesktopActivity open(Map<String, Object> map) {
        callFromDart("connectRemoteDesktop", map);
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("DesktopActivity started", started);
        assertEquals(DesktopActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("127.0.0.1", started.getStringExtra("serverIp"));
        assertEquals(7000, started.getIntExtra("serverPort", 0));
        controller = Robolectric.buildActivity(DesktopActivity.class, started).setup();
        DesktopActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        StreamSurfaces.create(activity.rayStreamView);
        return activity;
    }

    @Test
    public void session() {
        step("connect");
        DesktopActivity activity = open(connectMap());
        assertFalse("a saved session keeps the screen open", activity.isFinishing());
        runUntil(() -> activity.isConnected
                && activity.binding.loadingContainer.getVisibility() == View.GONE
                && activity.binding.streamViewForeground.getVisibility() == View.GONE);
        String state = "connected " + activity.isConnected + ", loading " + activity.binding.loadingContainer.getVisibility()
                + ", foreground " + activity.binding.streamViewForeground.getVisibility()
                + ", own decoder " + (app.stream.ConnectJniUtil.callback == activity.rayStreamView.videoDecoder);
        assertTrue(state, QdpBigger.isConnect);
        assertTrue("touch view ready", activity.rayStreamView.touchEventView.initialized);
        assertEquals(state, View.GONE, activity.binding.loadingContainer.getVisibility());
        assertEquals(state, 1280, AppConfig.streamWidth);
        activity.rayStreamView.requestLayout();
        runUntil(() -> !activity.rayStreamView.resizing
                && activity.rayStreamView.surfaceContainer.getLayoutParams().width == 640);
        assertEquals(360, activity.rayStreamView.surfaceContainer.getLayoutParams().height);

        // The remote's sound plays, and its cursor reaches the touch view.
        app.stream.AndroidAudioRenderer audio = (app.stream.AndroidAudioRenderer) app.stream.ConnectJniUtil.session;
        runUntil(() -> audio.track != null && audio.track.getPlayState() == android.media.AudioTrack.PLAYSTATE_PLAYING);
        assertEquals(android.media.AudioTrack.PLAYSTATE_PLAYING, audio.track.getPlayState());

        step("settings");
        AppConfig.frameRate = 60;
        AppConfig.bitrate = 12000;
        DesktopUtils.applyBitrateSettings();

        step("monitor");
        EventDispatcher.sendEventWithValue(-855638081, 0);
        shadowOf(Looper.getMainLooper()).idle();

        step("clipboard");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "hello"));
        activity.syncClipboardToRemote();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        step("remote clipboard");
        QdpBigger.setClipData("from remote".getBytes(), 11, 0);
        assertEquals("from remote", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        step("remote url");
        QdpBigger.recUrlMessage("https://example.org/a".getBytes(), 21);
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://example.org/a", browse.getDataString());

        step("control switch");
        callFromDart("controlSwitch", new ArrayList<>(Arrays.asList(false, true, true, null)));

        step("focus relay");
        Map<String, Object> relay = new HashMap<>();
        relay.put("focusRelayState", true);
        relay.put("sdnId", "1a");
        assertEquals(true, callFromDart("setHostFocusRelay", relay));

        step("proxy port");
        // Another session's port is left alone; this session's goes to the stream.
        assertEquals(true, callFromDart("resetPoxyPort", new ArrayList<>(Arrays.asList("other", 7100))));
        assertEquals(true, callFromDart("resetPoxyPort", new ArrayList<>(Arrays.asList("1a", 7002))));

        step("manual disconnect");
        callFromDart("manualDisconnect", null);
        assertFalse(QdpBigger.isConnect);
        assertTrue("link closed dialog", activity.streamController.closeLinkDialog.k());

        step("leave");
        activity.streamController.closeLinkDialog.i(ViewIds.action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        step("end");
    }

    @Test
    public void connectLimit() {
        DesktopActivity activity = open(connectMap());
        runUntil(() -> activity.isConnected);
        step("connect limit");
        callFromDart("alertConnectCountLimited", null);
        runUntil(() -> activity.streamController.connectLimitDialog != null);
        assertTrue("connect limit dialog", activity.streamController.connectLimitDialog.k());
        TextView content = (TextView) activity.streamController.connectLimitDialog.i(ViewIds.dialog_content);
        assertEquals("The connection limit has been reached.", content.getText().toString());
        step("connect limit end");
    }

    @Test
    public void microphoneOnlyWithTheConnectsConsent() {
        Map<String, Object> map = connectMap();
        map.put("controlledAudioAccess", false);
        DesktopActivity activity = open(map);
        runUntil(() -> activity.isConnected);
        byte[] ask = "startRecordAudio".getBytes();
        QdpBigger.sendUserCustomMessage(ask, ask.length);
        assertNull("no recording without the connect's consent", app.stream.ConnectJniUtil.audioRecorder);
    }

    @Test
    public void remoteClose() {
        DesktopActivity activity = open(connectMap());
        runUntil(() -> activity.isConnected);
        step("remote close");
        callFromDart("closeRemoteControllerMethod", new ArrayList<>(Arrays.asList(1, "Closed by the remote user")));
        assertNull("stream view released", activity.rayStreamView);
        assertFalse(QdpBigger.isConnect);
        assertTrue(activity.streamController.connectLimitDialog.k());
        TextView content = (TextView) activity.streamController.connectLimitDialog.i(ViewIds.dialog_content);
        assertEquals("Closed by the remote user", content.getText().toString());
        // A quality change that still arrives finds no stream view; handling it does not fail.
        EventDispatcher.sendEventWithValue(-855638081, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("EventBus").toString(),
                ShadowLog.getLogsForTag("EventBus").stream().noneMatch(item -> item.type == Log.ERROR));
        step("remote close end");
    }

    @Test
    public void backAsksBeforeClosing() {
        DesktopActivity activity = open(connectMap());
        runUntil(() -> activity.isConnected);
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("stop link dialog", activity.streamController.stopLinkDialog.k());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutProxyPort() {
        Map<String, Object> map = connectMap();
        map.remove("localProxyPort");
        step("connect without proxy port");
        DesktopActivity activity = open(map);
        runUntil(() -> activity.streamController.reconnectDialog != null);
        assertFalse(QdpBigger.isConnect);
        assertTrue("reconnect dialog", activity.streamController.reconnectDialog.k());
        step("without proxy port end");
    }

    @Test
    public void withoutStreamPort() {
        Map<String, Object> map = connectMap();
        map.remove("proPort");
        callFromDart("connectRemoteDesktop", map);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutSavedSession() {
        AppConfig.savedSession = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesktopActivity.class);
        controller = Robolectric.buildActivity(DesktopActivity.class, intent).setup();
        assertTrue(controller.get().isFinishing());
        // The stream view it built still waits for its surface: give it one and let it reach its
        // connect, so that nothing of this screen is left running into the next session.
        StreamSurfaces.create(controller.get().rayStreamView);
        runUntil(() -> controller.get().rayStreamView.videoDecoder != null);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
