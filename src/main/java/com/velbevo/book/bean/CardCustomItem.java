/*
 * Holds one level entry as a value that cannot change after construction: the constructor sets all
 * five fields, and the class offers only getters.
 */
package com.velbevo.book.bean;

/**
 * 帖子 自定义 几级的标记
 *
 */
public class CardCustomItem {

    private String levelName;
    private int    min;
    private int    max;
    private String nextLevelName;
    private int    uexp;//进度

    /**
     * Arguments come in the order min, max, levelName, nextLevelName, uexp rather than field
     * order, and they are stored without any check against each other.
     */
    public CardCustomItem(int min, int max, String levelName, String nextLevelName, int uexp) {
        this.min = min;
        this.max = max;
        this.levelName = levelName;
        this.nextLevelName = nextLevelName;
        this.uexp = uexp;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    public int getUexp() {
        return uexp;
    }


}
