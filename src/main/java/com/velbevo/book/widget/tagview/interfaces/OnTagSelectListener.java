/*
 * Called on each click in single mode, with a one-element list holding the clicked position.
 */
package com.velbevo.book.widget.tagview.interfaces;

import com.velbevo.book.widget.tagview.FlowTagLayout;

import java.util.List;

/**
 * 点选标签后回调当前选中的位置。
 */
public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
