/*
 * Event carrying two strings, t and IsCover, which the constructor sets together into public
 * fields.
 */
package com.velbevo.book.event;

//同步阅读记录
public class SyncBackUpEvent extends BaseEvent {

    public SyncBackUpEvent(String t, String isCover) {
        this.t = t;
        this.IsCover = isCover;
    }

    public String t;//备份恢复t=
    public String IsCover;


}
