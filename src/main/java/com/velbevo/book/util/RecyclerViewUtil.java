/*
 * Turns a long press over a RecyclerView row into a callback with the row's data position. A
 * GestureDetector watches every touch the list sees. On a long press it finds the child under the
 * finger and subtracts the header count before reporting.
 */
package com.velbevo.book.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 给 RecyclerView 加长按监听：长按到的条目按数据位置（去掉头部数）回调。
 */
public class RecyclerViewUtil {

    private final RecyclerView mRecyclerView;
    private final int mHeaderCount;
    private OnItemLongClickListener mOnItemLongClickListener;

    public RecyclerViewUtil(Context context, RecyclerView recyclerView, int headerCount, int type) {
        mRecyclerView = recyclerView;
        mHeaderCount = headerCount;
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child == null || mOnItemLongClickListener == null) {
                    return;
                }
                // Example: with one header, the row at adapter position 3 reports position 2. The
                // header itself gives -1, and a child with no adapter position also comes out
                // below zero; both are dropped by the check.
                int position = mRecyclerView.getChildAdapterPosition(child) - mHeaderCount;
                if (position >= 0) {
                    mOnItemLongClickListener.onItemLongClick(position, child);
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                // Returning false only lets the detector observe, so children still get their
                // clicks and the list still scrolls.
                return false;
            }
        });
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, View v);
    }
}
