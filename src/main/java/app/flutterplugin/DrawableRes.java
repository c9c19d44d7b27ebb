package app.flutterplugin;

import com.ixsavo.cn.R;

/**
 * The drawable resources that this part uses, under the names its code reads.
 */
public abstract class DrawableRes {
  public static final int background_32dp_material = R.drawable.background_32dp_material;
  public static final int bg_focus_relay_layout = R.drawable.bg_focus_relay_layout;
  public static final int bg_menu_list_landspace = R.drawable.bg_menu_list_landspace;
  public static final int bg_menu_list_protrait = R.drawable.bg_menu_list_protrait;
  public static final int bg_popup_window = R.drawable.bg_popup_window;
  public static final int evralia_desktop_vk_itembg_selector = R.drawable.evralia_desktop_vk_itembg_selector;
  public static final int icon_guide_point_horizontal = R.drawable.icon_guide_point_horizontal;
  public static final int icon_guide_point_vertical = R.drawable.icon_guide_point_vertical;
  public static final int icon_guide_touch_horizontal = R.drawable.icon_guide_touch_horizontal;
  public static final int icon_guide_touch_horizontal_2 = R.drawable.icon_guide_touch_horizontal_2;
  public static final int icon_guide_touch_vertical = R.drawable.icon_guide_touch_vertical;
  public static final int icon_guide_touch_vertical_2 = R.drawable.icon_guide_touch_vertical_2;
}
