/*
 * Event holding a group name and two booleans, isKeyBack and showing. All three are set through
 * setters and default to null and false. toString also prints the type field inherited from
 * BaseEvent.
 */
package com.velbevo.book.event;

public class FavoritesEvent extends BaseEvent {
    private String name;//删除的组名
    private boolean isKeyBack;//管理进来的 返回管理，下载进来的下载侧拉，菜单进来的菜单侧拉
    private boolean showing;//菜单页面显示的过程 加入图标的状态改变

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isKeyBack() {
        return isKeyBack;
    }

    public void setKeyBack(boolean keyBack) {
        isKeyBack = keyBack;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    @Override
    public String toString() {
        return "FavoritesEvent{" +
                "name='" + name + '\'' +
                ", isKeyBack=" + isKeyBack +
                ", showing=" + showing +
                ", type=" + type +
                '}';
    }
}
