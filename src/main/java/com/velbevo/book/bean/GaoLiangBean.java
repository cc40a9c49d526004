/*
 * Read-only x and y pair that reads 0,0 unless filled reflectively.
 */
package com.velbevo.book.bean;

/** 高亮位置（页面坐标） */
public class GaoLiangBean {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
