package app.flutterplugin;

import com.ixsavo.cn.R;

/**
 * The layout resources that this part uses, under the names its code reads.
 */
public abstract class LayoutIds {
  public static final int activity_google_pay_success = R.layout.activity_google_pay_success;
  public static final int activity_google_subscription = R.layout.activity_google_subscription;
  public static final int activity_low_power = R.layout.activity_low_power;
  public static final int activity_webview = R.layout.activity_webview;
  public static final int dialog_single_confirm = R.layout.dialog_single_confirm;
  public static final int dialog_tow_btn = R.layout.dialog_tow_btn;
  public static final int layout_google_banner = R.layout.layout_google_banner;
  public static final int layout_google_loading = R.layout.layout_google_loading;
  public static final int layout_low_power_step = R.layout.layout_low_power_step;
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
  public static final int activity_desktop = R.layout.activity_desktop;
  public static final int layout_screen_tool_layout = R.layout.layout_screen_tool_layout;
  public static final int item_screen_tool = R.layout.item_screen_tool;
  public static final int item_shortcuts = R.layout.item_shortcuts;
  public static final int layout_change_mode_tips = R.layout.layout_change_mode_tips;
  public static final int layout_change_mode_tips_horizontal = R.layout.layout_change_mode_tips_horizontal;
  public static final int layout_connect_mode = R.layout.layout_connect_mode;
  public static final int layout_control_mode = R.layout.layout_control_mode;
  public static final int layout_custom_quality = R.layout.layout_custom_quality;
  public static final int layout_frame_setting = R.layout.layout_frame_setting;
  public static final int layout_game_setting = R.layout.layout_game_setting;
  public static final int layout_guide_operation = R.layout.layout_guide_operation;
  public static final int layout_menu_item_landspace = R.layout.layout_menu_item_landspace;
  public static final int layout_menu_item_protrait = R.layout.layout_menu_item_protrait;
  public static final int layout_multi_touch_view = R.layout.layout_multi_touch_view;
  public static final int layout_on_screen_tools = R.layout.layout_on_screen_tools;
  public static final int layout_pro_tip = R.layout.layout_pro_tip;
  public static final int layout_quality_menu_item = R.layout.layout_quality_menu_item;
  public static final int layout_quality_setting = R.layout.layout_quality_setting;
  public static final int layout_screen_switch = R.layout.layout_screen_switch;
  public static final int layout_shortcuts = R.layout.layout_shortcuts;
  public static final int layout_switch_screen_menu_item = R.layout.layout_switch_screen_menu_item;
  public static final int layout_touch_mode_tips_item = R.layout.layout_touch_mode_tips_item;
  public static final int layout_virtual_big_mouse = R.layout.layout_virtual_big_mouse;
  public static final int view_game_menu = R.layout.view_game_menu;
  public static final int view_input_text = R.layout.view_input_text;
  public static final int view_mouse_button = R.layout.view_mouse_button;
  public static final int view_my_float_menu_pad = R.layout.view_my_float_menu_pad;
}
