package res;

import com.ixsavo.cn.R;

/**
 * The dimen resources that this part uses, under the names its code reads.
 */
public abstract class DimenRes {
  public static final int dp_40 = R.dimen.dp_40;
}
