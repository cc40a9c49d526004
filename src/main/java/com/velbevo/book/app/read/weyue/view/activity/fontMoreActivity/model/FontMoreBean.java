/*
 * Serializable holder for an ArrayList of FontListDto. The list is null until set, and Java
 * serialization also needs its elements to be serializable.
 */
package com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FontMoreBean implements Serializable {
    private ArrayList<FontListDto> fontList;

    public ArrayList<FontListDto> getFontList() {
        return fontList;
    }

    public void setFontList(ArrayList<FontListDto> fontList) {
        this.fontList = fontList;
    }
}
