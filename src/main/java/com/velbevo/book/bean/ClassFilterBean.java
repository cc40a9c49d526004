/*
 * Models a filter menu as a tree: each ClassFilterBean is a top-level group holding a list of
 * ClassarrayBean options. Each option can hold its own list of ClassarrayBean, so nesting has no
 * fixed depth. Every level carries an ischeck flag for selection state, and nothing here limits
 * how many options are checked, so any such rule lies with callers. toString walks the whole tree
 * through the nested lists' toString.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

public class ClassFilterBean implements Serializable {
    /**
     * classname : 总排行
     * classarray : []
     * ischeck : true
     */

    private String classname;
    private List<ClassarrayBean> classarray;
    private boolean ischeck;

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public List<ClassarrayBean> getClassarray() {
        return classarray;
    }

    public void setClassarray(List<ClassarrayBean> classarray) {
        this.classarray = classarray;
    }

    @Override
    public String toString() {
        return "ClassFilterBean{" +
                "classname='" + classname + '\'' +
                ", classarray=" + classarray +
                ", ischeck=" + ischeck +
                '}';
    }

    /**
     * Refers to its own type through classarray, so if a list ever contained an ancestor, toString
     * would recurse until the stack overflowed; the structure must stay a tree.
     */
    public static class ClassarrayBean implements Serializable {

        /**
         * id : 108
         * name : 全部完结
         * classarray : []
         * ischeck : true
         */

        private String id;
        private String name;
        private boolean ischeck;
        private List<ClassarrayBean> classarray;

        public String getId() {
            return id;
        }

        /**
         * The id is held as a String even though the sample value 108 is numeric.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isIscheck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public List<ClassarrayBean> getClassarray() {
            return classarray;
        }

        public void setClassarray(List<ClassarrayBean> classarray) {
            this.classarray = classarray;
        }

        @Override
        public String toString() {
            return "ClassarrayBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", classarray=" + classarray +
                    ", ischeck=" + ischeck +
                    '}';
        }
    }
}
