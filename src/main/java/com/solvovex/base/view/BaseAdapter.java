/*
 * Adapter base whose binding step is delegated to the holder: onBindViewHolder calls the holder's
 * onBindView, and each holder inflates its layout with the adapter's context.
 */
package com.solvovex.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 适配器基类，ViewHolder 用布局 id 创建，绑定时回调 onBindView。
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.onBindView(position);
    }

    /**
     * Non-static inner class, so each holder is created through an adapter instance and uses that
     * adapter's mContext.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(int id) {
            // Inflated without a parent and not attached; the RecyclerView adds the item view
            // itself.
            super(LayoutInflater.from(mContext).inflate(id, null, false));
        }

        public abstract void onBindView(int position);

        public View getItemView() {
            return itemView;
        }
    }
}
