/*
 * Contract for filling one row's views from a data item.
 */
package com.velbevo.book.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

public interface IDataHandle<T> {
    void handlerData(BaseViewHolder viewHotder, Context context, T datas);
}
