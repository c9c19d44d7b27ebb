package colors;

import com.ixsavo.cn.R;

/**
 * The color resources that this part uses, under the names its code reads.
 */
public abstract class ColorIds {
  public static final int color_4a5dff_40c259 = R.color.color_4a5dff_40c259;
}
