package com.ixsavo.cn;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import plugin.AppPlugin;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The program's start: MyApp, then MainActivity with the app's plugin on the engine. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final List<String> answers = new ArrayList<>();

    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override
        public void success(Object value) {
            answers.add(String.valueOf(value));
        }

        @Override
        public void error(String code, String message, Object details) {
            answers.add("error " + code);
        }

        @Override
        public void notImplemented() {
            answers.add("not implemented");
        }
    };

    @Test
    public void dartCallsReachTheNativeSideAndTheBatteryPollReachesDart() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        List<String> toDart = new ArrayList<>();
        dart.setDartSide((channel, call, reply) -> toDart.add(channel + " " + call.method));

        dart.callFromDart(AppPlugin.CHANNEL, new MethodCall("getPlatformVersion", null), result);
        // A name that no handler knows goes through every one of them and ends unanswered.
        dart.callFromDart(AppPlugin.CHANNEL, new MethodCall("noSuchMethod", null), result);
        assertEquals(List.of("Android 15", "not implemented"), answers);

        for (int i = 0; i < 60 && toDart.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(AppPlugin.CHANNEL + " battery", toDart.get(0));
    }
}
