/*
 * Event for shelf editing. It carries a name, the current page number and whether that page is
 * selected, beside the inherited type; name can be set but not read back.
 */
package com.velbevo.book.event;

//书架编辑操作
public class OptionEvent extends BaseEvent {
    private String name;
    private int currentPage;
    private boolean pageSelected;

    public void setName(String name) {
        this.name = name;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isPageSelected() {
        return pageSelected;
    }

    public void setPageSelected(boolean pageSelected) {
        this.pageSelected = pageSelected;
    }
}
