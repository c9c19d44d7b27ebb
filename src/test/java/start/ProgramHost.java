package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import plugin.AppPlugin;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: boots MyApp and MainActivity under Robolectric (the Android host here) and
 * plays the Dart side. Each stdin line is one of:
 *   METHOD [JSON]            a Dart call on the app's channel; its answer is printed
 *   @CHANNEL METHOD [JSON]   the same on another channel
 *   :tap ID_NAME | :key KEYCODE | :back | :screen | :wait MS
 * Each native-to-Dart call is printed with its arguments and answered null.
 */
public class ProgramHost {
    private static final String EOF = "\u0000eof";

    public static void main(String[] args) {
        JUnitCore core = new JUnitCore();
        boolean ok = core.run(Session.class).wasSuccessful();
        System.out.flush();
        System.exit(ok ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

        @Test
        public void run() throws Exception {
            BlockingQueue<String> lines = new LinkedBlockingQueue<>();
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        lines.put(line);
                    }
                } catch (Exception ignored) {
                }
                lines.add(EOF);
            });
            reader.setDaemon(true);
            reader.start();

            launch(Robolectric.buildActivity(com.ixsavo.cn.MainActivity.class));
            FlutterActivity main = (FlutterActivity) stack.peek().get();
            DartExecutor dart = main.getFlutterEngine().getDartExecutor();
            dart.setDartSide((channel, call, reply) -> {
                System.out.println("dart <- " + call.method + " " + json(call.arguments));
                if (reply != null) {
                    reply.success(null);
                }
            });
            System.out.println("started: " + RuntimeEnvironment.getApplication().getClass().getName()
                    + ", " + main.getClass().getName());
            while (true) {
                String line = lines.poll(50, TimeUnit.MILLISECONDS);
                settle();
                if (line == null) {
                    continue;
                }
                if (line.equals(EOF)) {
                    break;
                }
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                try {
                    command(dart, line);
                } catch (Throwable t) {
                    System.out.println("error: " + t);
                }
                settle();
            }
            waitFor(1500, dart);
            System.out.println("end");
        }

        private void command(DartExecutor dart, String line) throws Exception {
            String[] parts = line.split("\\s+", 2);
            String rest = parts.length > 1 ? parts[1] : "";
            switch (parts[0]) {
                case ":tap": {
                    Activity a = front();
                    int id = a.getResources().getIdentifier(rest, "id", a.getPackageName());
                    View v = id == 0 ? null : a.findViewById(id);
                    System.out.println(v == null ? "no view " + rest : "tap " + rest + ": " + v.performClick());
                    return;
                }
                case ":key": {
                    int code = rest.matches("\\d+") ? Integer.parseInt(rest)
                            : KeyEvent.keyCodeFromString(rest.startsWith("KEYCODE_") ? rest : "KEYCODE_" + rest);
                    Activity a = front();
                    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                    System.out.println("key " + KeyEvent.keyCodeToString(code));
                    return;
                }
                case ":back":
                    front().onBackPressed();
                    System.out.println("back");
                    return;
                case ":screen":
                    printScreen();
                    return;
                case ":wait":
                    waitFor(Long.parseLong(rest), dart);
                    return;
                default:
                    break;
            }
            String channel = AppPlugin.CHANNEL;
            if (line.startsWith("@")) {
                channel = parts[0].substring(1);
                parts = rest.split("\\s+", 2);
            }
            String method = parts[0];
            Object arguments = parts.length > 1 ? plain(JSON.parse(parts[1])) : null;
            dart.callFromDart(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    System.out.println("native -> " + method + ": " + json(result));
                }

                @Override
                public void error(String code, String message, Object details) {
                    System.out.println("native -> " + method + ": error " + code + " " + message);
                }

                @Override
                public void notImplemented() {
                    System.out.println("native -> " + method + ": not implemented");
                }
            });
        }

        /** Runs what is due on the main looper, then brings up activities started meanwhile. */
        private void settle() {
            ShadowLooper.idleMainLooper();
            Intent next;
            while ((next = nextStarted()) != null) {
                Class<? extends Activity> target = activityClass(next);
                if (target == null) {
                    System.out.println("started outside the app: " + next);
                    continue;
                }
                System.out.println("open " + target.getName());
                if (!stack.isEmpty()) {
                    stack.peek().pause().stop();
                }
                launch(Robolectric.buildActivity(target, next));
                ShadowLooper.idleMainLooper();
            }
            while (stack.size() > 1 && stack.peek().get().isFinishing()) {
                System.out.println("close " + stack.peek().get().getClass().getName());
                stack.pop().pause().stop().destroy();
                stack.peek().restart().resume();
                ShadowLooper.idleMainLooper();
            }
        }

        private void launch(ActivityController<? extends Activity> controller) {
            stack.push(controller);
            controller.setup();
        }

        private Intent nextStarted() {
            Application app = RuntimeEnvironment.getApplication();
            Intent next = shadowOf(app).getNextStartedActivity();
            for (ActivityController<? extends Activity> c : stack) {
                if (next != null) {
                    break;
                }
                next = shadowOf(c.get()).getNextStartedActivity();
            }
            return next;
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> activityClass(Intent intent) {
            if (intent.getComponent() == null) {
                return null;
            }
            try {
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                return null;
            }
        }

        private Activity front() {
            return stack.peek().get();
        }

        private void waitFor(long millis, DartExecutor dart) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                settle();
            }
        }

        private void printScreen() {
            Activity a = front();
            System.out.println("screen " + a.getClass().getName());
            print(a.getWindow().getDecorView(), "  ");
        }

        private static void print(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
            if (v.getId() != View.NO_ID && v.getId() > 0) {
                try {
                    line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
                } catch (Exception ignored) {
                }
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                line.append(" \"").append(((TextView) v).getText()).append('"');
            }
            System.out.println(line);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    print(g.getChildAt(i), indent + "  ");
                }
            }
        }

        /** JSON as Flutter's codec hands it over: maps, lists, Integer or Long, Double. */
        private static Object plain(Object o) {
            if (o instanceof JSONObject) {
                Map<String, Object> map = new HashMap<>();
                ((JSONObject) o).forEach((k, v) -> map.put(k, plain(v)));
                return map;
            }
            if (o instanceof JSONArray) {
                List<Object> list = new ArrayList<>();
                for (Object v : (JSONArray) o) {
                    list.add(plain(v));
                }
                return list;
            }
            if (o instanceof BigDecimal) {
                return ((BigDecimal) o).doubleValue();
            }
            return o;
        }

        private static String json(Object o) {
            return JSON.toJSONString(o);
        }
    }
}
