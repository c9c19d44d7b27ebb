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
}
