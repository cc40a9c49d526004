/*
 * Event object carrying an integer key, a page number and a name. The one-argument constructor
 * fills only the key, and the two-argument constructor fills only the name and page. Fields a
 * constructor does not fill stay at 0 or null.
 */
package com.velbevo.book.event;

public class BandyBeanEvent extends BaseEvent {
    /**
     * `<<` binds tighter than `|`, so this is (1 << 16) | 1 = 65537. The keys below run 65538 to
     * 65541, which keeps every key well above small integers such as 0.
     */
    public static final int KEY_FROM_MAIN = 1 << 16 | 1;
    public static final int KEY_TO_LISTEN = 1 << 16 | 2;

    public static final int KEY_RESORT_TITLE = 1 << 16 | 3;
    public static final int KEY_RESORT_ITEM_CLICK = 1 << 16 | 4;

    public static final int KEY_SKIN_CHANGED = 1 << 16 | 5;
    private int bandyKey;//数据表示
    private int bandyPage;//标志阅读打开当前的阅读
    private String name;//名称 根据类型不同

    public BandyBeanEvent() {
    }

    public BandyBeanEvent(int bandyKey) {
        this.bandyKey = bandyKey;
    }

    /**
     * This constructor leaves bandyKey at 0, which matches none of the KEY_ constants because all
     * of them are at least 65537.
     */
    public BandyBeanEvent(String name, int bandyPage) {
        this.bandyPage = bandyPage;
        this.name = name;
    }

    public int getBandyKey() {
        return bandyKey;
    }

    public void setBandyKey(int bandyKey) {
        this.bandyKey = bandyKey;
    }

    public int getBandyPage() {
        return bandyPage;
    }

    public void setBandyPage(int bandyPage) {
        this.bandyPage = bandyPage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "BandyBeanEvent{" +
                "bandyKey=" + bandyKey +
                ", bandyPage=" + bandyPage +
                ", name='" + name + '\'' +
                '}';
    }
}
