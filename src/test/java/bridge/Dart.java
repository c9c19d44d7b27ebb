package bridge;

import com.ixsavo.cn.MainActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import plugin.AppPlugin;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Plays Dart against a started MainActivity: records native-to-Dart calls, answers them null. As a
 * test's rule it stops that activity's battery poll afterwards, whose timer would otherwise post
 * into the next test's start.
 */
final class Dart extends ExternalResource {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final DartExecutor executor = activity.getFlutterEngine().getDartExecutor();
    /** Native-to-Dart calls, each as "method arguments". */
    final List<String> received = new CopyOnWriteArrayList<>();
    /** Extra behaviour for a native-to-Dart call, run after it is recorded. */
    volatile DartExecutor.DartSide reacting = (channel, call, reply) -> { };

    Dart() {
        executor.setDartSide((channel, call, reply) -> {
            received.add(call.method + " " + call.arguments);
            if (reply != null) {
                reply.success(null);
            }
            reacting.onCall(channel, call, reply);
        });
    }

    @Override
    protected void after() {
        ((Timer) ReflectionHelpers.getField(activity, "pollTimer")).cancel();
    }

    /** Calls a method on the app's channel and returns its answer, waiting for a late one. */
    Object call(String method, Object arguments) {
        return callOn(AppPlugin.CHANNEL, method, arguments);
    }

    Object callOn(String channel, String method, Object arguments) {
        Object[] answer = new Object[1];
        boolean[] answered = new boolean[1];
        executor.callFromDart(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                answer[0] = value;
                answered[0] = true;
            }

            @Override
            public void error(String code, String message, Object details) {
                answer[0] = "error " + code;
                answered[0] = true;
            }

            @Override
            public void notImplemented() {
                answer[0] = "not implemented";
                answered[0] = true;
            }
        });
        waitFor(() -> answered[0]);
        return answered[0] ? answer[0] : "unanswered";
    }

    /** The first native-to-Dart call to the method, waited for. */
    String next(String method) {
        waitFor(() -> find(method) != null);
        return find(method);
    }

    /** The first native-to-Dart call to the method so far, or null. */
    String find(String method) {
        for (String s : received) {
            if (s.startsWith(method + " ")) {
                return s;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for at most three seconds. */
    static void waitFor(BooleanSupplier condition) {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
