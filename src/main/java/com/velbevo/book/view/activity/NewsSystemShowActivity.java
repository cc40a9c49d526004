/*
 * Opens a read-only screen for one item. The caller's title and content travel as intent extras;
 * getExtrasData copies them into fields, and initView writes them to the header and body texts.
 * The back button finishes the screen. The NewsPresenter request for page 1 changes nothing
 * visible, since both INewsView callbacks here are empty.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.solvovex.base.widget.HookDoubleClick;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.presenter.NewsPresenter;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.adapter.me.NewsSystemAdapter;
import com.velbevo.book.view.iview.INewsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the title and content passed in by the starter and issues a news request through
 * NewsPresenter when the view is set up.
 */
public class NewsSystemShowActivity extends SolvovexBaseFragmentActivity<INewsView, NewsPresenter> implements INewsView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.tv_content)
    TextView tv_content;
    NewsSystemAdapter mAdapter;
    List<BookBean> allBookList;
    String title;
    String content;
    LinearLayoutManager linearLayoutManager;
    int page = 1;

    public static void startNewsSystemShowActivity(Context mContext, String title, String content) {
        try {
            Intent intent = new Intent(mContext, NewsSystemShowActivity.class);
            // NEW_TASK allows a non-activity context as caller; any failure to start is swallowed
            // without a trace.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void getExtrasData(Bundle extras) {
        // A missing extra leaves the header or the content with empty text.
        title = extras.getString("title");
        content = extras.getString("content");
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
        tv_content.setText(content);
        allBookList = new ArrayList<>();

        // page stays 1 here, because nothing on this screen changes it.
        presenter.getNewsData(page);
    }

    @Override
    public NewsPresenter initPresenter() {
        return new NewsPresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_sysnews_content;
    }

    @Override
    protected void nightModeChange() {

    }

    /**
     * Left empty: a failed request leaves the title and content as they are.
     */
    @Override
    public void setOnError(int errorCode, String msg) {

    }

    /**
     * Left empty: returned entries are not displayed, so the screen shows only the title and
     * content.
     */
    @Override
    public void setBookBeanList(List<BookBean> bookBeans) {

    }
}
