/*
 * Subclass of BaseEvent whose body holds only a comment.
 */
package com.velbevo.book.event;

public class UpNightEvent extends BaseEvent {

    //夜间模式的切换
}
