package customkeyres;

import com.ixsavo.cn.R;

/**
 * The id resources that this part uses, under the names its code reads.
 */
public abstract class IdRes {
  public static final int edit = R.id.edit;
  public static final int exit = R.id.exit;
  public static final int input = R.id.input;
  public static final int llWheelViewDirection = R.id.llWheelViewDirection;
  public static final int llWheelViewWASD = R.id.llWheelViewWASD;
  public static final int tvSettings = R.id.tvSettings;
  public static final int tvSwitch = R.id.tvSwitch;
  public static final int wheelViewDirection = R.id.wheelViewDirection;
  public static final int wheelViewWASD = R.id.wheelViewWASD;
}
