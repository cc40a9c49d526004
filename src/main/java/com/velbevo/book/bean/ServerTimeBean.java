/*
 * Holds the server time as an unparsed String; callers must parse it themselves.
 */
package com.velbevo.book.bean;

/** 服务器时间 */
public class ServerTimeBean {
    private String time;

    public String getTime() {
        return time;
    }
}
