/*
 * Shows a titled, pull-to-refresh list of recommendation sections for one page, with a paged list
 * of books appended below them by load-more. getExtrasData reads the launch extras first: the name
 * seeds the presenter and the header, and the url is what the presenter is asked for on entry and
 * on each refresh. Results come back through setRecommendedBase64, setType9Date and setOnError,
 * which stop the refresh indicators and switch between the list and the empty or offline panel.
 * Load-more pages come from the url of the first section whose type is 9, and type9Page and
 * bookBeanList hold the paging state between these calls.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.CommonChoicePresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.choice.ChoiceRecommendAdapter;
import com.velbevo.book.view.iview.ICommonChoiceView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CommonChoiceActivity extends SolvovexBaseActivity<ICommonChoiceView, CommonChoicePresenter> implements ICommonChoiceView {


    /**
     * These six views are looked up with findViewById in initView and stay null until it runs.
     */
    private TextView headerTitleTv;
    private ImageView headerLeftTv;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Button btnScrollToTop;//回到顶部
    private RelativeLayout nightLinearLayout;
    /**
     * The four no-data panel views are assigned by CommonChoiceActivity_ViewBinding, so they must
     * stay non-private.
     */
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    /**
     * Each is an empty string when its key is missing from a non-null bundle, and null when there
     * is no bundle at all.
     */
    private String name, url, source;
    private ChoiceRecommendAdapter choiceRecommendAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Read from SPUtils with a default of 3; any value above 3 makes initData and onLoadMore send
     * device "pad".
     */
    private int intSpanCount;
    /**
     * Set to "pad" when intSpanCount is above 3 and never reset after that.
     */
    String device = "";

    /**
     * Page of the last load-more request: initData and refresh set it to 0, onLoadMore increments
     * it before each request, and setOnError steps it back so a failed page is asked for again.
     */
    private int type9Page = 0;//请求页码
    /**
     * Filled lazily by onLoadMore from the first type 9 section and then reused; neither initData
     * nor a refresh clears it.
     */
    private String type9LoadUrl = "";//请求地址
    int index = 0;
    private boolean isRebate = false;
    /**
     * The same list instance is cleared and handed back to the adapter on every reset, and
     * setType9Date appends each new page to it.
     */
    private List<BookBean> bookBeanList =new ArrayList<>();
    /**
     * Holds the same value as name; it is used as the adapter title and as the second half of the
     * fluxSolvovex key.
     */
    String title;


    /**
     * @param url          请求地址
     */
    public static void start(Context context, String name, String url, String source) {
        // The three strings travel as extras under the keys that getExtrasData reads.
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen, and any failure is
        // only printed, so the caller gets no signal.
        try {
            Intent intent = new Intent(context, CommonChoiceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("name", name);
            intent.putExtra("url", url);
            intent.putExtra("source", source);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With a null bundle all four strings stay null.
     */
    @Override
    public void getExtrasData(Bundle bundle) {
        if (bundle != null) {
            name = bundle.getString("name", "");
            url = bundle.getString("url", "");
            source = bundle.getString("source", "");
            title = name;

        }
    }

    /**
     * name must already be set here, because it is passed to the presenter's constructor.
     */
    @Override
    public CommonChoicePresenter initPresenter() {
        return new CommonChoicePresenter(name);
    }

    @Override
    public void initView() {
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);
        headerLeftTv = (ImageView) findViewById(R.id.header_left_tv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btnScrollToTop = (Button) findViewById(R.id.btn_scroll_to_top);
        nightLinearLayout = (RelativeLayout) findViewById(R.id.night_linear_layout);
        headerTitleTv.setText(name);

        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        // Read before the adapter is built so that initData can choose the device value.
        intSpanCount = SPUtils.getInstance().getInt("grid_span_count", 3);
        choiceRecommendAdapter = new ChoiceRecommendAdapter(getActivity(),index, title,true);
        choiceRecommendAdapter.setIsRebate(isRebate);
        // The 300 px of extra layout space makes the manager lay out rows beyond the visible area,
        // so the next rows are ready before they scroll in.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        } ;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(choiceRecommendAdapter);
        // The listeners use linearLayoutManager and choiceRecommendAdapter, and initData uses the
        // adapter and the presenter, so both calls must come after the lines above.
        initListener();
        initData();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv, headerTitleTv);
    }

    /**
     * autoRefreshAnimationOnly only shows the spinner; it keeps turning until one of the callbacks
     * below calls finishRefresh. The entry request passes 0 as the second argument, while a
     * refresh passes 1.
     */
    public void initData() {
        //进入Activty自动刷新
        refreshLayout.autoRefreshAnimationOnly();

        type9Page = 0;
        if (bookBeanList == null) {
            bookBeanList = new ArrayList<BookBean>();
        }
        bookBeanList.clear();
        // Clearing the list and handing the same instance back drops any book rows left over from
        // an earlier visit.
        choiceRecommendAdapter.setType9DataList(bookBeanList);
        //请求书籍
        if (intSpanCount > 3) {
            device = "pad";
        }
        presenter.getFinishBooks( url,0, device);
        if (btnScrollToTop != null) {
            btnScrollToTop.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        onScrollListener = new RecyclerView.OnScrollListener() {
            //当RecyclerView的状态(state)发生改变的时候调用
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    //获取第一个可见的itemPosition
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // The check runs only when the scroll state changes. For example, first
                    // visible position 3 hides the button and 7 shows it; an empty list reports
                    // -1, which also hides it.
                    if (firstItemPosition <= 4) {
                        if (btnScrollToTop != null) {
                            btnScrollToTop.setVisibility(View.GONE);
                        }
                    } else if (firstItemPosition >= 5) {
                        if (btnScrollToTop != null) {
                            btnScrollToTop.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        //设置RecyclerView的监听器
        recyclerView.addOnScrollListener(onScrollListener);
        //回到顶部
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    recyclerView.scrollToPosition(0);
                    // A jump to the top does not go through a scroll-state change, so the button
                    // is hidden here directly.
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                    // The event key joins source and title with an underscore; for example, source
                    // "home" and title "Picks" give "home_Picks".
                    SolvovexBookApplication.getInstance().fluxSolvovex( source + "_" + title,"\u9876\u90e8","\u9876\u90e8",  100300, 1, "", "", 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // initData's entry refresh is animation only and never reaches here, so every
                // refresh is a manual one. Made while offline it is cut short: existing content is
                // kept and both indicators are stopped.
                boolean flag = !NetworkUtil.isConnect(AppUtils.getContext());
                if (flag) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                } else {
                    // Only the page counter and the book list are reset; the cached type9LoadUrl
                    // is kept for the next load-more.
                    type9Page = 0;
                    if (bookBeanList != null) {
                        bookBeanList.clear();
                    }
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                    // The adapter gets the emptied list before the request, so stale books vanish
                    // at once instead of waiting for the reply.
                    choiceRecommendAdapter.setType9DataList(bookBeanList);
                    presenter.getFinishBooks( url,1, device);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source + "_" + title, "\u5237\u65b0", "\u5237\u65b0", 100100, 1, "", "", 0, 0, 0);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Offline load-more shows a toast and stops both indicators without touching
                // type9Page.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                } else {

                    // With no sections loaded yet there is nothing to page from, so the footer
                    // goes straight to the no-more-data state.
                    if ((recommendBeanList != null && !recommendBeanList.isEmpty()) ) {
                        if (TextUtils.isEmpty(type9LoadUrl)) {
                            // Only the first section of type 9 counts; any later ones are ignored.
                            for ( RecommendBean recommendBean : recommendBeanList) {
                                if (recommendBean != null && recommendBean.getType() == 9) {
                                    type9LoadUrl = recommendBean.getUrl();
                                    break;
                                }
                            }
                        }
                        //没数据了
                        if (TextUtils.isEmpty(type9LoadUrl)) {
                            // With no type 9 section there is nothing to load; returning here
                            // leaves type9Page unchanged.
                            ToastUtils.showShort(R.string.common_no_more_data);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        if (intSpanCount > 3) {
                            device = "pad";
                        }
                        // Example: the first load-more after entry moves type9Page from 0 to 1,
                        // requests page 1, and reports type9Page + 1, which is 2, to fluxSolvovex.
                        type9Page++;
                        presenter.getType9Date(2, type9LoadUrl, type9Page, device);
                        SolvovexBookApplication.getInstance().fluxSolvovex(source + "_" + title, "\u52a0\u8f7d", "\u52a0\u8f7d", 100200, type9Page + 1, "", "", 0, 0, 0);
                    } else {
                        ToastUtils.showShort(R.string.common_no_more_data);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    /**
     * Sections from the last setRecommendedBase64 call, null until the first one; onLoadMore and
     * setOnError both check it.
     */
    private List<RecommendBean> recommendBeanList;


    /**
     * Stops both indicators and replaces the stored sections without touching bookBeanList. A
     * non-null list, even an empty one, shows the list view; only null brings up the empty or
     * offline panel.
     */
    @Override
    public void setRecommendedBase64(  List<RecommendBean> recommendBeanList) {
        this.recommendBeanList = recommendBeanList;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (recommendBeanList != null) {
            choiceRecommendAdapter.setDataList(recommendBeanList);
            dealWeithNoData(true);
        } else {
            dealWeithNoData(false);
        }

    }


    @Override
    public void setType9Date(List<BookBean> bookBeans) {
        // A null or empty page puts the footer into the no-more-data state, and the earlier books
        // stay shown.
        if (bookBeans != null && !bookBeans.isEmpty()) {
            int size = bookBeans.size();
            bookBeanList.addAll(bookBeans);
            choiceRecommendAdapter.setType9DataList(bookBeanList);
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // finishRefresh is also called here because a reply can arrive while a refresh is still
        // showing.
        refreshLayout.finishRefresh();
    }


    /**
     * Example: a load-more moves type9Page from 1 to 2 and fails; it drops back to 1, so the next
     * load-more asks for page 2 again. The empty panel appears only if no sections were ever
     * loaded, so content already on screen stays.
     */
    @Override
    public void setOnError(int errorId, String errorMessage) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showShort(errorMessage);
        if (type9Page > 0) {
            type9Page--;
        }
        if (recommendBeanList == null){
            dealWeithNoData(false);
        }

    }

    /**
     * 处理没数据情况
     */
    public void dealWeithNoData(boolean flag) {
        // true shows the list. false shows the panel, choosing the offline or the empty version
        // from the current connectivity. Each call replaces the seeMore click listener.
        if (flag) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else if (!NetworkUtil.isConnect(AppUtils.getContext())) {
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
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                } else {
                    // Unlike the entry animation, autoRefresh fires onRefresh, which clears and
                    // re-requests; the rebound time is cut to 10 ms first.
                    refreshLayout.setReboundDuration(10);
                    refreshLayout.autoRefresh();
                }
            }
        }));
    }


    /**
     * 切换夜间非夜间模式时更新view
     */
    @Override
    protected void nightModeChange() {
        // Night mode is read again from ReadSettingManager instead of using a cached value; the
        // adapter check covers a call made before initView.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5, R.drawable.shape_1c1c1c_5, noDataLy);
        if(choiceRecommendAdapter!= null ) {
            choiceRecommendAdapter.setNightMode();
        }
    }


    /**
     * This layout must contain every id used in initView and in CommonChoiceActivity_ViewBinding.
     */
    @Override
    public int getLayoutID() {
        return R.layout.activity_common_choice;
    }
}
