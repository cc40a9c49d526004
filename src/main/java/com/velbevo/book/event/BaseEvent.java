/*
 * Base class holding the int type, which tells apart the actions that share one event class.
 */
package com.velbevo.book.event;

/**
 * EventBus 事件的基类：type 区分同一事件的不同动作
 */
public class BaseEvent {
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
