/*
 * Shows a book's excerpt comments in a paged, pull-to-refresh list and opens the reader at a
 * chosen comment's chapter. initData and load-more ask the presenter for a page, and the results
 * come back through the IExcerptDiscussView callbacks, which merge them into allCommentBeanList or
 * show an empty state. A tap needs chapterMap and bookInfoDto to have been filled by a
 * ChapterMapEvent first. It stores child, nodeId and strExcerpt and asks the presenter for the
 * chapter; on success it bookmarks and posts a ChapterListEvent. A later ChapterExcerptEvent uses
 * the stored excerpt to find its page, posts a ChapterPageEvent and clears that state.
 */
package com.velbevo.book.view.fragment.chapter;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.MessageUtil;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.ExcerptReplyBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.ShareToWeChat;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.Validator;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.ChapterExcerptEvent;
import com.velbevo.book.event.ChapterListEvent;
import com.velbevo.book.event.ChapterListRefreshEvent;
import com.velbevo.book.event.ChapterMapEvent;
import com.velbevo.book.event.ChapterPageEvent;
import com.velbevo.book.presenter.ExcerptDiscussPresenter;
import com.velbevo.book.view.SolvovexBaseFragment;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.adapter.ExcerptDiscussAdapter;
import com.velbevo.book.view.iview.IExcerptDiscussView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExcerptDiscussFragment extends SolvovexBaseFragment<IExcerptDiscussView, ExcerptDiscussPresenter> implements IExcerptDiscussView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.header)
    MaterialHeader header;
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
    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;

    ExcerptDiscussAdapter mAdapter;

    /**
     * 1-based page of comments; load-more increments it before the request and the error callbacks
     * decrement it again.
     */
    int page = 1;
    /**
     * On page 1 this field is pointed at the list the presenter delivered, so later pages are
     * appended to that same list object.
     */
    List<CommentBean> allCommentBeanList = new ArrayList<>();
    String tid = "0";
    String bookId;
    String author;
    /**
     * True until the first time the fragment becomes visible; that first load runs in
     * setUserVisibleHint and every later one in onVisible.
     */
    boolean isFirst = true;
    /**
     * Passed as the last argument of every getSubCommentPage call.
     */
    int infotype = 3;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView.OnScrollListener onScrollListener;
    private ChapterListRefreshEvent refreshEvent;
    /**
     * Chapters keyed by node id, filled only by the ChapterMapEvent handler; the same instance is
     * handed to the adapter, so it is refilled in place rather than replaced.
     */
    ArrayMap<Integer, BookChapterDto> chapterMap = new ArrayMap<>();
    /**
     * Book details from the same ChapterMapEvent; they decide the fetch flag on a tap and are set
     * to null once a ChapterExcerptEvent has been handled.
     */
    private BookChapterBean bookInfoDto;
    /**
     * Chapter looked up for the tapped comment; it is read by the lazy-mode dialog buttons and by
     * startReadActivity.
     */
    private BookChapterDto child;
    /**
     * -1 means no tap is waiting for its page; the ChapterExcerptEvent handler ignores events
     * while it is -1.
     */
    private int nodeId = -1;
    private String preTitle;
    /**
     * Excerpt text of the tapped comment, searched for in the reader's per-page excerpt lists.
     */
    private String strExcerpt;
    private boolean isNightMode;

    public ExcerptDiscussFragment(String bookId, String author, String preTitle, boolean mNightMode) {
        this.author = author;
        this.bookId = bookId;
        this.preTitle = preTitle;
        this.isNightMode = mNightMode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comments_refresh_recycler;
    }

    @Override
    protected ExcerptDiscussPresenter initPresenter() {
        // The presenter receives the caller's title with "/想法" appended.
        return new ExcerptDiscussPresenter(preTitle + "/想法");
    }

    @Override
    protected void initView() {
        // initView can run again when the view is recreated, so chapters from an earlier
        // ChapterMapEvent are dropped here.
        if (chapterMap != null) {
            chapterMap.clear();
        }
        mAdapter = new ExcerptDiscussAdapter(getActivity(), isNightMode);
        // Asks the layout manager to lay out 300 pixels beyond the visible area, so rows just off
        // screen are bound before they scroll in.
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // Only the container backgrounds use the night flag given to the constructor;
        // nightModeChange later updates the adapter but not these colors.
        if (isNightMode) {
            relativeLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_131313));
            noDataLy.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_131313));
        } else {
            relativeLayout.setBackgroundResource(R.color.white);
            noDataLy.setBackgroundResource(R.color.white);
        }
        initListener();
    }


    private void initListener() {
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The button is checked only when the scroll state changes. A first visible row of
                // 0 to 4 hides it, and 5 or more shows it: a list resting with row 7 at the top
                // shows the button.
                int firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePos <= 4) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (firstVisiblePos >= 5) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //1. 上报
                SolvovexBookApplication.getInstance().fluxSolvovex("目录_想法", "顶部", "顶部",
                        100300, 1, "", "",
                        0, 0, 0);
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() { //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //1. 上报
                SolvovexBookApplication.getInstance().fluxSolvovex("目录_想法", "刷新", "刷新",
                        100100, 1, "", "",
                        0, 0, 0);
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { // 加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // interceptForPresenter returns true when offline or logged out, and has then
                // already finished the load; page is not incremented in that case.
                if (interceptForPresenter()) return;
                page++;
                //1. 上报
                SolvovexBookApplication.getInstance().fluxSolvovex("目录_想法", "加载", "加载",
                        100200, page, "", "",
                        0, 0, 0);
                // The page number is sent as a string. The fourth argument is 1 here and 3 in
                // initData.
                presenter.getSubCommentPage(bookId, author, page + "", 1, infotype);

            }
        });
        mAdapter.setmOnItemSubscriptionClickListener(new ExcerptDiscussAdapter.OnItemNewsClickListener() {
            @Override
            public void onItemClick(CommentBean commentBeen, int pos, String excerpt) {
                // Each early return also ends any pull-to-refresh that is still running.
                if (!NetworkUtil.isConnect(getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    return;
                }
                // A tap before any ChapterMapEvent has arrived leaves chapterMap empty and
                // bookInfoDto null, so it only shows a message.
                if (commentBeen == null || chapterMap == null || chapterMap.size() <= 0 || bookInfoDto == null) {
                    ToastUtils.showShort(getString(R.string.text1443));
                    refreshLayout.finishRefresh();
                    return;
                }
                try {
                    // child is null when the comment's node id is not in the map; it is still
                    // passed on to the presenter.
                    child = chapterMap.get(commentBeen.getNodeid());
                    nodeId = commentBeen.getNodeid();
                    SolvovexBookApplication.getInstance().fluxSolvovex("目录_想法", "想法", "阅读",
                            200, pos + 1, "" + bookId, "" + nodeId,
                            0, 0, 0);
                    strExcerpt = excerpt;
                    // child, nodeId and strExcerpt are stored before this check, so they stay set
                    // even when the request is skipped.
                    if (interceptForPresenter()) return;
                    startLodingDialog();
                    // The third getBookByChapterUrl argument is false in three cases: rent is 1
                    // with a stored user_rent_time, rebate is 100 with no endtime, or rebate is
                    // 100 with an endtime still later than now. Every other case passes true. For
                    // example, rebate 100 with an endtime already passed gives true, and rebate 80
                    // always gives true.
                    int rent = bookInfoDto.getRent();
                    float rebate = bookInfoDto.getRebate();
                    String endtime = bookInfoDto.getEndtime();
                    String rentTime = SPUtils.getInstance().getString("user_rent_time");
                    if (rent == 1 && !TextUtils.isEmpty(rentTime)) {
                        presenter.getBookByChapterUrl(bookId, child, false);
                    } else if (rebate == 100 && TextUtils.isEmpty(endtime)) {  //全本书免费
                        presenter.getBookByChapterUrl(bookId, child, false);
                    } else if (rebate == 100 && !TextUtils.isEmpty(endtime)) {  //限时
                        if (TimeUtils.isDate2Bigger(endtime, TimeUtils.getNowString())) {
                            presenter.getBookByChapterUrl(bookId, child, false);
                        } else {
                            presenter.getBookByChapterUrl(bookId, child, true);
                        }
                    } else {
                        presenter.getBookByChapterUrl(bookId, child, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Reloads from page 1 and hides the scroll-to-top button. It is used by refresh, by visibility
     * changes and by the retry link.
     */
    public void initData() {
        if (btnScrollToTop != null) {
            btnScrollToTop.setVisibility(View.GONE);
        }
        page = 1;
        if (interceptForPresenter()) return;
        startLodingDialog();
        presenter.getSubCommentPage(bookId, author, page + "", 3, infotype);
    }

    @Override
    protected void onVisible() {
        // The very first load is skipped here because setUserVisibleHint performs it.
        if (!isFirst) {
            initData();
        }
    }

    /**
     * 不可见
     */
    @Override
    protected void onInvisible() {

    }

    @Override
    public void stopLodingDialog() {
        super.stopLodingDialog();
    }


    @Override
    protected void nightModeChange() {
        try {
            // nightMode is the base class's field, refreshed from the reader settings and pushed
            // into the adapter.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            if (mAdapter != null) {
                mAdapter.setNihtMode(nightMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only on the first visible call. Every visible call posts the one reused
        // ChapterListRefreshEvent, with type 3.
        if (isVisibleToUser && isFirst) {
            initData();
            isFirst = false;
        }
        if (isVisibleToUser) {
            if (refreshEvent == null) {
                refreshEvent = new ChapterListRefreshEvent();
            }
            refreshEvent.setType(3);
            EventBus.getDefault().post(refreshEvent);
        }
    }

    /**
     * Also receives null from interceptForPresenter. In that case the loaded list stays as it was,
     * load-more is marked as having no more data, and the empty state shows only if nothing was
     * loaded before.
     */
    @Override
    public void setExcerptDiscussSuccess(List<CommentBean> list) {
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(true);
        if (this.allCommentBeanList == null) {
            this.allCommentBeanList = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            // Page 1 replaces the whole list; the old list is cleared first, and that may be the
            // object the adapter still holds.
            if (page == 1) {
                this.allCommentBeanList.clear();
                this.allCommentBeanList = list;
            } else {
                this.allCommentBeanList.addAll(list);
                refreshLayout.finishLoadMore();
            }
        } else {
            // An empty or null page is reported to the refresh layout as the end of the data, even
            // on page 1.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (this.allCommentBeanList != null && this.allCommentBeanList.size() > 0) {
            dealWeithNoData(true);
            mAdapter.setExcerptDiscussBeans(this.allCommentBeanList);
        } else {
            dealWeithNoData(false);
        }
    }

    @Override
    public void setOnError(int code, String msg) {
        ToastUtils.showShort(msg);
        stopLodingDialog();
        refreshLayout.finishRefresh();
        // A failed load-more rolls the page back. If loading page 3 fails, page returns to 2 and
        // the next load-more asks for 3 again.
        if (refreshLayout.isLoading() && page > 1) {
            page--;
        }
        refreshLayout.finishLoadMore(false);
        // The empty state is shown only when nothing has been loaded; earlier pages stay visible
        // after an error.
        if (this.allCommentBeanList == null || this.allCommentBeanList.isEmpty()) {
            dealWeithNoData(false);
        } else {
            dealWeithNoData(true);
        }
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        if (refreshLayout.isLoading() && page > 1) {
            page--;
        }
        refreshLayout.finishLoadMore(false);
        // The refresh layout is finished before the null check, so a null response still stops the
        // spinners.
        if (baseResponse == null) return;
        int code = baseResponse.getCode();
        // -10 opens the lazy-mode dialog. 306, 10, 13 and 15 are forwarded as a type-1
        // ChapterListEvent carrying the response. Any other code goes to the shared error dialog.
        if (code == -10) {
            showLazyModeDialog();
        } else if (code == 306 || code == 10 || code == 13 || code == 15) {
            ChapterListEvent event = new ChapterListEvent();
            event.setBaseResponse(baseResponse);
            event.setBean(null);
            event.setCollBookBean(null);
            event.setType(1);
            EventBus.getDefault().post(event);
        } else {
            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), baseResponse);
        }
        if (this.allCommentBeanList == null || this.allCommentBeanList.isEmpty()) {
            dealWeithNoData(false);
        } else {
            dealWeithNoData(true);
        }
    }

    @Override
    public void getBookContentSuccess(ResponseMessageDto bookContentResponse) {
        // The chapter fetch only triggers the hand-off to the reader; the returned content is not
        // read here.
        startReadActivity();
    }

    @Override
    public void openLazyModeSuccess(BaseResponse<String> stringBaseResponse, int mode) {
        if (stringBaseResponse == null) return;
        // Only a 200 response updates the stored lazyMode flag: true for mode 5 and false for any
        // other mode.
        if (stringBaseResponse.getCode() == 200) {
            if (mode == 5) {
                SPUtils.getInstance().put("lazyMode", true);
            } else {
                SPUtils.getInstance().put("lazyMode", false);
            }
        }
    }


    /**
     * Stores a bookmark for bookInfoDto and child inside a Single whose threading comes from
     * RxUtils.toSimpleSingle. Only after it succeeds does it post a type-3 ChapterListEvent with
     * the book and a CollBookBean built from it. If the Single fails, nothing is posted and the
     * loading dialog is not stopped.
     */
    private void startReadActivity() {
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                LitepaldbUtils.getInstance().addBookMark(bookInfoDto, child);
                e.onSuccess(0);
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Integer integer) {
                // The volumes are cleared before the book object is posted in the event.
                bookInfoDto.setVols(null);

                // bookInfoDto is a BookChapterBean and is used here directly as a BookBean, so the
                // event carries the same object.
                BookBean bookDtail = bookInfoDto;
                CollBookBean mCollBookBean = new CollBookBean();
                // Name and author are stored Base64-encoded on the book bean and decoded for the
                // reader's record; the cover id and update time are copied as they are.
                mCollBookBean.setTitle(Base64Utils.getFromBASE64(bookDtail.getName()));
                mCollBookBean.set_id(bookDtail.getId());
                mCollBookBean.setAuthor(Base64Utils.getFromBASE64(bookDtail.getAuthor()));
                mCollBookBean.setBookImg(bookDtail.getCover());
                // The reader record points at the tapped comment's chapter.
                mCollBookBean.setLastChapterId(nodeId);
                mCollBookBean.setLocal(false);
                mCollBookBean.setN_LastUpdateTime(bookDtail.getUpdate());

                stopLodingDialog();
                ChapterListEvent event = new ChapterListEvent();
                event.setBaseResponse(null);
                event.setBean(bookDtail);
                event.setCollBookBean(mCollBookBean);
                event.setType(3);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * Chooses among three empty states when there is no data. Offline shows a retry link tagged 0.
     * Logged out shows a login link tagged 1. Online and logged in shows a plain hint with the
     * link hidden. The tag is not changed when data is present.
     */
    public void dealWeithNoData(boolean hasData) {
        if (hasData) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(getString(R.string.net_error_relink));
                seeMore.setText(getString(R.string.text10070));
                seeMore.setVisibility(View.VISIBLE);
                seeMore.setTag(0);
                noDataImg.setImageResource(R.mipmap.neterror_icon);

                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    textHint.setText(String.format(getActivity().getString(R.string.nologin), getString(R.string.bt_login)));
                    seeMore.setText(getString(R.string.bt_login));
                    seeMore.setVisibility(View.VISIBLE);
                    seeMore.setTag(1);
                    noDataImg.setImageResource(R.mipmap.empty_data);

                    noDataLy.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    textHint.setText(getString(R.string.text1442));
                    seeMore.setVisibility(View.GONE);
                    noDataImg.setImageResource(R.mipmap.empty_data);

                    noDataLy.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
        // The click handler is replaced on every call and wrapped in HookDoubleClick. Tag 0 checks
        // the network again before reloading, and any other tag opens the login screen.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            public void onClick(View v) {
                if ((int) seeMore.getTag() == 0) {
                    if (!NetworkUtil.isConnect(getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        refreshLayout.finishRefresh();
                        return;
                    } else {
                        initData();
                    }
                } else {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                }
            }
        }));
    }

    /**
     * Returns false only when the device is online and a user name is stored. Otherwise it ends
     * any refresh or load-more and passes null to setExcerptDiscussSuccess, so the right empty
     * state or end-of-data marker appears.
     */
    public boolean interceptForPresenter() {
        if (NetworkUtil.isConnect(AppUtils.getContext()) && !TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            return false;
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            setExcerptDiscussSuccess(null);
            return true;
        }
    }

    /**
     * Delivered on the main thread. It refills the shared map, gives it to the adapter and
     * replaces bookInfoDto, which item taps need before they can open a chapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChapterMapEvent event) {
        if (event == null) return;
        chapterMap.clear();
        chapterMap.putAll(event.getMaps());
        if (mAdapter != null) {
            mAdapter.setChapterMap(chapterMap);
        }
        bookInfoDto = event.getBookInfoDto();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Delivered on an EventBus background thread. It finds the reader page that holds the tapped
     * excerpt and posts that page index. It does nothing when the event has no pages or when no
     * tap is waiting, that is while nodeId is -1.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ChapterExcerptEvent event) {
        if (event == null) return;
        if (event.getStringListArrayMap() == null || event.getStringListArrayMap().size() <= 0) {
            return;
        }
        if (nodeId == -1) return;
        int pageContainCurrentParagraph = 0;
        try {
            // 1. 取出当前章节的所有段评信息
            ArrayMap<String, List<ExcerptReplyBean>> stringListArrayMap = event.getStringListArrayMap();
            // 2. 获取该章节的页码数
            int sizePage = stringListArrayMap.size();
            // strExcerpt goes through Validator.getRegexStr and then MessageUtil.replaceStr2. The
            // result is matched with String.contains, a literal substring test and not a regular
            // expression.
            String contentRegex = MessageUtil.replaceStr2(Validator.getRegexStr(strExcerpt));
            boolean isFlag = true;
            // 3. 循环判断该段落属于那一页，
            for (int i = 0; i < sizePage; i++) {
                List<ExcerptReplyBean> excerptReplyBeans = stringListArrayMap.valueAt(i);
                if (excerptReplyBeans != null) {
                    for (ExcerptReplyBean excertReplyBean : excerptReplyBeans) {
                        if (excertReplyBean.getExcerpt().contains(contentRegex)) {
                            String keyStr = stringListArrayMap.keyAt(i);
                            // The page index is the text after the last '#' in the key: a key
                            // ending in "#4" gives page 4. A key without a number throws
                            // NumberFormatException, and the index stays 0.
                            pageContainCurrentParagraph = Integer.parseInt(keyStr.substring(keyStr.lastIndexOf("#") + 1));
                            isFlag = false;
                            break;
                        }
                    }
                }
                if (isFlag) {
                    continue;
                } else {
                    break;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            //4. 重置状态
            bookInfoDto = null;
            child = null;
            nodeId = -1;
            strExcerpt = "";
        }
        //通知阅读器跳转
        ChapterPageEvent event2 = new ChapterPageEvent();
        // The event is posted even when no page matched, in which case it carries page 0. An
        // exception other than NumberFormatException skips this post.
        event2.setPageIndex(pageContainCurrentParagraph);
        EventBus.getDefault().post(event2);
    }

    /**
     * Builds and shows a dialog from ios_lazy_view_bak. Confirm enables lazy mode and then fetches
     * the chapter with the flag false. Cancel fetches with false without enabling lazy mode. The
     * share button appears only when isShowShare allows it.
     */
    private void showLazyModeDialog() {
        // A temporary FrameLayout is passed as the parent only so the root's layout params are
        // resolved; the view is not attached to it.
        final View lazyView = LayoutInflater.from(mActivity).inflate(R.layout.ios_lazy_view_bak,
                new FrameLayout(mActivity), false);
        RelativeLayout relativeLayout = lazyView.findViewById(R.id.night_view);
        // The night overlay follows the reader's current setting, not the flag given to the
        // constructor.
        if (ReadSettingManager.getInstance().isNightMode()) {
            ViewUtils.visible(relativeLayout);
        } else {
            ViewUtils.gone(relativeLayout);
        }
        Button cancle = lazyView.findViewById(R.id.tv_share);
        if (isShowShare()) {
            cancle.setVisibility(View.VISIBLE);
        } else {
            cancle.setVisibility(View.GONE);
        }
        new BaseDialog.Builder<>(mActivity)
                .setContentView(lazyView)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_confirm, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        startLodingDialog();
                        // openLazyMode's result is handled in openLazyModeSuccess, separately from
                        // the chapter fetch started on the next line.
                        presenter.openLazyMode();
                        presenter.getBookByChapterUrl(bookId, child, false);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_cancel, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        startLodingDialog();
                        presenter.getBookByChapterUrl(bookId, child, false);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_share, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        int ValidateMobile = SPUtils.getInstance().getInt("ValidateMobile", 0); // 0:未绑定/未验证  1：已绑定/已验证
                        int userType = SPUtils.getInstance().getInt("userType", 0);
                        // A user type that CommonUtils.uTypeLogic accepts counts as verified by
                        // mobile.
                        userType = CommonUtils.uTypeLogic(userType) ? 1 : 0;
                        if (userType == 1) {
                            ValidateMobile = 1;
                        }
                        int Validateemail = SPUtils.getInstance().getInt("Validateemail", 0);
                        // With neither mobile nor email verified, a code-309 response with a
                        // Base64-encoded message is built and passed to setOnCodeError. 309 has no
                        // special case there, so it goes to the shared error dialog.
                        if (ValidateMobile == 0 && Validateemail == 0) {
                            if (ValidateMobile == 0 && Validateemail == 0) {
                                BaseResponse baseResponse = new BaseResponse();
                                baseResponse.setCode(309);
                                baseResponse.setMsg(Base64Utils.getBASE64(AppUtils.getContext().getString(R.string.text2095)));
                                setOnCodeError(baseResponse);
                                dialog.dismiss();
                                return;
                            } else if (Validateemail == 0) {
                                String sToast = AppUtils.getContext().getString(R.string.text2096);
                                ToastUtils.showShort(sToast);
                                dialog.dismiss();
                                return;
                            }
                        }
                        // Shares the tapped chapter through ShareToWeChat, passing its nid
                        // converted to an int, its id, the book cover and the decoded book and
                        // chapter names.
                        ShareToWeChat.getSingleton().goToShare(UserInfoWrapper.getInstance().getUserName(), StringUtils.string2int(child.getNid()), child.getId(), bookInfoDto.getCover(), Base64Utils.getFromBASE64(bookInfoDto.getName()), Base64Utils.getFromBASE64(child.getName()));
                        dialog.dismiss();
                    }
                })
                .setOnCreateListener(new BaseDialog.OnCreateListener() {
                    @Override
                    public void onCreate(BaseDialog dialog) {
                        // dialog创建监听
                    }
                })
                .addOnShowListener(new BaseDialog.OnShowListener() {

                    @Override
                    public void onShow(BaseDialog dialog) {
                        //dialog显示监听
                    }
                })
                .addOnCancelListener(new BaseDialog.OnCancelListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {

                        //dialog取消监听
                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {


                        //dialog关闭监听
                    }
                })
                .setOnKeyListener(new BaseDialog.OnKeyListener() {
                    //乱点或者返回键监听
                    @Override
                    public boolean onKey(BaseDialog dialog, KeyEvent event) {
                        // Returning false leaves key presses, including back, to the dialog's
                        // default handling.
                        return false;
                    }
                })
                .show();
    }

    /**
     * Share is offered only when a chapter has been tapped and book details are loaded, and then
     * only if that chapter reports it can be shared.
     */
    public boolean isShowShare() {
        if (child == null || bookInfoDto == null) {
            return false;
        }
        return child.isCanshare();
    }
}
