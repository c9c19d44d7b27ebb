package flutterplugin;

import com.ixsavo.cn.R;

/**
 * The drawable resources that this part uses, under the names its code reads.
 */
public abstract class DrawableRes {
  public static final int bg_white_r4 = R.drawable.bg_white_r4;
  public static final int evralia_desktop_customize_item_r4 = R.drawable.evralia_desktop_customize_item_r4;
}
