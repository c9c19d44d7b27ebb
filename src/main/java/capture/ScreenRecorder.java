package capture;

import android.content.Context;
import android.content.Intent;

/**
 * The screen a sharing session records: the screen-capture grant (the MediaProjection permission
 * result) and the context the capture runs in.
 */
public class ScreenRecorder {
    public final Context context;
    public final Intent projectionData;

    public ScreenRecorder(Context context, Intent projectionData) {
        this.context = context;
        this.projectionData = projectionData;
    }
}
