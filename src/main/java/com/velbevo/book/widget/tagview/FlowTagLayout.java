/*
 * Builds one child view per adapter item and keeps at most one of them checked, with the index
 * held in mSelectedPosition. reloadData runs on setAdapter and on every data change through
 * mObserver. It rebuilds all children, clears the selection and, in single mode, applies the first
 * initial selection the adapter reports. Clicks, selectPos and clearAllOption all go through
 * setSelection, which rewrites the state of every child. selectPos and isSelectPos find tags by
 * the text of the first TextView inside each child.
 */
package com.velbevo.book.widget.tagview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velbevo.book.widget.flowlayout.FlowLayout;
import com.velbevo.book.widget.tagview.interfaces.OnInitSelectedPosition;
import com.velbevo.book.widget.tagview.interfaces.OnTagSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 可点选的标签流式布局（书库筛选），标签由 ListAdapter 提供，数据变化时重建。
 * 单选模式（setTagCheckedMode(1)）下点一个标签就选中它、取消其它标签，并把选中位置回调给 OnTagSelectListener；
 * 加载数据时，适配器实现了 OnInitSelectedPosition 的，第一个报告为选中的位置先被选中。
 * 选中的标签被置为 checked / selected（CheckedTextView 等据此变色）。
 */
public class FlowTagLayout extends FlowLayout {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;

    private ListAdapter mAdapter;
    private OnTagSelectListener mOnTagSelectListener;
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * -1 means nothing is selected; any other value is a child index.
     */
    private int mSelectedPosition = -1;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }

    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Unregistering stops the previous adapter's data changes from rebuilding this layout.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        reloadData();
    }

    private void reloadData() {
        // Views come from getView with no convertView, so each reload creates new children and
        // drops the old selection.
        removeAllViews();
        mSelectedPosition = -1;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View child = mAdapter.getView(i, null, this);
            addView(child);
            // Only the first matching position is used, and only in single mode. setSelection here
            // reaches only the children added so far, so later children keep the state the adapter
            // gave them.
            if (mSelectedPosition < 0 && mTagCheckMode == FLOW_TAG_CHECKED_SINGLE
                    && mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i)) {
                setSelection(i);
            }
            child.setOnClickListener(v -> {
                // In the none mode a click changes nothing and reports nothing.
                if (mTagCheckMode != FLOW_TAG_CHECKED_SINGLE) {
                    return;
                }
                // Clicking the tag that is already selected keeps it selected and reports it
                // again; a click never unselects.
                setSelection(position);
                if (mOnTagSelectListener != null) {
                    // The list holds exactly one entry, the clicked position.
                    List<Integer> selected = new ArrayList<>();
                    selected.add(position);
                    mOnTagSelectListener.onItemSelect(FlowTagLayout.this, selected);
                }
            });
        }
    }

    /**
     * 选中文字为 name 的标签（不回调监听）；没有这个标签时全部取消。
     */
    public void selectPos(String name) {
        // A null or unknown name gives -1, which unchecks every tag.
        setSelection(indexOf(name));
    }

    /**
     * 当前选中的是不是文字为 name 的标签。
     */
    public boolean isSelectPos(String name) {
        // The -1 check makes an unknown name return false when nothing is selected, instead of
        // matching -1 with -1.
        return mSelectedPosition >= 0 && mSelectedPosition == indexOf(name);
    }

    public void clearAllOption() {
        setSelection(-1);
    }

    private void setSelection(int position) {
        // With -1, no index matches, so every child ends up unchecked.
        mSelectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            setChecked(getChildAt(i), i == position);
        }
    }

    private int indexOf(String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = findText(getChildAt(i));
            if (textView != null && name.equals(textView.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private static void setChecked(View view, boolean checked) {
        // Every view reached is marked selected. Checkable views are also checked and their
        // children are not visited, while other ViewGroups pass the state down to their children.
        view.setSelected(checked);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setChecked(((ViewGroup) view).getChildAt(i), checked);
            }
        }
    }

    private static TextView findText(View view) {
        // Searches depth-first, so the first TextView found decides the match for a tag that
        // contains several.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView textView = findText(((ViewGroup) view).getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }
}
