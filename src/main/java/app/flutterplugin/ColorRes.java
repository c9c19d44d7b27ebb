package app.flutterplugin;

import com.ixsavo.cn.R;

/**
 * The color resources that this part uses, under the names its code reads.
 */
public abstract class ColorRes {
  public static final int color_1D2129 = R.color.color_1D2129;
  public static final int color_444445 = R.color.color_444445;
  public static final int color_445FFF_40c259 = R.color.color_445FFF_40c259;
  public static final int color_525254 = R.color.color_525254;
  public static final int color_80000000 = R.color.color_80000000;
  public static final int color_BFBCC9D0 = R.color.color_BFBCC9D0;
  public static final int color_BFDEEBF2 = R.color.color_BFDEEBF2;
  public static final int evralia_desktop_A7B4BB = R.color.evralia_desktop_A7B4BB;
  public static final int evralia_desktop_delete_short = R.color.evralia_desktop_delete_short;
  public static final int evralia_folat_green_35EE47 = R.color.evralia_folat_green_35EE47;
  public static final int evralia_folat_red_FF2500 = R.color.evralia_folat_red_FF2500;
  public static final int evralia_folat_yellow_FFC700 = R.color.evralia_folat_yellow_FFC700;
  public static final int transparent = R.color.transparent;
  public static final int white = R.color.white;
}
