/*
 * Event carrying a title and a tag parameter in public fields, both set by its constructor.
 */
package com.velbevo.book.event;

public class ClassParamEvent extends BaseEvent {
    //跳转到分类的分类页面
    public String title;
    public String tagparam;


    public ClassParamEvent(String title, String tagparam) {
        this.title = title;
        this.tagparam = tagparam;

    }
}
