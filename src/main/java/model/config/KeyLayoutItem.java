/*
 * Extends the key description with a key code and a display name, and adds ways to move settings
 * between keys. applyToAll copies appearance depending on key type, and copyCustomFiled copies
 * custom settings without a type check, plus position only when adjusting. deepCopy builds an
 * independent copy. equals and hashCode use only showName and keyCode, so keys with different ids
 * or positions compare equal.
 */
package model.config;

import java.util.ArrayList;
import java.util.Objects;

/*
    这个实体类,提供的支持是普通按钮和方向盘键.
 */
public class KeyLayoutItem extends KeyLayoutConfig {
    public int keyCode;
    public String showName;  //显示在布局上的名称

    /**
     * Copies settings depending on both keyBoardType values. Identical types take alpha, both size
     * percents, width, height, clickMode and isPressMove. A MAIN and MULTI pair takes only alpha
     * and size. Any other pairing, e.g. WHEEL with MAIN, leaves this key unchanged.
     */
    public void applyToAll(KeyLayoutConfig currentKeyLayoutItem) {
        int type = this.keyBoardType;
        int currentType = currentKeyLayoutItem.keyBoardType;
        if (type == currentType) {
            this.alpha = currentKeyLayoutItem.alpha;
            this.widthPercent = currentKeyLayoutItem.widthPercent;
            this.heightPercent = currentKeyLayoutItem.heightPercent;
            this.width = currentKeyLayoutItem.width;
            this.height = currentKeyLayoutItem.height;
            this.clickMode = currentKeyLayoutItem.clickMode;
            this.isPressMove = currentKeyLayoutItem.isPressMove;
            return;
        }

        if ((type == KeyLayoutConfig.KEY_TYPE_MAIN || type == KeyLayoutConfig.KEY_TYPE_MULTI) &&
                (currentType == KeyLayoutConfig.KEY_TYPE_MAIN || currentType == KeyLayoutConfig.KEY_TYPE_MULTI)) {
            //普通键与组合键之间参数相通
            this.alpha = currentKeyLayoutItem.alpha;
            this.widthPercent = currentKeyLayoutItem.widthPercent;
            this.heightPercent = currentKeyLayoutItem.heightPercent;

            this.width = currentKeyLayoutItem.width;
            this.height = currentKeyLayoutItem.height;
        }
    }

    /**
     * 将自定义属性(透明度，大小，点击模式，自定义名称等)赋值
     *
     * @param keyLayoutItem 属性来源
     * @param isAdjust      是否为调整布局的操作
     */
    public void copyCustomFiled(KeyLayoutConfig keyLayoutItem, boolean isAdjust) {
        this.alpha = keyLayoutItem.alpha;
        this.widthPercent = keyLayoutItem.widthPercent;
        this.heightPercent = keyLayoutItem.heightPercent;
        this.clickMode = keyLayoutItem.clickMode;
        this.isPressMove = keyLayoutItem.isPressMove;
        this.width = keyLayoutItem.width;
        this.height = keyLayoutItem.height;
        this.customName = keyLayoutItem.customName;

        if (isAdjust) {
            //若为调整布局操作,则需要加上下面的字段
            this.x = keyLayoutItem.x;
            this.y = keyLayoutItem.y;
            this.xPercent = keyLayoutItem.xPercent;
            this.yPercent = keyLayoutItem.yPercent;
        }
    }

    /**
     * keyNames and keyCodes are copied into new lists, so editing one item's keys leaves the
     * other's alone. schemeId, schemeType, angle and srcList are not copied and
     * keep their defaults.
     */
    public KeyLayoutItem deepCopy() {
        KeyLayoutItem anotherItem = new KeyLayoutItem();
        anotherItem.showName = this.showName;
        anotherItem.customName = this.customName;
        anotherItem.keyCode = this.keyCode;
        anotherItem.alpha = this.alpha;
        anotherItem.clickMode = this.clickMode;

        anotherItem.keyBoardType = this.keyBoardType;
        anotherItem.heightPercent = this.heightPercent;
        anotherItem.widthPercent = this.widthPercent;
        anotherItem.width = this.width;
        anotherItem.height = this.height;
        anotherItem.anchor = this.anchor;
        anotherItem.aspectRatio = this.aspectRatio;
        anotherItem.isUseWidth = this.isUseWidth;
        anotherItem.rootWidth = this.rootWidth;
        anotherItem.rootHeight = this.rootHeight;

        anotherItem.viewClassName = this.viewClassName;
        anotherItem.wheelKeyIsShowLetter = this.wheelKeyIsShowLetter;
        anotherItem.clickKeyCode = this.clickKeyCode;
        anotherItem.clickKeyName = this.clickKeyName;
        anotherItem.x = this.x;
        anotherItem.y = this.y;

        anotherItem.xPercent = this.xPercent;
        anotherItem.yPercent = this.yPercent;
        anotherItem.shapeType = this.shapeType;
        anotherItem.keyBoardLocation = this.keyBoardLocation;
        anotherItem.schemeName = this.schemeName;
        anotherItem.gameHandlesType = this.gameHandlesType;
        anotherItem.id = this.id;
        // new ArrayList throws on a null source list, so keyNames and keyCodes must be non-null
        // here.
        anotherItem.keyNames = new ArrayList<>(this.keyNames);
        anotherItem.keyCodes = new ArrayList<>(this.keyCodes);
        anotherItem.isPressMove = this.isPressMove;
        return anotherItem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KeyLayoutItem that = (KeyLayoutItem) o;
        return keyCode == that.keyCode &&
                Objects.equals(showName, that.showName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(showName, keyCode);
    }

    @Override
    public String toString() {
        return "{\"showName\" : \"" + this.showName + "\", \"keyCode\":\"" + keyCode +
                "\",\"widthPercent\":\"" + widthPercent + "\",\"heightPercent\":\"" + heightPercent +
                "\",\"xPercent\":\"" + xPercent + "\",\"yPercent\":\"" + yPercent + "\"}";
    }
}
