/*
 * Serializable wrapper holding one list of TagsBean entries, null when nothing filled it in.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

/** 个人中心的活动列表 */
public class InfoPageBeanT19 implements Serializable {
    private List<TagsBean> activityList;

    public List<TagsBean> getActivityList() {
        return activityList;
    }
}
