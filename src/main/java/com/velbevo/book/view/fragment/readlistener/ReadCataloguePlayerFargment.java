/*
 * Shows the chapter catalogue inside the listen-to-book player and starts playback of the chapter
 * the user picks. For an online book, getBookChapterList works on an IO thread and either emits
 * the cached chapter list or signals an error, and on error the presenter is asked for the list.
 * Results land in getBookChapterSuccess, which fills the expandable volume/chapter adapter,
 * expands the groups, scrolls to the current chapter and sizes the vertical seek bar. For a local
 * book (ReadListenerManager.isLocalBook) a RecyclerView of TxtChapter replaces the expandable
 * list. A chapter tap goes through presenter.getBookByChapterUrl, and getBookContentSuccess then
 * hands the text to ReadListenerManager and updates the host activity's playing fragment.
 */
package com.velbevo.book.view.fragment.readlistener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.SubSuccessUpdateCatalogEvent;
import com.velbevo.book.presenter.ReadListenerPresenter;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.ReadListenerManagerImpl;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.ReadListenerActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.iview.IReadListenerView;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.velbevo.book.widget.VerticalSeekBar;
import com.velbevo.book.widget.expandable.CustomExpandListview;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles chapter taps itself through OnChildClickListener, and also serves as the
 * IReadListenerView callback target for ReadListenerPresenter.
 */
public class ReadCataloguePlayerFargment extends SolvovexBaseViewPagerFragment<IReadListenerView, ReadListenerPresenter> implements IReadListenerView, ExpandableListView.OnChildClickListener {

    @BindView(R.id.listView)
    CustomExpandListview cExplistview;
    /**
     * A fast-scroll bar whose progress is a flat row index of the expandable list, counting group
     * rows and child rows together.
     */
    @BindView(R.id.vsb)
    VerticalSeekBar vsb;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created on the first successful load and then reused, so later loads only swap its data
     * through setAdapterData.
     */
    private MyExpandableListAdapter myExplistviewAdapter;
    private LinearLayout linearTitleView;
    private TextView textItemHeaderCount;
    private ImageView text_item_header_icon;
    /**
     * The chapter tapped most recently. getBookContentSuccess decodes its name, so it has to be
     * set by onChildClick before content arrives.
     */
    private BookChapterDto child;
    /**
     * Holds the chapter name, a newline and the chapter text. It is only rebuilt when both the
     * cached content and the decoded name are non-empty, so otherwise the previous value is
     * played.
     */
    private String chapterContent;
    private String mBookId;
    /**
     * For online books this is a server chapter id, compared with BookChapterDto.getId(). For
     * local books it is an index into mLocalChapterList.
     */
    private int mChapterId;
    /**
     * The last chapter list shown. onChildClick reads its rent, rebate and endtime, and it is
     * assigned before the adapter exists, so a child tap always finds it set.
     */
    private BookChapterBean bookInfoDto;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private boolean isFirstInit = true;
    /**
     * The first visible position last pushed to the seek bar, so the progress only changes when
     * the top row changes.
     */
    private int tempI = -1;
    /**
     * True while the user drags the seek bar. It stops list scrolling from writing back into the
     * bar during the drag.
     */
    private boolean isTouchSeekBar = false;
    /**
     * Set when a seek-bar drag moves the list, so the one scroll callback that follows is skipped.
     */
    private boolean isTouchSeekBar_Sub = false;
    /**
     * The latest scroll counts, kept so the drag handler can size the bar without a scroll event
     * of its own.
     */
    private int totalItemCount_t;
    private int visibleItemCount_t;
    private BaseQuickAdapter<TxtChapter, BaseViewHolder> mLocalChapterAdapter;
    /**
     * The same list object ReadListenerManager holds. Selection is stored as a flag on each
     * TxtChapter, not in the adapter.
     */
    List<TxtChapter> mLocalChapterList;

