/*
 * One row of a sectioned list built on the adapter library's SectionEntity. The constructors that
 * take isHeader and header make header-style rows, and the ClassarrayBean constructor makes a
 * content row that holds the item as t. Which extra fields mean anything depends on the
 * constructor used: the five-argument one sets the right text, hint and icon, and the
 * four-argument one sets the empty-state icon and hint. rootType, parentName, arrowType and
 * allChecked are set afterwards through setters.
 */
package com.velbevo.book.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

/**
 * 我的专属书库列表的一行：头部（header 为分组名）、空提示、展开箭头、分隔线，或一个分类/标签（t）
 */
public class ParameterBean extends SectionEntity<ClassFilterBean.ClassarrayBean> implements Serializable {
    private String rootType;
    private String parentName;
    private String rightText;
    private String hintText;
    /**
     * imgIcon and emptyImgIcon are ints set only by constructors; each stays 0 when its
     * constructor is not the one used.
     */
    private int imgIcon;
    private String emptyHintText;
    private int emptyImgIcon;
    private int arrowType;
    private boolean allChecked;

    public ParameterBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ParameterBean(boolean isHeader, String header, String rightText, String hintText, int imgIcon) {
        super(isHeader, header);
        this.rightText = rightText;
        this.hintText = hintText;
        this.imgIcon = imgIcon;
    }

    /**
     * The icon comes before the text here, the opposite order to the five-argument constructor.
     */
    public ParameterBean(boolean isHeader, String header, int emptyImgIcon, String emptyHintText) {
        super(isHeader, header);
        this.emptyImgIcon = emptyImgIcon;
        this.emptyHintText = emptyHintText;
    }

    /**
     * Content row: the item goes to SectionEntity, and every extra field keeps its default (null,
     * 0 or false).
     */
    public ParameterBean(ClassFilterBean.ClassarrayBean classarrayBean) {
        super(classarrayBean);
    }

    public String getRootType() {
        return rootType;
    }

    public void setRootType(String rootType) {
        this.rootType = rootType;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getRightText() {
        return rightText;
    }

    public String getHintText() {
        return hintText;
    }

    public int getImgIcon() {
        return imgIcon;
    }

    public String getEmptyHintText() {
        return emptyHintText;
    }

    public int getEmptyImgIcon() {
        return emptyImgIcon;
    }

    public int getArrowType() {
        return arrowType;
    }

    public void setArrowType(int arrowType) {
        this.arrowType = arrowType;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }
}
