/*
 * Event holding a choice type and a current page, both ints that default to 0 until their setters
 * are called.
 */
package com.velbevo.book.event;

public class GoforStrollEvent extends BaseEvent {
    /**
     * Evaluates to (1 << 17) | 1 = 131073, a different bit pattern from the BandyBeanEvent keys,
     * which run 65537 to 65541.
     */
    public static final int GO_MUST_READ_FRAGMENT = 1 << 17 | 1;//查看必读情况，返回代表返回
    private int choiceType;//点击后的状态
    private int currentPage;//当前的页码

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getChoiceType() {
        return choiceType;
    }

    public void setChoiceType(int choiceType) {
        this.choiceType = choiceType;
    }

    /**
     * toString prints only currentPage and leaves out choiceType.
     */
    @Override
    public String toString() {
        return "GoforStrollEvent{" +
                "currentPage=" + currentPage +
                '}';
    }
}
