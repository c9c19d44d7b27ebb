package res;

import com.ixsavo.cn.R;

/**
 * The anim resources that this part uses, under the names its code reads.
 */
public abstract class AnimRes {
  public static final int reconnect_loading = R.anim.reconnect_loading;
}
