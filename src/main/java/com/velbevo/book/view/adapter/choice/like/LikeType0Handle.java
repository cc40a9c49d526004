/*
 * Binds a list row by loading the bundled like_image resource into the row's img view with rounded
 * corners. The Integer argument is ignored, so every row bound here looks the same.
 */
package com.velbevo.book.view.adapter.choice.like;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.book.R;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.adapter.IDataHandle;

/**
 * 猜你喜欢
 */
public class LikeType0Handle implements IDataHandle<Integer> {

    private static LikeType0Handle likeType0Handle;

    public LikeType0Handle() {

    }

    /**
     * Double-checked lazy creation: the outer null test skips locking once the instance exists,
     * and the inner test stops two threads from both creating it.
     */
    public static LikeType0Handle getInstance() {
        if (null == likeType0Handle) {
            synchronized (LikeType0Handle.class) {
                if (null == likeType0Handle) {
                    likeType0Handle = new LikeType0Handle();
                }
            }
        }
        return likeType0Handle;
    }

    @Override
    public void handlerData(BaseViewHolder holder, Context context, Integer integer) {
        GlideUtil.loadRoundImage4(R.mipmap.like_image,
                (ImageView) holder.getView(R.id.img), 10);

    }
}
