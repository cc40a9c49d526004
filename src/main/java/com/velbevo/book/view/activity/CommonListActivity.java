/*
 * Shows a paged, pull-to-refresh list of books loaded from a url passed in the launch intent,
 * using a reading-list or a listening-list adapter depending on infoType. One of the static start
 * methods fills the intent, getExtrasData reads it back, and initView builds the adapter and
 * optional recommend tabs before initData asks CommonListPresenter for page 1. The presenter
 * answers through setBookBeanList, setOnError or setOnCodeError, which merge books into
 * allBookList (shared with the adapter) and switch the empty-state panel on or off. Tab and sort
 * radio groups rewrite url and reload. EventBus playback events redraw the list, and in shelf mode
 * onResume reloads bookmark ids from the local database.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.presenter.CommonListPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.CommonListenBookAdapter;
import com.velbevo.book.view.adapter.bookshelftab.CommonBookAdapter;
import com.velbevo.book.view.iview.ICommonListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the screen and as the ICommonListView that the presenter created in initPresenter
 * calls back into.
 */
public class CommonListActivity extends SolvovexBaseActivity<ICommonListView, CommonListPresenter> implements ICommonListView {

    @BindView(R.id.header_left_tv)
    ImageView header_left_tv;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.linear_listen_sort_tab)
    LinearLayout linearListenSortTab;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.type_text_tab)
    RadioGroup typeTextTab;
    @BindView(R.id.type_text_tab_1)
    RadioButton typeTextTab_1;
    @BindView(R.id.type_text_tab_2)
    RadioButton typeTextTab_2;
    @BindView(R.id.type_text_tab_3)
    RadioButton typeTextTab_3;
    @BindView(R.id.type_text_sort_tab)
    RadioGroup typeTextSortTab;
    @BindView(R.id.type_text_sort_tab_1)
    RadioButton typeTextSortTab_1;
    @BindView(R.id.type_text_sort_tab_2)
    RadioButton typeTextSortTab_2;
    @BindView(R.id.type_text_sort_tab_3)
    RadioButton typeTextSortTab_3;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.tv_line_1)
    TextView tv_line_1;
    @BindView(R.id.tv_line_2)
    TextView tv_line_2;
    @BindView(R.id.tv_line_3)
    TextView tv_line_3;
    @BindView(R.id.linear_listen_tab)
    LinearLayout linearListenTab;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    /**
     * Kept as a field because the scroll listener reads the first visible position from it.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * initView builds only one of these two adapters, chosen by infoType, and the other stays
     * null; that is why setBookBeanList and the event handlers null-check each one.
     */
    private CommonBookAdapter commonBookAdapter;
    private CommonListenBookAdapter commonListenBookAdapter;

    boolean sortTabShow = false;//是否显示排序切换
    /**
     * Page of the latest request. initData and pull-to-refresh reset it to 1, load-more raises it,
     * and the error callbacks lower it again.
     */
    int page = 1;
    /**
     * The same list instance is given to whichever adapter is built, so books added here are what
     * the list shows after setNewData.
     */
    final List<BookBean> allBookList = new ArrayList<>();
    String title = "";
    /**
     * Starts as the intent extra, but the first recommend tab's url replaces it in initView, and
     * tab or sort changes rewrite it later.
     */
    String url = "";
    /**
     * 3 selects CommonBookAdapter and any other value selects CommonListenBookAdapter;
     * getExtrasData turns a missing or 0 extra into 3.
     */
    private int infoType = 0;

    /**
     * Up to three recommend beans become the top tabs; each bean is kept so a tab change can read
     * its url.
     */
    private ArrayList<RecommendBean> rBeanList = null;
    private RecommendBean recommendBean1;
    private RecommendBean recommendBean2;
    private RecommendBean recommendBean3;
    private String tabName1, tabName2, tabName3, source, sourceSub, preTitle;

    /**
     * Returns the url currently in use, which can differ from the launch url after a tab or sort
     * change.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Passed to CommonBookAdapter.setIsRebate; only the three-boolean-free overloads leave it
     * false, and only the isRebate start method sets it.
     */
    private boolean isRebate = false;

    //是否从搜索结果进来
    private boolean isSearchResult = false;

    boolean isShelf = false;//是否是书架

    /**
     * Basic launch with url and title only; infoType is absent, so the screen falls back to the
     * book adapter with no tabs.
     */
    public static void startCommonListActivity(Context mContext, String url, String title, String preTitle, String Source, String SourceSub) {
        try {
            Intent intent = new Intent(mContext, CommonListActivity.class);
            // NEW_TASK lets callers pass a non-activity Context, such as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("preTitle", preTitle);
            intent.putExtra("Source", Source);
            intent.putExtra("SourceSub", SourceSub);
            intent.getExtras().setClassLoader(mContext.getClass().getClassLoader());
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startCommonListActivity异常 ：" + e);
        }
    }

    /**
     * Launch with an explicit infoType and a recommend list that becomes up to three top tabs.
     */
    public static void startCommonListActivity(Context mContext, String url, String title, int infoType, ArrayList<RecommendBean> recBeanList, String preTitle, String Source, String SourceSub) {
        try {
            Intent intent = new Intent(mContext, CommonListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("infoType", infoType);
            // ArrayList is Serializable, so the list travels as a serializable extra that
            // getExtrasData casts back.
            intent.putExtra("RBeanList", recBeanList);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("preTitle", preTitle);
            intent.putExtra("Source", Source);
            intent.putExtra("SourceSub", SourceSub);
            intent.getExtras().setClassLoader(mContext.getClass().getClassLoader());
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startCommonListActivity异常 ：" + e);
        }
    }

    /**
     * Same as the previous overload plus the isRebate flag forwarded to CommonBookAdapter.
     */
    public static void startCommonListActivity(Context mContext, String url, String title, int infoType, ArrayList<RecommendBean> recBeanList, boolean isRebate, String preTitle, String Source, String SourceSub) {
        try {
            Intent intent = new Intent(mContext, CommonListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("infoType", infoType);
            intent.putExtra("RBeanList", recBeanList);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("preTitle", preTitle);
            intent.putExtra("isRebate", isRebate);
            intent.putExtra("Source", Source);
            intent.putExtra("SourceSub", SourceSub);
            intent.getExtras().setClassLoader(mContext.getClass().getClassLoader());
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startCommonListActivity异常 ：" + e);
        }
    }

    /**
     * Launch from search results; isSearchResult changes the empty-state text and hides the
     * see-more link.
     */
    public static void startCommonListActivity(Context mContext, String url, String title, String preTitle, boolean isSearchResult, String Source, String SourceSub) {
        try {
            Intent intent = new Intent(mContext, CommonListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("preTitle", preTitle);
            intent.putExtra("isSearchResult", isSearchResult);
            intent.putExtra("Source", Source);
            intent.putExtra("SourceSub", SourceSub);
            intent.getExtras().setClassLoader(mContext.getClass().getClassLoader());
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startCommonListActivity异常 ：" + e);
        }
    }

    @Override
    public CommonListPresenter initPresenter() {
        // The presenter is built with preTitle as read from the intent extras.
        return new CommonListPresenter(preTitle);
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        title = bundle.getString("title");
        preTitle = bundle.getString("preTitle");
        url = bundle.getString("url");
        // A missing infoType defaults to 3, the plain book list.
        infoType = bundle.getInt("infoType", 3);
        // None of the four start methods here put sortTabShow, so launches through them read false
        // and the sort tab stays hidden.
        sortTabShow = bundle.getBoolean("sortTabShow");
        // Yields null when the extra is absent, which initView treats as "no recommend tabs".
        rBeanList = (ArrayList<RecommendBean>) bundle.getSerializable("RBeanList");
        isRebate = bundle.getBoolean("isRebate", false);
        if (infoType == 0) {
            infoType = 3;
        }
        isSearchResult = bundle.getBoolean("isSearchResult");
        source = bundle.getString("Source");
        sourceSub = bundle.getString("SourceSub");
        // Both the simplified and traditional spellings of the prefix are normalised. For example,
        // "精選_x" becomes "精选_" followed by the page name the application currently reports.
        if (!TextUtils.isEmpty(source)) {
            if (source.contains("精选_") || source.contains("精選_")) {
                source = "精选_" + SolvovexBookApplication.getInstance().getChoiceFragmentViewPageName();
            }
        }
        // When the title matches this string resource, the screen runs in shelf mode and loads
        // bookmark ids on each resume.
        if (getString(R.string.text10764).equals(title)) {
            isShelf = true;
        }
    }

    @Override
    protected void onDestroy() {
        //移除存放的activity
        SolvovexBookApplication.getInstance().removeCommonListActivity(this);
        // Deregistration from the application happens before the base teardown; presenter.detach
        // may run here a second time if onPause already detached it while finishing.
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
        // Dropping these references releases the view and the listener, which captures this
        // activity.
        if (recyclerView != null) {
            recyclerView = null;
        }
        if (onScrollListener != null) {
            onScrollListener = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the activity is finishing, the presenter is detached already at pause instead of
        // only in onDestroy.
        if (isFinishing() && presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume lets bookmark changes made on other screens show when the user
        // returns.
        if (isShelf) {
            getMarkBookIds();
        }
    }

    /**
     * Book ids that have a bookmark row; refilled by getMarkBookIds and handed to
     * CommonBookAdapter.
     */
    final List<String> markBookIds = new ArrayList<>();

    private void getMarkBookIds() {
        try {
            // Cleared before the async query, so the adapter sees only the ids from the newest
            // query.
            markBookIds.clear();
            Single.create(new SingleOnSubscribe<List<BookMarkModel>>() {
                        @Override
                        public void subscribe(SingleEmitter<List<BookMarkModel>> emitter) throws Exception {
                            // The LitePal query runs on an io thread because
                            // subscribeOn(Schedulers.io()) applies no matter where it sits in the
                            // chain.
                            emitter.onSuccess(LitepaldbUtils.getInstance().seleteBookMarkAll2());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new SingleObserver<List<BookMarkModel>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(List<BookMarkModel> bookMarkList) {
                    // A null or empty result still reaches the adapter, as an empty id list.
                    if (bookMarkList != null && !bookMarkList.isEmpty()) {
                        for (int i = 0; i < bookMarkList.size(); i++) {
                            String bookMarkId = bookMarkList.get(i).getBookId();
                            markBookIds.add(bookMarkId);
                        }
                    }
                    if (commonBookAdapter != null) {
                        commonBookAdapter.setBookMarkId(markBookIds, isShelf);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // Pairs with removeCommonListActivity in onDestroy.
        SolvovexBookApplication.getInstance().addCommonListActivity(this);
        header_title_tv.setText(title);
        // Asking for 300 extra pixels of layout makes rows beyond the visible area get bound ahead
        // of scrolling.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        // Tells RecyclerView that item changes do not resize the list view itself, so it can skip
        // full relayouts.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (sortTabShow) {
            visible(linearListenSortTab);
        } else {
            gone(linearListenSortTab);
        }
        // Example: infoType 3 shows comm_list_item_layout rows; infoType 1 shows listening rows
        // with tabId 1, or 4 if the sort tab is shown.
        if (infoType == 3) {
            commonBookAdapter = new CommonBookAdapter(R.layout.comm_list_item_layout, allBookList, source, false, sourceSub, 200, 1).setIsRebate(isRebate);
        } else {
            int tabId = 1;
            if (sortTabShow) {
                tabId = 4;
            }
            commonListenBookAdapter = new CommonListenBookAdapter(R.layout.comm_listen_list_item_layout, allBookList, source, sourceSub, 200, tabId);
        }
        if (infoType == 3) {
            recyclerView.setAdapter(commonBookAdapter);
        } else {
            recyclerView.setAdapter(commonListenBookAdapter);
        }
        // With no recommend list the tab strip is hidden and the launch url is used unchanged.
        if (rBeanList == null) {
            gone(linearListenTab);
        } else {
            visible(linearListenTab);
            for (int i = 0; i < rBeanList.size(); i++) {
                RecommendBean recommendBean = rBeanList.get(i);
                // Tab labels arrive Base64-encoded and are decoded before display.
                String text = Base64Utils.getFromBASE64(recommendBean.getText());
                if (i == 0) {
                    tabName1 = text;
                    // The first tab is treated as selected, so its url replaces the launch url
                    // before initData runs.
                    commonListenBookAdapter.setTabName(tabName1);
                    recommendBean1 = recommendBean;
                    typeTextTab_1.setText(text);
                    url = recommendBean1.getUrl();
                } else if (i == 1) {
                    tabName2 = text;
                    recommendBean2 = recommendBean;
                    typeTextTab_2.setText(text);
                } else if (i == 2) {
                    tabName3 = text;
                    recommendBean3 = recommendBean;
                    typeTextTab_3.setText(text);
                }
            }
        }
        // initData must follow the tab setup, because the first tab may have replaced url.
        initData();
        initListener();
        //夜间模式处理
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, header_left_tv, header_title_tv);
    }

    private void initListener() {
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when the scroll state changes. With item 5 or later at the top the
                // button shows; with items 0 to 4 at the top it hides.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                if (firstVisibleItemPosition <= 4) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (firstVisibleItemPosition >= 5) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        };
        recyclerView.addOnScrollListener(onScrollListener);
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to item 0 without animation, then hides the button, since the top
                // is now visible.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
                // Reports the tap through the application's fluxSolvovex call with this screen's
                // source values.
                SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "顶部", 100300, 1, "", "", 0, 0, 0);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When offline, the spinner is stopped at once and no request is made.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    return;
                }
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
                // Mode 1 marks a refresh, which setBookBeanList answers by clearing the old list.
                page = 1;
                presenter.getCommonData(page, url, 1, title);
                SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "刷新", 100100, 1, "", "", 0, 0, 0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Both indicators are finished so neither spinner stays stuck while offline.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The page is raised before the request. If it fails, the error callbacks lower it
                // so the same page is asked for again next time.
                page++;
                presenter.getCommonData(page, url, 2, title);
                SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "加载", 100200, page, "", "", 0, 0, 0);

            }
        });
        // HookDoubleClick wraps the handler so the close report and finish() go through that
        // wrapper's click handling.
        header_left_tv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));
        typeTextTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each tab swaps in its bean's url and label and reports the tab position (1 to
                // 3); initData then reloads from page 1.
                switch (checkedId) {
                    case R.id.type_text_tab_1:
                        url = recommendBean1.getUrl();
                        tabName1 = typeTextTab_1.getText().toString();
                        commonListenBookAdapter.setTabName(tabName1);
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, tabName1, 200, 1, "", "", 0, 0, 0);
                        break;
                    case R.id.type_text_tab_2:
                        url = recommendBean2.getUrl();
                        tabName2 = typeTextTab_2.getText().toString();
                        commonListenBookAdapter.setTabName(tabName2);
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, tabName2, 200, 2, "", "", 0, 0, 0);
                        break;
                    case R.id.type_text_tab_3:
                        url = recommendBean3.getUrl();
                        tabName3 = typeTextTab_3.getText().toString();
                        commonListenBookAdapter.setTabName(tabName3);
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, tabName3, 200, 3, "", "", 0, 0, 0);
                        break;
                }
                initData();
            }
        });
        typeTextSortTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Sort buttons keep the current url but pass it to
                // StringUtils.replaceAccessTokenReg with key "o" and value 0, 1 or 5, then reload.
                switch (checkedId) {
                    case R.id.type_text_sort_tab_1:
                        tabName1 = typeTextSortTab_1.getText().toString();
                        commonListenBookAdapter.setTabName(tabName1);
                        url = StringUtils.replaceAccessTokenReg(url, "o", "0");
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, tabName1, 200, 1, "", "", 0, 0, 0);
                        break;
                    case R.id.type_text_sort_tab_2:
                        tabName2 = typeTextSortTab_2.getText().toString();
                        commonListenBookAdapter.setTabName(tabName2);
                        url = StringUtils.replaceAccessTokenReg(url, "o", "1");
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, tabName2, 200, 2, "", "", 0, 0, 0);
                        break;
                    case R.id.type_text_sort_tab_3:
                        tabName3 = typeTextSortTab_3.getText().toString();
                        commonListenBookAdapter.setTabName(tabName3);
                        url = StringUtils.replaceAccessTokenReg(url, "o", "5");
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, tabName3, 200, 3, "", "", 0, 0, 0);
                        break;
                }
                initData();
            }
        });
    }

    private RecyclerView.OnScrollListener onScrollListener;

    private void initData() {
        // When offline, no loading dialog is shown; the empty panel switches to its network-error
        // look instead.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            refreshLayout.finishRefresh();
            dealWeithNoData(false);
            return;
        }
        // The dialog is closed by setBookBeanList, setOnError or setOnCodeError.
        startLodingDialog();
        page = 1;
        // Mode 0 is the first load of a url, used at start-up and after tab or sort changes.
        presenter.getCommonData(page, url, 0, title);
    }

    /**
     * 获取数据
     */
    @Override
    public void setBookBeanList(final List<BookBean> bookList, int loadMore) {
        // A response arriving while the activity closes is dropped so no views are touched.
        if (isFinishing()) {
            return;
        }
        // Only loadMore 1 clears the list and scrolls to the top; other values append to what is
        // shown.
        if (loadMore == 1) {
            if (allBookList != null && !allBookList.isEmpty()) {
                allBookList.clear();
                recyclerView.scrollToPosition(0);
            }
        }
        // An empty page tells the refresh layout there is nothing more, which disables further
        // load-more.
        if (bookList == null || bookList.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (bookList != null && bookList.size() > 0) {
            List<BookBean> newBookList = new ArrayList<>();
            newBookList.addAll(bookList);
            // 去掉已在列表中的书
            for (int i = bookList.size() - 1; i >= 0; i--) {
                BookBean newBook = bookList.get(i);
                for (int j = allBookList.size() - 1; j >= 0; j--) {
                    BookBean oldBook = allBookList.get(j);
                    if (oldBook.getId().equals(newBook.getId())) {
                        // Removing by index i from the copy stays correct because i runs
                        // downwards, so earlier indexes have not shifted yet.
                        newBookList.remove(i);
                        break;
                    }
                }
            }
            allBookList.addAll(newBookList);
            // Both adapters are refreshed, but only the one built in initView is non-null.
            if (commonListenBookAdapter != null) {
                commonListenBookAdapter.setNewData(allBookList);
            }
            if (commonBookAdapter != null) {
                commonBookAdapter.setNewData(allBookList);
            }
            dealWeithNoData(true);
        } else {
            // An empty refresh shows the empty panel; an empty load-more keeps the books already
            // shown.
            if (loadMore == 1) {
                dealWeithNoData(false);
            }
        }

        stopLodingDialog();
        refreshLayout.finishRefresh();
    }

    /**
     * 错误返回
     */
    @Override
    public void setOnError(int code, String msg) {
        if (isFinishing()) {
            return;
        }
        // Undoes the load-more increment. Example: a failed request for page 3 leaves page at 2,
        // so the next load-more asks for 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showShort(msg);
        // Books already on screen stay visible after a failed request; the empty panel appears
        // only when nothing was loaded.
        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    /**
     * 错误返回
     */
    @Override
    public void setOnCodeError(BaseResponse message) {
        if (isFinishing()) {
            return;
        }
        // The base class handles the response first; unlike setOnError, no toast is shown here.
        super.setOnCodeError(message);
        if (page > 1) {
            page--;
        }
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    /**
     * Switches between the list and the empty panel. The panel has three looks: network error,
     * empty search result, or plain empty.
     */
    public void dealWeithNoData(boolean isHasData) {
        if (isHasData) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // The network check comes first, so being offline overrides the search-result text.
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                seeMore.setVisibility(View.VISIBLE);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else if (isSearchResult) {
                //从搜索进来且没有数据，隐藏查看更多
                textHint.setText(R.string.text10356);
                // Once hidden here, seeMore stays hidden until the network-error branch shows it
                // again.
                seeMore.setVisibility(View.GONE);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                // Plain empty case; it sets the see-more text but leaves that view's visibility as
                // it was.
                textHint.setText(R.string.text10259);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        // The click handler is attached again on every call. A click runs only when online and
        // then starts a refresh.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // A short rebound duration makes the programmatic refresh animate quickly.
                // autoRefresh then fires the onRefresh listener, which requests page 1 in mode 1.
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdapterPlayChange(ListenBookEvent listenBookEvent) {
        if (listenBookEvent != null) {
            int playEventType = listenBookEvent.getType();
            if (commonBookAdapter != null) {
                if (playEventType == 13 || playEventType == 12) {
                    commonBookAdapter.changeBookPlayListener();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListenBookEvent listenBookEvent) {
        if (listenBookEvent != null) {
            int type = listenBookEvent.getType();
            // Any of these event types redraws every row of whichever adapter exists. Type 12 is
            // also handled by onAdapterPlayChange, so both handlers run for it.
            if (type == 1 || type == 7 || type == 12
                    || type == 22 || type == 28 || type == 4
                    || type == 5) {
                if (commonListenBookAdapter != null) {
                    commonListenBookAdapter.notifyDataSetChanged();
                }
                if (commonBookAdapter != null) {
                    commonBookAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_commonlist;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true has the base class register this activity with EventBus; without it
        // neither @Subscribe handler would receive events.
        return true;
    }

    @Override
    protected void nightModeChange() {
        // Updates only the nightMode field from ReadSettingManager; the title bar is styled from
        // that field in initView.
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

}
