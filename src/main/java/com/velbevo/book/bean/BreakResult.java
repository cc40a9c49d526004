/*
 * Plain result holder with public fields and no methods; showChars stays null until assigned.
 */
package com.velbevo.book.bean;

import java.util.List;

/** 一行文字的断行结果 */
public class BreakResult {
    public int ChartNums;
    public boolean IsFullLine;
    public List<ShowChar> showChars;
}
