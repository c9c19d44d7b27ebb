package res;

import com.ixsavo.cn.R;

/**
 * The drawable resources that this part uses, under the names its code reads.
 */
public abstract class DrawableRes {
  public static final int background_32dp_material = R.drawable.background_32dp_material;
  public static final int bg_checked_game_item = R.drawable.bg_checked_game_item;
  public static final int bg_circle_stroke = R.drawable.bg_circle_stroke;
  public static final int bg_edit_menu_key_radio = R.drawable.bg_edit_menu_key_radio;
  public static final int bg_green_stroke_radius_35 = R.drawable.bg_green_stroke_radius_35;
  public static final int bg_menu_scheme_item = R.drawable.bg_menu_scheme_item;
  public static final int bg_mouse_middle_scroll_bar = R.drawable.bg_mouse_middle_scroll_bar;
  public static final int select_item_hightlight_bg = R.drawable.select_item_hightlight_bg;
}
