/*
 * Supplies a lazily created shared handler for KindBean rows whose bind step leaves the holder and
 * its views untouched.
 */
package com.velbevo.book.view.adapter.choice.kind;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.view.adapter.IDataHandle;

/**
 * 分类 第一个推荐位
 */
public class KindType0Handle implements IDataHandle<KindBean> {
    private static KindType0Handle kindType1Handle = null;
    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check keeps racing threads from building two.
     */
    public static KindType0Handle getInstance() {
        if (kindType1Handle == null) {
            synchronized (KindType0Handle.class) {
                if (kindType1Handle == null) {
                    kindType1Handle = new KindType0Handle();
                }
            }
        }
        return kindType1Handle;
    }

    @Override
    public void handlerData(BaseViewHolder holder, Context context, KindBean kindBean) {

    }
}
