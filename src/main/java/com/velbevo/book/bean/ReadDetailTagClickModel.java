/*
 * Pairs a TagsBean with an android.graphics.RectF rectangle so both travel together; both fields
 * start null and are set independently.
 */
package com.velbevo.book.bean;

import android.graphics.RectF;

public class ReadDetailTagClickModel {

    private RectF rectF;
    private TagsBean tagsBean;

    public TagsBean getTagsBean() {
        return tagsBean;
    }

    public void setTagsBean(TagsBean tagsBean) {
        this.tagsBean = tagsBean;
    }

    public RectF getRectF() {
        return rectF;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }
}
