// Part of the HandyGridView replacement (stubs/): implemented by the grid's adapter to move an
// item where it is dropped; a fixed item can't be picked up.
package com.huxq17.handygridview.listener;

public interface OnItemMovedListener {
    void onItemMoved(int from, int to);

    boolean isFixed(int position);
}
