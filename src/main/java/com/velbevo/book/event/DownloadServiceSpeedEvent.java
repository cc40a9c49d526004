/*
 * Pairs a boxed chapter id, which unlike a long can be null, with an int speed value; the sender
 * sets both as plain fields.
 */
package com.velbevo.book.event;

//下载中章节（id）的进度
public class DownloadServiceSpeedEvent extends BaseEvent {
    private Long id;
    private int speed;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
