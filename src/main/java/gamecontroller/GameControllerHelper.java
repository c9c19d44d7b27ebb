/*
 * Turns stick readings, which arrive through a vibration callback, into repeated pointer moves on
 * a touch-event view. setupListener installs a new GamepadStickHandler as the GamepadHandler's
 * static stick listener. Each onVibrate call passes both sticks through a 0.05 dead zone and maps
 * each stick's angle to a fixed step of 10 on x, y or both. It then starts a repeater on the
 * Handler that adds the step to the view's pointer every 30 ms (left) or 40 ms (right). The update
 * methods write the step and active fields, the repeaters read them, and a reset clears them to
 * end the repeat chain.
 */
package gamecontroller;

import android.os.Handler;

import com.zalbero.sdk.cn.view.event.TouchEventView;

import app.log.Logger;
import gamepad.GamepadHandler;
import gamepad.VibrationCallback;

public class GameControllerHelper {
	public final String tag = "[GameControllerUtil]";
	public GameControllerHelper() {}

	public void setupListener(Handler mHandler, TouchEventView mouseEventView) {
		// Replaces any stick handler registered earlier, so each call rebinds the pointer to this
		// view and handler. The one registered before, from any helper, is reset first, so its
		// repeaters end.
		if (GamepadHandler.stickMouseListener instanceof GamepadStickHandler) {
			GamepadStickHandler old = (GamepadStickHandler) GamepadHandler.stickMouseListener;
			old.resetLeftStick(); old.resetRightStick();
		}
		GamepadHandler.setStickMouseListener(new GamepadStickHandler(this, mouseEventView,mHandler));
	}

	/**
	 * Holds the state for each stick: the last filtered axes, the current per-tick step, an active
	 * flag and one repeater. The active flag is what ends a repeat chain: once it is false, the
	 * repeater's next run does not post itself again.
	 */
	public static class GamepadStickHandler implements VibrationCallback {
		public final GameControllerHelper helper;
		public final TouchEventView view;
		public final Handler handler;
		public float leftStickX, leftStickY;
		/**
		 * Per-tick pointer step for the left stick, set by applyOffset; each value is 0, 10 or
		 * -10.
		 */
		public float leftDx , leftDy;
		public float rightStickX, rightStickY;
		public float rightDx , rightDy;

		/**
		 * True from the first reading outside the dead zone until the matching reset; the
		 * repeaters check it before reposting.
		 */
		public boolean leftActive, rightActive;

		/**
		 * Each repeater is created once per handler, so removeCallbacks in the update methods
		 * finds the same instance that was posted.
		 */
		public final Runnable leftTask, rightTask;

		public GamepadStickHandler(GameControllerHelper helper, TouchEventView view, Handler handler) {
			this.helper = helper;
			this.view = view;
			this.handler = handler;
			leftStickX=0f;leftStickY=0f;leftDx=0f;leftDy=0f;
			rightStickX=0f;rightStickY=0f;rightDx=0f;rightDy=0f;
			leftActive = false;rightActive = false;
			leftTask = new LeftStickRepeater(this);
			rightTask = new RightStickRepeater(this);
		}


		@Override
		public void onVibrate(int type, int mode, float lowFrequencyMotor, float highFrequencyMotor, float xAxis, float yAxis, float rx, float ry) {
			// With no view the reading is dropped and neither the steps nor the active flags
			// change.
			if (view == null) return;
			// Of the callback's arguments, only the four axis values are used; type, mode and the
			// motor values are ignored.
			updateLeftStick(xAxis, yAxis);
			updateRightStick(rx, ry);
		}

		// Moves the pointer by the left stick offset every 30 ms while the stick is held
		public static class LeftStickRepeater implements Runnable {
			public final GamepadStickHandler stick;
			public LeftStickRepeater(GamepadStickHandler s) { this.stick = s; }
			@Override public void run() {
				TouchEventView v = stick.view;
				// The step can be zero while the stick is still active, for example at exactly
				// ±0.05. In that case no move is sent but the chain keeps running.
				if (v != null && (stick.leftDx != 0f || stick.leftDy != 0f)) {
					// The new absolute position is the view's current pointer plus the step, so a
					// held stick moves the pointer 10 units per tick.
					v.onMove(false, null, v.mouseX + stick.leftDx, v.mouseY + stick.leftDy, 0f, 0f,true);
				}
				// The chain reposts only while the flag is set; after a reset this run ends the
				// chain.
				if (isLeftActive(stick)) stick.handler.postDelayed(this, 30);
			}
		}

		// Moves the pointer by the right stick offset every 40 ms while the stick is held
		public static class RightStickRepeater implements Runnable {
			public final GamepadStickHandler stick;
			public RightStickRepeater(GamepadStickHandler s) { this.stick = s; }
			@Override public void run() {
				TouchEventView v = stick.view;
				if (v != null && (stick.rightDx != 0f || stick.rightDy != 0f)) {
					v.onMove(false, null, v.mouseX + stick.rightDx, v.mouseY + stick.rightDy, 0f, 0f,true);
				}
				if (isRightActive(stick)) stick.handler.postDelayed(this, 40);
			}
		}

		public static boolean isLeftActive(GamepadStickHandler s) { return s.leftActive; }
		public static boolean isRightActive(GamepadStickHandler s) { return s.rightActive; }

