/*
 * Describes one selectable background option: a name, two background ints, two text color ints and
 * a select flag, all set through plain setters and Serializable as a whole.
 */
package com.velbevo.book.bean;

import java.io.Serializable;

/**
 * <p>
 * 说明：背景颜色的实体类
 */
public class ResourcesBean implements Serializable {
    private String name;
    /**
     * The four int fields are stored and returned unchanged; nothing here checks what values they
     * hold.
     */
    private int backgroundResource1;
    private int backgroundResource2;
    private int textColor1;
    private int textColor2;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBackgroundResource1() {
        return backgroundResource1;
    }

    public void setBackgroundResource1(int backgroundResource1) {
        this.backgroundResource1 = backgroundResource1;
    }

    public int getBackgroundResource2() {
        return backgroundResource2;
    }

    public void setBackgroundResource2(int backgroundResource2) {
        this.backgroundResource2 = backgroundResource2;
    }

    public int getTextColor1() {
        return textColor1;
    }

    public void setTextColor1(int textColor1) {
        this.textColor1 = textColor1;
    }

    public int getTextColor2() {
        return textColor2;
    }

    public void setTextColor2(int textColor2) {
        this.textColor2 = textColor2;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Lists name, both background ints and select, but leaves out textColor1 and textColor2, so
     * two beans that differ only in text colors print identically.
     */
    @Override
    public String toString() {
        return "ResourcesBean{" +
                "name='" + name + '\'' +
                ", backgroundResource1=" + backgroundResource1 +
                ", backgroundResource2=" + backgroundResource2 +
                ", select=" + select +
                '}';
    }
}
