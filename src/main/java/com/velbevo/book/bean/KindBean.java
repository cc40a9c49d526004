/*
 * Category node that nests itself: categorys, categorysTwo and categoryTags are each lists of
 * KindBean, so one type describes top-level categories, subcategories and tags. Most fields are
 * read-only, and only sex and tabSelect have setters.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

/** 分类：一级分类下有二级分类和标签 */
public class KindBean implements Serializable {
    private String id;
    private String name;
    private String img;
    private String img2;
    private String color;
    private String url;
    private String urlName;
    private String type;
    private String sex;
    private int count;
    private int infoType;
    /**
     * Each child list is null when absent and may hold nodes with lists of their own, so code
     * walking the tree must check every level for null.
     */
    private List<KindBean> categorys;
    private List<KindBean> categorysTwo;
    private List<KindBean> categoryTags;
    /**
     * tabSelect is UI state set through the setter, and it starts false on every node.
     */
    private boolean tabSelect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getImg2() {
        return img2;
    }

    public String getColor() {
        return color;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlName() {
        return urlName;
    }

    public String getType() {
        return type;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getCount() {
        return count;
    }

    public int getInfoType() {
        return infoType;
    }

    public List<KindBean> getCategorys() {
        return categorys;
    }

    public List<KindBean> getCategorysTwo() {
        return categorysTwo;
    }

    public List<KindBean> getCategoryTags() {
        return categoryTags;
    }

    public boolean isTabSelect() {
        return tabSelect;
    }

    public void setTabSelect(boolean tabSelect) {
        this.tabSelect = tabSelect;
    }
}
