/*
 * Holds an untyped Object payload beside the inherited type; receivers must cast it before use.
 */
package com.velbevo.book.event;

//听书请求的结果，object 为返回内容
public class ResponseEvent extends BaseEvent {
    private Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
