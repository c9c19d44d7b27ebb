package input;

/**
 * Held by GamepadUtil next to its driver listener; no member of it is called.
 */
public class RumbleDispatcher {
}
