package md;

import com.ixsavo.cn.R;

/**
 * The id resources that this part uses, under the names its code reads.
 */
public abstract class IdRes {
  public static final int alpha_msg = R.id.alpha_msg;
  public static final int alpha_seek_bar = R.id.alpha_seek_bar;
  public static final int big_close = R.id.big_close;
  public static final int border = R.id.border;
  public static final int current_alpha = R.id.current_alpha;
  public static final int current_size = R.id.current_size;
  public static final int custom_alpha_layout = R.id.custom_alpha_layout;
  public static final int custom_game_key_layout = R.id.custom_game_key_layout;
  public static final int custom_name = R.id.custom_name;
  public static final int custom_size_layout = R.id.custom_size_layout;
  public static final int etCurrentPreview = R.id.etCurrentPreview;
  public static final int inputKeyView = R.id.inputKeyView;
  public static final int input_key_view_bg = R.id.input_key_view_bg;
  public static final int ivClose = R.id.ivClose;
  public static final int ivDelete = R.id.ivDelete;
  public static final int ivEdit = R.id.ivEdit;
  public static final int ivEmpty = R.id.ivEmpty;
  public static final int key_mode_layout = R.id.key_mode_layout;
  public static final int line = R.id.line;
  public static final int listView = R.id.listView;
  public static final int llPreview = R.id.llPreview;
  public static final int llTitle = R.id.llTitle;
  public static final int move_switch_btn = R.id.move_switch_btn;
  public static final int move_switch_title = R.id.move_switch_title;
  public static final int press_mode_title = R.id.press_mode_title;
  public static final int preview_layout = R.id.preview_layout;
  public static final int rbDiy = R.id.rbDiy;
  public static final int rbRecommend = R.id.rbRecommend;
  public static final int rlDiyEmpty = R.id.rlDiyEmpty;
  public static final int size_msg = R.id.size_msg;
  public static final int size_seek_bar = R.id.size_seek_bar;
  public static final int touchEventView = R.id.touchEventView;
  public static final int tvAddItem = R.id.tvAddItem;
  public static final int tvCurrentScheme = R.id.tvCurrentScheme;
  public static final int tvEdit = R.id.tvEdit;
  public static final int tvUse = R.id.tvUse;
}
