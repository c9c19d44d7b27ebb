package resources;

import com.ixsavo.cn.R;

/**
 * The drawable resources that this part uses, under the names its code reads.
 */
public abstract class DrawableIds {
  public static final int edit_key_wheel_arrow = R.drawable.edit_key_wheel_arrow;
  public static final int edit_key_wheel_arrow_down = R.drawable.edit_key_wheel_arrow_down;
  public static final int edit_key_wheel_arrow_down2 = R.drawable.edit_key_wheel_arrow_down2;
  public static final int edit_key_wheel_arrow_left = R.drawable.edit_key_wheel_arrow_left;
  public static final int edit_key_wheel_arrow_left2 = R.drawable.edit_key_wheel_arrow_left2;
  public static final int edit_key_wheel_arrow_radian = R.drawable.edit_key_wheel_arrow_radian;
  public static final int edit_key_wheel_arrow_right = R.drawable.edit_key_wheel_arrow_right;
  public static final int edit_key_wheel_arrow_right2 = R.drawable.edit_key_wheel_arrow_right2;
  public static final int edit_key_wheel_arrow_up = R.drawable.edit_key_wheel_arrow_up;
  public static final int edit_key_wheel_arrow_up2 = R.drawable.edit_key_wheel_arrow_up2;
}
