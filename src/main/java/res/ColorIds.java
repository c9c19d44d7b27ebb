package res;

import com.ixsavo.cn.R;

/**
 * The color resources that this part uses, under the names its code reads.
 */
public abstract class ColorIds {
  public static final int color_3d6ecb = R.color.color_3d6ecb;
  public static final int color_404040 = R.color.color_404040;
  public static final int color_455d7f = R.color.color_455d7f;
  public static final int color_525254 = R.color.color_525254;
  public static final int color_5391F7 = R.color.color_5391F7;
  public static final int color_5697ff = R.color.color_5697ff;
  public static final int color_99091528 = R.color.color_99091528;
  public static final int color_99ffffff = R.color.color_99ffffff;
  public static final int color_9cb8c7 = R.color.color_9cb8c7;
}
