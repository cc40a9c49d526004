package com.velbevo.book.app.read.weyue.model;

/**
 * 无响应
 */
public final class Void {
}
