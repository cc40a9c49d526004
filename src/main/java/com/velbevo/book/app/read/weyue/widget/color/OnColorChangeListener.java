/*
 * Callback pair for a chosen font color and background color, each passed as an int color.
 */
package com.velbevo.book.app.read.weyue.widget.color;

public interface OnColorChangeListener {

	// 字体颜色改变监听
	void onFontColorListener(int fontcolor);

	// 字体背景颜色改变监听
	void onBgColorListener(int bgcolor);

}
