/*
 * Holds a topic's subtitle, content and book list. bookList is a raw List, so the compiler checks
 * no element type and any code that reads its elements must cast them itself.
 */
package com.velbevo.book.bean;

import java.util.List;

/**
 * 话题内容里的 JSON：副标题、正文和所选书籍的 id。发布时写入书籍 id，读取时只用它的数量
 */
public class TopicPushData {
    private String subTitle;
    private String content;
    private List bookList;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List getBookList() {
        return bookList;
    }

    public void setBookList(List bookList) {
        this.bookList = bookList;
    }
}
