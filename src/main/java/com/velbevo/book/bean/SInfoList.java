/*
 * Pairs a group id and name with the BookBean list in that group. The class is Serializable, but
 * Java serialization of it succeeds only if the stored list and every BookBean in it are
 * serializable too.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

public class SInfoList implements Serializable {
    private String GroupId;
    private String GroupName;
    private List<BookBean> Books;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public List<BookBean> getBooks() {
        return Books;
    }

    public void setBooks(List<BookBean> books) {
        Books = books;
    }

    @Override
    public String toString() {
        // Books is appended through the list's own toString, so each BookBean's toString text
        // appears inside the brackets, and a null list prints as null.
        return "SInfoList{" +
                "GroupId='" + GroupId + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", Books=" + Books +
                '}';
    }
}
