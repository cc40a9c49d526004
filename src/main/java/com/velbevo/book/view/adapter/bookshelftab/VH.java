/*
 * Holder for AbsRecycleAdapter rows that caches findViewById results per id, so each found view is
 * looked up only once per holder.
 */
package com.velbevo.book.view.adapter.bookshelftab;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * AbsRecycleAdapter 的 ViewHolder，按 id 查找并缓存条目里的控件。
 */
public class VH extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public VH(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            // A missing id stores null, which reads back as a miss, so that id is searched again
            // on every call.
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }
}
