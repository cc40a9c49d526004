/*
 * Carries a name readable through getName; the class offers no setter.
 */
package com.velbevo.book.event;

//发音人变化
public class IflytekTtsChangeEvent extends BaseEvent {
    private String name;

    public String getName() {
        return name;
    }
}
