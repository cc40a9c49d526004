/*
 * Shows a paged, pull-to-refresh list of authors with their grade label and one book each. On a
 * refresh the first three entries fill a header and the rest become rows below it. The activity
 * asks the presenter for a page with a load type: 0 for the first load, 1 for a refresh, 2 for
 * load more. The presenter answers through setBookBeanList, setOnError or setOnCodeError. Those
 * callbacks share the page counter, allBookList and the header view, and a failed forward step
 * rolls page back. When nothing can be shown, an offline or empty panel replaces the list and its
 * retry button triggers a refresh.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.GradeNameBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.presenter.AuthorGradePresenter;
import com.velbevo.book.util.TaskHandler;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.adapter.AuthorGradeListAdapter;
import com.velbevo.book.view.iview.IAuthorGradeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IAuthorGradeView so the presenter created in initPresenter can deliver results and
 * errors back to this screen.
 */
public class AuthorGradeActivity extends SolvovexBaseActivity<IAuthorGradeView, AuthorGradePresenter> implements IAuthorGradeView {

    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Kept as a field so the same listener instance stays registered on the RecyclerView for the
     * activity's lifetime.
     */
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Raw BaseQuickAdapter created in initView over allBookList; the response callbacks use it, so
     * initView must run before any data arrives.
     */
    BaseQuickAdapter mAdapter;


    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.header_left_tv)
    ImageView header_left_tv;

    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;

    /**
     * 1-based number of the page last requested; reset to 1 by initData and refresh, raised by
     * load more, lowered again when a later page fails.
     */
    int page = 1;
    /**
     * Backing list handed to the adapter; it is cleared and appended in place rather than
     * replaced.
     */
    List<BookBean> allBookList = new ArrayList<>();
    Gson gson = new Gson();
    String title = "";
    String url = "";
    /**
     * Read from the launch extras only; the static starter does not set it, so that path leaves it
     * at Bundle's default of 0.
     */
    private int infoType = 0;
    private ArrayList<RecommendBean> rBeanList = null;
    private boolean isRebate;

    /**
     * Starts the screen with only url and title extras, so the other extras fall back to their
     * defaults; any exception is logged and swallowed.
     */
    public static void startAuthorGradeActivity(Context context, String url, String title) {
        try {
            Intent intent = new Intent(context, AuthorGradeActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the given context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startCommonListActivity异常 ：" + e);
        }

    }

    @Override
    public AuthorGradePresenter initPresenter() {
        return new AuthorGradePresenter(getString(R.string.text1802));
    }



    @Override
    public int getLayoutID() {
        return R.layout.activity_tuthor_grade;
    }


    @Override
    public void getExtrasData(Bundle bundle) {
        title = bundle.getString("title");
        url = bundle.getString("url");
        infoType = bundle.getInt("infoType");
        rBeanList = (ArrayList<RecommendBean>) bundle.getSerializable("RBeanList");

        isRebate = bundle.getBoolean("isRebate", false);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    public void initView() {
        header_title_tv.setText(title);
        // The adapter is built before initData so setBookBeanList always has an adapter to fill.
        mAdapter = new AuthorGradeListAdapter(R.layout.item_author_grade_two, allBookList)
                .setIsRebate(isRebate);

        // Reserving 300 extra pixels of layout space makes the manager lay out rows beyond the
        // visible area ahead of scrolling.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(mAdapter);
        // The first request goes out before the listeners are attached, but its result arrives
        // later through setBookBeanList.
        initData();

        initListener();
    }

    private void initListener() {
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);

                int lastCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (lastCompletelyVisibleItemPosition <= 4) {
                    if (btnScrollToTop != null)
                        btnScrollToTop.setVisibility(View.GONE);
                } else if (lastCompletelyVisibleItemPosition >= 5) {
                    if (btnScrollToTop != null)
                        btnScrollToTop.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        };
        recyclerView.addOnScrollListener(onScrollListener);

        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to position 0 without animation and hides the button at once instead of
                // waiting for the next scroll state change.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null)
                    btnScrollToTop.setVisibility(View.GONE);
                SolvovexBookApplication.getInstance().fluxSolvovex("作家榜", "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
            }
        });


        header_left_tv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("作家榜", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (btnScrollToTop != null)
                    btnScrollToTop.setVisibility(View.GONE);
                page = 1;

                presenter.getCommonData(page, url, 1);

                SolvovexBookApplication.getInstance().fluxSolvovex("作家榜", "刷新", "刷新", 100100, page, "", "", 0, 0, 0);
            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When offline, both animations are stopped and page stays unchanged, so the next
                // load more asks for the same page again.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // page is raised before the request; if it fails, setOnError or setOnCodeError
                // lowers it again.
                page++;

                presenter.getCommonData(page, url, 2);
                SolvovexBookApplication.getInstance().fluxSolvovex("作家榜", "加载", "加载", 100200, page, "", "", 0, 0, 0);
            }
        });

    }

    private void initData() {
        // The dialog opened here is closed by whichever callback answers: setBookBeanList,
        // setOnError or setOnCodeError.
        startLodingDialog();
        page = 1;
        presenter.getCommonData(page, url, 0);

    }

    @Override
    public void setBookBeanList(List<BookBean> list, int loadType) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        if (loadType == 1) {
            if (allBookList != null) {
                if (!allBookList.isEmpty()) {
                    allBookList.clear();
                    recyclerView.scrollToPosition(0);
                }
            }
        }
        // An empty or null page marks the footer as having no more data; any non-empty page
        // re-enables loading.
        if (list != null && list.size() != 0) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // A refresh needs at least 3 items to fill the header; with fewer it brings up the empty
        // state. Types 0 and 2 append any non-empty result.
        if (list != null && (list.size() >= 3 || (loadType != 1 && !list.isEmpty()))) {
            // For example a refresh returning 10 entries puts 3 in the header and 7 in the list. A
            // first load or load more returning 2 entries appends both. A refresh returning 2
            // entries shows the empty panel, and the rows cleared above stay cleared.
            if (loadType == 1) {
                firstColumnOfData(list);
            } else {
                allBookList.addAll(list);
                mAdapter.setNewData(allBookList);
            }
            dealWeithNoData(true);
        } else {
            if (loadType == 1) {
                dealWeithNoData(false);
            }
        }
    }

    private View headerView;
    List<BookBean> newList = null;

    // The first three entries fill the header; the rest go into the list.
    public void firstColumnOfData(List<BookBean> list) {
        BookBean bookBean1 = list.get(0);
        BookBean bookBean2 = list.get(1);
        BookBean bookBean3 = list.get(2);

        // The header is inflated and added only once; later refreshes rebind the same header view
        // instead of stacking new ones.
        if (mAdapter != null && headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.item_author_grade_frist, (ViewGroup) recyclerView.getParent(), false);
            mAdapter.addHeaderView(headerView);
        }
        if (headerView != null) {
            // The second entry goes to slot 1 and the first to slot 2; the third stays in slot 3.
            setView1(headerView, bookBean2, 1, 200);
            setView2(headerView, bookBean1, 2, 200);
            setView3(headerView, bookBean3, 3, 200);
        }
        // newList is a reusable buffer, emptied on each call before it is refilled with the
        // entries from index 3 onward.
        if (newList == null) {
            newList = new ArrayList<>();
        }
        if (!newList.isEmpty()) {
            newList.clear();
        }
        for (int i = 3; i < list.size(); i++) {
            newList.add(list.get(i));
        }

        allBookList.addAll(newList);
        mAdapter.setNewData(allBookList);
        // The handler is created lazily on the first refresh, and onDestroy removes any message
        // still pending from it.
        if (loadMoreHandler == null) {
            loadMoreHandler = new LoadMoreHandler(this, recyclerView);
        }
        loadMoreHandler.sendEmptyMessageDelayed(268435457, 100);


    }

    private void setView1(View headerView, final BookBean bookBean, final int subIndex, final int mainTab) {
        // Author and grade label arrive Base64-encoded and are decoded before display.
        String author = Base64Utils.getFromBASE64(bookBean.getAuthor());
        String authorid = bookBean.getAuthorid();
        String nn_name = Base64Utils.getFromBASE64(bookBean.getNn_name());
        String cover = bookBean.getCover();
        String id = bookBean.getId();


        ImageView writers_ranking_img = headerView.findViewById(R.id.writers_ranking_img_1);
        TextView tv_author_name = headerView.findViewById(R.id.tv_author_name_1);
        LinearLayout linear_author_grade_1 = headerView.findViewById(R.id.linear_author_grade_1);
        TextView tv_author_grade = headerView.findViewById(R.id.tv_author_grade_1);
        TextView book_name = headerView.findViewById(R.id.book_name_1);
        LinearLayout heng_linear1 = headerView.findViewById(R.id.heng_linear1);

        heng_linear1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnActivity(bookBean, subIndex, mainTab);
            }
        }));


        GlideUtil.loadCirclePic(cover, writers_ranking_img, 0);

        tv_author_name.setText(author);
        // An empty grade label hides its whole row instead of showing a blank label.
        if (!TextUtils.isEmpty(nn_name)) {
            tv_author_grade.setText(nn_name);
            linear_author_grade_1.setVisibility(View.VISIBLE);
        } else {
            linear_author_grade_1.setVisibility(View.GONE);
        }
        String name = bookBean.getName();
        // name holds a JSON array of GradeNameBean; only the first element is used, its decoded
        // name as the shown title and its value as the book id.
        if (!TextUtils.isEmpty(name)) {
            List<GradeNameBean> list = gson.fromJson(name, new TypeToken<List<GradeNameBean>>() {
            }.getType());

            if (list != null && !list.isEmpty()) {

                book_name.setText("《" + Base64Utils.getFromBASE64(list.get(0).getName()) + "》");
                // The click listener captures this list, so the id it opens comes from the data
                // bound at the last refresh.
                book_name.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = list.get(0).getValue();
                        BookDetailActivity.startBookDetailActivity(AuthorGradeActivity.this, id, 0, getString(R.string.text1802));
                        SolvovexBookApplication.getInstance().fluxSolvovex("作家榜", "作家榜", "书籍详情", subIndex, mainTab, id, "", 1, 0, 0);
                    }
                }));

            }
        }

    }


    /**
     * Binds the header's second slot with the same steps as setView1, using the views whose ids
     * end in 2.
     */
    private void setView2(View headerView, final BookBean bookBean, final int subIndex, final int mainTab) {
        String author = Base64Utils.getFromBASE64(bookBean.getAuthor());
        String authorid = bookBean.getAuthorid();
        String nn_name = Base64Utils.getFromBASE64(bookBean.getNn_name());
        String cover = bookBean.getCover();
        String id = bookBean.getId();


        ImageView writers_ranking_img = headerView.findViewById(R.id.writers_ranking_img_2);
        TextView tv_author_name = headerView.findViewById(R.id.tv_author_name_2);
        LinearLayout linear_author_grade_2 = headerView.findViewById(R.id.linear_author_grade_2);

        TextView tv_author_grade = headerView.findViewById(R.id.tv_author_grade_2);
        TextView book_name = headerView.findViewById(R.id.book_name_2);

        LinearLayout heng_linear2 = headerView.findViewById(R.id.heng_linear2);

        heng_linear2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnActivity(bookBean, subIndex, mainTab);
            }
        }));


        GlideUtil.loadCirclePic(cover, writers_ranking_img, 0);

        tv_author_name.setText(author);
        if (!TextUtils.isEmpty(nn_name)) {
            tv_author_grade.setText(nn_name);
            linear_author_grade_2.setVisibility(View.VISIBLE);
        } else {
            linear_author_grade_2.setVisibility(View.GONE);
        }
        String name = bookBean.getName();
        if (!TextUtils.isEmpty(name)) {
            List<GradeNameBean> list = gson.fromJson(name, new TypeToken<List<GradeNameBean>>() {
            }.getType());

            if (list != null && !list.isEmpty()) {

                book_name.setText("《" + Base64Utils.getFromBASE64(list.get(0).getName()) + "》");
                book_name.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = list.get(0).getValue();
                        BookDetailActivity.startBookDetailActivity(AuthorGradeActivity.this, id, 0, getString(R.string.text1802));
                        SolvovexBookApplication.getInstance().fluxSolvovex("作家榜", "作家榜", "书籍详情", subIndex, mainTab, id, "", 1, 0, 0);
                    }
                }));


            }
        }


    }


    /**
     * Binds the header's third slot with the same steps as setView1, using the views whose ids end
     * in 3.
     */
    private void setView3(View headerView, final BookBean bookBean, final int subIndex, final int mainTab) {
        String author = Base64Utils.getFromBASE64(bookBean.getAuthor());
        String authorid = bookBean.getAuthorid();
        String nn_name = Base64Utils.getFromBASE64(bookBean.getNn_name());
        String cover = bookBean.getCover();
        String id = bookBean.getId();


        ImageView writers_ranking_img = headerView.findViewById(R.id.writers_ranking_img_3);
        TextView tv_author_name = headerView.findViewById(R.id.tv_author_name_3);
        LinearLayout linear_author_grade_3 = headerView.findViewById(R.id.linear_author_grade_3);
        TextView tv_author_grade = headerView.findViewById(R.id.tv_author_grade_3);
        TextView book_name = headerView.findViewById(R.id.book_name_3);


        LinearLayout heng_linear3 = headerView.findViewById(R.id.heng_linear3);

        heng_linear3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnActivity(bookBean, subIndex, mainTab);
            }
        }));

        GlideUtil.loadCirclePic(cover, writers_ranking_img, 0);

        tv_author_name.setText(author);
        if (!TextUtils.isEmpty(nn_name)) {
            tv_author_grade.setText(nn_name);
            linear_author_grade_3.setVisibility(View.VISIBLE);
        } else {
            linear_author_grade_3.setVisibility(View.GONE);
        }

        String name = bookBean.getName();
        if (!TextUtils.isEmpty(name)) {
            List<GradeNameBean> list = gson.fromJson(name, new TypeToken<List<GradeNameBean>>() {
            }.getType());

            if (list != null && !list.isEmpty()) {
                book_name.setText("《" + Base64Utils.getFromBASE64(list.get(0).getName()) + "》");
                book_name.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = list.get(0).getValue();
                        BookDetailActivity.startBookDetailActivity(AuthorGradeActivity.this, id, 0, getString(R.string.text1802));
                        SolvovexBookApplication.getInstance().fluxSolvovex("作家榜", "作家榜", "书籍详情", subIndex, mainTab, id, "", 1, 0, 0);
                    }
                }));


            }
        }


    }


    @Override
    public void setOnError(int code, String message) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page > 1) {
            page--;
        }

        ToastUtils.showShort(message);
        // The empty panel appears only when nothing is listed; existing rows stay visible after a
        // failed request.
        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        super.setOnCodeError(baseResponse);
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page > 1) {
            page--;
        }

        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }

    }


    /**
     * true shows the list. false shows the panel, with the offline image and text when there is no
     * connection and the empty-data image and text otherwise.
     */
    public void dealWeithNoData(boolean isHasData) {
        if (isHasData) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                textHint.setText(R.string.text10259);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        // The retry listener is set again on each call; offline it only shows a toast, online it
        // runs an automatic refresh that goes through onRefresh.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // A 10 ms rebound duration makes the automatic refresh animation finish almost at
                // once.
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();

            }
        }));

    }

    @Override
    protected void nightModeChange() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListenBookEvent event) {
        if (event != null) {
            int type = event.getType();
            switch (type) {
                case 1:
                case 7:
                case 12:
                case 22:
                case 28:
                case 4:
                case 5:
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                    break;

            }

        }
    }

    /**
     * Holds the RecyclerView passed in at creation and takes the activity as its owner through
     * TaskHandler.
     */
    static class LoadMoreHandler extends TaskHandler<AuthorGradeActivity> {
        private final RecyclerView recyclerView;

        public LoadMoreHandler(AuthorGradeActivity context, RecyclerView recyclerView) {
            super(context);
            this.recyclerView = recyclerView;
        }

        @Override
        public void onTaskOk(AuthorGradeActivity owner, Message msg) {
            super.onTaskOk(owner, msg);
        }
    }

    LoadMoreHandler loadMoreHandler = null;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the delayed message posted in firstColumnOfData so it cannot be delivered after
        // the activity is destroyed.
        if (loadMoreHandler != null) {
            loadMoreHandler.removeCallbacksAndMessages(null);
        }
    }

    private void turnActivity(BookBean bookBean, int subIndex, int MainTabIndex) {

    }

}
