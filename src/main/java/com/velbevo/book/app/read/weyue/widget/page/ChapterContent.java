/*
 * Holds one chapter's text string and a boolean drawing flag; both are stored and returned
 * unchanged, with no checks.
 */
package com.velbevo.book.app.read.weyue.widget.page;

public class ChapterContent {
    private String novelStr;

    public String getNovelStr() {
        return novelStr;
    }

    public void setNovelStr(String novelStr) {
        this.novelStr = novelStr;
    }

    public boolean isDrawSo() {
        return isDrawSo;
    }

    public void setDrawSo(boolean drawSo) {
        isDrawSo = drawSo;
    }

    private boolean isDrawSo;
}
