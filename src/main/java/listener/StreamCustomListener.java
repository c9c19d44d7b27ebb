package listener;

/** Listener type that the stream API accepts and keeps no use for. */
public interface StreamCustomListener {
}
