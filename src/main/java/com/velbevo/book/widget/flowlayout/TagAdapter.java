/*
 * Wraps a caller list and builds one view per item for TagFlowLayout. The layout registers itself
 * through attach when the adapter is set, and notifyDataChanged makes it rebuild every tag.
 */
package com.velbevo.book.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的数据源：每个数据建一个标签控件；数据变了调 notifyDataChanged，布局重建标签。
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        // A null list counts as zero items, so the layout builds nothing.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        // Does nothing until setAdapter has attached a layout.
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}
