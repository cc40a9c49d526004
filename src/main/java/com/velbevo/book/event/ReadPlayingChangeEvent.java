/*
 * Event whose only data is the int passed to the constructor. The constructor stores it through
 * the inherited setType, and toString prints it.
 */
package com.velbevo.book.event;

/**
 * 阅读播放状态改变
 */
public class ReadPlayingChangeEvent extends BaseEvent {


    public ReadPlayingChangeEvent(int type) {
        setType(type);
    }

    @Override
    public String toString() {
        return "ReadPlayingChangeEvent{" +
                "type=" + type +
                '}';
    }
}
