package com.velbevo.book.event;

/**
 * 显隐bar
 */
public class ShowHideBarEvent extends BaseEvent{
}
