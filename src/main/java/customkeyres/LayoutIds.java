package customkeyres;

import com.ixsavo.cn.R;

/**
 * The layout resources that this part uses, under the names its code reads.
 */
public abstract class LayoutIds {
  public static final int view_menu_top = R.layout.view_menu_top;
  public static final int view_wheel_key = R.layout.view_wheel_key;
}
