package app.flutterplugin;

import com.ixsavo.cn.R;

/**
 * The layout resources that this part uses, under the names its code reads.
 */
public abstract class LayoutIds {
  public static final int layout_desktop_dialog_imgandmsg = R.layout.layout_desktop_dialog_imgandmsg;
  public static final int layout_desktop_dialog_msg = R.layout.layout_desktop_dialog_msg;
  public static final int layout_desktop_dialog_single_confirm = R.layout.layout_desktop_dialog_single_confirm;
  public static final int view_game_param = R.layout.view_game_param;
  public static final int view_myloading = R.layout.view_myloading;
  public static final int activity_shortcut_key_settings = R.layout.activity_shortcut_key_settings;
  public static final int activity_shortcuts_add = R.layout.activity_shortcuts_add;
  public static final int custom_shortcuts_bar_item = R.layout.custom_shortcuts_bar_item;
  public static final int frame_bit_diy_set_protrait = R.layout.frame_bit_diy_set_protrait;
  public static final int item_add_shortcuts_selected = R.layout.item_add_shortcuts_selected;
  public static final int item_virtual_key_scroller = R.layout.item_virtual_key_scroller;
  public static final int layout_bottommenu_softkeyboard = R.layout.layout_bottommenu_softkeyboard;
  public static final int layout_desktop_diykey_customize_item = R.layout.layout_desktop_diykey_customize_item;
  public static final int layout_desktop_diykey_item = R.layout.layout_desktop_diykey_item;
  public static final int layout_desktop_shortcutkey_item = R.layout.layout_desktop_shortcutkey_item;
  public static final int layout_desktop_vk_item_landscape_left = R.layout.layout_desktop_vk_item_landscape_left;
  public static final int layout_desktop_vk_item_landscape_right = R.layout.layout_desktop_vk_item_landscape_right;
  public static final int layout_desktop_vk_item_ptotrait = R.layout.layout_desktop_vk_item_ptotrait;
  public static final int layout_desktop_vk_item_ptotrait_right = R.layout.layout_desktop_vk_item_ptotrait_right;
  public static final int view_custom_shortcuts_bar = R.layout.view_custom_shortcuts_bar;
  public static final int view_virtual_layout = R.layout.view_virtual_layout;
}
