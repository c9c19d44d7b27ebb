package md;

import com.ixsavo.cn.R;

/**
 * The drawable resources that this part uses, under the names its code reads.
 */
public abstract class DrawableIds {
  public static final int d_pad_bg = R.drawable.d_pad_bg;
  public static final int d_pad_top = R.drawable.d_pad_top;
  public static final int d_pad_top_default = R.drawable.d_pad_top_default;
  public static final int inner_most = R.drawable.inner_most;
  public static final int inner_most_bg = R.drawable.inner_most_bg;
  public static final int menu_key_game = R.drawable.menu_key_game;
}
