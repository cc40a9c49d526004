/*
 * Subclass of BaseEvent with one private String field t and no accessors for it.
 */
package com.velbevo.book.event;

//用于添加阅读和收藏
public class BookAddEvent extends BaseEvent {

    private String t;
}
