/*
 * A ranking category with a check flag and a list of subcategories, each a SubRecDTO with its own
 * text, int infoType and check flag. Only the check flags are writable, so selection state is kept
 * on these objects. The parent's flag and each child's flag are independent, and nothing here
 * keeps them in step.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

/** 排行榜分类及其子分类 */
public class RankTypeBean implements Serializable {
    private String text;
    private int infoType;
    private boolean check;
    private List<SubRecDTO> subRec;

    public String getText() {
        return text;
    }

    public int getInfoType() {
        return infoType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<SubRecDTO> getSubRec() {
        return subRec;
    }

    /**
     * Must stay Serializable, because the outer class is serialized together with the elements of
     * subRec.
     */
    public static class SubRecDTO implements Serializable {
        private String text;
        private int infoType;
        private boolean check;

        public String getText() {
            return text;
        }

        public int getInfoType() {
            return infoType;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
