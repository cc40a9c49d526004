/*
 * RecyclerView adapter base that keeps its own list of items, counts and indexes from it, and
 * replaces its contents in setData.
 */
package com.solvovex.base.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据为列表的适配器基类。
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /**
     * The adapter's own copy; setData copies the elements, so later changes to the caller's list
     * are not seen.
     */
    private final List<T> mDataSet = new ArrayList<>();

    public AppAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return mDataSet.get(position);
    }

    /**
     * 设置新的数据（调用方负责刷新列表）
     */
    public void setData(List<T> data) {
        mDataSet.clear();
        // A null list simply leaves the adapter empty.
        if (data != null) {
            mDataSet.addAll(data);
        }
    }
}
