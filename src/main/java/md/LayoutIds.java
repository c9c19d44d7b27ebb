package md;

import com.ixsavo.cn.R;

/**
 * The layout resources that this part uses, under the names its code reads.
 */
public abstract class LayoutIds {
  public static final int custom_game_key = R.layout.custom_game_key;
  public static final int edit_key_scheme_view = R.layout.edit_key_scheme_view;
  public static final int layout_game_keyboard_add_entrance = R.layout.layout_game_keyboard_add_entrance;
  public static final int layout_game_keyboard_add_entrance_big = R.layout.layout_game_keyboard_add_entrance_big;
  public static final int view_menu_key = R.layout.view_menu_key;
}
