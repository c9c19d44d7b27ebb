package video.codec;

/** Listener type that the stream view accepts for decoder events and keeps no use for. */
public interface VideoDecodeListener {
}
