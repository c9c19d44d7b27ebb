package res;

import com.ixsavo.cn.R;

/**
 * The drawable resources that this part uses, under the names its code reads.
 */
public abstract class ImageRes {
  public static final int evralia_desktop_peepproof_mode_open = R.drawable.evralia_desktop_peepproof_mode_open;
  public static final int evralia_desktop_portrait = R.drawable.evralia_desktop_portrait;
  public static final int evralia_desktop_voice_close = R.drawable.evralia_desktop_voice_close;
  public static final int icon_menu_close_link = R.drawable.icon_menu_close_link;
  public static final int icon_menu_connect_mode = R.drawable.icon_menu_connect_mode;
  public static final int icon_menu_connect_mode_highlight = R.drawable.icon_menu_connect_mode_highlight;
  public static final int icon_menu_control_mode = R.drawable.icon_menu_control_mode;
  public static final int icon_menu_control_mode_hightlight = R.drawable.icon_menu_control_mode_hightlight;
  public static final int icon_menu_frame_rate = R.drawable.icon_menu_frame_rate;
  public static final int icon_menu_frame_rate_highlight = R.drawable.icon_menu_frame_rate_highlight;
  public static final int icon_menu_game_keyboard = R.drawable.icon_menu_game_keyboard;
  public static final int icon_menu_landscape = R.drawable.icon_menu_landscape;
  public static final int icon_menu_peep_proof_mode = R.drawable.icon_menu_peep_proof_mode;
  public static final int icon_menu_quality = R.drawable.icon_menu_quality;
  public static final int icon_menu_quality_highlight = R.drawable.icon_menu_quality_highlight;
  public static final int icon_menu_screen_tools = R.drawable.icon_menu_screen_tools;
  public static final int icon_menu_screen_tools_highlight = R.drawable.icon_menu_screen_tools_highlight;
  public static final int icon_menu_shortcuts = R.drawable.icon_menu_shortcuts;
  public static final int icon_menu_shortcuts_highlight = R.drawable.icon_menu_shortcuts_highlight;
  public static final int icon_menu_switch_screen = R.drawable.icon_menu_switch_screen;
  public static final int icon_menu_switch_screen_highlight = R.drawable.icon_menu_switch_screen_highlight;
  public static final int icon_menu_voice = R.drawable.icon_menu_voice;
  public static final int menu_guide_horizontal = R.drawable.menu_guide_horizontal;
  public static final int menu_guide_vertical = R.drawable.menu_guide_vertical;
}
