package com.velbevo.book.event;

//皮肤改变 特殊处理书单
public class SkinChangeMagicNavigatorModeEvent extends BaseEvent{}
