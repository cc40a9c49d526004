/*
 * An ExpandableListView that draws a pinned group header over its top edge. The header view is
 * given through setHeaderView and measured in onMeasure. On every layout and scroll, the first
 * visible flat position is split into group and child indices and passed to the adapter, which
 * must implement HeaderAdapter, to choose GONE, VISIBLE or PUSHED_UP. configureHeaderView then
 * places the header and sets mHeaderViewVisible, and dispatchDraw paints the header over the rows.
 * Taps inside the header's bounds collapse and select the group it shows; group-row taps toggle
 * expansion, and scroll events are passed on to an optional listener.
 */
package com.velbevo.book.widget.expandable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 可以实现悬停的ExpandListView
 */
public class CustomExpandListview extends ExpandableListView implements
        AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {

    /**
     * Fully opaque; configureHeader gets this value except while the header is being pushed up.
     */
    private static final int MAX_ALPHA = 255;
    private HeaderAdapter mAdapter;
    private View mHeaderView;
    /**
     * Written only by configureHeaderView; it controls both drawing in dispatchDraw and whether
     * onTouchEvent checks for header taps.
     */
    private boolean mHeaderViewVisible;

    private int mHeaderViewWidth;

    private int mHeaderViewHeight;

    private float mDownX;
    private float mDownY;

    public CustomExpandListview(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        registerListener();
    }

    public CustomExpandListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerListener();
    }

    public CustomExpandListview(Context context) {
        super(context);
        registerListener();
    }

    /**
     * requestLayout makes onMeasure run again so the new header's width and height are stored.
     */
    public void setHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    /**
     * AbsListView keeps a single scroll listener, so a later setOnScrollListener call would stop
     * header updates on scroll; outside observers use setOnMyScrollListener instead.
     */
    private void registerListener() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    /**
     * The group under the header is the one at the first visible position; it is collapsed, then
     * setSelectedGroup scrolls the list to its group row.
     */
    private void headerViewClick() {
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(pos);
        collapseGroup(group);//头部分组列表点击后收起已打开的列表
        setSelectedGroup(group);
        if(onHeaderClickPositionListener != null){
            onHeaderClickPositionListener.onHeaderClickPosition(group);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeaderViewVisible) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    // The header sits at the top-left of the list, so a press inside its width and
                    // height is consumed, which keeps the rows beneath from starting a click or
                    // scroll.
                    if (mDownX <= mHeaderViewWidth && mDownY <= mHeaderViewHeight) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float x = ev.getX();
                    float y = ev.getY();
                    float offsetX = Math.abs(x - mDownX);
                    float offsetY = Math.abs(y - mDownY);
                    // It counts as a header click only if both the press and the release fall
                    // inside the header's bounds.
                    if (mDownX <= mHeaderViewWidth && mDownY <= mHeaderViewHeight
                            && x <= mHeaderViewWidth && y <= mHeaderViewHeight && offsetX <= mHeaderViewWidth && offsetY <= mHeaderViewHeight) {
                        if (mHeaderView != null) {
                            headerViewClick();
                        }
                        return true;
                    }
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Any adapter passed here must also implement HeaderAdapter, or this cast throws
        // ClassCastException.
        mAdapter = (HeaderAdapter) adapter;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Returning true stops the default handling, so the group is toggled only once.
        if (isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition);
        }
        return true;
    }

    /**
     * The last header state seen in onLayout; the header is laid out again at the top only when
     * that state changes.
     */
    private int mOldState = -1;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is never added as a child; it is measured here with the list's own specs
            // and drawn by hand in dispatchDraw.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The first visible flat position is turned into a packed group and child position, which
        // is what the adapter's header logic expects.
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int groupPos = getPackedPositionGroup(pos);
        int childPos = getPackedPositionChild(pos);

        int state = 0;
        if (mAdapter != null) {
            state = mAdapter.getHeaderState(groupPos, childPos);
        }

        if (mHeaderView != null && mAdapter != null && state != mOldState) {
            mOldState = state;
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
        }

        configureHeaderView(groupPos, childPos);
    }

    public void configureHeaderView(int groupPosition, int childPosition) {
        // With no header, no adapter, or no groups, visibility and placement are left unchanged.
        if (mHeaderView == null || mAdapter == null || ((ExpandableListAdapter) mAdapter).getGroupCount() == 0) {
            return;
        }

        int state = mAdapter.getHeaderState(groupPosition, childPosition);
        switch (state) {
            case HeaderAdapter.PINNED_HEADER_GONE: {
                mHeaderViewVisible = false;
                break;
            }

            case HeaderAdapter.PINNED_HEADER_VISIBLE: {
                mAdapter.configureHeader(mHeaderView, groupPosition, childPosition, MAX_ALPHA);
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            }

            //分组最后一条时，悬停标题随滑动被向上推出
            case HeaderAdapter.PINNED_HEADER_PUSHED_UP: {
                // The header slides up by the amount the top row's bottom edge has moved past it
                // and fades to match. Example: header height 60, top row bottom 20 gives y = -40
                // and alpha = 255 * 20 / 60 = 85.
                View firstView = getChildAt(0);
                int bottom = firstView.getBottom();
                int headerHeight = mHeaderView.getHeight();
                int y;
                int alpha;

                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }

                mAdapter.configureHeader(mHeaderView, groupPosition, childPosition, alpha);
                // The header is laid out again only when its offset changes, which avoids a layout
                // pass on every scroll frame.
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // Drawn after the children so the header covers the top rows.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The outside listener is notified before the header is updated.
        if(onMyScrollListener != null){
            onMyScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        long pos = getExpandableListPosition(firstVisibleItem);
        int groupPos = getPackedPositionGroup(pos);
        int childPos = getPackedPositionChild(pos);
        configureHeaderView(groupPos, childPos);
    }

    public interface HeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getHeaderState(int groupPosition, int childPosition);

        void configureHeader(View header, int groupPosition, int childPosition, int alpha);
    }

    OnMyScrollListener onMyScrollListener;

    OnHeaderClickPositionListener onHeaderClickPositionListener;

    public void setOnMyScrollListener(OnMyScrollListener onMyScrollListener){
        this.onMyScrollListener = onMyScrollListener;
    }
    public void setOnHeaderClickPositionListener(OnHeaderClickPositionListener onHeaderClickPositionListener){
        this.onHeaderClickPositionListener = onHeaderClickPositionListener;
    }

    public interface OnMyScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount);
    }
    public interface OnHeaderClickPositionListener{
        void onHeaderClickPosition(int position);
    }
}
