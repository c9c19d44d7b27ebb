package baseres;

import com.ixsavo.cn.R;

/**
 * The dimen resources that this part uses, under the names its code reads.
 */
public abstract class DimenRes {
  public static final int sp_8 = R.dimen.sp_8;
}
