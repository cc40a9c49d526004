package com.velbevo.book.widget.linstens;

  /**
   * scroll receives only one value, dy; no other offset is passed.
   */
  public interface onScrollListener {
    /**
     * Callback method to be invoked when the view scrolls.
     */
    void scroll(int dy);
}
