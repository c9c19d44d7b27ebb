package stream;

import app.stream.ConnectJniUtil;
import app.stream.ReportQueue;

/** Process-wide state of one stream session. */
public abstract class StreamResources {

    /** Drops the pending statistics reports and the tracked touch points of the ended session. */
    public static void release() {
        ReportQueue.clear();
        ConnectJniUtil.motionPoints.clear();
    }
}