		/**
		 * The abs calls fold every direction into the first quadrant, so the result is 0 to 90
		 * degrees, or -1 for a centred stick. For example, (0.5, 0.5) gives 45 and (-0.8, 0.1)
		 * gives about 7.1.
		 */
		public final float calcAngle(float x, float y) {
			if (x == 0f && y == 0f) return -1f;
			x = Math.abs(x); y = Math.abs(y);
			return (float) Math.toDegrees((float) Math.atan2(y, x));
		}
		public final void updateLeftStick(float xAxis, float yAxis) {
			// Dead zone: any axis whose magnitude is under 0.05 counts as 0.
			float x = Math.abs(xAxis) < 0.05f ? 0f : xAxis;
			float y = Math.abs(yAxis) < 0.05f ? 0f : yAxis;

			// A centred stick clears the step and flag; a pending repeater run then finishes
			// without reposting.
			if (x == 0f && y == 0f) {
				resetLeftStick();
				return;
			}

			// Gives the sign of each axis, or null when the axis is 0 or exactly ±0.05.
			Boolean isXPositive = x > 0.05f ? Boolean.TRUE : x < -0.05f ? Boolean.FALSE : null;
			Boolean isYPositive = y > 0.05f ? Boolean.TRUE : y < -0.05f ? Boolean.FALSE : null;

			float rotationAngle = calcAngle(x, y);
			applyOffset(rotationAngle, isXPositive, isYPositive, true);
			// The repeater starts only when the stick becomes active. Removing callbacks first
			// stops a run still pending from an earlier active spell from reposting beside the new
			// one, which would double the speed.
			if (!leftActive) { leftActive = true; handler.removeCallbacks(leftTask); handler.post(leftTask); }

			Logger.infoTagIfVerbose("[GameControllerUtil]", "左摇杆偏移量：dx=" + leftDx + " dy=" + leftDy + " lx=" + xAxis + " ly=" + yAxis + " 角度=" + rotationAngle);
			// The filtered values are stored after the step is computed, so they do not affect
			// this reading.
			leftStickX = x; leftStickY = y;
		}

		/**
		 * Works the same as updateLeftStick, but for the right stick's rx, ry, its step fields and
		 * rightTask.
		 */
		public final void updateRightStick(float rx, float ry) {
			float x = Math.abs(rx) < 0.05f ? 0f : rx;
			float y = Math.abs(ry) < 0.05f ? 0f : ry;

			if (x == 0f && y == 0f) {
				resetRightStick();

				return;
			}

			Boolean isXPositive = x > 0.05f ? Boolean.TRUE : x < -0.05f ? Boolean.FALSE : null;
			Boolean isYPositive = y > 0.05f ? Boolean.TRUE : y < -0.05f ? Boolean.FALSE : null;

			float rotationAngle = calcAngle(x, y);
			applyOffset(rotationAngle, isXPositive, isYPositive, false);
			// Uses the same start-once and remove-then-post order as the left stick.
			if (!rightActive) { rightActive = true; handler.removeCallbacks(rightTask); handler.post(rightTask); }

			Logger.infoTagIfVerbose("[GameControllerUtil]", "右摇杆偏移量：drx=" + rightDx + " dry=" + rightDy + " rx=" + rx + " ry=" + ry + " 角度=" + rotationAngle);
			rightStickX = x; rightStickY = y;
		}

		// Picks the pointer step from the stick angle: near-horizontal moves on x, near-vertical on y, diagonal on both
		public final void applyOffset(float angle, Boolean isXPositive, Boolean isYPositive, boolean left) {
			// Clearing the chosen stick's step first means a change of direction does not keep the
			// old axis's value.
			if (left) { leftDx = 0f; leftDy = 0f; } else { rightDx = 0f; rightDy = 0f; }
			// An angle of -1 means a centred stick, so both steps stay zero.
			if (angle < 0f) return;
			// Angles up to 30 move on x only. For example, (0.9, 0.2) gives about 12.5 degrees, so
			// dx is 10 and dy is 0.
			if (angle <= 30f && isXPositive != null) {
				if (left) leftDx = isXPositive ? 10f : -10f;
				else rightDx = isXPositive ? 10f : -10f;
				return;
			}
			// Between 30 and 60 both axes move. For example, (0.5, -0.5) gives 45 degrees, so dx
			// is 10 and dy is 10.
			if (angle > 30f && angle < 60f) {
				if (isXPositive != null) {
					if (left) leftDx = isXPositive ? 10f : -10f;
					else rightDx = isXPositive ? 10f : -10f;
				}
				if (isYPositive != null) {
					// The y step has the opposite sign to the stick's y, so positive y moves the
					// pointer toward smaller y.
					if (left) leftDy = isYPositive ? -10f : 10f;
					else rightDy = isYPositive ? -10f : 10f;
				}
				return;
			}
			// 60 degrees and above moves on y only; exactly 30 falls into the first branch and
			// exactly 60 into this one.
			if (angle >= 60f && isYPositive != null) {
				if (left) leftDy = isYPositive ? -10f : 10f;
				else rightDy = isYPositive ? -10f : 10f;
			}
		}

		/**
		 * Clears the step and flag but leaves leftStickX/Y. The posted repeater is not removed; it
		 * ends after its next run.
		 */
		public void resetLeftStick() {
			Logger.infoTagIfVerbose("[GameControllerUtil]", "左摇杆偏移量----- reset ----------");
			leftDx = 0; leftDy = 0; leftActive = false;
		}

		public void resetRightStick() {
			Logger.infoTagIfVerbose("[GameControllerUtil]", "右摇杆偏移量----- reset ----------");
			rightDx = 0; rightDy = 0; rightActive = false;
		}
	}
}
