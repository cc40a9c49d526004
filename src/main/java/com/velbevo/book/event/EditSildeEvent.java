/*
 * Subclass of BaseEvent whose body holds only a comment and no members.
 */
package com.velbevo.book.event;

public class EditSildeEvent extends BaseEvent {

    //从下载的编辑项，启动侧拉开
}
