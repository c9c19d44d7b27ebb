/*
 * Holds fixed integer resource IDs as static constants; each value must match the ID of the same
 * resource in the packaged app.
 */
package desktop.session;

public abstract class ResourceIds {
  public static final int default_mouse_icon = 2131623967;
  public static final int m_down = 2131624047;
  public static final int m_left = 2131624048;
  public static final int m_midle = 2131624049;
  public static final int m_right = 2131624050;
  public static final int m_top = 2131624051;
  public static final int qj_icon_pointer_slide = 2131624070;
  public static final int key_bg = 2131624031;
}
