package desktop.session;

import com.ixsavo.cn.R;

/**
 * The id resources that this part uses, under the names its code reads.
 */
public abstract class ResourceId {
  public static final int glSurfaceView = R.id.glSurfaceView;
  public static final int rlRayRootView = R.id.rlRayRootView;
  public static final int rlSurfaceView = R.id.rlSurfaceView;
  public static final int surfaceView = R.id.surfaceView;
  public static final int touchEventView = R.id.touchEventView;
  public static final int watermarkView = R.id.watermarkView;
}
