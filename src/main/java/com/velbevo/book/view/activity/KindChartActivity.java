/*
 * Shows a two-pane ranking screen with a category list on the left and a grid of books on the
 * right, loaded page by page through the presenter. initDate asks the presenter for the categories
 * from leftUrl and the first book page from rightUrl. Results come back through getLeftDateSuccess
 * and setBookList, and failures through setOnError and setOnCodeError. Tapping a category checks
 * it, points rightUrl at that category's url and starts a pull-to-refresh that reloads from page
 * 1. Books from all loaded pages pile up in allBookbeanList, and dealWeithNoData switches between
 * the grid and an empty or offline panel whose button reruns initDate.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.KindChartActPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.choice.ChartRightItemAdapter;
import com.velbevo.book.view.iview.IKindChartActView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//分类排行榜
public class KindChartActivity extends SolvovexBaseActivity<IKindChartActView, KindChartActPresenter> implements IKindChartActView {


    /**
     * Decoded name of the category last tapped, handed to the right adapter and to the analytics
     * calls; it stays null until the first tap.
     */
    private String pc_name;
    /**
     * Compared with each category's infoType in getLeftDateSuccess to decide which category starts
     * out checked.
     */
    private int type;
    /**
     * Page to request on load-more: setBookList sets it to one past the page it just received, and
     * a refresh resets it to 1.
     */
    private int page = 1;
    private String title;
    private String tagText;
    /**
     * leftUrl is the source of the category list; rightUrl is the source of the book list and is
     * replaced by the url of the tapped category.
     */
    private String leftUrl, rightUrl;

    /**
     * Backs the left adapter and is replaced by each category result; the click handler reads it
     * by adapter position, so it must hold the same items the adapter shows.
     */
    private List<RecommendBean> recommendBeanList;

    private BaseQuickAdapter<RecommendBean, BaseViewHolder> bookTypeAdapter;
    ChartRightItemAdapter chartRightItemAdapter;
    /**
     * Books from every page loaded so far for the current category; it is emptied when a page 1
     * result arrives.
     */
    private List<BookBean> allBookbeanList;

    private static final String TAG = "KindChartActivity ";

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;

    private GridLayoutManager gridLayoutManager;

    /**
     * Exceptions thrown while starting the screen are logged and not passed on, so a failed start
     * only leaves a log line.
     */
    public static void start(Context mContext, String title, String leftUrl, String rightUrl, int type) {
        try {
            Intent intent = new Intent(mContext, KindChartActivity.class);
            // A new-task flag lets this start from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", type);
            intent.putExtra("leftUrl", leftUrl);
            intent.putExtra("rightUrl", rightUrl);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("登录 start error ： " + e);
        }
    }

    @Override
    public void getExtrasData(Bundle savedInstanceState) {
        // Values are read only from a restored state bundle; when it is null, title, urls and type
        // keep their field defaults, and a bundle without "type" gives 1.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            if (!TextUtils.isEmpty(title)) {
                // tagText is set only for a non-empty title and is later handed to the right
                // adapter.
                tagText = title;
            }
            leftUrl = savedInstanceState.getString("leftUrl");
            rightUrl = savedInstanceState.getString("rightUrl");
            type = savedInstanceState.getInt("type", 1);
        }
    }

    @Override
    public KindChartActPresenter initPresenter() {
        return new KindChartActPresenter();
    }

    @Override
    public void initView() {

        // The null checks keep lists that already exist, so items the adapters hold are not
        // replaced here.
        if (recommendBeanList == null) {
            recommendBeanList = new ArrayList<>();
        }
        if (allBookbeanList == null) {
            allBookbeanList = new ArrayList<>();
        }

        // The header title comes from a string resource and overwrites any restored title, while
        // tagText keeps the restored one.
        title = getString(R.string.text10766);
        headerTitleTv.setText(title);
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the back tap through the application's analytics call before the screen
                // closes.
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });


        rvType.setLayoutManager(new LinearLayoutManager(this));
        rvType.setHasFixedSize(true);
        // A checked row gets red text and the selected background, other rows get grey text and
        // the plain background, each in its night variant when nightMode is set; the stored text
        // is Base64 and is decoded for display.
        bookTypeAdapter = new BaseQuickAdapter<RecommendBean, BaseViewHolder>(R.layout.item_must_read_type, recommendBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendBean item) {
                ImageView ivBg = helper.getView(R.id.iv_bg);
                TextView tvName = helper.getView(R.id.tv_name);
                if (item.isChecked()) {
                    tvName.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                    NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.sale_book_07, R.mipmap.sale_book_07_night, ivBg);
                } else {
                    tvName.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
                    NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.sale_book_06, R.mipmap.sale_book_06_night, ivBg);
                }
                tvName.setText(Base64Utils.getFromBASE64(item.getText()));
            }
        };
        rvType.setAdapter(bookTypeAdapter);
        bookTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // While offline a tap only shows a toast, and the checked category stays as it
                // was.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                } else {
                    if (rvContent != null) {
                        rvContent.scrollToPosition(0);//滚到顶部
                    }
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                    // Every flag is cleared before the tapped row is checked, so only one category
                    // shows as selected.
                    for (RecommendBean tagBean : recommendBeanList) {
                        tagBean.setChecked(false);
                    }
                    RecommendBean recommendBean = recommendBeanList.get(position);
                    recommendBean.setChecked(true);
                    adapter.notifyDataSetChanged();
                    //刷新的时候去加载数据
                    pc_name = Base64Utils.getFromBASE64(recommendBean.getText());
                    rightUrl = recommendBean.getUrl();
                    refreshLayout.autoRefresh();
                    // position + 1 reports the row as a 1-based index.
                    SolvovexBookApplication.getInstance().fluxSolvovex(title, "左列表", pc_name, 200, position + 1, "", "", 0, 0, 0);
                }
            }
        });

        // A stored grid_span_count above 3 gives two columns, otherwise one; for example 4 gives
        // 2, and the default 3 gives 1.
        int spanCount = 1;//设置默认是单列的
        if (SPUtils.getInstance().getInt("grid_span_count", 3) > 3) {
            spanCount = 2;
        } else {
            spanCount = 1;
        }
        gridLayoutManager = new GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        rvContent.setLayoutManager(gridLayoutManager);
        rvContent.setHasFixedSize(true);
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            // 根据第一个可见位置显示或隐藏回到顶部按钮
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int position = gridLayoutManager.findFirstVisibleItemPosition();
                // The gap between the two limits means a first visible position of 9 leaves the
                // button as it was; 8 or less hides it and 10 or more shows it.
                if (position <= 8) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (position >= 10) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        rvContent.addOnScrollListener(onScrollListener);
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
                rvContent.scrollToPosition(0);//滚到顶部
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });
        // Offline, both indicators are finished so the spinner stops; online, load-more is
        // switched back on and page 1 is requested from the current rightUrl.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                } else {
                    refreshlayout.setEnableLoadMore(true);
                    SolvovexBookApplication.getInstance().fluxSolvovex(title, pc_name, "刷新", 100100, 1, "", "", 0, 0, 0);
                    page = 1;
                    presenter.getCommonUrl(page, rightUrl, 1);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex(title, pc_name, "加载", 100200, 1, "", "", 0, 0, 0);
                    // Load-more asks for page, which setBookList left one past the last page it
                    // received.
                    presenter.getCommonUrl(page, rightUrl, 1);
                }
            }
        });

        // The first requests go out only after both lists, the adapters and the listeners exist,
        // since the result callbacks use them.
        initDate();

        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv,headerTitleTv);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_kind_chart;
    }

    /**
     * Shows the loading dialog and requests both the category list and page 1 of books; the retry
     * button on the empty panel calls it too.
     */
    private void initDate() {
        startLodingDialog();
        presenter.getLeftDate(1, leftUrl, 0);
        presenter.getCommonUrl(1, rightUrl, 0);
    }

    @Override
    public void getLeftDateSuccess(List<RecommendBean> transitList, int page) {
        // The field takes the incoming list as is, even when null, and the category click handler
        // reads from it afterwards.
        recommendBeanList = transitList;
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // An empty or missing category list shows the no-data panel, which hides the book grid
        // even if books have loaded.
        if (transitList != null && !transitList.isEmpty()) {
            dealWeithNoData(true);
            for (int i = 0; i < transitList.size(); i++) {
                RecommendBean recommendBean = transitList.get(i);
                String text = Base64Utils.getFromBASE64(recommendBean.getText());
                int infoType = recommendBean.getInfoType();
                String url = recommendBean.getUrl();
                // A category is checked when its infoType equals type; with type 1, every category
                // whose infoType is 1 is checked.
                if (type == infoType) {
                    recommendBean.setChecked(true);
                } else {
                    recommendBean.setChecked(false);
                }
            }
            bookTypeAdapter.setNewData(transitList);
        } else {
            dealWeithNoData(false);
        }
    }

    @Override
    public void setBookList(List<BookBean> rankBeanList, int pageIndex) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A page 1 result starts a new list, so books from earlier queries are dropped before
        // anything is added.
        if (pageIndex == 1 && allBookbeanList != null && !allBookbeanList.isEmpty()) {
            allBookbeanList.clear();
        }
        // An empty page ends load-more with no more data; on page 1 the adapter also gets the
        // emptied list so the previous category's books disappear.
        if (rankBeanList == null || rankBeanList.size() == 0) {//没有数据的时候
            refreshLayout.finishLoadMoreWithNoMoreData();
            if (pageIndex == 1 && chartRightItemAdapter != null) {
                chartRightItemAdapter.setRankBeanList(allBookbeanList, pc_name);
            }
            return;
        }
        // For example, receiving page 2 leaves page at 3 for the next load-more.
        page = pageIndex + 1;
        dealWeithNoData(true);
        allBookbeanList.addAll(rankBeanList);
        // The right adapter is created on the first non-empty page and shares allBookbeanList;
        // later pages pass it that same list together with pc_name.
        if (chartRightItemAdapter == null) {
            chartRightItemAdapter = new ChartRightItemAdapter(getActivity(), title, tagText, allBookbeanList);
            rvContent.setAdapter(chartRightItemAdapter);
        } else {
            chartRightItemAdapter.setRankBeanList(allBookbeanList, pc_name);
        }
        // A fresh first page scrolls the grid back to the top.
        if (pageIndex == 1 && allBookbeanList != null && !allBookbeanList.isEmpty()) {
            rvContent.scrollToPosition(0);//滚到顶部
        }
    }

    /**
     * Stops the loading dialog and both indicators; the no-data panel appears only when no books
     * are loaded, so a failed load-more keeps the books already shown. Any exception here is
     * caught and ignored.
     */
    @Override
    public void setOnError(int code, String error) {
        super.setOnError(code, error);

        try {
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (allBookbeanList == null || allBookbeanList.isEmpty()) {
                dealWeithNoData(false);//展示无数据页面
            }
        } catch (Exception e) {

        }
    }

    /**
     * Works like setOnError but leaves the loading dialog as it is.
     */
    @Override
    public void setOnCodeError(BaseResponse message) {
        super.setOnCodeError(message);

        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (allBookbeanList == null || allBookbeanList.isEmpty()) {
                dealWeithNoData(false);//展示无数据页面
            }
        } catch (Exception e) {

        }
    }

    /**
     * true shows the grid; false shows the panel with the offline image and text when there is no
     * network, otherwise with the empty-data image and text.
     */
    public void dealWeithNoData(boolean isHaveData) {
        if (isHaveData) {
            noDataLy.setVisibility(View.GONE);
            rvContent.setVisibility(View.VISIBLE);
        } else if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            textHint.setText(R.string.net_error_relink);
            seeMore.setText(R.string.text10070);
            noDataImg.setImageResource(R.mipmap.neterror_icon);  //设置无网状态时图片
            noDataLy.setVisibility(View.VISIBLE);
            rvContent.setVisibility(View.GONE);
        } else {
            textHint.setText(R.string.text10259);
            seeMore.setText(R.string.text10070);
            noDataImg.setImageResource(R.mipmap.empty_data);
            noDataLy.setVisibility(View.VISIBLE);
            rvContent.setVisibility(View.GONE);
        }
        // The retry listener is set again on every call, wrapped in HookDoubleClick; it reloads
        // both lists through initDate only when a network is available.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否有网络
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                } else {
                    initDate();
                }
            }
        }));
    }


    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv,headerTitleTv);
        if (bookTypeAdapter != null) {
            bookTypeAdapter.notifyDataSetChanged();
        }
        if (chartRightItemAdapter != null) {
            chartRightItemAdapter.setNightMode();
        }

    }
}
