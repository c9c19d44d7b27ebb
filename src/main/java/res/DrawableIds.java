package res;

import com.ixsavo.cn.R;

/**
 * The drawable resources that this part uses, under the names its code reads.
 */
public abstract class DrawableIds {
  public static final int bg_menu_key = R.mipmap.bg_menu_key;
  public static final int edit_key_mouse_left = R.drawable.edit_key_mouse_left;
  public static final int edit_key_mouse_middle = R.drawable.edit_key_mouse_middle;
  public static final int edit_key_mouse_right = R.drawable.edit_key_mouse_right;
  public static final int middle_scroll_bar_down = R.drawable.middle_scroll_bar_down;
  public static final int middle_scroll_bar_up = R.drawable.middle_scroll_bar_up;
  public static final int seek_bar_icon = R.drawable.seek_bar_icon;
  public static final int select_btn = R.drawable.select_btn;
  public static final int start_btn = R.drawable.start_btn;
}
