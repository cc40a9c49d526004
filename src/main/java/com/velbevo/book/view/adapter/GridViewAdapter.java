/*
 * Backs a draggable channel grid with its own copy of the names, so the lists passed in are never
 * changed by moves or deletes. isFixed and onItemMoved answer the OnItemMovedListener side.
 * getView draws each cell according to edit and night mode. In edit mode it adds a delete button
 * that removes the name and reports the updated list.
 */
package com.velbevo.book.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huxq17.handygridview.listener.OnItemMovedListener;
import com.velbevo.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道编辑的可拖动网格：每格一个频道名。当前所在的频道（bandyName）红色显示，不能拖动也不能删除；
 * 编辑状态下其它频道右上角有删除图标，点了从列表移除并回调 OnItemDeleteClickListener。
 * 拖动放下时频道在列表中移到新位置。
 */
public class GridViewAdapter extends BaseAdapter implements OnItemMovedListener {

    private final Context context;
    private final List<String> mDatas = new ArrayList<>();
    private final String bandyName;
    private boolean inEditMode;
    private boolean nightMode;
    private OnItemDeleteClickListener onItemDeleteClickListener;

    public GridViewAdapter(Context context, List<String> datas, String bandyName) {
        this.context = context;
        this.bandyName = bandyName;
        if (datas != null) {
            // A null list leaves the adapter empty instead of failing.
            mDatas.addAll(datas);
        }
    }

    public interface OnItemDeleteClickListener {
        void onItemClick(List<String> mDatas, String name);
    }

    public void setOnItemClickListener(OnItemDeleteClickListener listener) {
        onItemDeleteClickListener = listener;
    }

    public void setData(List<String> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, so changes made through it show after the next notify.
     */
    public List<String> getmDatas() {
        return mDatas;
    }

    public void setInEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
        notifyDataSetChanged();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    @Override
    public boolean isFixed(int position) {
        // Out-of-range positions count as not fixed. Every cell whose name equals bandyName is
        // fixed, including duplicates of it.
        return position >= 0 && position < mDatas.size() && mDatas.get(position).equals(bandyName);
    }

    @Override
    public void onItemMoved(int from, int to) {
        // Example: [A, B, C] moved from 0 to 2 removes A to give [B, C], then inserts at 2 for [B,
        // C, A].
        String item = mDatas.remove(from);
        mDatas.add(to, item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public String getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        float density = context.getResources().getDisplayMetrics().density;
        // A new cell is built on each call without convertView, so no state from an earlier row
        // carries over.
        FrameLayout cell = new FrameLayout(context);
        TextView tvName = new TextView(context);
        tvName.setGravity(Gravity.CENTER);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvName.setMinHeight((int) (40 * density));
        tvName.setBackgroundColor(nightMode ? ContextCompat.getColor(context, R.color.color_2d2d2d) : Color.parseColor("#F4F5FC"));
        String name = mDatas.get(position);
        tvName.setText(name);
        int textColor = isFixed(position) ? R.color.color_ff5151 : nightMode ? R.color.night_coloe_1 : R.color.color_333333;
        tvName.setTextColor(ContextCompat.getColor(context, textColor));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) (6 * density), (int) (6 * density), (int) (6 * density), 0);
        cell.addView(tvName, lp);
        if (inEditMode && !isFixed(position)) {
            ImageView ivDelete = new ImageView(context);
            ivDelete.setImageResource(R.mipmap.delete);
            int size = (int) (16 * density);
            cell.addView(ivDelete, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.TOP));
            ivDelete.setOnClickListener(v -> {
                // Removal is by value, so with duplicate names the first equal entry goes, which
                // may not be the tapped cell. The listener receives the live list after the
                // removal.
                mDatas.remove(name);
                notifyDataSetChanged();
                if (onItemDeleteClickListener != null) {
                    onItemDeleteClickListener.onItemClick(mDatas, name);
                }
            });
        }
        return cell;
    }
}
