package md;

import com.ixsavo.cn.R;

/**
 * The drawable resources that this part uses, under the names its code reads.
 */
public abstract class DrawableRes {
  public static final int bg_switch_server_type = R.drawable.bg_switch_server_type;
}
