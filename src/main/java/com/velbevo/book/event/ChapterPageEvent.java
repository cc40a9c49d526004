/*
 * Plain holder: the sender fills pageIndex and type, and receivers read them back with no checks.
 */
package com.velbevo.book.event;

//跳转到章节的某一页
public class ChapterPageEvent extends BaseEvent {
    private int pageIndex;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
