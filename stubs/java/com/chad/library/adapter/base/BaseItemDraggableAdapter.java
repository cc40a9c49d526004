// Replacement for the BaseRecyclerViewAdapterHelper 2.9 API that no registry serves: the draggable adapter type; this project's one caller binds rows through convert and uses no drag or swipe, so it adds nothing to BaseQuickAdapter.
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
