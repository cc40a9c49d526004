/*
 * Deprecated event with a public msg string; toString returns "msg:" followed by its value.
 */
package com.velbevo.book.event;

/**
 * 语言切换的事件
 */
@Deprecated
public class LanguageChangeEvent extends BaseEvent {
    public String msg;

    @Override
    public String toString() {
        return "msg:" + msg;
    }
}
