package customkeyres;

import com.ixsavo.cn.R;

/**
 * The string resources that this part uses, under the names its code reads.
 */
public abstract class StringRes {
  public static final int view_menu_key_wheel_arrow = R.string.view_menu_key_wheel_arrow;
  public static final int view_menu_key_wheel_wasd = R.string.view_menu_key_wheel_wasd;
}
