/*
 * Carries one line's text together with an int and two string lists. Every value is stored and
 * returned as given, and the lists are kept by reference, so changes made to a list returned by a
 * getter show up in this object.
 */
package com.velbevo.book.app.read.weyue.widget.page;

import java.util.List;

public class Line {

    private String content;
    private int speWord;
    private List<String> word;
    private List<String> speS;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSpeWord() {
        return speWord;
    }

    public void setSpeWord(int speWord) {
        this.speWord = speWord;
    }

    public List<String> getWord() {
        return word;
    }

    public void setWord(List<String> word) {
        this.word = word;
    }

    public List<String> getSpeS() {
        return speS;
    }

    public void setSpeS(List<String> speS) {
        this.speS = speS;
    }
}
