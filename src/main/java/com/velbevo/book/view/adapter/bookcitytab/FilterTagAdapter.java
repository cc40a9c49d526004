/*
 * Feeds a tag layout with checkable text views, one per item in its own list. Items come in
 * through onlyAddAll or clearAndAddAll, each of which notifies the view to redraw. Only
 * ClassFilterBean.ClassarrayBean items get their name shown, and the nightMode flag picks the text
 * color set.
 */
package com.velbevo.book.view.adapter.bookcitytab;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.bean.ClassFilterBean;
import com.velbevo.book.widget.tagview.interfaces.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class FilterTagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {

    private final Context mContext;
    /**
     * getData hands out this live list, so edits made through it do not call notifyDataSetChanged.
     */
    private final List<T> mDataList;
    private boolean nightMode;

    public FilterTagAdapter(Context context,boolean nightMode) {
        mContext = context;
        mDataList = new ArrayList<>();
        this.nightMode = nightMode;
    }

    @Override public int getCount() {
        return mDataList.size();
    }

    @Override public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when the list is replaced or shifted.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView is not reused; the second layout
        // replaces the first outside the Solvovex app.
        View child = LayoutInflater.from(mContext).inflate(R.layout.sideslip_childlayout_solvovex, null);

        if (!AppUtils.isSolvovexApp()) {
            child = LayoutInflater.from(mContext).inflate(R.layout.sideslip_childlayout, null);
        }
        CheckedTextView tvTag = (CheckedTextView) child.findViewById(R.id.tv_tag);

        final T t = mDataList.get(position);


        // The color state list lets the checked and unchecked states of the CheckedTextView differ
        // in color, for both night and day.
        tvTag.setTextColor(nightMode ? mContext.getResources().getColorStateList(R.color.selector_ffffff_b7b7b7) :  mContext.getResources().getColorStateList(R.color.selector_ffffff_888888));



        if (t instanceof ClassFilterBean.ClassarrayBean) {
            ClassFilterBean.ClassarrayBean bean = (ClassFilterBean.ClassarrayBean) t;
            if (bean != null) {
                String tagText = bean.getName();

                // A null or empty name hides the tag with GONE, so it takes no space in the
                // layout.
                if (TextUtils.isEmpty(tagText)) {
                    tvTag.setText("");
                    tvTag.setVisibility(View.GONE);
                } else {
                    tvTag.setText(tagText);
                    tvTag.setVisibility(View.VISIBLE);
                }
            }
        }

        return child;
    }


    /**
     * 添加数据并刷新view，切断与源数据的联系
     */
    public void onlyAddAll(List<T> data) {
        // A null data list throws NullPointerException here.
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<T> data) {
        // Passing getData() itself clears that same list first, so the adapter ends up empty.
        mDataList.clear();
        onlyAddAll(data);
    }

    public List<T> getData() {
        return mDataList;
    }

    @Override public boolean isSelectedPosition(int position) {
        // Positions 0, 2 and 4 start selected, while position 3 does not.
        return position%2==0;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }
}
