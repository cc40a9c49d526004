/*
 * Wraps a list of FontListDto entries. The list starts empty rather than null, but the setter
 * replaces it with whatever list it is given, null included.
 */
package com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model;

import java.util.ArrayList;
import java.util.List;

public class FontMoreActivityModel {


    private List<FontListDto> fontList = new ArrayList<>();

    public List<FontListDto> getFontList() {
        return fontList;
    }

    public void setFontList(List<FontListDto> fontList) {
        this.fontList = fontList;
    }

}
