/*
 * Receivers must test the Object payload with instanceof before casting it, since its class
 * varies.
 */
package com.velbevo.book.event;

//下载权限检查的结果，object 为待下载的章节或提示文字
public class DownloadPermissionEvent extends BaseEvent {
    private Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
