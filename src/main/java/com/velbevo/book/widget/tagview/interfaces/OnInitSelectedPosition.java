/*
 * FlowTagLayout asks this during each reload in single mode, and the first position that returns
 * true becomes selected.
 */
package com.velbevo.book.widget.tagview.interfaces;

/**
 * FlowTagLayout 的适配器实现它，告诉布局加载数据时哪些位置一开始就是选中的。
 */
public interface OnInitSelectedPosition {

    boolean isSelectedPosition(int position);
}
