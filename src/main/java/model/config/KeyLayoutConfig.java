/*
 * Serializable description of one virtual key in a layout. It holds the key's type, shape and
 * click mode from the constants here, its absolute position and size along with the same values as
 * percentages of the host size, and the scheme it belongs to. For combination keys it also holds
 * lists of key names and codes, and getKeyNamesString joins the names for display.
 */
package model.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*虚拟键盘Bean类*/
public class KeyLayoutConfig implements Serializable {
    public long id;   //键的Id

    public static final int CIRCLE = 0;  //圆形
    public static final int RECTANGLE = 1; //长方形
    public static final int SQUARE = 2; //正方形

    public static final int KEY_MODE_CLICK = 0;  //该按钮在触发的时候,是为单点点击
    public static final int KEY_MODE_CLICK_TO_HOLD = 1; //点击即为按下,再次点击即为松手
    public static final int KEY_MODE_LONG_PRESS = 2; //长按模式

    /* 不同类型的键的描述 */
    public static final int KEY_TYPE_MAIN = 0;      //普通键
    /**
     * Type codes are spaced by ten and compared by value against keyBoardType.
     */
    public static final int KEY_TYPE_WHEEL = 10;    //方向盘
    public static final int KEY_TYPE_MULTI = 20;    //多组合键
    public static final int KEY_TYPE_MOUSE = 30;    //鼠标
    public static final int KEY_TYPE_GAME_HANDLES = 40;  //摇杆

    public static final int KEY_TYPE_GAME_SINGLE_KEY_HANDLES = 50; //单键映射摇杆

    public static final int KEY_LOC_SCREEN = 0;  //屏幕外部的键
    public static final int KEY_LOC_KEYBOARD = 1; //键盘上的键
    public static final String KEY_LOCATION_GRAPHICS = "graphics"; //图标
    public static final String KEY_LOCATION_SCREEN = "screen";  //屏幕

    public int keyBoardType;  //键盘类型

    public String viewClassName;  //view类型

    public int keyBoardLocation = KEY_LOC_SCREEN; //键的位置

    public float x;     //该键在屏幕的X坐标点
    public float y;     //该键在屏幕的y坐标点

    public double xPercent;  //键在相对宿主的X百分比
    public double yPercent;  //键在相对宿主的Y百分比

    public int width;    //屏幕上键的宽
    public int height;   //屏幕上键的高

    public long schemeId; //该键所在场景的ID

    public int shapeType = CIRCLE;  //键的形状

    public int angle = 0;     //角度
    public int aspectRatio = 1;  //长宽比率
    public boolean isUseWidth = true; //是否以宽度为基准

    //宿主的宽,高
    public int rootWidth;
    public int rootHeight;

    public double widthPercent;   //宽度百分比
    public double heightPercent;  //高度百分比

    public String anchor; //锚点

    public static final int TRANSPARENT_BG_KEYCODE = -1; //透明背景按钮

    public int clickMode = KEY_MODE_CLICK; //默认为单点模式
    public boolean isPressMove = false;//是否开启按下状态下的滑动

    public float alpha = 0.8f; //透明度

    public boolean wheelKeyIsShowLetter = true; //键是否显示字母

    public String customName;  //自定义的键盘名称

    //点击中心键需要触发的键码
    public int clickKeyCode;

    //点击中心键需要触发的名称
    public String clickKeyName;

    public int gameHandlesType;  //摇杆类型

    /**
     * Start as empty lists, so they are non-null by default; srcList has no initializer and stays
     * null until set.
     */
    public List<String> keyNames = new ArrayList<>(); //组合键名称
    public List<Integer> keyCodes = new ArrayList<>();//组合键键码

    public String schemeName;//场景名
    public int schemeType;//场景类型

    public List<String> srcList;//通用方向键数据

    /**
     * Joins keyNames with +, e.g. [Ctrl, Alt, Del] gives Ctrl+Alt+Del, and an empty list gives an
     * empty string. Every name is followed by +, and the last + is then deleted.
     */
    public String getKeyNamesString() {
        if (this.keyNames.isEmpty()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (String keyName : this.keyNames) {
            result.append(keyName).append("+");
        }
        result.deleteCharAt(result.lastIndexOf("+"));
        return result.toString();
    }

    public static final String DEFAULT_MULTI_CUSTOM_NAME = "Group";
}
