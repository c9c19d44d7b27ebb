package desktop.session;

import com.ixsavo.cn.R;

/**
 * The layout resources that this part uses, under the names its code reads.
 */
public abstract class ResourceLayout {
  public static final int view_ray_stream = R.layout.view_ray_stream;
}
