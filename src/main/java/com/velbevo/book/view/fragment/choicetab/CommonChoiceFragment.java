/*
 * Shows one tab of a recommendation feed as a RecyclerView inside a SmartRefreshLayout. fetchData
 * and pull-to-refresh clear the paged book list and ask the presenter for the first page with a
 * request code. Results come back through the ICommonChoiceView callbacks: setRecommendedBase64
 * fills the adapter or shows the empty view, setType9Date appends paged books, and setOnError
 * rolls back the page counter. Load-more pages through the URL of the first section whose type is
 * 9. A scroll listener drives the scroll-to-top button and a cached skin drawable. On the newbie
 * tab, picking a must-read book is saved through the presenter, and on success it is written to
 * the bookmark database and its detail page opens.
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
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.event.SkinChangeMagicNavigatorModeEvent;
import com.velbevo.book.presenter.CommonChoicePresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.PinyinUtils;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.adapter.choice.ChoiceRecommendAdapter;
import com.velbevo.book.view.adapter.impl.TypeNewbieHandler;
import com.velbevo.book.view.fragment.maintab.ChoiceFragment;
import com.velbevo.book.view.iview.ICommonChoiceView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The title and index must be set through setTitle before the view is created, because initView
 * and initPresenter read them.
 */
public class CommonChoiceFragment extends SolvovexBaseViewPagerFragment<ICommonChoiceView, CommonChoicePresenter> implements ICommonChoiceView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.no_data_img)
    ImageView noDataImg;

    @BindView(R.id.texthint)
    TextView textHint;

    @BindView(R.id.seeMore)
    TextView seeMore;

    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;

    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;

    /**
     * True while the list is near the top or right after a skin change, so the no-skin reset in
     * onScrolled runs only once per crossing of the 50 px threshold.
     */
    boolean skinBoolTag = true;
    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;
    private ChoiceRecommendAdapter choiceRecommendAdapter;
    private String title;
    /**
     * Set by onSkinChangeEvent just before autoRefresh, so the refresh it triggers skips the
     * refresh statistics call once.
     */
    private boolean isSkinChange = false;
    /**
     * Read from the "grid_span_count" preference and defaults to 3; a value of 4 makes load-more
     * send "pad" to the presenter.
     */
    private int intSpanCount;
    /**
     * The last first-page result; null means no first page has arrived, which setOnError uses to
     * decide whether to show the empty view.
     */
    private List<RecommendBean> recommendBeanList;
    /**
     * Looked up lazily from the skin theme once the list has scrolled at least 50 px with a skin
     * installed, and cleared in night mode or near the top.
     */
    private Drawable skinDrawable;
    /**
     * Paged-load counter: reset to 0 on refresh, increased before each load-more request and
     * decreased again when that request fails.
     */
    private int type9Page = 0;
    /**
     * Built only while empty, from the first type 9 item's URL plus "&page=", so it is kept across
     * refreshes.
     */
    private String type9LoadUrl = "";
    /**
     * True only between a load-more request and its answer, so setOnError rolls back type9Page for
     * page loads and not for first-page failures.
     */
    private boolean type9Loading = false;
    private int index = 0;
    private boolean isRebate = false;
    /**
     * Set in setTitle by comparing the title with ChoiceFragment.TITLE_NEWBIE_READ. It switches
     * the scroll-to-top rule to a pixel distance, changes the request code in fetchData and wires
     * the book-select listener.
     */
    private boolean isFragmentNewbie = false;
    /**
     * The first pull-to-refresh uses request code 0 and skips the network check; every later one
     * uses 1.
     */
    boolean defaultTag = true;
    /**
     * Accumulates -dy, so it goes more negative as the user scrolls down.
     */
    private int totalRecyclerViewScrollY = 0;
    /**
     * Negative screen height: on a 2000 px screen it is -2000, and after 2100 px of downward
     * scrolling the total of -2100 is below it, so the button shows.
     */
    private final float distanceShowTop = -1 * ScreenUtils.getScreenHeight();
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView.OnScrollListener onScrollListener;
    private String preTitle;
    private String path;
    /**
     * The same list instance is handed to the adapter and is cleared in place on refresh, so the
     * adapter and this fragment share the paged books.
     */
    private List<BookBean> bookBeanList = new ArrayList<>();
    List<BookBean> newBookList;

    List<String> bookids;



    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public void setIsRebate(boolean isRebate) {
        this.isRebate = isRebate;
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

    public void setTitle(String title, int index) {
        this.title = title;
        this.index = index;
        // isFragmentNewbie is read in initView, so a title set after the view exists does not wire
        // the newbie listener.
        isFragmentNewbie = ChoiceFragment.TITLE_NEWBIE_READ.equals(title);
    }

    public void refreshAdapterTitle(String title){
       if(choiceRecommendAdapter!=null){
           choiceRecommendAdapter.refreshType100Title(title);
       }
    }

    @Override
    protected CommonChoicePresenter initPresenter() {
        // A non-empty preTitle takes precedence for the presenter, while data requests still pass
        // title.
        if (!TextUtils.isEmpty(preTitle)) {
            return new CommonChoicePresenter(preTitle);
        } else {

            return new CommonChoicePresenter(title);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.comments_refresh_recycler;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        intSpanCount = SPUtils.getInstance().getInt("grid_span_count", 3);
        choiceRecommendAdapter = new ChoiceRecommendAdapter(getActivity(), index, title, false);
        choiceRecommendAdapter.setIsRebate(isRebate);
        // Lays out items up to 300 extra pixels beyond the viewport ahead of scrolling.
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(choiceRecommendAdapter);
        initListener();
        // Only the newbie tab gets the discount-book callbacks, and onDestroyView removes them
        // again.
        if (isFragmentNewbie) {
            choiceRecommendAdapter.setOnDiscountBookOperateListener(new TypeNewbieHandler.OnDiscountBookOperateListener() {
                @Override
                public void onBookSelect(BookBean mustReadBook) {
                    //读者选书
                    presenter.saveMustReadBook(mustReadBook.getId(), mustReadBook.getHome_page(), mustReadBook);
                }

                @Override
                public void onCountDownFinish() {
                    //倒计时结束更新item
                    AsyncUtil.getInstance().post(() -> {
                        if (choiceRecommendAdapter != null) {
                            choiceRecommendAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }


    /**
     * 获取滚动距离
     */
    private int getDistance() {
        // Estimates the scroll offset as (position + 1) * itemHeight - bottom of the first child,
        // which assumes equal item heights. For example, position 2, height 400 and bottom 150
        // give 3*400-150 = 1050. With no children, getChildAt(0) is null, the exception is caught
        // and 0 is returned.
        int distance = 0;
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View view = recyclerView.getChildAt(0);
            int position = layoutManager.findFirstVisibleItemPosition();
            int itemCount = layoutManager.getItemCount();
            int recycleViewHeight = recyclerView.getHeight();
            int itemHeight = view.getHeight();
            int bottom = layoutManager.getDecoratedBottom(view);
            distance = (position + 1) * itemHeight - bottom;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distance;
    }

    private void initListener() {
        recyclerView.addOnScrollListener(onScrollListener = new RecyclerView.OnScrollListener() {
            // Local to this listener: it lets the below-50 reset run once, until the list passes
            // 50 px again or night mode is on.
            boolean tag2 = true;//皮肤变

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isFragmentNewbie) {
                    if (btnScrollToTop != null) {
                        //累计滚动Y轴位移
                        totalRecyclerViewScrollY -= dy;
                        btnScrollToTop.setVisibility(totalRecyclerViewScrollY < distanceShowTop ? View.VISIBLE : View.GONE);
                    }
                }

                try {
                    int distance = getDistance();
                    // In night mode the drawable is always cleared. Otherwise, beyond 50 px the
                    // drawable is either cleared once when no skin is set or loaded once when one
                    // is set, and below 50 px it is cleared once.
                    if (nightMode) {
                        skinDrawable = null;
                        skinBoolTag = false;
                        tag2 = true;
                    } else {
                        if (distance >= 50) {
                            String skinPath = SPUtils.getInstance().getString("skin_theme_apk");
                            if (TextUtils.isEmpty(skinPath)) {
                                if (skinBoolTag) {
                                    skinDrawable = null;
                                    skinBoolTag = false;
                                    tag2 = true;
                                }
                            } else {
                                if (skinDrawable == null) {
                                    skinDrawable = SkinThemeHelp.getInstance().getSkinDrawableByName("skin_shape_corner_solid_ffffff_5");
                                }
                            }
                        } else {
                            if (tag2) {
                                skinDrawable = null;
                                skinBoolTag = true;
                                tag2 = false;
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
                try {
                    // Reaching position 0 resets the accumulated offset, so drift from summed dy
                    // values cannot keep the button visible at the top.
                    int position = linearLayoutManager.findFirstVisibleItemPosition();
                    if(position ==0){
                        totalRecyclerViewScrollY = 0;
                    }
                    if (isFragmentNewbie) {
                        return;
                    }
                    // Outside the newbie tab, the button shows once the first visible item index
                    // is 5 or more.
                    if (position <= 4) {
                        if (btnScrollToTop != null) {
                            btnScrollToTop.setVisibility(View.GONE);
                        }
                    } else if (position >= 5) {
                        if (btnScrollToTop != null) {
                            btnScrollToTop.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The offset is zeroed along with the jump, because no onScrolled sum would
                    // bring it back exactly.
                    recyclerView.scrollToPosition(0);
                    totalRecyclerViewScrollY = 0;
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                    // Reports the tap through the application's fluxSolvovex call, tagged with
                    // this tab's title.
                    SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                int request = 1;
                // Only the first refresh uses request 0, and that one is sent even when offline.
                if (defaultTag) {
                    request = 0;
                    defaultTag = false;
                }
                // Without a network, both animations are stopped and the list is left as it was.
                if (request == 1 && !NetworkUtil.isConnect(AppUtils.getContext())) {
                    //网络不可用，停止刷新动画
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Paging restarts, and the shared book list is emptied before the new first page
                // is requested.
                type9Page = 0;
                if (bookBeanList != null) {
                    bookBeanList.clear();
                }
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
                choiceRecommendAdapter.setType9DataList(bookBeanList);
                presenter.getCommonData_new(title, request, "");
                // A refresh caused by a skin change consumes the flag instead of being reported.
                if (isSkinChange) {
                    isSkinChange = false;
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Offline load-more shows a toast and ends both animations without touching the
                // page counter.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (recommendBeanList != null && !recommendBeanList.isEmpty()) {
                    // The loop stops at the first type 9 item only while the URL is still empty;
                    // once the URL is set, the loop finds nothing to change.
                    for (RecommendBean recommendBean : recommendBeanList) {
                        if (recommendBean.getType() == 9) {
                            if (TextUtils.isEmpty(type9LoadUrl)) {
                                type9LoadUrl = recommendBean.getUrl() + "&page=";
                                break;
                            }
                        }
                    }
                    // With no type 9 section there is nothing to page, so the footer is switched
                    // to the no-more-data state.
                    if (TextUtils.isEmpty(type9LoadUrl)) {
                        ToastUtils.showShort(R.string.common_no_more_data);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }

                    String appendUrl = "";
                    if (intSpanCount == 4) {
                        appendUrl = "pad";
                    }
                    int request = 2;
                    // The counter is raised before the request, so the first load-more asks for
                    // page 1, and the statistic reports page + 1.
                    type9Page++;
                    type9Loading = true;
                    presenter.getType9Date(request, type9LoadUrl, type9Page, appendUrl);
                    SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, "加载", "加载", 100200, type9Page + 1, "", "", 0, 0, 0);
                    return;
                }
                // Without first-page data, load-more has no section to page through.
                ToastUtils.showShort(R.string.common_no_more_data);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }


    @Override
    protected void onVisible() {
        // Restarts the adapter countdown each time the tab becomes visible.
        if (choiceRecommendAdapter!=null){
            //更新精选列表倒计时
            choiceRecommendAdapter.startCountDown();
        }
    }

    @Override
    protected void onInvisible() {
    }


    @Override
    public void fetchData() {
          // Shows the refresh animation without invoking onRefresh, which is why the reset and
          // request are done here directly.
          refreshLayout.autoRefreshAnimationOnly();
          type9Page = 0;
          if (bookBeanList == null) {
               bookBeanList = new ArrayList<>();
          }
          bookBeanList.clear();
          choiceRecommendAdapter.setType9DataList(bookBeanList);
          int request = 0;
          // The newbie tab always fetches with request code 1; other tabs use 0.
          if (isFragmentNewbie) {
               request = 1;
          }
          presenter.getCommonData_new(title, request, "");
          if (btnScrollToTop != null) {
               btnScrollToTop.setVisibility(View.GONE);
          }
    }

    @Override
    public void setRecommendedBase64(List<RecommendBean> recommendBeanList) {
        this.recommendBeanList = recommendBeanList;
        // Both animations are stopped, because this answers both pull-to-refresh and fetchData.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        totalRecyclerViewScrollY = 0;
        // A non-null but empty list still hides the empty view; only null shows it.
        if (recommendBeanList != null) {
            choiceRecommendAdapter.setDataList(recommendBeanList);
            dealWeithNoData(true);
        } else {
            dealWeithNoData(false);
        }
    }

    @Override
    public void setType9Date(List<BookBean> bookBeanList) {
        type9Loading = false;
        // Books are appended to the shared list. A null or empty page switches the footer to
        // no-more-data, so load-more stops.
        if (bookBeanList != null && !bookBeanList.isEmpty()) {
            int itemCount = bookBeanList.size();
            this.bookBeanList.addAll(bookBeanList);
            choiceRecommendAdapter.setType9DataList(this.bookBeanList);
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void setOnError(int errorCode, String msg) {
        // Rolls back the failed page so a retry asks for the same one: after the counter is raised
        // to 2 and the request fails, it returns to 1 and the next load asks for 2 again.
        if (type9Loading && type9Page > 0) {
            type9Page--;
        }
        type9Loading = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showShort(msg);
        // The empty view replaces the list only when no first page was ever received, so a failed
        // page load keeps the items already shown.
        if (recommendBeanList == null) {
            dealWeithNoData(false);
        }
    }

    @Override
    protected void nightModeChange() {

    }

    //请求书籍成功
    @Override
    public void onBookMustReadRequestSuccess(String id, int home_page, BookBean resultBean) {
        // Copies the server book into a BookMarkModel, decoding the name, category, chapter and
        // author fields from Base64, and stores it as a shelf entry pinned to the top.
        if (resultBean != null) {
            SPUtils.getInstance().put("bookshelf", false);
            int pc_id = resultBean.getPc_id();
            int sc_id = resultBean.getSc_id();
            BookMarkModel bookMark = new BookMarkModel();
            bookMark.setBookId(id);
            //名称
            bookMark.setBookName(Base64Utils.getFromBASE64(resultBean.getName()));
            //封面
            bookMark.setBookImageUrl(resultBean.getCover());
            //标签
            if (pc_id != 0 && sc_id != 0) {
                // The tag id is only set when both categories are non-zero, for example pc_id 12
                // and sc_id 34 give "12,34".
                bookMark.setTagId(pc_id + "" + "," + sc_id);
                bookMark.setNovelParentCategoryID(pc_id);
                bookMark.setNovelSubCategoryID(sc_id);
            }
            //标签名
            bookMark.setParentCategoryName(Base64Utils.getFromBASE64(resultBean.getPc_name()));
            //标签名
            bookMark.setSubCategoryName(Base64Utils.getFromBASE64(resultBean.getSc_name()));
            //最后跟新时间
            bookMark.setLastUpdatetime(resultBean.getUpdate());
            //阅读进度 ChapterId
            if (bookMark.getChapterId() == 0) {
                bookMark.setChapterId(resultBean.getNodeid());
            }
            //阅读进度 ChapterName
            String chapterName = resultBean.getNn_name();
            if (!TextUtils.isEmpty(chapterName)) {
                bookMark.setChapterName(Base64Utils.getFromBASE64(chapterName));
            }
            //折扣
            bookMark.setBookRebate(50F);
            //收藏加书架
            bookMark.setStorageType(1);
            //书本状态
            bookMark.setBookFinish(resultBean.getFinish());
            //最近阅读时间
            bookMark.setLastRead(TimeUtils.getNowString());

            bookMark.setChapterTime(0L);
            //word
            bookMark.setWord(AppUtils.getContext().getString(R.string.text1828));
            //type
            bookMark.setBookType(0);
            // booInfoType
            bookMark.setBookinfoType(resultBean.getInfoType());
            // intro
            bookMark.setBookMark(resultBean.getIntro());
            // sortNum
            bookMark.setSortNum(resultBean.getSortnum());
            // nCount
            bookMark.setNCount(resultBean.getNcount());
            // Author
            bookMark.setAuthor(Base64Utils.getFromBASE64(resultBean.getAuthor()));
            bookMark.setIsTop(1);
            //首字母
            bookMark.setInitial(PinyinUtils.getChineseToInitial(bookMark.getBookName()));
            // insertOrReplaceInTx replaces an existing row with the same key, so choosing the same
            // book twice keeps one entry.
            DbHelper.getInstance()
                    .getDaoSession()
                    .getBookMarkModelDao()
                    .insertOrReplaceInTx(bookMark);

        }
        // The must-read preference is cleared even when resultBean is null.
        SPUtils.getInstance().put("sp_is_show_must_read", false);
        UserBean spUserBean = UserInfoWrapper.getInstance().getSpUserBean();
        // A user type of 10 with a day count of 0 or less shows the bind message instead of the
        // shelf message.
        boolean bindSuccess = spUserBean != null && 10 == spUserBean.getUtype() && spUserBean.getDayCount() <= 0;
        if (bindSuccess) {
            ToastUtils.showShort("绑定成功");
        } else {
            ToastUtils.showShort(R.string.wy_file_add_shelfly);
        }
        AsyncUtil.getInstance().post(() -> {
            if (choiceRecommendAdapter != null) {
                choiceRecommendAdapter.notifyDataSetChanged();
            }
        });
        //执行详情页逻辑
        if (!TextUtils.isEmpty(id)) {
            BookDetailActivity.startBookDetailActivity(mActivity, id, home_page, "", false);
        }
    }

    public void dealWeithNoData(boolean isVisible) {
        // The background is chosen for the current night mode on every call, so the panel follows
        // mode changes.
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5, R.drawable.shape_1c1c1c_5, noDataLy);
        if (isVisible) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // With no data, the panel shows a network error when offline and an empty-data hint
            // otherwise.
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
        // The retry listener is reattached on every call and wrapped in HookDoubleClick. A tap
        // goes through autoRefresh and therefore onRefresh.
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

    public void refreshAdapter() {
        if (choiceRecommendAdapter != null) {
            choiceRecommendAdapter.getSpanCount();
            choiceRecommendAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChangeEvent(SkinChangeMagicNavigatorModeEvent event) {
        // Skin changes are ignored entirely when offline, including the night mode update.
        if (event != null) {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                return;
            }
            skinDrawable = null;
            skinBoolTag = true;
            if (refreshLayout != null) {
                // The flag is set before autoRefresh so the next onRefresh skips its statistics
                // call.
                isSkinChange = true;
                refreshLayout.autoRefresh();
            }
            // Night mode is re-read from the reading settings before the list is nudged, so
            // onScrolled sees the new value.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            onSkinChangedAnyway();
        }
    }

    public void nightModeChange_new() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        if (choiceRecommendAdapter != null) {
            // The adapter is told about the mode before the scroll nudge, so the rows redraw with
            // the new colours.
            choiceRecommendAdapter.setNightMode();
        }
        onSkinChangedAnyway();
    }

    @Override
    public void onDestroyView() {
        // Removes the adapter's callback, so it cannot call back into this fragment after its view
        // is gone.
        if (isFragmentNewbie) {
            if (choiceRecommendAdapter != null) {
                choiceRecommendAdapter.setOnDiscountBookOperateListener(null);
            }
        }
        super.onDestroyView();
    }

    private void onSkinChangedAnyway() {
        if (recyclerView != null) {
            // A 1 px scroll triggers onScrolled, so the skin drawable logic runs again without any
            // user scrolling.
            recyclerView.scrollBy(0, 1);
            TypeNewbieHandler.getInstance_TypeNewbieHandler().updateDividerColor(recyclerView.getContext());
        }
    }

}
