/*
 * Shared base for RecyclerView adapters. onCreateViewHolder inflates the subclass layout, and
 * onBindViewHolder calls convert and attaches a click handler that looks up the row position at
 * tap time. onItemClicked then takes either the selection path or the plain click path. Edit mode,
 * choice mode, the checked count and the selected list are shared state. Callers reset the last
 * two separately with clearChoices and clearSelectDatas.
 */
package com.velbevo.book.view.adapter.bookshelftab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbevo.book.util.XClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架网格一类列表的适配器基类：子类给出布局（getLayoutId）并绑定数据（convert）。
 * 编辑模式（editMode 不为 0）且多选模式下，点条目切换它的选中状态（数据实现 Checkable），
 * 记下选中的数据并回调 OnItemSelectListener(选中的数据, 全部数据, 位置, 选中数)；
 * 其它情况下点条目回调 OnItemClickListener，1 秒内的重复点击不算。
 */
public abstract class AbsRecycleAdapter<T> extends RecyclerView.Adapter<VH> {

    public static final int CHOICE_MODE_NONE = 0;
    /**
     * Only these two values are defined, and any choice mode other than CHOICE_MODE_MULTIPLE acts
     * like none.
     */
    public static final int CHOICE_MODE_MULTIPLE = 2;

    protected int mEditMode = 0;
    private int mChoiceMode = CHOICE_MODE_NONE;
    /**
     * Counted apart from mSelectDatas, so the two can disagree if only one of them is cleared.
     */
    private int mCheckedItemCount;
    private List<T> mData = new ArrayList<>();
    private final List<T> mSelectDatas = new ArrayList<>();
    private OnItemClickListener<T> mItemClickListener;
    private OnItemSelectListener<T> mItemSelectListener;

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data, View view);
    }

    public interface OnItemSelectListener<T> {
        void onItemSelect(List<T> selectedDatas, List<T> allDatas, int position, int selectedCount);
    }

    public abstract int getLayoutId(int viewType);

    public abstract void convert(VH vh, T data, int position);

    /**
     * 适配器直接使用传入的列表，列表改动后 notify 即可刷新。
     */
    public void setData(List<T> data) {
        // A null list is replaced by an empty one so that getItemCount never fails.
        mData = data != null ? data : new ArrayList<>();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // Out-of-range positions, including -1 from a holder that is no longer bound, return null,
        // so clicks on such rows are dropped.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setEditMode(int editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    public int getEditMode() {
        return mEditMode;
    }

    public void setChoiceMode(int choiceMode) {
        // Does not notify; the next click simply reads the new mode.
        mChoiceMode = choiceMode;
    }

    /**
     * 只清选中数；选中的数据由 clearSelectDatas 清。
     */
    public void clearChoices() {
        mCheckedItemCount = 0;
    }

    public void clearSelectDatas() {
        mSelectDatas.clear();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectListener<T> listener) {
        mItemSelectListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convert(holder, mData.get(position), position);
        // The position is read at click time, not bind time, so moves after binding still reach
        // the right item.
        holder.itemView.setOnClickListener(v -> onItemClicked(holder.getAdapterPosition(), v));
    }

    private void onItemClicked(int position, View v) {
        T item = getItem(position);
        if (item == null) {
            return;
        }
        // All three must hold: edit mode is on, choice mode is multiple, and the item is
        // Checkable. Otherwise the tap is a normal click.
        if (mEditMode != 0 && mChoiceMode == CHOICE_MODE_MULTIPLE && item instanceof Checkable) {
            Checkable checkable = (Checkable) item;
            checkable.toggle();
            if (checkable.isChecked()) {
                // Example: tapping an unchecked item checks it, raises the count from 0 to 1 and
                // adds it once. Tapping it again unchecks it, drops the count to 0 and removes it.
                mCheckedItemCount++;
                if (!mSelectDatas.contains(item)) {
                    mSelectDatas.add(item);
                }
            } else {
                mCheckedItemCount--;
                mSelectDatas.remove(item);
            }
            notifyItemChanged(position);
            if (mItemSelectListener != null) {
                mItemSelectListener.onItemSelect(mSelectDatas, mData, position, mCheckedItemCount);
            }
            return;
        }
        if (XClickUtil.isFastDoubleClick(v, 1000)) {
            return;
        }
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(position, item, v);
        }
    }
}
