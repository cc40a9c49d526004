/*
 * Binds chapter entries into a table-of-contents list, choosing icon, title suffix, text colour,
 * divider colour and lock badge from each chapter's fields and the current night-mode flag. The
 * flag is set at construction and changed through setNightMode, which rebinds every visible row.
 * Clicks on the row container are registered with the base adapter so its child-click listener
 * receives them. Any exception while binding is caught and printed, leaving that row partly bound.
 */
package com.velbevo.book.app.read.weyue.view.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;

import java.util.List;

/**
 * des:章节列表
 */
public class ReadCategoryAdapter extends BaseQuickAdapter<TxtChapter, BaseViewHolder> {

    private boolean nightMode;

    public ReadCategoryAdapter(List<TxtChapter> list, boolean nightMode) {
        super(R.layout.wy_item_category, list);
        this.nightMode = nightMode;
    }

    @Override
    protected void convert(BaseViewHolder holder, TxtChapter item) {
        if (item == null) return;
        try {

            holder.addOnClickListener(R.id.linear_txt_item);


            Drawable drawable;
            // Chapter id 0 or a non-null book id gets the loaded icon; only a chapter with a
            // nonzero id and a null book id gets the unloaded one.
            if (item.getChapterId() == 0) {
                drawable = ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.selector_category_load);

            } else if (item.getBookId() != null) {
                drawable = ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.selector_category_load);
            } else {
                drawable = ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.selector_category_unload);
            }
            View viewLine = holder.getView(R.id.view_line);
            if (nightMode) {
                viewLine.setBackgroundColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_0e0e0e));
            } else {
                viewLine.setBackgroundColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_e3));
            }
            TextView tvChapter = holder.getView(R.id.category_tv_chapter);
            tvChapter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvChapter.setSelected(item.isSelect());
            int type = item.getIsPic();
            String title = item.getTitle();
            // An isPic value of 1 appends a picture marker to the title; any other value shows the
            // bare title.
            if (type == 1) {
                tvChapter.setText(title + " 「图」");
            } else {
                tvChapter.setText(title);
            }
            // Selection wins over night mode: a selected chapter is red in both themes, and only
            // unselected rows switch between grey and black.
            if (item.isSelect()) {
                tvChapter.setTextColor(ContextCompat.getColor(mContext, R.color.color_ec4a48));
            } else if (nightMode) {
                tvChapter.setTextColor(ContextCompat.getColor(mContext, R.color.color_b7b7b7));
            } else {
                tvChapter.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
            ImageView imageView = holder.getView(R.id.img_vip);
            int isVipChapter = item.getIsVipChapter();
            int isBuy = item.getIsBuy();
            // Badge rules: not VIP hides the icon but keeps its space, VIP and unbought shows a
            // lock, VIP and bought shows an unlock icon; other value combinations leave the icon
            // untouched.
            if (isVipChapter == 0) {
                imageView.setVisibility(View.INVISIBLE);
            }
            if (isVipChapter == 1 && isBuy == 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.v5_icon_lock);
            }

            if (isVipChapter == 1 && (isBuy == 1)) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.v5_icon_unlock);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * convert reads the flag only while binding, so every row must be rebound for the new theme to
     * show.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }
}
