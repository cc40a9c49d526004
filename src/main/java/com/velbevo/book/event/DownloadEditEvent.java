/*
 * Event carrying one integer IsIntoPause value through a getter and setter; the value is 0 until
 * the setter is called.
 */
package com.velbevo.book.event;

//下载显示的时候，点击到编辑
public class DownloadEditEvent extends BaseEvent {


    private int IsIntoPause;

    public int getIsIntoPause() {
        return IsIntoPause;
    }

    public void setIsIntoPause(int isIntoPause) {
        IsIntoPause = isIntoPause;
    }
}
