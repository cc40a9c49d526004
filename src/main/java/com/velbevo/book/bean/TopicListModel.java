/*
 * Carries a topic query or result: a count, an author held as a plain Object, a BookBean, a
 * reference count, a hidenew flag and a list of CommentBean. The numeric fields are boxed Integers
 * that start null, so unboxing an unset one into an int throws NullPointerException.
 */
package com.velbevo.book.bean;

import java.util.List;

public class TopicListModel {


    /**
     * count : 每页条数
     * author : 用户ID
     * refNum : 引用条数 查最新主题 为零 查我的主题为我发起主题引用数量
     * hidenew : 是否是查最新主题 0 为我的主题 1 为最新主题
     */

    private Integer count;
    /**
     * Typed as Object, so a reader must check the runtime type before casting.
     */
    private Object author;
    private BookBean book;
    private Integer refNum;
    /**
     * Boxed, so an unset value is null rather than 0, and null matches neither 0 nor 1 in the
     * scheme above.
     */
    private Integer hidenew;
    private List<CommentBean> comments;


    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Object getAuthor() {
        return author;
    }

    public void setAuthor(Object author) {
        this.author = author;
    }

    public BookBean getBook() {
        return book;
    }

    public void setBook(BookBean book) {
        this.book = book;
    }

    public Integer getRefNum() {
        return refNum;
    }

    public void setRefNum(Integer refNum) {
        this.refNum = refNum;
    }

    public Integer getHidenew() {
        return hidenew;
    }

    public void setHidenew(Integer hidenew) {
        this.hidenew = hidenew;
    }


    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }
}
