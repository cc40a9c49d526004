// Part of the HandyGridView replacement (stubs/): hears when an item is picked up and let go.
package com.huxq17.handygridview.listener;

import android.view.View;

public interface OnItemCapturedListener {
    void onItemCaptured(View view, int position);

    void onItemReleased(View view, int position);
}
