package keyboardres;

import com.ixsavo.cn.R;

/**
 * The drawable resources that this part uses, under the names its code reads.
 */
public abstract class DrawableIds {
  public static final int edit_key_common_back = R.drawable.edit_key_common_back;
}
