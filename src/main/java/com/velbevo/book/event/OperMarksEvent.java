/*
 * Event carrying an int sortTag in a public field that its constructor sets.
 */
package com.velbevo.book.event;

public class OperMarksEvent  extends BaseEvent{

    public int sortTag;

    public  OperMarksEvent(int sortTag){
        this.sortTag=sortTag;
    }
}
