package geometry;

/**
 * Position and size of one key view, as snapshotted by BaseKeyView.collectKeyRects.
 */
public class KeyRect {
    public float x;
    public float y;
    public int width;
    public int height;
}
