package com.velbevo.book.event;

/**
 * Payload-free marker; subscribers react to its class, not to any field.
 */
public class ExitEvent extends BaseEvent {

    //登陆广播
    //主要用于退出登陆之后
}
