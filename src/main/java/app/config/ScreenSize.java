package app.config;

/** Video parameters of one remote screen, as the native side reports them. */
public class ScreenSize {
    public int frameRate;
    public int bitRate;
    /** Size of the remote screen. */
    public int width;
    public int height;
    /** Size the stream is encoded at. */
    public int targetWidth;
    public int targetHeight;
    public boolean hevc;
}
