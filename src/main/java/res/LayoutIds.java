package res;

import com.ixsavo.cn.R;

/**
 * The layout resources that this part uses, under the names its code reads.
 */
public abstract class LayoutIds {
  public static final int dialog_input = R.layout.dialog_input;
  public static final int edit_key_scheme_view_item_keys = R.layout.edit_key_scheme_view_item_keys;
  public static final int layout_game_keyboard_add_entrance = R.layout.layout_game_keyboard_add_entrance;
  public static final int layout_game_keyboard_add_entrance_big = R.layout.layout_game_keyboard_add_entrance_big;
  public static final int view_edit_key_guide = R.layout.view_edit_key_guide;
  public static final int view_edit_keyboard_top_menu = R.layout.view_edit_keyboard_top_menu;
  public static final int view_edit_root = R.layout.view_edit_root;
  public static final int view_game_edit_key = R.layout.view_game_edit_key;
  public static final int view_menu_key = R.layout.view_menu_key;
}