    /**
     * The book id goes into the arguments under "bookId", and initView reads it back from there,
     * so the fragment must be built through this factory.
     */
    public static ReadCataloguePlayerFargment newInstance(String bookId) {
        Bundle args = new Bundle();
        ReadCataloguePlayerFargment fragment = new ReadCataloguePlayerFargment();
        args.putString("bookId", bookId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initImmersionBar() {
        // In night mode the navigation bar turns black and the status-bar text becomes light. Any
        // failure while setting the bars is only printed.
        try {
            boolean darkFont = true;
            int statusBar = R.color.white;
            if (nightMode) {
                statusBar = R.color.black;
                darkFont = false;
            }
            ImmersionBar.with(this)
                    .statusBarDarkFont(darkFont)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(statusBar)
                    .navigationBarDarkIcon(true)
                    .autoDarkModeEnable(true)
                    .navigationBarDarkIcon(ReadSettingManager.getInstance().isNightMode())
                    .init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Enables the EventBus registration that onEvent relies on.
        return true;
    }

    @Override
    protected ReadListenerPresenter initPresenter() {
        return new ReadListenerPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_read_catalogue_player;
    }

    @Override
    public void fetchData() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initView() {
        // getArguments() is dereferenced directly, so a fragment created without newInstance would
        // fail at this point.
        mBookId = getArguments().getString("bookId");

        // The group layout is inflated as the list's pinned header. nightModeChange later
        // recolours the three views kept from it.
        View headerView = getLayoutInflater().inflate(R.layout.group, cExplistview, false);
        linearTitleView = headerView.findViewById(R.id.linear_title_view);
        textItemHeaderCount = headerView.findViewById(R.id.text_item_header_count);
        text_item_header_icon = headerView.findViewById(R.id.text_item_header_icon);
        cExplistview.setHeaderView(headerView);
        // Removes the built-in indicator, because each group row draws its own up/down arrow in
        // getGroupView.
        cExplistview.setGroupIndicator(null);
        cExplistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                SolvovexBookApplication.getInstance().fluxSolvovex("目录_目录", "分卷", "点击", 200, 1, mBookId, "", 0, 0, 0);
                // Returning false keeps the default expand/collapse behaviour. The listener only
                // records a statistics event.
                return false;
            }
        });
        cExplistview.setOnHeaderClickPositionListener(new CustomExpandListview.OnHeaderClickPositionListener() {
            @Override
            public void onHeaderClickPosition(int position) {
                SolvovexBookApplication.getInstance().fluxSolvovex("目录_目录", "分卷", "点击", 200, 1, mBookId, "", 0, 0, 0);
            }
        });
        cExplistview.setOnMyScrollListener(new CustomExpandListview.OnMyScrollListener() {
            @Override
            public void onScroll(AbsListView view, int first, int visibleItemCount, int totalItemCount) {
                visibleItemCount_t = visibleItemCount;
                totalItemCount_t = totalItemCount;
                // When every row fits on screen no scrolling is possible, so the bar is hidden.
                // For example, 10 visible rows out of 10 total hides it.
                if (visibleItemCount == totalItemCount) {
                    if (vsb.getVisibility() != View.GONE) {
                        vsb.setVisibility(View.GONE);
                    }
                } else {
                    if (vsb.getVisibility() != View.VISIBLE) {
                        vsb.setVisibility(View.VISIBLE);
                    }
                    // This scroll came from setSelection during a drag, so it is ignored once
                    // rather than pushed back into the bar.
                    if (isTouchSeekBar_Sub) {
                        isTouchSeekBar_Sub = false;
                        return;
                    }
                    if (tempI != first) {
                        if (!isTouchSeekBar) {
                            // The maximum is the number of rows that can scroll off the top. For
                            // example, 120 rows with 15 visible gives a maximum of 105, and a
                            // first visible row of 30 gives progress 30.
                            vsb.setMaxProgress(totalItemCount - visibleItemCount);
                            vsb.setProgress(first);
                        }
                        tempI = first;
                    }
                }
            }
        });


        vsb.setOrientation(LinearLayout.VERTICAL);
        vsb.setOnSlideChangeListener(new VerticalSeekBar.SlideChangeListener() {
            @Override
            public void onStart(VerticalSeekBar slideView, int progress) {
                isTouchSeekBar = true;
            }

            @Override
            public void onProgress(VerticalSeekBar slideView, int progress) {
                if (isTouchSeekBar) {
                    // During a drag the maximum is total - visible + 1, so 120 rows with 15
                    // visible gives 106. The progress is used directly as the flat list position
                    // to select.
                    vsb.setMaxProgress(totalItemCount_t - visibleItemCount_t + 1);
                    isTouchSeekBar_Sub = true;
                    cExplistview.setSelection(progress);
                }
            }

            @Override
            public void onStop(VerticalSeekBar slideView, int progress) {
                isTouchSeekBar = false;
            }
        });
        cExplistview.setOnChildClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh spinner is closed at once. Loading continues in the background and
                // does not keep it open.
                refreshLayout.finishRefresh();
                if (!NetworkUtil.isConnect(getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (!ReadListenerManager.isLocalBook) {
                    // mRefresh 1 skips the cache, so the presenter is asked for the list.
                    getBookChapterList(1);
                }
            }
        });
        refreshLayout.setEnableLoadMore(false);

