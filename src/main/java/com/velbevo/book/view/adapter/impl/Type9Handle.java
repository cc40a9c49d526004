/*
 * Singleton row handler that leaves the row untouched: handlerData has an empty body, and setTitle
 * only stores the title.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.view.adapter.IDataHandle;

public class Type9Handle implements IDataHandle<RecommendBean> {

    private String title;

    private static Type9Handle type9Handle;

    public void setTitle(String title) {
        this.title = title;
    }

    private Type9Handle() {
    }

    /**
     * The second null check inside the lock means racing first calls still create only one
     * instance.
     */
    public static Type9Handle getInstance() {
        if (type9Handle == null) {
            synchronized (Type9Handle.class) {
                if (type9Handle == null) {
                    type9Handle = new Type9Handle();
                }
            }
        }
        return type9Handle;
    }

    @Override
    public void handlerData(BaseViewHolder helper, final Context context, RecommendBean recommendBean) {
    }
}
