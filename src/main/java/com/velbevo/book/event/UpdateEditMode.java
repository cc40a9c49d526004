/*
 * Marker subclass of BaseEvent with no fields or methods.
 */
package com.velbevo.book.event;

public class UpdateEditMode extends BaseEvent{

    //点击长按之后，相关的小说进入编辑模式，编辑的全选等其余按钮都是来控制这个类的

}
