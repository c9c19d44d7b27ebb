package res;

import com.ixsavo.cn.R;

/**
 * The string resources that this part uses, under the names its code reads.
 */
public abstract class StringRes {
  public static final int delete_success = R.string.delete_success;
  public static final int enter_group_name = R.string.enter_group_name;
  public static final int enter_key_name = R.string.enter_key_name;
  public static final int movable_tips_message = R.string.movable_tips_message;
  public static final int press_mode_tips_message = R.string.press_mode_tips_message;
  public static final int view_menu_key_dialog_input_koyboard_hint = R.string.view_menu_key_dialog_input_koyboard_hint;
  public static final int view_menu_key_dialog_notice = R.string.view_menu_key_dialog_notice;
  public static final int view_menu_key_dialog_save_new_scheme = R.string.view_menu_key_dialog_save_new_scheme;
  public static final int view_menu_koyboard_name = R.string.view_menu_koyboard_name;
  public static final int view_menu_koyboard_name_create_save_success = R.string.view_menu_koyboard_name_create_save_success;
  public static final int view_menu_koyboard_name_is_exist = R.string.view_menu_koyboard_name_is_exist;
  public static final int view_menu_koyboard_name_save_success = R.string.view_menu_koyboard_name_save_success;
  public static final int view_menu_koyboard_save_success = R.string.view_menu_koyboard_save_success;
  public static final int scheme_delete_msg = R.string.scheme_delete_msg;
  public static final int scheme_exit_edit_msg = R.string.scheme_exit_edit_msg;
}
