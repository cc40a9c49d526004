/*
 * Carries one String key set by the sender, beside the inherited type.
 */
package com.velbevo.book.event;

//关闭 key 指定的页面
public class FinishActivityBean extends BaseEvent {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
