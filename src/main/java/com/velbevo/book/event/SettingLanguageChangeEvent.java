/*
 * Event with a public msg string; toString returns "msg:" followed by the value.
 */
package com.velbevo.book.event;

/**
 * 语言切换的事件
 */
public class SettingLanguageChangeEvent extends BaseEvent {
    public String msg;

    @Override
    public String toString() {
        return "msg:" + msg;
    }
}
