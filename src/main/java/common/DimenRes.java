package common;

import com.ixsavo.cn.R;

/**
 * The dimen resources that this part uses, under the names its code reads.
 */
public abstract class DimenRes {
  public static final int dp_2 = R.dimen.dp_2;
  public static final int dp_20 = R.dimen.dp_20;
}
