/*
 * Event carrying a title, a tag parameter and a class title in public fields, all three set
 * together by the constructor.
 */
package com.velbevo.book.event;

public class TagParamEvent  extends BaseEvent {
    //结果页面的跳转到分类的分类页面
    public String title;
    public String tagparam;
    public String classtitle;


    public TagParamEvent(String title, String tagparam, String classtitle) {
        this.title = title;
        this.tagparam = tagparam;
        this.classtitle = classtitle;
    }
}
