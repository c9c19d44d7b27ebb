package common;

import com.ixsavo.cn.R;

/**
 * The color resources that this part uses, under the names its code reads.
 */
public abstract class ColorRes {
  public static final int white = R.color.white;
}
