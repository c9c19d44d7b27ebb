// Stand-in for the Flutter engine's FlutterTextureView (the engine can't be had here): the view
// that Flutter renders into.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.TextureView;

public class FlutterTextureView extends TextureView {
    public FlutterTextureView(Context context) {
        super(context);
    }
}
