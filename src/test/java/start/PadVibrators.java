package start;

import android.os.CombinedVibration;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.SparseArray;
import android.view.InputDevice;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowSystemVibrator;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The gamepads' rumble motors, which Robolectric lacks: a gamepad (an input device with the
 * gamepad source) has two vibrators, ids 1 and 2, and prints what it is asked to play, as
 * "vibrate NAME: motor 1 at 100/255, motor 2 at 200/255 for 60000 ms" or "vibrate NAME: stop".
 * Other input devices have no vibrator. The phone's vibrator prints too ("vibrate phone: ...").
 * They work where Pad and Phone are among the run's shadows (@Config(shadows = PadVibrators.Pad.class)).
 */
public final class PadVibrators {
    private static final Map<Integer, Motors> PADS = new ConcurrentHashMap<>();
    /** The lines printed so far. */
    public static final List<String> PLAYED = new CopyOnWriteArrayList<>();

    @Implements(InputDevice.class)
    public static class Pad extends ShadowInputDevice {
        @RealObject
        InputDevice device;

        @Implementation(minSdk = 31)
        protected VibratorManager getVibratorManager() {
            return motors(device);
        }

        @Implementation
        protected Vibrator getVibrator() {
            return motors(device).getDefaultVibrator();
        }
    }

    /** The phone's own vibrator (on-screen keys, and rumble without a pad) prints what it plays. */
    @Implements(className = "android.os.SystemVibrator")
    public static class Phone extends ShadowSystemVibrator {
        @Implementation(minSdk = 31)
        @Override
        protected void vibrate(int uid, String opPkg, @ClassName("android.os.VibrationEffect") Object effect, String reason,
                @ClassName("android.os.VibrationAttributes") Object attributes) {
            super.vibrate(uid, opPkg, effect, reason, attributes);
            print("vibrate phone: " + describe((VibrationEffect) effect));
        }
    }

    static Motors motors(InputDevice device) {
        boolean pad = (device.getSources() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD;
        return PADS.computeIfAbsent(device.getId(), id -> new Motors(device.getName(), pad ? 2 : 0));
    }

    /** A device's motors; none for a device that can't vibrate. */
    static final class Motors extends VibratorManager {
        final String name;
        final Motor[] motors;

        Motors(String name, int count) {
            this.name = name;
            motors = new Motor[Math.max(count, 1)];
            for (int i = 0; i < motors.length; i++) {
                motors[i] = new Motor(this, i + 1, count > 0);
            }
        }

        @Override
        public int[] getVibratorIds() {
            if (!motors[0].present) {
                return new int[0];
            }
            int[] ids = new int[motors.length];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = motors[i].id;
            }
            return ids;
        }

        @Override
        public Vibrator getVibrator(int id) {
            return id >= 1 && id <= motors.length ? motors[id - 1] : motors[0];
        }

        @Override
        public Vibrator getDefaultVibrator() {
            return motors[0];
        }

        @Override
        public void vibrate(int uid, String opPkg, CombinedVibration effect, String reason,
                VibrationAttributes attributes) {
            StringBuilder line = new StringBuilder("vibrate ").append(name).append(':');
            if (effect instanceof CombinedVibration.Stereo) {
                SparseArray<VibrationEffect> effects = ((CombinedVibration.Stereo) effect).getEffects();
                for (int i = 0; i < effects.size(); i++) {
                    line.append(i == 0 ? " " : ", ").append("motor ").append(effects.keyAt(i)).append(' ')
                            .append(describe(effects.valueAt(i)));
                }
            } else if (effect instanceof CombinedVibration.Mono) {
                line.append(" all motors ").append(describe(((CombinedVibration.Mono) effect).getEffect()));
            } else {
                line.append(' ').append(effect);
            }
            print(line.toString());
        }

        @Override
        public void cancel() {
            print("vibrate " + name + ": stop");
        }

        @Override
        public void cancel(int usageFilter) {
            cancel();
        }
    }

    static final class Motor extends Vibrator {
        final Motors device;
        final int id;
        final boolean present;

        Motor(Motors device, int id, boolean present) {
            this.device = device;
            this.id = id;
            this.present = present;
        }

        @Override
        public boolean hasVibrator() {
            return present;
        }

        @Override
        public boolean hasAmplitudeControl() {
            return present;
        }

        @Override
        public void vibrate(int uid, String opPkg, VibrationEffect effect, String reason,
                VibrationAttributes attributes) {
            print("vibrate " + device.name + ": motor " + id + " " + describe(effect));
        }

        @Override
        public void cancel() {
            print("vibrate " + device.name + ": motor " + id + " stop");
        }

        @Override
        public void cancel(int usageFilter) {
            cancel();
        }
    }

    /** "at 100/255 for 60000 ms" for a one-shot; the effect's own text for anything else. */
    static String describe(VibrationEffect effect) {
        if (effect instanceof VibrationEffect.Composed) {
            VibrationEffect.Composed composed = (VibrationEffect.Composed) effect;
            if (composed.getSegments().size() == 1
                    && composed.getSegments().get(0) instanceof android.os.vibrator.StepSegment) {
                android.os.vibrator.StepSegment step = (android.os.vibrator.StepSegment) composed.getSegments().get(0);
                float amplitude = step.getAmplitude();
                return (amplitude < 0 ? "at the default strength" : "at " + Math.round(amplitude * 255) + "/255")
                        + " for " + step.getDuration() + " ms";
            }
        }
        return String.valueOf(effect);
    }

    private static void print(String line) {
        PLAYED.add(line);
        System.out.println(line);
        System.out.flush();
    }

    private PadVibrators() {
    }
}
