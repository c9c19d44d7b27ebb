package app.platformview;

import io.flutter.embedding.android.FlutterTextureView;

/**
 * Every method here has an empty body, so calls change nothing.
 */
public class TextureViewController {

    public boolean enabled = false;

    public void attachTextureView(FlutterTextureView textureView) {
    }

    public void reset() {
    }

    public void release() {
    }

}
