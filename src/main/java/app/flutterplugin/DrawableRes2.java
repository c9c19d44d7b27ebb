package app.flutterplugin;

import com.ixsavo.cn.R;

/**
 * The drawable resources that this part uses, under the names its code reads.
 */
public abstract class DrawableRes2 {
  public static final int bubble = R.drawable.bubble;
  public static final int ctrl_alt_del = R.drawable.ctrl_alt_del;
  public static final int customize_down_icon = R.drawable.customize_down_icon;
  public static final int customize_left_icon = R.drawable.customize_left_icon;
  public static final int customize_right_icon = R.drawable.customize_right_icon;
  public static final int evralia_desktop_customize_top_icon = R.drawable.evralia_desktop_customize_top_icon;
  public static final int evralia_desktop_lock_icon = R.drawable.evralia_desktop_lock_icon;
  public static final int evralia_desktop_nonetwork_img = R.drawable.evralia_desktop_nonetwork_img;
  public static final int evralia_desktop_novice_guide_r15 = R.drawable.evralia_desktop_novice_guide_r15;
  public static final int evralia_desktop_seekbar_icon = R.drawable.evralia_desktop_seekbar_icon;
  public static final int evralia_desktop_unlock_icon = R.drawable.evralia_desktop_unlock_icon;
  public static final int evralia_desktop_vk_back_icon = R.drawable.evralia_desktop_vk_back_icon;
  public static final int evralia_desktop_vk_down_icon = R.drawable.evralia_desktop_vk_down_icon;
  public static final int evralia_desktop_vk_left_icon = R.drawable.evralia_desktop_vk_left_icon;
  public static final int evralia_desktop_vk_right_icon = R.drawable.evralia_desktop_vk_right_icon;
  public static final int evralia_desktop_vk_top_icon = R.drawable.evralia_desktop_vk_top_icon;
  public static final int evralia_desktop_vmouse_close = R.drawable.evralia_desktop_vmouse_close;
  public static final int evralia_desktop_voice_close = R.drawable.evralia_desktop_voice_close;
  public static final int evralia_float_icon_green = R.drawable.evralia_float_icon_green;
  public static final int evralia_float_icon_red = R.drawable.evralia_float_icon_red;
  public static final int evralia_float_icon_yellow = R.drawable.evralia_float_icon_yellow;
  public static final int game_mode_icon = R.drawable.game_mode_icon;
  public static final int google_banner_1 = R.drawable.google_banner_1;
  public static final int google_banner_2 = R.drawable.google_banner_2;
  public static final int google_banner_3 = R.drawable.google_banner_3;
  public static final int high_performance_icon = R.drawable.high_performance_icon;
  public static final int icon_menu_close_link = R.drawable.icon_menu_close_link;
  public static final int icon_menu_voice = R.drawable.icon_menu_voice;
  public static final int lock_screen = R.drawable.lock_screen;
  public static final int low_power_huawei_step_1 = R.drawable.low_power_huawei_step_1;
  public static final int low_power_huawei_step_2 = R.drawable.low_power_huawei_step_2;
  public static final int low_power_huawei_step_3 = R.drawable.low_power_huawei_step_3;
  public static final int low_power_huawei_step_4 = R.drawable.low_power_huawei_step_4;
  public static final int low_power_oppo_step_1 = R.drawable.low_power_oppo_step_1;
  public static final int low_power_oppo_step_2 = R.drawable.low_power_oppo_step_2;
  public static final int low_power_vivo_step_1 = R.drawable.low_power_vivo_step_1;
  public static final int low_power_vivo_step_2 = R.drawable.low_power_vivo_step_2;
  public static final int low_power_vivo_step_3 = R.drawable.low_power_vivo_step_3;
  public static final int low_power_xiaomi_step_1 = R.drawable.low_power_xiaomi_step_1;
  public static final int low_power_xiaomi_step_2 = R.drawable.low_power_xiaomi_step_2;
  public static final int multi_touch_menu = R.drawable.multi_touch_menu;
  public static final int reboot = R.drawable.reboot;
  public static final int shut_down = R.drawable.shut_down;
  public static final int task_manager = R.drawable.task_manager;
  public static final int tool_copy = R.drawable.tool_copy;
  public static final int tool_keyboard = R.drawable.tool_keyboard;
  public static final int tool_lock = R.drawable.tool_lock;
  public static final int tool_menu = R.drawable.tool_menu;
  public static final int tool_mouse = R.drawable.tool_mouse;
  public static final int tool_mouse_btn = R.drawable.tool_mouse_btn;
  public static final int tool_network = R.drawable.tool_network;
  public static final int tool_paste = R.drawable.tool_paste;
  public static final int tool_roller = R.drawable.tool_roller;
  public static final int tool_shortcuts = R.drawable.tool_shortcuts;
  public static final int upgrade_to_pro_icon2 = R.drawable.upgrade_to_pro_icon2;
  public static final int virtual_mouse_center_btn = R.drawable.virtual_mouse_center_btn;
  public static final int virtual_mouse_center_btn_highlight = R.drawable.virtual_mouse_center_btn_highlight;
  public static final int virtual_mouse_left_btn = R.drawable.virtual_mouse_left_btn;
  public static final int virtual_mouse_left_btn_highlight = R.drawable.virtual_mouse_left_btn_highlight;
  public static final int virtual_mouse_middle_btn = R.drawable.virtual_mouse_middle_btn;
  public static final int virtual_mouse_middle_btn_highlight = R.drawable.virtual_mouse_middle_btn_highlight;
  public static final int virtual_mouse_right_btn = R.drawable.virtual_mouse_right_btn;
  public static final int virtual_mouse_right_btn_highlight = R.drawable.virtual_mouse_right_btn_highlight;
  public static final int virtual_mouse_scroller_btn = R.drawable.virtual_mouse_scroller_btn;
  public static final int virtual_mouse_scroller_btn_highlight = R.drawable.virtual_mouse_scroller_btn_highlight;
}
