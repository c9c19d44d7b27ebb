package customkeyres;

import com.ixsavo.cn.R;

/**
 * The drawable resources that this part uses, under the names its code reads.
 */
public abstract class DrawableRes {
  public static final int bg_common_key_btn = R.drawable.bg_common_key_btn;
  public static final int bg_common_key_btn2 = R.drawable.bg_common_key_btn2;
  public static final int bg_common_key_mouse = R.drawable.bg_common_key_mouse;
  public static final int bg_common_key_mouse2 = R.drawable.bg_common_key_mouse2;
}
