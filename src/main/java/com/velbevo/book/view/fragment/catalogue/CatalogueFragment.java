/*
 * Shows an album's chapter list inside a view-pager page of AlbumDetailActivity and starts
 * playback when a chapter is tapped. initView reads the launch arguments and attaches an empty
 * adapter. fetchData then uses the chapter data the host activity already holds, or reads it from
 * the local database on an IO thread and hands the result to the presenter's getLinstenNover.
 * setNoverList stores and shows a loaded list, and setCatagueDatas flattens its volumes into one
 * list, highlights the chapter the player service is playing and wires the tap and scroll
 * listeners. A tap passes login, member and lazy-mode checks before the presenter is asked for the
 * audio URL, and setBuyNode then opens the player screen.
 */
package com.velbevo.book.view.fragment.catalogue;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.LazyModeDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.ExtraString;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.ShareToWeChat;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.DownloadManageEvent;
import com.velbevo.book.event.DownloadedRefreshEvent;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.ResponseEvent;
import com.velbevo.book.presenter.CataloguePresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.ListenToBookActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.adapter.catalogue.CatalogueAdapter;
import com.velbevo.book.view.iview.CatalogueView;
import com.velbevo.book.widget.NotificationPermissionDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：   目录
 */

public class CatalogueFragment extends SolvovexBaseViewPagerFragment<CatalogueView, CataloguePresenter>
        implements CatalogueView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Hidden while the first visible row is at index 4 or lower and shown from index 5 on; tapping
     * it jumps back to the first row.
     */
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;

    /**
     * Kept as a field so the scroll listener can ask it for the first visible position.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Receives a fresh copy of chapterDatas on each load; its select index marks the highlighted
     * chapter row.
     */
    private CatalogueAdapter mAdapter;
    /**
     * Host activity, cast in initView. It may already hold the album data, and it is told when
     * this page has fetched.
     */
    private AlbumDetailActivity albumDetailActivity;
    private int homePage;
    private String bookId;
    private String bookName;
    private String imgCover;
    private int tagId = 0;
    private BookMarkModel bookMarkModel;
    private CatalogueFragment INSTANCE;
    /**
     * Passed to the presenter's constructor in initPresenter, so only the value set before that
     * call reaches the presenter.
     */
    private String preTitle;
    private int height;

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    /**
     * Packs the six launch values into the arguments bundle under the ExtraString keys that
     * initView reads back; chapterPosition goes under Listen_Index.
     */
    public static CatalogueFragment newInstance(int tag, String bookId, int homePage, int chapterPosition, String bookName, String imgCover) {
        Bundle args = new Bundle();
        CatalogueFragment fragment = new CatalogueFragment();
        args.putInt(ExtraString.Listen_Tag, tag);
        args.putInt(ExtraString.Listen_Home_page, homePage);
        args.putString(ExtraString.Listen_BookId, bookId);
        args.putInt(ExtraString.Listen_Index, chapterPosition);
        args.putString(ExtraString.Listen_BookName, bookName);
        args.putString(ExtraString.Listen_Cover, imgCover);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static, so every instance shares one list, while each adapter holds its own copy. Each
     * load clears it, refills it in place and hands a copy to the adapter, so a new fragment
     * never keeps another album's chapters.
     */
    public static List<NovelInfoBean.VolsBean.ChaptersBean> chapterDatas = new ArrayList<>();

    /**
     * ViewPager当前界面显示时才会回调
     */
    @Override
    protected void onVisible() {
    }

    /**
     * ViewPager当前界面消失时才会回调
     */
    @Override
    protected void onInvisible() {
    }

    @Override
    protected CataloguePresenter initPresenter() {
        // The presenter gets preTitle as it stands now; a later setPreTitle changes only this
        // fragment's field.
        return new CataloguePresenter(preTitle);
    }

    @Override
    protected void initImmersionBar() {
        // Night mode uses light status-bar text on black and day mode uses dark text on white; the
        // navigation-bar icons are dark in both.
        boolean statusDarkFont, navigationBarDarkIcon;
        int color;
        if (nightMode) {
            statusDarkFont = false;
            navigationBarDarkIcon = true;
            color = R.color.black;
        } else {
            statusDarkFont = true;
            navigationBarDarkIcon = true;
            color = R.color.white;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(statusDarkFont)
                .navigationBarColor(color)
                .navigationBarDarkIcon(navigationBarDarkIcon)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void initView() {
        // The cast assumes this fragment lives in AlbumDetailActivity. getArguments() must have
        // been set, as newInstance does, or each read below throws.
        albumDetailActivity = ((AlbumDetailActivity) getActivity());
        INSTANCE = this;
        tagId = getArguments().getInt(ExtraString.Listen_Tag);
        bookName = getArguments().getString(ExtraString.Listen_BookName);
        imgCover = getArguments().getString(ExtraString.Listen_Cover);
        homePage = getArguments().getInt(ExtraString.Listen_Home_page);
        bookId = getArguments().getString(ExtraString.Listen_BookId);
        // chapterPosition is a field declared further down; it is filled here from the
        // Listen_Index argument.
        chapterPosition = getArguments().getInt(ExtraString.Listen_Index);
        if (chapterDatas == null) {
            chapterDatas = new ArrayList<NovelInfoBean.VolsBean.ChaptersBean>();
        }
        chapterDatas.clear();
        // The adapter starts with its own empty list; setCatagueDatas later replaces that data
        // with a copy of chapterDatas.
        mAdapter = new CatalogueAdapter(getActivity(), 0, R.layout.cataloguelist_itemlayout, new ArrayList<NovelInfoBean.VolsBean.ChaptersBean>());
        // An extra layout space of 300 pixels makes the manager lay out rows beyond the visible
        // area, so rows are ready sooner while scrolling long lists.
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        // Tells the RecyclerView that its own size does not depend on the adapter contents, so
        // data changes do not relayout the list container.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Prefers the NovelInfoBean cached by the host activity. Only when the host is absent or holds
     * no bean does it show the loading dialog and call getAlbumChapterList(0).
     */
    @Override
    public void fetchData() {
        boolean is = false;
        NovelInfoBean novelInfoBean = null;
        if (albumDetailActivity != null) {
            // Flags on the host that this page has started fetching, before it reads the cached
            // bean.
            albumDetailActivity.setcFragmentFetchData(true);
            novelInfoBean = albumDetailActivity.getNovelInfoBean();
            is = novelInfoBean != null;
        }
        if (is && novelInfoBean != null) {
            setCatagueDatas(novelInfoBean);
        } else {
            startLodingDialog();
            getAlbumChapterList(0);
        }


    }

    /**
     * Held so that initLinstener can remove the previous listener before adding a new one; without
     * that, each reload would stack another listener.
     */
    private RecyclerView.OnScrollListener onScrollListener;

    private void initLinstener() {
        if (onScrollListener != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
        }
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only when the scroll state changes. For example, if row 7 is
                // first when scrolling stops, the button appears; if row 3 is first, it hides.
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
        };
        recyclerView.addOnScrollListener(onScrollListener);
        // setOnClickListener replaces any earlier click handler, so repeated initLinstener calls
        // do not add duplicates. The adapter's item listener below is replaced the same way.
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (mAdapter == null) {
                        return;
                    }
                    // Returns when ViewUtils.isDoubleTimeClickLone(1000) reports a repeated tap,
                    // so one quick double tap does not request the chapter twice.
                    if (ViewUtils.isDoubleTimeClickLone(1000)) {
                        return;
                    }
                    NovelInfoBean.VolsBean.ChaptersBean chaptersBean = mAdapter.getItem(position);
                    if (chaptersBean == null) {
                        return;
                    }
                    // Fills in a fallback title and an empty cover so the calls that follow get
                    // non-blank values; the fields keep these values afterwards.
                    if (StringUtils.isTrimEmpty(bookName)) {
                        bookName = AppUtils.getContext().getString(R.string.text1799);
                    }
                    if (StringUtils.isTrimEmpty(imgCover)) {
                        imgCover = "";
                    }
                    // The lazyMode preference, false when it was never saved, decides whether an
                    // unbought member chapter skips the prompt.
                    boolean isLazyMode = SPUtils.getInstance().getBoolean("lazyMode", false);
                    String userId = SolvovexBookApplication.getInstance().getUsername("");
                    int chapterId = chaptersBean.getId();
                    int chapterVIP = chaptersBean.getVip();
                    int chapterBuy = chaptersBean.getBuy();
                    // A member chapter (vip 1) with no stored user name opens the login screen and
                    // stops the tap here.
                    if (chapterVIP == 1 && TextUtils.isEmpty(userId)) {//会员章节需要先登录
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                        return;
                    }
                    boolean hasFlux = true;
                    // Runs for each tap that passes the login check, before any branch below, with
                    // position + 2 and the fixed arguments passed as they stand.
                    SolvovexBookApplication.getInstance().fluxSolvovex("专辑详情", "目录",
                            "播放中",
                            500,
                            position + 2,
                            bookId,
                            chapterId + "",
                            2, 0, 0);
                    // Only a member chapter that is not bought and is in the 未下载 download state
                    // can reach the lazy-mode dialog; every other chapter goes straight to the
                    // presenter for the audio URL.
                    if (chapterVIP == 1 && chapterBuy == 0 && chaptersBean.getDownloadState() == EnumUtils.EnumPlayerDownLoadState.未下载.ordinal()) {//判定懒人模式逻辑-->会员章节&&未购买
                        if (!isLazyMode) {
                            // With lazy mode off, a locally stored subscription for the chapter id
                            // also skips the dialog. For example, vip 1, buy 0, not downloaded, no
                            // subscription and lazy mode off shows the dialog.
                            ContentInfoDbManager contentInfoDbManager = DbHelperManager.getInstance().getListenInDbManager(chaptersBean.getNid());
                            if (!contentInfoDbManager.checkSubScribe(chaptersBean.getId())) {
                                logicLazyMode(chaptersBean, position);
                            } else {
                                startLodingDialog();
                                presenter.getChaMp3Url_Player(chaptersBean, hasFlux, position);
                            }
                        } else {
                            startLodingDialog();
                            presenter.getChaMp3Url_Player(chaptersBean, hasFlux, position);
                        }
                    } else {
                        startLodingDialog();
                        presenter.getChaMp3Url_Player(chaptersBean, hasFlux, position);
                    }
                } catch (Exception e) {
                    // Any exception in the tap handler is printed and the tap is dropped.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取专辑目录接口
     */
    public void getAlbumChapterList(int model) {
        // Reads the album's stored chapter list on an IO thread, both with and without a network
        // connection. getLinstenNover always receives bookId, together with the stored
        // NovelInfoBean or with null when nothing is emitted but an error.
        Observable.create(new ObservableOnSubscribe<NovelInfoBean>() {
            @Override
            public void subscribe(ObservableEmitter<NovelInfoBean> e) throws Exception {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    // With no connection, a toast warns about it before falling back to the stored
                    // chapter list.
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    // bookId is converted to an int to choose the database manager, while the
                    // lookup itself uses the string form.
                    ContentInfoDbManager contentInfoDbManager = DbHelperManager.getInstance().getListenInDbManager(StringUtils.stringToInt(bookId));
                    NovelInfoBean dbModel = contentInfoDbManager.getAlbumChapterInfos(bookId);
                    if (dbModel == null) {
                        // onError(null) serves only as a signal; the observer ignores the
                        // throwable and passes null to the presenter.
                        e.onError(null);
                    } else {
                        e.onNext(dbModel);
                    }
                } else {
                    CataloguePresenter presenter = CatalogueFragment.this.presenter;
                    // With a connection, model 1 emits an error at once, so the presenter gets
                    // null; every call in this file passes 0.
                    if(model==1){
                        e.onError(null);
                    }else {
                        ContentInfoDbManager contentInfoDbManager = DbHelperManager.getInstance().getListenInDbManager(StringUtils.stringToInt(bookId));
                        NovelInfoBean dbModel = contentInfoDbManager.getAlbumChapterInfos(bookId);
                        if (dbModel == null) {
                            e.onError(null);
                        } else {
                            e.onNext(dbModel);
                        }
                    }

                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())//在工作线程中执行
                .subscribe(new Observer<NovelInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NovelInfoBean novelInfoBean) {
                        // Delivered on the main thread by observeOn, while subscribeOn runs the
                        // database read on the IO scheduler whatever its place in the chain.
                        presenter.getLinstenNover(bookId, novelInfoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed read reaches the presenter as a null bean; no message is shown
                        // here.
                        presenter.getLinstenNover(bookId, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.catalogue_fragment;
    }

    @Override
    public void setNoverList(NovelInfoBean novelInfoBean) {
        // Shows the list first, then caches the bean on the host, so a later fetchData finds it
        // and skips the database read.
        setCatagueDatas(novelInfoBean);
        try {
            if (albumDetailActivity != null) {
                albumDetailActivity.setNovelInfoBean(novelInfoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the list untouched when the bean or the adapter is null, but closes the loading
     * dialog in every case.
     */
    private void setCatagueDatas(NovelInfoBean novelInfoBean) {
        if (novelInfoBean != null) {
            if (mAdapter != null) {
                chapterDatas.clear();
                List<NovelInfoBean.VolsBean.ChaptersBean> chaptersBeans = getChapterDatas(novelInfoBean);
                chapterDatas.addAll(chaptersBeans);
                mAdapter.setNewData(new ArrayList<>(chapterDatas));
                // Highlights a row only while the player is playing this same album. The select
                // index is chapterPosition + 1 but the scroll target is chapterPosition; for
                // example, player position 3 highlights index 4 and scrolls to row 3.
                if (SolvovexPlayerService.isPlaying() && bookId.equals(SolvovexPlayerService.bookId)) {
                    mAdapter.setSelectIndex(SolvovexPlayerService.chapterPosition + 1);
                    recyclerView.scrollToPosition(SolvovexPlayerService.chapterPosition);
                }
                // Runs after every chapter load and not in initView, so tap handling is wired only
                // once the list has data. Each call replaces the previous scroll listener.
                initLinstener();
            }
        }
        stopLodingDialog();
    }


    @Override
    protected boolean isRegisterEventBus() {
        // Returns true so that the base class treats this fragment as an EventBus subscriber for
        // the @Subscribe handlers below.
        return true;
    }

    @Override
    protected void nightModeChange() {
        // Re-reads the night flag from ReadSettingManager, passes it to the adapter and reapplies
        // the bar colours, which initImmersionBar picks from the same flag.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        if (mAdapter != null) {
            mAdapter.setNightMode(nightMode);
        }
        initImmersionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the shared NotificationPermissionDialog to release its listener when this fragment
        // is destroyed.
        NotificationPermissionDialog.getSingleton().releaseListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//回调在主线程
    public void onEvent(ListenBookEvent event) {
        // selectIndex starts as the event position plus one. Type 14 subtracts the one again, type
        // 6 adds one more and type 1 keeps it. For example, position 3 gives 3, 5 and 4. Events
        // for another bookId, and all other types, change nothing.
        int selectIndex = event.getPosition() + 1;
        if (event != null) {
            if (mAdapter == null) {
                return;
            }
            switch (event.getType()) {
                case 14://切换章节
                    // Only a position of -1 or lower leaves selectIndex at zero or below, and then
                    // the event is ignored.
                    if (selectIndex > 0) {
                        selectIndex--;
                        if (CatalogueFragment.this.bookId.equals(event.getBookId())) {
                            mAdapter.setSelectIndex(selectIndex);
                            recyclerView.scrollToPosition(selectIndex);
                        }

                    } else {
                        return;
                    }
                    break;
                case 6://下一章节
                    selectIndex = selectIndex + 1;
                    if (CatalogueFragment.this.bookId.equals(event.getBookId())) {
                        mAdapter.setSelectIndex(selectIndex);
                        recyclerView.scrollToPosition(selectIndex);
                    }
                    break;
                case 1:
                    if (CatalogueFragment.this.bookId.equals(event.getBookId())) {
                        mAdapter.setSelectIndex(selectIndex);
                        recyclerView.scrollToPosition(selectIndex);
                    }
                    break;
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadManageEvent downloadManageEvent) {
        if (downloadManageEvent != null) {
            // Any 刷新列表 download-manage event reloads the list from the database, whatever album it
            // concerns.
            if (downloadManageEvent.getType() == EnumUtils.EnumDownloadManage.刷新列表.ordinal()) {
                try {
                    getAlbumChapterList(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadedRefreshEvent downloadedRefreshEvent) {
        if (downloadedRefreshEvent != null) {
            // Reloads only when the event's bookId matches this album. Exceptions, such as a null
            // bookId on the event, are printed and ignored.
            if (downloadedRefreshEvent.getType() == EnumUtils.EnumDownloadManage.刷新列表.ordinal()) {
                try {
                    if (downloadedRefreshEvent.getBookId().equals(bookId)) {
                        getAlbumChapterList(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
        会员章节未购买时弹出懒人模式选项
     */
    BaseDialog lazyModeDialog;

    /**
     * Keeps at most one lazy-mode dialog on screen; a call while it is showing returns. Each
     * handler below calls dismiss itself, and the offline paths return before that, so an offline
     * tap leaves the dialog open.
     */
    private void logicLazyMode(NovelInfoBean.VolsBean.ChaptersBean chaptersBean, int position) {
        try {
            if (lazyModeDialog != null && lazyModeDialog.isShowing()) {
                return;
            }
            lazyModeDialog = new LazyModeDialog.Builder(mActivity)
                    .setTitleVisibility(View.GONE)
                    .setMessage(AppUtils.getContext().getString(R.string.text1740))
                    .setCancel(getString(R.string.text20041), getColor(R.color.color_ff5252))
                    .setConfirm(getString(R.string.text20035), getColor(R.color.color_008577))
                    .setAutoDismiss(false)
                    .setOnClickListener(R.id.tv_share, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog shareDialog, View view) {
                            // Reads two verification flags and the user type from preferences,
                            // each defaulting to 0 when never saved.
                            int ValidateMobile = SPUtils.getInstance().getInt("ValidateMobile", 0);
                            int Validateemail = SPUtils.getInstance().getInt("Validateemail", 0);
                            int userType = SPUtils.getInstance().getInt("userType", 0);
                            boolean isLegal = false;

                            // Sharing is allowed when CommonUtils.uTypeLogic accepts the user
                            // type, when the mobile flag is non-zero, or when the email flag is
                            // non-zero. For example, a rejected type with both flags 0 is blocked.
                            if (CommonUtils.uTypeLogic(userType)) {
                                isLegal = true;
                            } else {
                                if (ValidateMobile != 0) {
                                    isLegal = true;
                                }
                            }
                            if (!isLegal && Validateemail == 0) {
                                if (Validateemail == 0) {
                                    // A blocked user gets a code 309 response with a
                                    // Base64-encoded message. setOnCodeError sends it down its
                                    // default branch to the shared error dialog.
                                    BaseResponse<Object> t = new BaseResponse<>();
                                    t.setCode(309);
                                    t.setMsg(Base64Utils.getBASE64(AppUtils.getContext().getString(R.string.text2095)));
                                    setOnCodeError(t);
                                } else if (Validateemail == 0) {
                                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text2096));
                                }
                                return;
                            }
                            // Shares with the user name, the chapter's nid and id, the cover and
                            // the album title, and the chapter name decoded from Base64.
                            ShareToWeChat.getSingleton().goToShare(UserInfoWrapper.getInstance().getUserName(),
                                    chaptersBean.getNid(), chaptersBean.getId(),
                                    imgCover, bookName, Base64Utils.getFromBASE64(chaptersBean.getName()));
                            shareDialog.dismiss();
                        }
                    })
                    .setListener(new LazyModeDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            if (!NetworkUtil.isConnect(mActivity)) {
                                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                                return;
                            }
                            startLodingDialog();
                            // Passes false as hasFlux here, while a plain list tap passes true.
                            presenter.getChaMp3Url_Player(chaptersBean, false, position);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            if (!NetworkUtil.isConnect(mActivity)) {
                                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                                return;
                            }
                            // Cancel asks the presenter to open lazy mode for this chapter and
                            // position instead of requesting the audio URL directly.
                            presenter.openLazyMode(chaptersBean, true, position);
                            dialog.dismiss();
                        }
                    })
                    .create();
            lazyModeDialog.show();
        } catch (Exception e) {
            // Any failure to build or show the dialog is only logged.
            LogUtils.e("创建懒人模式弹窗异常： " + e);
        }
    }

    @Override
    public void openLazyModeSuccess(NovelInfoBean.VolsBean.ChaptersBean chaptersBean, boolean hasFlux, int index) {
        startLodingDialog();
        presenter.getChaMp3Url_Player(chaptersBean, hasFlux, index);
    }


    /**
     * Joins the chapters of every non-null volume in order. A volume is skipped only when each of
     * its chapters is already in the list by equals; for example, volumes [a,b], [a,b], [c] give
     * [a,b,c]. Returns an empty list when there are no volumes, and null for a null bean or after
     * a caught exception.
     */
    public List<NovelInfoBean.VolsBean.ChaptersBean> getChapterDatas(
            NovelInfoBean novelInfoBean) {
        if (novelInfoBean != null) {
            try {
                List<NovelInfoBean.VolsBean.ChaptersBean> chapters = new ArrayList<>();
                List<NovelInfoBean.VolsBean> vols = novelInfoBean.getVols();
                if (vols != null && !vols.isEmpty()) {
                    for (NovelInfoBean.VolsBean volsBean : vols) {
                        if (volsBean != null) {
                            List<NovelInfoBean.VolsBean.ChaptersBean> chapter = volsBean.getChapters();
                            if (chapter != null && !chapter.isEmpty() && !chapters.containsAll(chapter)) {
                                chapters.addAll(chapter);
                            }
                        }
                    }
                }
                return chapters;
            } catch (Exception e) {
                LogErrorUtils.e("", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Starting chapter index from the Listen_Index argument, set in initView.
     */
    private int chapterPosition = 0;


    @Override
    public void setBuyNode(String msg, int isOpen, NovelInfoBean.VolsBean.ChaptersBean bean, boolean hasFlux) {
        if (StringUtils.isTrimEmpty(bookName)) {
            bookName = AppUtils.getContext().getString(R.string.text1799);
        }
        if (StringUtils.isTrimEmpty(imgCover)) {
            imgCover = "";
        }
        ContentInfoDbManager contentInfoDbManager = DbHelperManager.getInstance().getListenInDbManager(bean.getNid());
        if (contentInfoDbManager != null) {
            // buy becomes 1 when a subscription for the chapter id is stored and 0 otherwise, and
            // the list is redrawn to show it.
            if (contentInfoDbManager.checkSubScribe(bean.getId())) {
                bean.setBuy(1);
            } else {
                bean.setBuy(0);
            }
            mAdapter.notifyDataSetChanged();
        }
        int chapterId = 0;
        if (bean != null) {
            chapterId = bean.getId();
        }
        if (bean != null) {
            // isOpen is used as a row offset; for example, isOpen 2 highlights and scrolls to
            // index 3.
            mAdapter.setSelectIndex(isOpen + 1);
            recyclerView.scrollToPosition(isOpen + 1);
            // The album title is decoded only when Base64Utils recognises it as Base64; the
            // chapter name is passed as stored, and hasFlux is given as 0.
            startListenToBookActivity(chapterId, homePage, bookId, Base64Utils.isBase64(bookName) ? Base64Utils.getFromBASE64(bookName) : bookName, bean.getName(), imgCover, 0);
        }
        stopLodingDialog();
    }


    @Override
    public void setOnError(int code, String message) {
        // Shows the message, decoded first when it is Base64, and closes the loading dialog.
        ToastUtils.showShort(Base64Utils.isBase64(message) ? Base64Utils.getFromBASE64(message) : message);
        stopLodingDialog();
    }

    @Override
    public void setOnCodeError(BaseResponse object) {
        // Codes 306, 10, 13 and 15 go to the host activity's rechargeReminderDialog. Any other
        // code goes to the shared error dialog, including the 309 built by the share check. The
        // cast assumes the host is AlbumDetailActivity.
        int code = object.getCode();
        AlbumDetailActivity albumDetailActivity = (AlbumDetailActivity) getActivity();
        switch (code) {
            case 306:
                albumDetailActivity.rechargeReminderDialog(object);
                break;
            case 10:
            case 13:
            case 15:
                albumDetailActivity.rechargeReminderDialog(object);
                break;
            default:
                SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), object);
                break;
        }
        stopLodingDialog();
    }

    /**
     * Created once and reused for each post instead of allocating a new event every time.
     */
    private ResponseEvent responseEvent;

    /**
     * Wraps the launch so that any exception is printed rather than passed back to setBuyNode.
     */
    private void startListenToBookActivity(int chapterId, int homePage, String bookId, String bookName, String chapterName, String cover, long hasFlux) {
        try {

            startListenToBookActivity2(chapterId, homePage, bookId, bookName, chapterName, cover, hasFlux);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startListenToBookActivity2(int chapterId, int homePage, String bookId, String bookName, String chapterName, String cover, long hasFlux) {
        // Finishes any open ListenToBookActivity before posting a type 2 ResponseEvent and
        // starting a new player screen, so the old screen is closed before the new one starts.
        ActivityManager.getInstance().finishActivity(ListenToBookActivity.class);
        if (responseEvent == null) {
            responseEvent = new ResponseEvent();
        }
        responseEvent.setType(2);
        EventBus.getDefault().post(responseEvent);
        ListenToBookActivity.startListenToBookActivity(mActivity, chapterId, homePage, bookId,
                bookName, chapterName, cover, hasFlux, 1, EnumUtils.EnumCatalogue.播放界面.ordinal(),
                "专辑详情/目录");
    }

}
