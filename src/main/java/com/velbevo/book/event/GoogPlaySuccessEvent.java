/*
 * Event carrying one data string in a package-private field, exposed through a getter and setter.
 */
package com.velbevo.book.event;

public class GoogPlaySuccessEvent extends BaseEvent{

    String data;


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
