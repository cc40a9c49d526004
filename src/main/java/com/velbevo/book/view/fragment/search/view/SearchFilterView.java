/*
 * Shows a horizontal bar with a sort block and a filter block, each made of a label and an arrow
 * icon, and can mirror every change onto a second bar linked through sync2View. Each public setter
 * and night-mode helper first updates this bar's own child views, then calls the same method on
 * the linked bar with the same arguments, so the two bars stay identical. getDropDownAnchor picks
 * which of the two bars a drop-down should hang from, based on whether this one has moved fully
 * above its parent. Link the bars before setting listeners or text, because calls made earlier
 * reach only this bar.
 */
package com.velbevo.book.view.fragment.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.velbevo.book.R;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.util.NightModeResource;

public class SearchFilterView extends LinearLayout {

    private FrameLayout mRootSort;
    private TextView mTvSort;
    private ImageView mIvSort;
    private FrameLayout mRootFilter;
    private TextView mTvFilter;
    private ImageView mIvFilter;

    /**
     * Second bar that receives a copy of each update; while it is null, updates stay on this bar.
     */
    private SearchFilterView mSyncView;

    public SearchFilterView(Context context) {
        this(context, null);
    }

    public SearchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the merge layout straight into this view with attachToRoot true, so the
        // children exist before initViews looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.merge_search_result_filter, this, true);
        initViews();
    }

    private void initViews() {
        mRootSort = (FrameLayout) findViewById(R.id.search_result_filter_fl_root_sort);
        mTvSort = (TextView) findViewById(R.id.search_result_filter_tv_sort);
        mIvSort = (ImageView) findViewById(R.id.search_result_filter_iv_sort);
        mRootFilter = (FrameLayout) findViewById(R.id.search_result_filter_fl_root_filter);
        mTvFilter = (TextView) findViewById(R.id.search_result_filter_tv_filter);
        mIvFilter = (ImageView) findViewById(R.id.search_result_filter_iv_filter);

        setOrientation(LinearLayout.HORIZONTAL);
        // getDimension returns pixels as a float and the cast truncates it; for 10.5 px, dp5
        // becomes 10, giving padding of 30 left and right, 20 top and 10 bottom.
        int dp5 = (int) this.getResources().getDimension(R.dimen.dp_5);
        this.setPadding(dp5 * 3, dp5 * 2, dp5 * 3, dp5);
    }


    /**
     * Only stores the linked bar and copies none of the current state, so only calls made
     * afterwards are mirrored.
     */
    public void sync2View(SearchFilterView view) {
        mSyncView = view;
    }

    /**
     * getY is the top edge relative to the parent, including translation; at or below minus the
     * height, the whole bar lies above the parent's top. For example, with height 120, Y of -120
     * returns the linked bar, while Y of -119 still returns this one. Without a linked bar, this
     * one is returned.
     */
    public View getDropDownAnchor() {
        if (this.getY() <= -this.getHeight() && mSyncView != null) {
            return mSyncView;
        } else {
            return this;
        }
    }

    /**
     * The listener goes on the whole sort block, not just its label, and the same instance is
     * shared with the linked bar.
     */
    public void setOnSortClickListener(OnClickListener listener) {
        mRootSort.setOnClickListener(listener);
        if (mSyncView != null) {
            mSyncView.setOnSortClickListener(listener);
        }
    }

    public void setOnFilterClickListener(OnClickListener listener) {
        mRootFilter.setOnClickListener(listener);
        if (mSyncView != null) {
            mSyncView.setOnFilterClickListener(listener);
        }
    }

    public void setTvSort(@StringRes int res) {
        mTvSort.setText(res);
        if (mSyncView != null) {
            mSyncView.setTvSort(res);
        }
    }

    /**
     * Rotation is in degrees about the icon's centre.
     */
    public void setSortIvRotation(int rotation) {
        mIvSort.setRotation(rotation);
        if (mSyncView != null) {
            mSyncView.setSortIvRotation(rotation);
        }
    }

    public void setFilterTv(String text) {
        mTvFilter.setText(text);
        if (mSyncView != null) {
            mSyncView.setFilterTv(text);
        }
    }

    public void setFilterTvColor(@ColorInt int color) {
        mTvFilter.setTextColor(color);
        if (mSyncView != null) {
            mSyncView.setFilterTvColor(color);
        }
    }

    public void setFilterIvRotation(int degrees) {
        mIvFilter.setRotation(degrees);
        if (mSyncView != null) {
            mSyncView.setFilterIvRotation(degrees);
        }
    }


    //夜间模式跟随改变
    public void nightModeChange(boolean isNightMode) {
        nightSortBg(isNightMode, R.drawable.shape_e0e0e0_ffffff_20, R.drawable.shape_666666_2d2d2d_20);
        nightSortTv(isNightMode, R.color.color_333333, R.color.night_coloe_1);
        // The trimmed filter label is compared with the text20102 string: a match picks the
        // neutral background and any other label picks the highlighted one. setFilterTv must have
        // run first for the choice to match the current filter.
        String filterTvStr = mTvFilter.getText().toString().trim();
        nightFilterTv(isNightMode, R.color.color_333333, R.color.night_coloe_1);
        if(StringUtils.getString(R.string.text20102).equals(filterTvStr))
        {
            //未选中
            nightFilterBg(isNightMode, R.drawable.shape_e0e0e0_ffffff_20, R.drawable.shape_666666_2d2d2d_20);
        }else
        {
            //筛选
            nightFilterBg(isNightMode, R.drawable.shape_ff5151_ffffff_20, R.drawable.shape_ff5151_2d2d2d_20);
        }
    }
    //排序背景夜间配色
    public void nightSortBg(boolean isNightMode, int res1, int res2) {
        //头部单块背景
        NightModeResource.getInstance().setBackgroundResource(isNightMode, res1, res2, mRootSort);
        // Each night-mode helper applies the day or night resource here and repeats it on the
        // linked bar, so nightModeChange needs calling on one bar only.
        if (mSyncView != null) {
            mSyncView.nightSortBg(isNightMode, res1, res2);
        }
    }
    //排序字体颜色夜间配色
    public void nightSortTv(boolean isNightMode, int colorDayId, int colorNightId) {
        NightModeResource.getInstance().setTextColor(isNightMode, colorDayId, colorNightId, mTvSort);
        //同步联动视图
        if (mSyncView != null) {
            mSyncView.nightSortTv(isNightMode, colorDayId, colorNightId);
        }
    }

    //筛选背景
    public void nightFilterBg(boolean isNightMode, int res1, int res2) {
        //头部单块背景
        NightModeResource.getInstance().setBackgroundResource(isNightMode, res1, res2, mRootFilter);
        if (mSyncView != null) {
            mSyncView.nightFilterBg(isNightMode, res1, res2);
        }
    }
    //筛选文案颜色
    public void nightFilterTv(boolean isNightMode, int colorDayId, int colorNightId) {
        NightModeResource.getInstance().setTextColor(isNightMode, colorDayId, colorNightId, mTvFilter);
        //同步联动视图
        if (mSyncView != null) {
            mSyncView.nightFilterTv(isNightMode, colorDayId, colorNightId);
        }
    }
}
