/*
 * Marker subclass of BaseEvent declaring no fields or methods.
 */
package com.velbevo.book.event;

public class ExistBookShelfEvent extends BaseEvent{//根据是否存在来设置按钮的属性。
}
