package customkeyres;

import com.ixsavo.cn.R;

/**
 * The drawable resources that this part uses, under the names its code reads.
 */
public abstract class DrawableIds {
  public static final int seek_bar_icon = R.drawable.seek_bar_icon;
}
