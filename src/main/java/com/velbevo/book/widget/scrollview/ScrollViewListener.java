/*
 * Receives the scrolling view along with its new and old offsets.
 */
package com.velbevo.book.widget.scrollview;

/**
 * ListenterScrollView 滚动时的回调，参数同 View.onScrollChanged。
 */
public interface ScrollViewListener {

    void onScrollChanged(ListenterScrollView scrollView, int x, int y, int oldx, int oldy);
}
