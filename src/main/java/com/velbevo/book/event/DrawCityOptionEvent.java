package com.velbevo.book.event;

//侧拉打开
public class DrawCityOptionEvent extends BaseEvent {
}
