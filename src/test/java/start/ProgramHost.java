package start;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.InputDevice;
import android.view.MotionEvent;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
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
import video.codec.RealSleepSystemClock;
import video.codec.StreamSurfaces;
import video.codec.TestDecoders;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: boots MyApp and MainActivity under Robolectric (the Android host here) and
 * plays the Dart side. Each stdin line is one of:
 *   METHOD [JSON]            a Dart call on the app's channel; its answer is printed
 *   @CHANNEL METHOD [JSON]   the same on another channel
 *   :tap ID_NAME or TEXT | :key KEYCODE | :back | :screen | :wait MS
 *   :touch X,Y [X,Y]; ...    a finger gesture, frames 50 ms apart (see touch)
 *   :text TEXT | :pad KEYCODE   typed text into the focused field, a gamepad button
 *   :remote MESSAGE          the remote's part (startRecordAudio, openCamera TYPE W H, clip TEXT,
 *                            url URL, cursor X Y, rumble ID LOW HIGH, ...)
 *   :clip TEXT               text copied in another app onto the phone's clipboard
 *   :battery LEVEL [charging]   the phone's battery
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

    /**
     * The device's part: an H.264 decoder and encoder, a microphone and cameras (MediaDevices),
     * surfaces for shown surface views, real background sleeps, gamepads' rumble motors and the
     * phone's vibrator (PadVibrators); changes of the clipboard are printed.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = {RealSleepSystemClock.class, MediaDevices.PreviewCamera.class, PadVibrators.Pad.class,
            PadVibrators.Phone.class})
    public static class Session {
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        private final Map<ActivityController<? extends Activity>, Intent> requests = new HashMap<>();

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

            TestDecoders.registerAvcDecoder();
            MediaDevices.install();
            CustomKeyDevices.install();
            clipboard().addPrimaryClipChangedListener(() -> {
                android.content.ClipData clip = clipboard().getPrimaryClip();
                CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
                System.out.println("clipboard " + json(text == null ? null : text.toString()));
            });
            restorePreferences();
            storage();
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
            keepPreferences();
            System.out.println("end");
        }

        private void command(DartExecutor dart, String line) throws Exception {
            String[] parts = line.split("\\s+", 2);
            String rest = parts.length > 1 ? parts[1] : "";
            switch (parts[0]) {
                case ":tap": {
                    Activity a = front();
                    int id = a.getResources().getIdentifier(rest, "id", a.getPackageName());
                    View v = null;
                    // The window on top first: a popup or dialog over the activity, then the activity.
                    List<View> windows = new ArrayList<>();
                    windows.add(a.getWindow().getDecorView());
                    for (View window : windows()) {
                        if (window != a.getWindow().getDecorView() && isOver(window, a)) {
                            windows.add(window);
                        }
                    }
                    for (int i = windows.size() - 1; i >= 0 && v == null; i--) {
                        v = shown(windows.get(i), view -> id == 0 ? view instanceof TextView
                                && rest.contentEquals(((TextView) view).getText()) : view.getId() == id);
                    }
                    System.out.println(v == null ? "no view " + rest : "tap " + rest + ": " + v.performClick());
                    return;
                }
                case ":key":
                case ":pad": {
                    // A key of the hardware keyboard, or a button of a gamepad.
                    int code = rest.matches("\\d+") ? Integer.parseInt(rest)
                            : KeyEvent.keyCodeFromString(rest.startsWith("KEYCODE_") ? rest : "KEYCODE_" + rest);
                    Activity a = front();
                    boolean pad = parts[0].equals(":pad");
                    int device = pad
                            ? join(a, GAMEPAD_ID, InputDeviceBuilder.newBuilder().setName("Gamepad")
                                    .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK)
                                    .setKeyboardType(InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC)
                                    .addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1f, 1f, 0f, 0f, 0f)
                                    .addMotionRange(MotionEvent.AXIS_Y, InputDevice.SOURCE_JOYSTICK, -1f, 1f, 0f, 0f, 0f))
                            : join(a, KEYBOARD_ID, InputDeviceBuilder.newBuilder().setName("Keyboard")
                                    .setSources(InputDevice.SOURCE_KEYBOARD)
                                    .setKeyboardType(InputDevice.KEYBOARD_TYPE_ALPHABETIC));
                    for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                        long now = android.os.SystemClock.uptimeMillis();
                        KeyEvent event = new KeyEvent(now, now, action, code, 0, 0, device, 0, 0,
                                pad ? InputDevice.SOURCE_GAMEPAD : InputDevice.SOURCE_KEYBOARD);
                        shadowOf(event).setDevice(InputDevice.getDevice(device));
                        a.dispatchKeyEvent(event);
                        ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
                    }
                    System.out.println(parts[0].substring(1) + " " + KeyEvent.keyCodeToString(code));
                    return;
                }
                case ":remote": {
                    // The remote's own message, through the stand-in, which plays its part: a
                    // record or camera request, its clipboard, a link, its cursor, a rumble.
                    byte[] message = rest.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    com.module.qjdesktop.nvstream.jni.QdpBigger.sendUserCustomMessage(message, message.length);
                    return;
                }
                case ":clip": {
                    // Copying in another app: this app goes to the background, the text goes on
                    // the clipboard, and the user comes back.
                    ActivityController<? extends Activity> top = stack.peek();
                    top.pause().stop();
                    clipboard().setPrimaryClip(android.content.ClipData.newPlainText("text", rest));
                    top.restart().resume();
                    System.out.println("clip " + rest);
                    return;
                }
                case ":battery":
                    battery(rest);
                    return;
                case ":touch":
                    touch(front(), rest);
                    return;
                case ":text": {
                    View focused = front().getCurrentFocus();
                    if (focused == null) {
                        // No window focus under Robolectric: the shown text field takes it.
                        focused = shownEditText(front().getWindow().getDecorView());
                    }
                    android.view.inputmethod.InputConnection input = focused == null
                            || focused instanceof android.widget.EditText ? null
                            : focused.onCreateInputConnection(new android.view.inputmethod.EditorInfo());
                    if (focused instanceof android.widget.EditText) {
                        ((android.widget.EditText) focused).getText().append(rest);
                    } else if (input != null) {
                        input.commitText(rest, 1);
                    } else {
                        System.out.println("no text field focused");
                        return;
                    }
                    System.out.println("text " + rest);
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
                    System.out.println("started outside the app: " + next
                            + (next.getData() != null ? " " + next.getDataString() : ""));
                    continue;
                }
                System.out.println("open " + target.getName());
                if (!stack.isEmpty()) {
                    stack.peek().pause().stop();
                }
                launch(Robolectric.buildActivity(target, next));
                requests.put(stack.peek(), next);
                ShadowLooper.idleMainLooper();
            }
            while (stack.size() > 1 && stack.peek().get().isFinishing()) {
                System.out.println("close " + stack.peek().get().getClass().getName());
                // The one that started it gets its result back, as startActivityForResult promises.
                ActivityController<? extends Activity> done = stack.pop();
                Intent request = requests.remove(done);
                stack.peek().restart();
                if (request != null) {
                    shadowOf(stack.peek().get()).receiveResult(request, shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                }
                stack.peek().resume();
                done.pause().stop().destroy();
                ShadowLooper.idleMainLooper();
            }
            turn();
        }

        /** The phone turns to the orientation that the front activity asks for. */
        private void turn() {
            ActivityController<? extends Activity> top = stack.peek();
            int wanted = top.get().getRequestedOrientation();
            boolean land = wanted == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || wanted == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    || wanted == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
            boolean port = wanted == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    || wanted == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    || wanted == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
            int now = top.get().getResources().getConfiguration().orientation;
            if ((land && now != android.content.res.Configuration.ORIENTATION_LANDSCAPE)
                    || (port && now != android.content.res.Configuration.ORIENTATION_PORTRAIT)) {
                RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
                System.out.println("turn " + (land ? "landscape" : "portrait"));
                top.configurationChange(new android.content.res.Configuration(
                        RuntimeEnvironment.getApplication().getResources().getConfiguration()));
                ShadowLooper.idleMainLooper();
            }
        }

        private void launch(ActivityController<? extends Activity> controller) {
            stack.push(controller);
            controller.setup();
            ShadowLooper.idleMainLooper();
            StreamSurfaces.create(controller.get().getWindow().getDecorView());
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

        private static View shownEditText(View v) {
            if (v.getVisibility() != View.VISIBLE) {
                return null;
            }
            if (v instanceof android.widget.EditText) {
                return v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View found = shownEditText(((ViewGroup) v).getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /** The device's storage of the app's preferences, kept from one start to the next. */
        private static final File KEPT_PREFERENCES = new File("target/device/shared_prefs");

        private static File preferencesDir() {
            return new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
        }

        /** Puts the kept preference files back and has the app's open preferences read them again. */
        private static void restorePreferences() throws java.io.IOException {
            File[] kept = KEPT_PREFERENCES.listFiles((dir, name) -> name.endsWith(".xml"));
            if (kept == null) {
                return;
            }
            preferencesDir().mkdirs();
            for (File file : kept) {
                Files.copy(file.toPath(), new File(preferencesDir(), file.getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
                String name = file.getName().substring(0, file.getName().length() - 4);
                RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getAll();
            }
        }

        /** Writes out what the app applied, then keeps its preference files. */
        private static void keepPreferences() throws java.io.IOException {
            android.app.QueuedWork.waitToFinish();
            File[] files = preferencesDir().listFiles((dir, name) -> name.endsWith(".xml"));
            if (files == null) {
                return;
            }
            KEPT_PREFERENCES.mkdirs();
            for (File file : files) {
                Files.copy(file.toPath(), new File(KEPT_PREFERENCES, file.getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            }
        }

        private static android.content.ClipboardManager clipboard() {
            return (android.content.ClipboardManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
        }

        /**
         * "LEVEL [charging]": the phone's battery, as the sticky ACTION_BATTERY_CHANGED broadcast
         * (and the battery service) give it: LEVEL percent, plugged in and charging (full at 100)
         * or on battery.
         */
        private static void battery(String args) {
            String[] words = args.trim().split("\\s+");
            int level = Integer.parseInt(words[0]);
            boolean charging = words.length > 1 && words[1].equals("charging");
            if (level < 0 || level > 100 || (words.length > 1 && !charging)) {
                System.out.println("battery: LEVEL (0 to 100) [charging]");
                return;
            }
            Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
            battery.putExtra(android.os.BatteryManager.EXTRA_PRESENT, true);
            battery.putExtra(android.os.BatteryManager.EXTRA_LEVEL, level);
            battery.putExtra(android.os.BatteryManager.EXTRA_SCALE, 100);
            battery.putExtra(android.os.BatteryManager.EXTRA_STATUS, !charging
                    ? android.os.BatteryManager.BATTERY_STATUS_DISCHARGING : level == 100
                    ? android.os.BatteryManager.BATTERY_STATUS_FULL : android.os.BatteryManager.BATTERY_STATUS_CHARGING);
            battery.putExtra(android.os.BatteryManager.EXTRA_PLUGGED, charging ? android.os.BatteryManager.BATTERY_PLUGGED_AC : 0);
            Application app = RuntimeEnvironment.getApplication();
            app.sendStickyBroadcast(battery);
            android.os.BatteryManager manager = (android.os.BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
            shadowOf(manager).setIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
            shadowOf(manager).setIsCharging(charging);
            System.out.println("battery " + level + (charging ? " charging" : ""));
        }

        private static final int GAMEPAD_ID = 7;
        private static final int KEYBOARD_ID = 8;

        /** A gamepad or keyboard joins the phone's input devices at its first use; returns its id. */
        private static int join(Activity a, int id, InputDeviceBuilder device) {
            if (InputDevice.getDevice(id) == null) {
                shadowOf((android.hardware.input.InputManager) a.getSystemService(Context.INPUT_SERVICE))
                        .addInputDevice(device.setId(id).build());
            }
            return id;
        }

        /**
         * A finger gesture on the screen: frames split by ';', each frame the pointers' "x,y"
         * (screen pixels), 50 ms apart. The first frame puts the fingers down, the last lifts them.
         */
        private static void touch(Activity a, String gesture) {
            String[] frames = gesture.split(";");
            // A popup or dialog over the activity takes the fingers that land on it.
            String[] first = frames[0].trim().split("\\s+")[0].split(",");
            View window = null;
            for (View w : windows()) {
                int[] at = new int[2];
                w.getLocationOnScreen(at);
                float x = Float.parseFloat(first[0]) - at[0];
                float y = Float.parseFloat(first[1]) - at[1];
                if (w != a.getWindow().getDecorView() && w.isShown() && isOver(w, a)
                        && x >= 0 && y >= 0 && x < w.getWidth() && y < w.getHeight()) {
                    window = w;
                }
            }
            long down = android.os.SystemClock.uptimeMillis();
            int fingers = 0;
            for (int f = 0; f < frames.length; f++) {
                String[] points = frames[f].trim().split("\\s+");
                MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
                MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
                for (int i = 0; i < points.length; i++) {
                    String[] xy = points[i].split(",");
                    props[i] = new MotionEvent.PointerProperties();
                    props[i].id = i;
                    props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
                    coords[i] = new MotionEvent.PointerCoords();
                    coords[i].x = Float.parseFloat(xy[0]);
                    coords[i].y = Float.parseFloat(xy[1]);
                    coords[i].pressure = 1f;
                    coords[i].size = 1f;
                }
                List<Integer> actions = new ArrayList<>();
                for (; fingers < points.length; fingers++) {
                    actions.add(fingers == 0 ? MotionEvent.ACTION_DOWN
                            : MotionEvent.ACTION_POINTER_DOWN | (fingers << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                }
                if (actions.isEmpty()) {
                    actions.add(MotionEvent.ACTION_MOVE);
                }
                if (f == frames.length - 1) {
                    for (int i = points.length - 1; i >= 0; i--) {
                        actions.add(i == 0 ? MotionEvent.ACTION_UP
                                : MotionEvent.ACTION_POINTER_UP | (i << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    }
                }
                for (int action : actions) {
                    int count = action == MotionEvent.ACTION_DOWN ? 1 : Math.min(points.length,
                            (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN
                                    ? (action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT) + 1 : points.length);
                    long now = down + 50L * f;
                    MotionEvent event = MotionEvent.obtain(down, now, action, count, props, coords, 0, 0, 1f, 1f, 0, 0,
                            InputDevice.SOURCE_TOUCHSCREEN, 0);
                    if (window != null) {
                        int[] at = new int[2];
                        window.getLocationOnScreen(at);
                        event.offsetLocation(-at[0], -at[1]);
                        window.dispatchTouchEvent(event);
                    } else {
                        a.dispatchTouchEvent(event);
                    }
                    event.recycle();
                }
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
            System.out.println("touch " + gesture.trim());
        }

        private void printScreen() {
            Activity a = front();
            System.out.println("screen " + a.getClass().getName());
            print(a.getWindow().getDecorView(), "  ");
            for (View window : windows()) {
                if (window != a.getWindow().getDecorView() && window.getVisibility() == View.VISIBLE
                        && window.getContext() != null && isOver(window, a)) {
                    System.out.println("window " + window.getClass().getSimpleName());
                    print(window, "  ");
                }
            }
        }

        /** The root views of the shown windows, bottom first. */
        @SuppressWarnings("unchecked")
        private static List<View> windows() {
            try {
                Class<?> global = Class.forName("android.view.WindowManagerGlobal");
                Object instance = global.getMethod("getInstance").invoke(null);
                java.lang.reflect.Field views = global.getDeclaredField("mViews");
                views.setAccessible(true);
                return new ArrayList<>((List<View>) views.get(instance));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /** A popup or dialog window shown from this activity. */
        private static boolean isOver(View window, Activity a) {
            android.content.Context c = window.getContext();
            while (c instanceof android.content.ContextWrapper && c != a) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            return c == a;
        }

        /** The first shown view that matches; a text's view hands the tap to its clickable parent. */
        private static View shown(View v, java.util.function.Predicate<View> match) {
            if (v.getVisibility() != View.VISIBLE) {
                return null;
            }
            if (match.test(v)) {
                View target = v;
                while (v instanceof TextView && !target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                return target.hasOnClickListeners() ? target : v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View found = shown(g.getChildAt(i), match);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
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
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            line.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                    .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
            System.out.println(line);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    print(g.getChildAt(i), indent + "  ");
                }
            }
        }

        /**
         * A phone's storage: emulated external storage, and the free space of this machine's own
         * disk for every path. MANUFACTURER in the environment names the phone's maker (Xiaomi,
         * vivo, ...), which the low-power page's steps follow.
         */
        private static void storage() {
            ShadowEnvironment.setIsExternalStorageEmulated(true);
            File disk = new File("/");
            int block = ShadowStatFs.BLOCK_SIZE;
            ShadowStatFs.registerStats(disk, (int) Math.min(Integer.MAX_VALUE, disk.getTotalSpace() / block),
                    (int) Math.min(Integer.MAX_VALUE, disk.getFreeSpace() / block),
                    (int) Math.min(Integer.MAX_VALUE, disk.getUsableSpace() / block));
            if (System.getenv("MANUFACTURER") != null) {
                ReflectionHelpers.setStaticField(android.os.Build.class, "MANUFACTURER", System.getenv("MANUFACTURER"));
            }
        }

        /**
         * JSON as Flutter's codec hands it over: maps, lists, Integer or Long, Double, and
         * {"Uint8List": [1, 2]} as the byte[] that a Dart Uint8List arrives as.
         */
        private static Object plain(Object o) {
            if (o instanceof JSONObject && ((JSONObject) o).keySet().equals(java.util.Set.of("Uint8List"))) {
                JSONArray values = ((JSONObject) o).getJSONArray("Uint8List");
                byte[] bytes = new byte[values.size()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = values.getByteValue(i);
                }
                return bytes;
            }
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
