package com.velbevo.book.event;

//订阅/或自动订阅
public class SubSuccessUpdateCatalogEvent extends BaseEvent {
}
