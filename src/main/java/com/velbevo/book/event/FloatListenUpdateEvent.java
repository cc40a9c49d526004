/*
 * Event carrying one visibility flag. The field is final, so the value the constructor receives
 * cannot change afterwards.
 */
package com.velbevo.book.event;

public class FloatListenUpdateEvent {

    private final boolean visible;

    public FloatListenUpdateEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
