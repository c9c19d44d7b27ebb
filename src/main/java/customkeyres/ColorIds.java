package customkeyres;

import com.ixsavo.cn.R;

/**
 * The color resources that this part uses, under the names its code reads.
 */
public abstract class ColorIds {
  public static final int color_3d6ecb = R.color.color_3d6ecb;
  public static final int color_4a5dff_40c259 = R.color.color_4a5dff_40c259;
  public static final int color_525254 = R.color.color_525254;
  public static final int color_5697ff = R.color.color_5697ff;
  public static final int color_a7c7f8 = R.color.color_a7c7f8;
}
