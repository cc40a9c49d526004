/*
 * Lists news entries as BookBean items, one page at a time. initView requests page 1 through
 * NewsPresenter, and each load-more gesture on the SmartRefreshLayout asks for the next page.
 * NewsPresenter answers through the INewsView callbacks: setBookBeanList appends each page to
 * allBookList and hands the whole list to NewsAdapter, while setOnError shows the message and
 * rolls the page number back.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.widget.HookDoubleClick;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.NewsPresenter;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.adapter.me.NewsAdapter;
import com.velbevo.book.view.iview.INewsView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends SolvovexBaseFragmentActivity<INewsView, NewsPresenter> implements INewsView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Starts at 1 and is advanced by each load-more.
     */
    int page = 1;
    NewsAdapter mAdapter;
    List<BookBean> allBookList;
    @Override
    public void getExtrasData(Bundle extras) {
    }
    @Override
    public void initView() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        header_title_tv.setText(getString(R.string.text10238));
        // The accumulated list always starts empty here, while the adapter below is built only if
        // none exists yet.
        allBookList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        if (mAdapter == null) {
            mAdapter = new NewsAdapter(this);
            mRecyclerView.setAdapter(mAdapter);
        }
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so after pages 1 and 2 the next load-more
                // asks for 3; setOnError lowers it again on failure, but never below 1.
                page++;
                presenter.getNewsData(page);
            }
        });
        presenter.getNewsData(page);
    }

    @Override
    public NewsPresenter initPresenter() {
        return new NewsPresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_news;
    }
    @Override
    protected void nightModeChange() {

    }

    @Override
    public void setOnError(int errorCode, String msg) {
        ToastUtils.showShort(msg);
        // A failed load-more is asked for again by the next one.
        if (page > 1) {
            page--;
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setBookBeanList(List<BookBean> bookBeans) {
        // A null list marks the end and switches the footer to no-more-data; an empty list only
        // ends the current load, so load-more stays available.
        if (bookBeans == null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (bookBeans != null) {
            allBookList.addAll(bookBeans);
        }
        // The adapter always gets the same accumulated list, for example 20 items after two pages
        // of 10, not just the latest page.
        mAdapter.setBookBeanList(allBookList);
    }

}
