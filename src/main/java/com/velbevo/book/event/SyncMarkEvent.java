package com.velbevo.book.event;

//书签同步
public class SyncMarkEvent extends BaseEvent{}
