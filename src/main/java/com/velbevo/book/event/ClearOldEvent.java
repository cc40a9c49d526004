package com.velbevo.book.event;

/**
 * 清除第一次打开
 */

public class ClearOldEvent {
}