        // Local books use the RecyclerView only, so the expandable list and the seek bar are
        // hidden.
        if (ReadListenerManager.isLocalBook) {
            vsb.setVisibility(View.GONE);
            mLocalChapterList = ReadListenerManager.getInstance().getmLocalChapterList();
            cExplistview.setVisibility(View.GONE);
            // With no local list, the recycler is left without an adapter and initView returns.
            if (mLocalChapterList == null) {
                ToastUtils.showShort(getString(R.string.failchapter));
                return;
            }
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(AppUtils.getContext()));
            mLocalChapterAdapter = new BaseQuickAdapter<TxtChapter, BaseViewHolder>(R.layout.item_local_chapter, mLocalChapterList) {
                @Override
                protected void convert(BaseViewHolder holder, TxtChapter chapter) {
                    TextView contentView = holder.getView(R.id.text_item_content_info);
                    ImageView iconView = holder.getView(R.id.iv_read_listener);
                    contentView.setText(chapter.getTitle());
                    // The selected chapter is drawn red with the playing icon, and every other
                    // chapter is grey with the icon hidden.
                    if (chapter.isSelect()) {
                        contentView.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        contentView.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));
                        iconView.setVisibility(View.GONE);
                    }
                }
            };
            recyclerView.setAdapter(mLocalChapterAdapter);
            mLocalChapterAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Even local chapters need a network connection before playback starts from
                    // here.
                    if (!NetworkUtil.isConnect(getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    // Every flag is cleared first, so only the tapped chapter stays selected.
                    for (TxtChapter localChapter : mLocalChapterList) {
                        localChapter.setSelect(false);
                    }
                    // For local books the list position serves as the chapter id.
                    mChapterId = position;
                    TxtChapter chapter = mLocalChapterList.get(position);
                    chapter.setSelect(true);
                    String localName = chapter.getTitle();
                    ReadListenerManager.mChapterName = localName;
                    ReadListenerManager.mChapterId = mChapterId;
                    String chapterContent = ReadListenerManagerImpl.getInstance().getLocalChapterContent(chapter, position);
                    // The title is spoken before the text, and playback starts from offset 0.
                    ReadListenerManager.getInstance().playerChapterContent(localName + "\n" + chapterContent, 0);
                    ReadListenerManager.isPlay = true;
                    // The host must be ReadListenerActivity. Its playing fragment is only updated
                    // when it already exists.
                    ReadListenerActivity activity = (ReadListenerActivity) getActivity();
                    if (activity.readPlayingFragment != null) {
                        activity.readPlayingFragment.startPlayMusic();
                        activity.readPlayingFragment.setChapterName(localName);
                        activity.readPlayingFragment.setChapterId(mChapterId);
                    }
                    adapter.notifyDataSetChanged();
                }
            }));
        } else {
            vsb.setVisibility(View.VISIBLE);
            cExplistview.setVisibility(View.VISIBLE);
            // mRefresh 0 lets the cached list be used when it qualifies.
            getBookChapterList(0);
        }
    }


    @Override
    public void setOnError(int errorCode, String message) {
        // Any pending loading dialog from a chapter request is closed before the error is shown.
        stopLodingDialog();
        ToastUtils.showShort(message);
    }

    @Override
    public void setOnCodeError(BaseResponse errorMessageDto) {
        stopLodingDialog();
        // Closes the loading dialog and shows the response through the shared error dialog.
        SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), errorMessageDto);
    }

    @Override
    public void getBookChapterSuccess(BookChapterBean bookInfo, int size) {
        // Any exception during the update is only printed, so the list keeps its previous state.
        try {
            Activity activity = getActivity();
            // Results that arrive while the activity is finishing are dropped.
            if (activity != null && activity.isFinishing()) {
                return;
            }
            if (bookInfo == null) {
                // A null result falls back to the locally cached chapter list for this book.
                bookInfo = presenter.getLocationChapterList(mBookId);
            }
            if (bookInfo == null) {
                ToastUtils.showShort(getString(R.string.failchapter));
                return;
            }
            List<ChapterAllInf> vols = bookInfo.getVols();
            // An empty list leaves the adapter and bookInfoDto untouched.
            if (vols == null || vols.isEmpty()) {
                ToastUtils.showShort("很遗憾未读取到章节！");
                return;
            }
            this.bookInfoDto = bookInfo;
            if (myExplistviewAdapter == null) {
                myExplistviewAdapter = new MyExpandableListAdapter(getContext(), vols, cExplistview, nightMode);
                cExplistview.setAdapter(myExplistviewAdapter);
            } else {
                myExplistviewAdapter.setAdapterData(vols);
            }

            //默认有滚动条则定位位置
            if (isDingwei) {
                if (mChapterId > 0) {
                    // All volumes are expanded so the flat positions include every chapter.
                    for (int i = 0; i < vols.size(); i++) {
                        cExplistview.expandGroup(i);
                    }
                    boolean isHigh = false;
                    // The labelled loop stops scanning the volumes once the inner loop finds the
                    // current chapter id.
                    search:
                    for (int j = 0; j < vols.size(); j++) {
                        if (isHigh) {
                            break search;
                        }
                        ChapterAllInf beanChapter = vols.get(j);
                        List<BookChapterDto> chapters = beanChapter.getChapters();
                        for (int i = 0; i < chapters.size(); i++) {
                            BookChapterDto bean = chapters.get(i);
                            if (bean.getId() == mChapterId) {
                                isHigh = true;
                                // The selection targets the child one before the match (i - 1) in
                                // volume j.
                                cExplistview.setSelectedChild(j, i - 1, true);
                                break;
                            }
                        }
                    }
                    if (!isHigh) {
                        // The current chapter is not in any volume, so the bar is reset to the
                        // top.
                        vsb.setProgress(0);
                    }
                } else {
                    for (int i = 0; i < vols.size(); i++) {
                        cExplistview.expandGroup(i);
                    }
                }
            }

            // Restored after every load, so only the single reload that follows a chapter switch
            // skips positioning.
            isDingwei = true;
            int maxProgress = 0;
            for (int i = 0; i < vols.size(); i++) {
                maxProgress += vols.get(i).getChapters().size();
            }
            // Each volume adds one group row. For example, 2 volumes with 30 and 50 chapters give
            // 30 + 50 + 2 = 82.
            maxProgress += vols.size();
            vsb.setMaxProgress(maxProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a chapter request is started. Every other path returns false.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        //判断防错的双击操作
        boolean doubleTimeClick = ViewUtils.isDoubleTimeClickLone(1000L);
        // A second tap within 1000 ms is ignored.
        if (doubleTimeClick) {
            return false;
        }
        if (cExplistview == null) {
            return false;
        }
        Object childObject = cExplistview.getExpandableListAdapter().getChild(groupPosition, childPosition);
        Object groupObject = cExplistview.getExpandableListAdapter().getGroup(groupPosition);
        if (groupObject != null && groupObject instanceof ChapterAllInf) {
            if (childObject != null && childObject instanceof BookChapterDto) {
                child = (BookChapterDto) childObject;

                String userName = UserInfoWrapper.getInstance().getUserName();
                // A VIP chapter needs a logged-in user, so with no user name the login screen
                // opens instead.
                if (TextUtils.isEmpty(userName) && child.getVip() == 1) {
                    SplashLoginActivity.startSplashLoginActivity(getContext(), false);
                    return false;
                }
                startLodingDialog();
                // The third argument to getBookByChapterUrl is false for
                // rent-with-stored-rent-time, for rebate 100 with no end time, and for rebate 100
                // whose end time isDate2Bigger than now. It is true in every other case.
                int rent = bookInfoDto.getRent();
                float rebate = bookInfoDto.getRebate();
                String endtime = bookInfoDto.getEndtime();
                String userRentTime = SPUtils.getInstance().getString("user_rent_time");
                if (rent == 1 && !TextUtils.isEmpty(userRentTime)) {
                    //是租书且有租书权限，不需要订阅
                    presenter.getBookByChapterUrl(mBookId, child, false);
                } else if (rebate == 100f && TextUtils.isEmpty(endtime)) {
                    //作者禁止购买
                    presenter.getBookByChapterUrl(mBookId, child, false);
                } else if (rebate == 100f && !TextUtils.isEmpty(endtime)) {
                    //判断是否最新的时间大于封禁时间
                    boolean date2Bigger = TimeUtils.isDate2Bigger(endtime, TimeUtils.getNowString());
                    if (date2Bigger) {
                        //不需要重新订阅
                        presenter.getBookByChapterUrl(mBookId, child, false);
                    } else {
                        //需要重新订阅
                        presenter.getBookByChapterUrl(mBookId, child, true);
                    }
                } else {
                    presenter.getBookByChapterUrl(mBookId, child, true);
                }
                // Consumes the click once the loading dialog is up and the request has been sent.
                return true;
            }
        }
        return false;
    }

    /**
     * mRefresh 1 forces the presenter fetch whenever there is a network. mRefresh 0 prefers the
     * cache.
     */
    public void getBookChapterList(int mRefresh) {
        Observable.create(new ObservableOnSubscribe<BookChapterBean>() {
            @Override
            public void subscribe(ObservableEmitter<BookChapterBean> e) throws Exception {
                //无网络显示本地缓存
                boolean connect = NetworkUtil.isConnect(AppUtils.getContext());
                // Offline, only the cache can be used, and a missing cache ends in onError, which
                // shows the network toast.
                if (!connect) {
                    BookChapterBean chapterBean = presenter.getLocationChapterList(mBookId);
                    if (chapterBean == null) {
                        e.onError(null);
                    } else {
                        e.onNext(chapterBean);
                    }
                } else {
                    // The emitted error carries no information. It only routes the flow to the
                    // presenter fetch in onError.
                    if (mRefresh == 1) {
                        //刷新时加载网络章节
                        e.onError(null);
                    } else {
                        BookChapterBean chapterBean = presenter.getLocationChapterList(mBookId);
                        if (chapterBean == null) {
                            e.onError(null);
                        } else {
                            //判断是否书籍是禁止订阅的
                            float rebate = chapterBean.getRebate();
                            String endtime = chapterBean.getEndtime();
                            // Cached data is used when rebate is 0 with no end time, or any other
                            // rebate besides 100. It is also used when rebate is 100 and
                            // isDate2Bigger(endtime, now) holds. Rebate 100 with no end time, or
                            // with an end time that fails that check, goes to the network instead.
                            if (rebate == 0f && TextUtils.isEmpty(endtime)) {
                                //表示作者从未禁止购买此章节
                                e.onNext(chapterBean);
                            } else if (rebate == 100f && TextUtils.isEmpty(endtime)) {
                                //作者禁止购买
                                e.onError(null);
                            } else if (rebate == 100f && !TextUtils.isEmpty(endtime)) {
                                //判断是否最新的时间大于封禁时间
                                boolean date2Bigger = TimeUtils.isDate2Bigger(endtime, TimeUtils.getNowString());
                                if (date2Bigger) {
                                    e.onNext(chapterBean);
                                } else {
                                    e.onError(null);
                                }
                            } else {
                                e.onNext(chapterBean);
                            }
                        }
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<BookChapterBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BookChapterBean value) {
                // Sums the chapters of every volume. For example, volumes of 30 and 50 chapters
                // pass 80 as size.
                int readChapterCount = 0;
                if (value != null && value.getVols() != null) {
                    for (ChapterAllInf chapterAllInf : value.getVols()) {
                        readChapterCount += chapterAllInf.getChapters().size();
                    }
                }
                getBookChapterSuccess(value, readChapterCount);
            }

            @Override
            public void onError(Throwable e) {
                // When offline there is nothing more to try, so only the toast is shown.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                presenter.getBookChapterList(mBookId, null);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Local books mark the matching index selected and redraw. Online books reload so getChildView
     * can highlight the row whose id equals the new mChapterId.
     */
    public void setCurrentChapterId(int chapterID) {
        mChapterId = chapterID;
        if (ReadListenerManager.isLocalBook) {
            // mLocalChapterList must be non-null here, since it is dereferenced without a check.
            for (int i = 0; i < mLocalChapterList.size(); i++) {
                if (chapterID == i) {
                    mLocalChapterList.get(i).setSelect(true);
                } else {
                    mLocalChapterList.get(i).setSelect(false);
                }
            }
            if (mLocalChapterAdapter != null) {
                mLocalChapterAdapter.notifyDataSetChanged();
            }
        } else {
            getBookChapterList(0);
        }

    }

    /**
     * Updates the current id and reloads online books only. Local books keep their current
     * selection flags.
     */
    public void refreshChapterList(int chapterID) {
        mChapterId = chapterID;
        if (!ReadListenerManager.isLocalBook) {
            getBookChapterList(0);
        }
    }

    /**
     * Runs after a chapter request succeeds. It makes the response id the current chapter and
     * plays that chapter's cached content.
     */
    @Override
    public void getBookContentSuccess(ResponseMessageDto responseMessageDto) {
        try {
            Activity activity = getActivity();
            if (activity != null && activity.isFinishing()) {
                return;
            }
            stopLodingDialog();
            mChapterId = responseMessageDto.getId();
            // The chapter name is Base64-decoded from the tapped child, not taken from the
            // response.
            String name = Base64Utils.getFromBASE64(child.getName());
            ReadListenerManager.mChapterName = name;
            ReadListenerManager.mChapterId = mChapterId;
            ResponseMessageDto readListnerChapterData = ReadListenerManagerImpl.getInstance().getReadListnerChapterData(mBookId, mChapterId);
            if (readListnerChapterData != null && !TextUtils.isEmpty(readListnerChapterData.getContent()) && !TextUtils.isEmpty(name)) {
                chapterContent = name + "\n" + readListnerChapterData.getContent();
            }
            // The read position is reset to page 0 and the list is cleared before new content
            // plays, so playback starts at the chapter's beginning.
            ReadListenerManager.getInstance().setCurrentLocationPage(0);
            ReadListenerManager.getInstance().clearOnleBeanList();
            ReadListenerManager.getInstance().playerChapterContent(chapterContent, 0);
            ReadListenerManager.isPlay = true;
            // The cast assumes the host is ReadListenerActivity. The playing fragment is only
            // updated when it exists.
            ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();
            if (readListenerActivity.readPlayingFragment != null) {
                readListenerActivity.readPlayingFragment.startPlayMusic();
                readListenerActivity.readPlayingFragment.setChapterName(name);
                readListenerActivity.readPlayingFragment.setChapterId(mChapterId);
            }
            // Clearing the flag makes the next load redraw the highlight without moving the list.
            // getBookChapterSuccess sets it back afterwards.
            isDingwei = false;
            getBookChapterList(0);
            //流量统计
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读听书", "目录", "章节切换", 200, 1, mBookId, "" + mChapterId, 1, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void nightModeChange() {
        // Re-reads the setting, because nightMode is also passed to a new adapter and used by
        // initImmersionBar.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        if (nightMode) {
            cExplistview.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_131313));
            linearTitleView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_131313));
            textItemHeaderCount.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_131313));
            textItemHeaderCount.setTextColor(ContextCompat.getColor(mActivity, R.color.color_898989));
            vsb.setThumb(R.mipmap.seekbar_icon_black);
            text_item_header_icon.setBackgroundResource(R.mipmap.chapter_page_black);
        } else {
            cExplistview.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_f6f6f6));
            linearTitleView.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_list_item));
            textItemHeaderCount.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            textItemHeaderCount.setTextColor(ContextCompat.getColor(mActivity, R.color.color_444444));
            vsb.setThumb(R.mipmap.seekbar_icon_white);
            text_item_header_icon.setBackgroundResource(R.mipmap.chapter_page_white);
        }
        if (myExplistviewAdapter != null) {
            // The adapter keeps its own copy of the flag, so it has to be told, and it redraws
            // every row.
            myExplistviewAdapter.setNightMode(this.nightMode);
        }
    }

    /**
     * Groups are volumes (ChapterAllInf) and children are their chapters (BookChapterDto). It also
     * supplies the pinned header's state and text through HeaderAdapter.
     */
    public class MyExpandableListAdapter extends BaseExpandableListAdapter implements CustomExpandListview.HeaderAdapter {
        private List<ChapterAllInf> chapterAll;
        private Context mContext;
        private CustomExpandListview listview;

        private boolean nightMode;

        public MyExpandableListAdapter(Context mContext, List<ChapterAllInf> chapterAll, CustomExpandListview listview, boolean nightMode) {
            this.mContext = mContext;
            this.chapterAll = chapterAll;
            this.listview = listview;
            this.nightMode = nightMode;
        }

        public void setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return chapterAll != null ? chapterAll.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (chapterAll == null || chapterAll.isEmpty()) {
                return 0;
            }
            // Positions above size are clamped to the last group.
            if (groupPosition > chapterAll.size()) {
                groupPosition = chapterAll.size() - 1;
            }
            List<BookChapterDto> chapters = chapterAll.get(groupPosition).getChapters();
            return !(chapters == null || chapters.isEmpty()) ? chapters.size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return chapterAll.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return chapterAll.get(groupPosition).getChapters().get(childPosition);
        }

        /**
         * Ids are plain positions, so a child id is only unique within its group.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
            ItemHeaderViewHolder viewHolder;
            // Rows are recycled, and the holder is kept in the view tag, so every field is
            // reassigned on each bind.
            if (convertView == null) {
                viewHolder = new ItemHeaderViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_item_header_bak, viewGroup, false);
                viewHolder.textViewGroupCount = convertView.findViewById(R.id.text_item_header_count);
                viewHolder.textViewGroupName = convertView.findViewById(R.id.text_item_header_name);
                viewHolder.imgArrow = convertView.findViewById(R.id.img_item_header);
                viewHolder.text_item_header_layout = convertView.findViewById(R.id.text_item_header_layout);
                viewHolder.gImage = convertView.findViewById(R.id.gImage);
                viewHolder.textLine = convertView.findViewById(R.id.text_item_line);
                viewHolder.textItemHeaderIcon = convertView.findViewById(R.id.text_item_header_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemHeaderViewHolder) convertView.getTag();
            }
            viewHolder.text_item_header_layout.setBackgroundColor(getHeaderLayout());
            viewHolder.textViewGroupCount.setTextColor(getTextViewGroupCount());
            viewHolder.textViewGroupName.setTextColor(getTextViewGroupName());
            viewHolder.textLine.setBackgroundColor(getTextLine());
            // The volume's vip is a string parsed by string2int. 0 makes the label INVISIBLE, so
            // it still takes up space.
            if (StringUtils.string2int(chapterAll.get(groupPosition).getVip()) == 0) {
                viewHolder.textViewGroupName.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.textViewGroupName.setVisibility(View.VISIBLE);
                viewHolder.textViewGroupName.setText("  vip");
            }

            // Volume names are stored Base64-encoded and decoded on every bind.
            viewHolder.textViewGroupCount.setText(Base64Utils.getFromBASE64(chapterAll.get(groupPosition).getName()));
            if (isExpanded) {
                viewHolder.imgArrow.setImageResource(R.mipmap.arrow_up);
            } else {
                viewHolder.imgArrow.setImageResource(R.mipmap.arrow_down);
            }
            //设置阅读听书的icon
            if (nightMode) {
                viewHolder.textItemHeaderIcon.setBackgroundResource(R.mipmap.chapter_page_black);
            } else {
                viewHolder.textItemHeaderIcon.setBackgroundResource(R.mipmap.chapter_page_white);
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
            ItemViewHolder itemViewHolder;
            View view;
            if (convertView == null) {
                itemViewHolder = new ItemViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.view_item_chapter_bak, null);
                itemViewHolder.lineaChapterItem = view.findViewById(R.id.linear_chapter_item);
                itemViewHolder.textViewInfo = view.findViewById(R.id.text_item_content_info);
                itemViewHolder.tvChapterLine = view.findViewById(R.id.tv_chapter_line);
                itemViewHolder.gImage = view.findViewById(R.id.gImage);
                itemViewHolder.chapterShare = view.findViewById(R.id.chapter_share);
                itemViewHolder.iv_read_listener = view.findViewById(R.id.iv_read_listener);
                view.setTag(itemViewHolder);
            } else {
                view = convertView;
                itemViewHolder = (ItemViewHolder) view.getTag();
            }
            itemViewHolder.lineaChapterItem.setBackgroundColor(getHeaderLayout());
            itemViewHolder.tvChapterLine.setBackgroundColor(getChapterTextLine());
            BookChapterDto bean = chapterAll.get(groupPosition).getChapters().get(childPosition);
            String name = Base64Utils.getFromBASE64(bean.getName());
            int pic = bean.getPic();
            // A non-zero pic marks the chapter with a picture suffix.
            if (pic != 0) {
                name += " [图]";
            }
            itemViewHolder.textViewInfo.setText(" " + name);
            boolean isLocal = bean.isContentInfo_is_local();
            // VIP chapters show a lock icon, which turns to unlock when buy is non-zero. Free
            // chapters hide the icon.
            if (bean.getVip() == 1) {
                int buy = bean.getBuy();
                itemViewHolder.gImage.setVisibility(View.VISIBLE);
                // 收费
                itemViewHolder.gImage.setImageResource(R.mipmap.v5_icon_lock);
                // 已经购买
                if (buy != 0) {
                    itemViewHolder.gImage.setImageResource(R.mipmap.v5_icon_unlock);
                } else {
                    // 未购买章节
                    itemViewHolder.gImage.setImageResource(R.mipmap.v5_icon_lock);
                }
                // Compares against the enclosing fragment's mChapterId, so changing it and
                // redrawing moves the red text and playing icon.
                if (mChapterId == bean.getId()) {
                    //设置正在阅读的icon可见
                    itemViewHolder.iv_read_listener.setVisibility(View.VISIBLE);
                    itemViewHolder.textViewInfo.setTextColor(getTextViewInfo(true, isLocal));
                } else {
                    itemViewHolder.iv_read_listener.setVisibility(View.GONE);
                    itemViewHolder.textViewInfo.setTextColor(getTextViewInfo(false, isLocal));
                }
            } else {
                itemViewHolder.gImage.setVisibility(View.GONE);
                if (mChapterId == bean.getId()) {
                    //设置正在阅读的icon可见
                    itemViewHolder.iv_read_listener.setVisibility(View.VISIBLE);
                    itemViewHolder.textViewInfo.setTextColor(getTextViewInfo(true, isLocal));
                } else {
                    itemViewHolder.iv_read_listener.setVisibility(View.GONE);
                    itemViewHolder.textViewInfo.setTextColor(getTextViewInfo(false, isLocal));
                }
            }


            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        public class ItemViewHolder {
            LinearLayout lineaChapterItem;
            TextView textViewInfo;
            TextView tvChapterLine;
            ImageView gImage;
            ImageView iv_read_listener;
            ShapeTextView chapterShare;
        }

        public class ItemHeaderViewHolder {
            TextView textViewGroupName;
            TextView textViewGroupCount;
            ImageView imgArrow;
            LinearLayout text_item_header_layout;
            TextView gImage, textLine;
            ImageView textItemHeaderIcon;
        }

        /**
         * State 2 is returned for the last child of the group, for example childPosition 4 of 5
         * children. State 0 is for a collapsed group's own row (childPosition -1). State 1 covers
         * everything else.
         */
        @Override
        public int getHeaderState(int groupPosition, int childPosition) {
            //先确定头视图的状态
            final int childCount = getChildrenCount(groupPosition);
            if (childPosition == childCount - 1) {
                return 2;
            } else if (childPosition == -1
                    && !listview.isGroupExpanded(groupPosition)) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
            // Draws the volume name into the header. VIP volumes get "  vip" appended.
            if (groupPosition > -1) {
                final String groupData = Base64Utils.getFromBASE64(chapterAll.get(groupPosition).getName());
                TextView textView = header.findViewById(R.id.text_item_header_count);
                if (StringUtils.string2int(chapterAll.get(groupPosition).getVip()) != 0) {
                    try {
                        String vipStr = "  vip";
                        String wholeStr = groupData + vipStr;
                        //设置颜色：默认颜色
                        int color = ContextCompat.getColor(header.getContext(), R.color.color_d3281f);
                        SpannableString spannableString = new SpannableString(wholeStr);
                        //开始结束位置（即VIP部分）
                        spannableString.setSpan(new AbsoluteSizeSpan(14, true), wholeStr.length() - vipStr.length(), wholeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(color), wholeStr.length() - vipStr.length(), wholeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(new SpannedString(spannableString));
                    } catch (Exception e) {
                        // If styling fails, the plain decoded name is shown instead.
                        textView.setText(groupData);
                    }
                } else {
                    textView.setText(groupData);
                }
            }
        }

        public void setAdapterData(List<ChapterAllInf> chapterAll) {
            if (this.chapterAll == null) {
                this.chapterAll = new ArrayList<>();
            }
            // Replaces the held list reference with the caller's list and redraws.
            this.chapterAll = chapterAll;
            notifyDataSetChanged();
        }

        //----------------------------------设置夜间模式色调变化-------------------------------//
        public int getHeaderLayout() {
            return nightMode ? ContextCompat.getColor(mContext, R.color.color_131313) : ContextCompat.getColor(mContext, R.color.white);
        }

        /**
         * Each colour helper returns the night-mode colour when nightMode is set and the day
         * colour otherwise.
         */
        public int getTextViewGroupCount() {
            return nightMode ? ContextCompat.getColor(mContext, R.color.color_898989) : ContextCompat.getColor(mContext, R.color.color_444444);
        }

        public int getTextViewGroupName() {
            return nightMode ? ContextCompat.getColor(mContext, R.color.color_ff5252) : ContextCompat.getColor(mContext, R.color.color_d3281f);
        }

        public int getTextLine() {
            return nightMode ? ContextCompat.getColor(mContext, R.color.color_1d1d1d) : ContextCompat.getColor(mContext, R.color.color_f6f6f6);
        }

        public int getLineaChapterItem() {//无用
            return nightMode ? ContextCompat.getColor(mContext, R.color.color_131313) : ContextCompat.getColor(mContext, R.color.white);
        }

        public int getChapterTextLine() {
            return nightMode ? ContextCompat.getColor(mContext, R.color.color_323232) : ContextCompat.getColor(mContext, R.color.color_f6f6f6);
        }

        /**
         * The current chapter is red in both modes. Other chapters are darker grey when their
         * content is stored locally and lighter grey otherwise.
         */
        public int getTextViewInfo(boolean showRed, boolean isContentInfo_is_local) {
            return nightMode ? (showRed ? ContextCompat.getColor(mContext, R.color.color_ff5252) : (isContentInfo_is_local ? ContextCompat.getColor(mContext, R.color.color_666666) : ContextCompat.getColor(mContext, R.color.color_999999)))
                    : (showRed ? ContextCompat.getColor(mContext, R.color.color_ff5252) : (isContentInfo_is_local ? ContextCompat.getColor(mContext, R.color.color_333333) : ContextCompat.getColor(mContext, R.color.color_b6b6b6)));
        }
    }

    //进入的时候定位到当前正在读的章节位置和滚动条的位置
    boolean isDingwei = true;

    /**
     * A successful subscription reloads an online catalogue from the network on the main thread,
     * so buy states are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubSuccessUpdateCatalogEvent event) {
        if (event != null && !ReadListenerManager.isLocalBook) {
            getBookChapterList(1);
        }
    }
}
