/*
 * Plain holder filled by the sender. id picks which reading setting changed, and path, label or
 * mode carry its new value. label has a setter but no getter.
 */
package com.velbevo.book.event;

//阅读设置变化：id 区分字体、间距、翻页模式、语言等
public class EventChangeBean extends BaseEvent {
    private int id;
    private String path;
    private String label;
    private int mode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
