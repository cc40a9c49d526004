/*
 * Event carrying a map from String keys to lists of ExcerptReplyBean. The setter stores the given
 * map reference, and the field stays null until the setter is called.
 */
package com.velbevo.book.event;

import android.util.ArrayMap;

import com.velbevo.book.bean.ExcerptReplyBean;

import java.util.List;

public class ChapterExcerptEvent extends BaseEvent {

    private ArrayMap<String, List<ExcerptReplyBean>> stringListArrayMap;

    public ArrayMap<String, List<ExcerptReplyBean>> getStringListArrayMap() {
        return stringListArrayMap;
    }

    public void setStringListArrayMap(ArrayMap<String, List<ExcerptReplyBean>> stringListArrayMap) {
        this.stringListArrayMap = stringListArrayMap;
    }
}
