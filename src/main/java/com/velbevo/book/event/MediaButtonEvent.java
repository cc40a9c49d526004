/*
 * Event whose only data is the int passed to the constructor, which is stored through the
 * inherited setType.
 */
package com.velbevo.book.event;

public class MediaButtonEvent extends BaseEvent {

    public MediaButtonEvent(int type) {
        setType(type);
    }
}
