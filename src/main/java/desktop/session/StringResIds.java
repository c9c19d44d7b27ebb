package desktop.session;

import com.ixsavo.cn.R;

/**
 * The string resources that this part uses, under the names its code reads.
 */
public abstract class StringResIds {
  public static final int raygamessdk_join_fail = R.string.raygamessdk_join_fail;
  public static final int raygamessdk_joinclose_rejoin = R.string.raygamessdk_joinclose_rejoin;
  public static final int raygamessdk_joined = R.string.raygamessdk_joined;
  public static final int raygamessdk_joining = R.string.raygamessdk_joining;
  public static final int raygamessdk_unjoin = R.string.raygamessdk_unjoin;
}
