package keyboardres;

import com.ixsavo.cn.R;

/**
 * The drawable resources that this part uses, under the names its code reads.
 */
public abstract class DrawableRes {
  public static final int bg_common_key = R.drawable.bg_common_key;
  public static final int bg_common_key_btn = R.drawable.bg_common_key_btn;
  public static final int bg_common_key_btn2 = R.drawable.bg_common_key_btn2;
}
