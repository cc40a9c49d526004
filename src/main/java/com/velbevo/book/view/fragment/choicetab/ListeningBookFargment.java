/*
 * Shows a recommended-content list in a pull-to-refresh RecyclerView, fed by CommonChoicePresenter
 * through the ICommonChoiceView callbacks. A refresh, from a pull or from fetchData, clears the
 * paged book list and asks the presenter for the section data. setRecommendedBase64 then stores
 * the result, fills the adapter and switches between list and empty layout. Load-more pages only
 * the first type-9 entry's URL and appends each page through setType9Date. Scroll callbacks swap
 * the relative_layout background by estimated scroll distance and night mode, and show the
 * scroll-to-top button once the first visible row is 5 or later.
 */
package com.velbevo.book.view.fragment.choicetab;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.presenter.CommonChoicePresenter;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.adapter.choice.ChoiceRecommendAdapter;
import com.velbevo.book.view.iview.ICommonChoiceView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListeningBookFargment extends SolvovexBaseViewPagerFragment<ICommonChoiceView, CommonChoicePresenter> implements ICommonChoiceView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;

    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)

    TextView seeMore;
    private String title;
    private String path;
    private String preTitle;
    private ChoiceRecommendAdapter choiceRecommendAdapter;

    private LinearLayoutManager linearLayoutManager;
    private List<RecommendBean> recommendBeanList;
    private Drawable skinDrawable;
    /**
     * True means the plain background may be applied on the next scroll past the threshold; it is
     * re-armed when the list returns near the top.
     */
    boolean skinBoolTag = true;

    private int intSpanCount;
    private boolean nightMode;
    /**
     * Last type-9 page requested; refresh and fetchData reset it to 0, so the first load-more asks
     * for page 1.
     */
    private int type9Page = 0;
    private int index = 0;
    /**
     * Stays true until the first pull refresh, which therefore sends pullActionFlag 0.
     */
    boolean defaultTag = true;

    /**
     * Accumulates every loaded type-9 page; this same list instance is what gets handed to the
     * adapter.
     */
    private List<BookBean> bookBeanList = new ArrayList<>();
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Empty until the first load-more finds a type-9 entry; once built, later load-more calls
     * reuse it.
     */
    private String type9LoadUrl = "";

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    /**
     * initPresenter and initView read title and index, so these must be set before they run to
     * take effect.
     */
    public void setTitle(String title, int index) {
        this.title = title;
        this.index = index;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comments_refresh_recycler;
    }

    /**
     * A non-empty preTitle takes precedence; otherwise title is the key handed to the presenter.
     */
    @Override
    protected CommonChoicePresenter initPresenter() {
        if (!TextUtils.isEmpty(preTitle)) {
            return new CommonChoicePresenter(preTitle);
        } else {
            return new CommonChoicePresenter(title);
        }

    }

    @Override
    protected void initView() {
        // Span count from preferences, default 3; the value 4 later makes load-more send
        // deviceType "pad".
        intSpanCount = SPUtils.getInstance().getInt("grid_span_count", 3);
        choiceRecommendAdapter = new ChoiceRecommendAdapter(getActivity(), index,title,false);
        // Disables horizontal scrolling and asks for 300 extra pixels of off-screen layout, so
        // rows just outside the viewport are already laid out.
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);


        recyclerView.setAdapter(choiceRecommendAdapter);

        // Listeners go on after the layout manager exists, because the scroll listener calls
        // linearLayoutManager directly.
        initListener();
        nightModeChange_new();
    }


    //估算列表已滚动的距离，出错时返回0
    private int getDistance() {
        // Assumes every row is as tall as the first visible child: with first position 2, height
        // 400 and decorated bottom 150, the result is 3*400-150 = 1050. An empty list has no
        // child, which throws and lands in the catch, giving 0.
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View vc = recyclerView.getChildAt(0);
            int pos = layoutManager.findFirstVisibleItemPosition();
            layoutManager.getItemCount();

            recyclerView.getHeight();
            int height = vc.getHeight();
            int bottom = layoutManager.getDecoratedBottom(vc);

            return (pos + 1) * height - bottom;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void initListener() {
        onScrollListener = new RecyclerView.OnScrollListener() {
            // Per-listener flag: true means the next scroll within 50 of the top should clear the
            // background once.
            boolean tag2 = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    int distance = getDistance();
                    // Night mode always clears the background and re-arms tag2, so leaving night
                    // mode lets the top-distance logic run again.
                    if (nightMode) {
                        skinDrawable = null;
                        skinBoolTag = false;
                        tag2 = true;
                        relativeLayout.setBackgroundResource(0);
                        return;
                    }

                    // Near the top the background is cleared once, and skinBoolTag is re-armed so
                    // the plain shape is applied again on the next scroll down; further scrolls
                    // near the top do nothing while tag2 is false.
                    if (distance < 50) {
                        if (tag2) {
                            skinDrawable = null;
                            skinBoolTag = true;
                            tag2 = false;
                            relativeLayout.setBackgroundResource(0);
                            return;
                        }

                    } else {
                        // With no skin theme stored, the built-in shape is set once per arming of
                        // skinBoolTag.
                        if (TextUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
                            if (skinBoolTag) {
                                skinDrawable = null;
                                skinBoolTag = false;
                                tag2 = true;
                                relativeLayout.setBackgroundResource(R.drawable.skin_shape_corner_solid_ffffff_5);

                            }
                        } else {

                            // The skinned drawable is looked up only while skinDrawable is null,
                            // so it is cached across scroll events until the top or night-mode
                            // branch clears it.
                            if (null == skinDrawable) {
                                tag2 = true;
                                skinDrawable = SkinThemeHelp.getInstance().getSkinDrawableByName("skin_shape_corner_solid_ffffff_5");
                                relativeLayout.setBackground(skinDrawable);
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Positions 0 to 4 hide the button and 5 or more show it; the check runs only when
                // the scroll state changes, not on every scrolled pixel.
                int pos = 0;
                pos = linearLayoutManager.findFirstVisibleItemPosition();
                if (pos <= 4) {
                    if (null != btnScrollToTop) btnScrollToTop.setVisibility(View.GONE);
                } else if (pos >= 5) {
                    if (null != btnScrollToTop) btnScrollToTop.setVisibility(View.VISIBLE);
                }

            }
        };

        recyclerView.addOnScrollListener(onScrollListener);

        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                if (null != btnScrollToTop) btnScrollToTop.setVisibility(View.GONE);
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //首次刷新为0，之后为1
                int pullActionFlag = 0;
                if (defaultTag) {
                    pullActionFlag = 0;
                    defaultTag = false;
                } else {
                    pullActionFlag = 1;
                }
                // Only later pulls are skipped when offline; the first refresh is still sent, and
                // the indicators are simply closed otherwise.
                if (pullActionFlag == 1 && !NetworkUtil.isConnect(AppUtils.getContext())) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

                } else {
                    // Paging restarts and the shared list is emptied before the request, so the
                    // adapter drops the old type-9 rows right away.
                    type9Page = 0;
                    if (bookBeanList != null)
                        bookBeanList.clear();
                    if (null != btnScrollToTop)
                        btnScrollToTop.setVisibility(View.GONE);
                    choiceRecommendAdapter.setType9DataList(bookBeanList);
                    presenter.getCommonData_new(title, pullActionFlag, "");
                    //流量统计

                    SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                }


            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }


                // Without recommendation data there is no type-9 URL to page, so loading ends as
                // "no more data".
                if (recommendBeanList == null || recommendBeanList.isEmpty()) {
                    ToastUtils.showShort(R.string.common_no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                //type=9的情况下加载更多
                if (TextUtils.isEmpty(type9LoadUrl)) {


                    // The first bean of type 9 supplies the base: a URL "a?id=1" becomes
                    // "a?id=1&page=", and the page number is passed to the presenter separately.
                    for (RecommendBean bean : recommendBeanList) {
                        if (bean.getType() == 9) {
                            type9LoadUrl = bean.getUrl() + "&page=";
                            break;
                        }
                    }

                }
                if (TextUtils.isEmpty(type9LoadUrl)) {
                    ToastUtils.showShort(R.string.common_no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }

                String deviceType = "";
                if (intSpanCount == 4) {
                    deviceType = "pad";
                }

                // Incremented before the request, so the analytics call below reports type9Page +
                // 1, which is 2 for the first load-more.
                type9Page = type9Page + 1;

                presenter.getType9Date(2, type9LoadUrl, type9Page, deviceType);
                //流量统计

                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, "加载", "加载", 100200, type9Page + 1, "", "", 0, 0, 0);

            }
        });
    }

    @Override
    protected void nightModeChange() {
    }

    @Override
    protected void onVisible() {

        // Redraws on becoming visible so rows reflect any state changed while the page was hidden.
        try {
            if (choiceRecommendAdapter != null) {
                choiceRecommendAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void fetchData() {


        // Plays the refresh animation and then sends the flag-0 request directly; defaultTag is
        // left untouched here.
        refreshLayout.autoRefreshAnimationOnly();
        type9Page = 0;


        if (bookBeanList == null) {
            bookBeanList = new ArrayList<>();
        }
        if (null != btnScrollToTop) btnScrollToTop.setVisibility(View.GONE);
        choiceRecommendAdapter.setType9DataList(bookBeanList);
        presenter.getCommonData_new(title, 0, "");
        // Clearing after setType9DataList empties the same instance that was just passed to the
        // adapter.
        bookBeanList.clear();

    }


    @Override
    public void setRecommendedBase64(List<RecommendBean> recommendBeanList) {

        // Both indicators stop here whether the call came from a refresh or not. A null list shows
        // the empty or network-error layout, while any non-null list, even an empty one, shows the
        // RecyclerView.
        this.recommendBeanList = recommendBeanList;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (recommendBeanList != null) {
            choiceRecommendAdapter.setDataList(recommendBeanList);
            dealWeithNoData(true);
        } else {
            //数据异常，空布局
            dealWeithNoData(false);

        }

    }

    @Override
    public void setType9Date(List<BookBean> data) {
        // A non-empty page is appended to the accumulated list and handed to the adapter again. A
        // null or empty page marks paging as finished.
        if (data != null && !data.isEmpty()) {
            bookBeanList.addAll(data);
            choiceRecommendAdapter.setType9DataList(bookBeanList);
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        refreshLayout.finishRefresh();

    }

    @Override
    public void setOnError(int type, String msg) {
        // Data already on screen is kept; the empty layout appears only if no recommendation list
        // was ever stored.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showShort(msg);

        //数据异常，空布局
        if (recommendBeanList == null) {
            dealWeithNoData(false);
        }
    }


    public void dealWeithNoData(boolean sueccess) {


        // True shows the list. False chooses the network-error or the empty-data text and image by
        // current connectivity, and hides the list.
        if (sueccess) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            //网络保护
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


        // The retry listener is reinstalled on every call. Its click starts a real autoRefresh
        // with a 10 ms rebound, which runs the OnRefreshListener above.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();

            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListenBookEvent event) {
        if (event == null) {
            return;
        }
        // These event types refresh the adapter's rows on the main thread; every other type is
        // ignored.
        switch (event.getType()) {
            case 1:
            case 7:
            case 12:
            case 22:
            case 28:
            case 4:
            case 5:
                if (choiceRecommendAdapter != null) {
                    choiceRecommendAdapter.notifyDataSetChanged();
                }
                break;


        }
    }

    public void nightModeChange_new() {
        // Cached for the scroll listener, which reads nightMode on the next scroll event.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        if (choiceRecommendAdapter != null) {
            choiceRecommendAdapter.setNightMode();
        }


    }
}
