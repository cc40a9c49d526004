/*
 * Delays a fragment's data loading until its view exists and it is the page the user sees, then
 * calls fetchData once per view lifetime. Three flags shared by onViewCreated, setUserVisibleHint
 * and onDestroyView decide when prepareFetchData calls it. Whichever comes last, view creation or
 * visibility, starts the load. Destroying the view clears the flags, so a recreated view loads
 * again.
 */
package com.solvovex.base.view;

import android.os.Bundle;
import android.view.View;

import com.solvovex.base.presenter.BasePresenter;

/**
 * ViewPager 里的 Fragment 基类，懒加载：视图建好且页面对用户可见时才调用 fetchData，之后不再调用，
 * 直到把 isDataInitiated 置回 false。
 */
public abstract class BaseViewPagerFragment<V, T extends BasePresenter<V>> extends BaseFragment<V, T> {

    protected boolean isViewInitiated;
    protected boolean isVisibleToUser;
    protected boolean isDataInitiated;

    public abstract void fetchData();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewInitiated = true;
        // 不在 ViewPager 里时没人调 setUserVisibleHint，取 Fragment 自己的可见标记（默认 true）。
        isVisibleToUser = getUserVisibleHint();
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // This can run before the view exists; isViewInitiated then blocks the fetch, and
        // onViewCreated tries again later.
        prepareFetchData();
    }

    /**
     * 视图已建好、页面可见且数据还没加载过时调用 fetchData，返回是否调用了。
     */
    public boolean prepareFetchData() {
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            fetchData();
            // The flag is set only after fetchData returns, so if fetchData throws, the flag stays
            // false.
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    public boolean isDataInitiated() {
        return isDataInitiated;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitiated = false;
        // Because the flag is reset here, coming back to a page whose view was destroyed fetches
        // the data again.
        isDataInitiated = false;
    }
}
