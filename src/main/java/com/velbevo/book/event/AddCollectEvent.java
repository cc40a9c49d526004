package com.velbevo.book.event;

//用于添加分组收藏
public class AddCollectEvent extends BaseEvent{}
