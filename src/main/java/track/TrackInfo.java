package track;

/**
 * One audio, video or text track of the media a player has opened.
 */
public interface TrackInfo {
}
