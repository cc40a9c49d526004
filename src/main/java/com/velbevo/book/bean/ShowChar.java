/*
 * Mutable layout record for one character, with public fields and no methods. The four corner
 * Points stay null until the layout code assigns them.
 */
package com.velbevo.book.bean;

import android.graphics.Point;

/** 页面上的一个字及其四角坐标 */
public class ShowChar {
    public char chardata;
    public float charWidth;
    public int Index;
    public int WordStyle;
    public Point TopLeftPosition;
    public Point TopRightPosition;
    public Point BottomLeftPosition;
    public Point BottomRightPosition;
}
