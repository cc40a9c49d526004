/*
 * Both fields are final and set once in the constructor, so an instance never changes after it is
 * created. content can still be null if null is passed in.
 */
package com.velbevo.book.bean;

/**
 * 听书朗读的一句：所在段落的 id（阅读页高亮用的 section id）和句子文字
 */
public class TtsContentBean {
    private final int sectionId;
    private final String content;

    public TtsContentBean(int sectionId, String content) {
        this.sectionId = sectionId;
        this.content = content;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getContent() {
        return content;
    }
}
