/*
 * Shows a paged list of BookBean entries under a title chosen by the caller. initView requests
 * page 1 through NewsPresenter, and every load-more gesture on the SmartRefreshLayout asks for the
 * next page. The INewsView callbacks then either append each page to allBookList for
 * NewsSystemAdapter, or show an error and step the page number back. It inflates the same
 * activity_news layout as NewsActivity.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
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
import com.velbevo.book.view.adapter.me.NewsSystemAdapter;
import com.velbevo.book.view.iview.INewsView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NewsSystemActivity extends SolvovexBaseFragmentActivity<INewsView, NewsPresenter> implements INewsView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Current page, starting at 1; it is raised before each load-more request and lowered by
     * setOnError only while above 1, so a failed page 4 is asked for again next time.
     */
    int page = 1;
    NewsSystemAdapter mAdapter;
    List<BookBean> allBookList;
    String title;

    public static void startNewsSystemActivity(Context mContext, String title) {
        try {
            Intent intent = new Intent(mContext, NewsSystemActivity.class);
            // NEW_TASK allows starting from a non-activity context; any failure to start is
            // silently ignored.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void getExtrasData(Bundle extras) {
        // A missing title extra leaves the header blank.
        title = extras.getString("title");
    }

    @Override
    public void initView() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        header_title_tv.setText(title);
        allBookList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is built only when none exists, while allBookList is always recreated empty
        // just above.
        if (mAdapter == null) {
            mAdapter = new NewsSystemAdapter(this);
            mRecyclerView.setAdapter(mAdapter);
        }
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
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
        // Null means no further pages and switches the footer to no-more-data; an empty list just
        // ends the current load.
        if (bookBeans == null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (bookBeans != null) {
            allBookList.addAll(bookBeans);
        }
        // The adapter always receives the whole accumulated list, for example 30 items after three
        // pages of 10.
        mAdapter.setBookBeanList(allBookList);
    }
}
