/*
 * Event carrying an int move status in a public field that its constructor sets.
 */
package com.velbevo.book.event;

public class NewHolderEvent extends BaseEvent {

    //main的holder用于处理侧滑关闭，
    // 和侧拉到双选项的的书城页面都是需要同步处理侧拉的

    public int moveStatus;

    public NewHolderEvent(int moveStatus) {
        this.moveStatus = moveStatus;
    }


}
