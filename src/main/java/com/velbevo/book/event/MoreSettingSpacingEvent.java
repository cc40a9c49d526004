/*
 * Event carrying a float spacing value, which is public and also exposed through a getter and
 * setter.
 */
package com.velbevo.book.event;

public class MoreSettingSpacingEvent extends BaseEvent {

    public float spacing;

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }
}
