package com.velbevo.book.event;

//需要正序和逆序
public class ChapterListRefreshEvent extends BaseEvent {
}
