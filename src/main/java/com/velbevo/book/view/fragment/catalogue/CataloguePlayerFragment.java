/*
 * Shows an audio book's chapter list on the player screen and starts or switches playback from it.
 * Chapters are read from the local database on a background thread and flattened into the static
 * shared list chapterDatas. When the database has nothing for the book, the presenter's request is
 * used instead, and its result comes back through setNoverList. Taps and ListenBookEvent requests
 * go through the same checks: login for VIP chapters, recharge when both balances are zero, and
 * the lazy-mode dialog or preference for unbought, undownloaded VIP chapters. Otherwise a type-21
 * ListenBookEvent is posted, or SolvovexPlayerService is started. Download events reload the list
 * in place.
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
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.LazyModeDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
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
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.DownloadManageEvent;
import com.velbevo.book.event.DownloadedRefreshEvent;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.ResponseEvent;
import com.velbevo.book.presenter.CataloguePresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.ListenToBookActivity;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.adapter.catalogue.CatalogueAdapter;
import com.velbevo.book.view.iview.CatalogueView;
import com.velbevo.book.widget.NotificationPermissionDialog;
import com.velbevo.book.widget.recycle.RecycleViewDivider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CataloguePlayerFragment extends SolvovexBaseViewPagerFragment<CatalogueView, CataloguePresenter> implements CatalogueView  {
    private CataloguePlayerFragment INSTANCE;

    /**
     * Compared against the 播放界面 ordinal of EnumUtils.EnumCatalogue in initData; only on that match
     * does loading the list also pick a chapter and start playback.
     */
    private int tagId = 0;
    private String bookName;                                            //小说名字
    private String imgCover;                                            //小说图片
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;


    /**
     * Kept as text for events and the presenter, converted with StringUtils.string2int for
     * database lookups, and compared as a string with the book id of a DownloadedRefreshEvent.
     */
    private String bookId = "";
    /**
     * Static, so it is shared by every instance of this fragment. Every load path clears and
     * refills this one list object, and initData hands that same object to CatalogueAdapter.
     * Background searches therefore work on copies taken beforehand.
     */
    public static List<NovelInfoBean.VolsBean.ChaptersBean> chapterDatas = new ArrayList<>();

    /**
     * Created on first use in erroNONETLINE and reused for every later network error post.
     */
    private ResponseEvent responseEvent;
    /**
     * One reused event object: eventBusBook only fills it and callers post it right after, so the
     * fill-then-post order must be kept at every call site.
     */
    private ListenBookEvent bookEvent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CatalogueAdapter mAdapter;
    /**
     * Kept so initLinstener can remove the previous listener before adding a new one when initData
     * runs again, instead of stacking listeners.
     */
    private RecyclerView.OnScrollListener onScrollListener;
    private int currentPage = 0;


    /**
     * Read from the arguments, but initData matches it against chapter ids, not list indexes, and
     * then overwrites it with the id of the chapter it picked.
     */
    private int    chapterPosition = 0;     // 播放目录
    //页签
    private int    home_page;
    private long   chapterTime;
    private String preTitle;


    /**
     * Packs every parameter into the arguments bundle; initView reads them back with the same
     * ExtraString keys and the literal "preTitle", so both sides must change together.
     */
    public static CataloguePlayerFragment newInstance(int tagId, String book_id, int homePage, int chapterPosition, String book_name, String img_cover, long chapterTime, String preTitle) {
        Bundle params = new Bundle();
        CataloguePlayerFragment fragment = new CataloguePlayerFragment();
        params.putInt(ExtraString.Listen_Tag, tagId);
        params.putInt(ExtraString.Listen_Home_page, homePage);
        params.putString(ExtraString.Listen_BookId, book_id);
        params.putInt(ExtraString.Listen_Index, chapterPosition);
        params.putString(ExtraString.Listen_BookName, book_name);
        params.putString(ExtraString.Listen_Cover, img_cover);
        params.putLong(ExtraString.Listen_ChapterTime, chapterTime);
        params.putString("preTitle", preTitle);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    protected void initImmersionBar() {
        // Day mode gets dark status bar text with a white navigation bar, night mode light text
        // with a black one; any exception is only printed, so a styling failure does not stop the
        // fragment.
        try{
            boolean isFont = true;
            int navid = R.color.white;
            if (nightMode) {
                isFont = false;
                navid = R.color.black;
            } else {
                isFont = true;
                navid = R.color.white;
            }

            ImmersionBar.with(this).
                    statusBarDarkFont(isFont).
                    statusBarColor(R.color.transparent).
                    navigationBarColor(navid).
                    navigationBarDarkIcon(true).
                    autoDarkModeEnable(true).
                    navigationBarDarkIcon(ReadSettingManager.getInstance().isNightMode()).
                    init();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected CataloguePresenter initPresenter() {
        return new CataloguePresenter(preTitle);

    }


    @Override
    protected void initView() {
        // Restores the state packed by newInstance, then starts the local database load that
        // eventually builds the list.
        INSTANCE = this;
        tagId = getArguments().getInt(ExtraString.Listen_Tag);
        bookName = getArguments().getString(ExtraString.Listen_BookName);
        imgCover = getArguments().getString(ExtraString.Listen_Cover);
        bookId = getArguments().getString(ExtraString.Listen_BookId);
        chapterPosition = getArguments().getInt(ExtraString.Listen_Index);
        home_page = getArguments().getInt(ExtraString.Listen_Home_page);
        chapterTime = getArguments().getLong(ExtraString.Listen_ChapterTime);
        preTitle = getArguments().getString("preTitle");


        getAlbumChapterList(StringUtils.string2int(bookId));

    }

    /**
     * Dereferences linearLayoutManager and mAdapter, so it must only run after initData has
     * created them, which is where it is called.
     */
    private void initLinstener() {
        if (onScrollListener != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
        }
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int paramInt) {
                super.onScrollStateChanged(recyclerView, paramInt);
                // Rows 0 to 4 at the top hide the back-to-top button and row 5 or later shows it;
                // for example, scrolling until row 7 is first makes it visible. An empty list
                // gives RecyclerView.NO_POSITION (-1), which falls into the hide branch.
                final int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstPosition <= 4) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (firstPosition >= 5) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        recyclerView.addOnScrollListener(onScrollListener);

        if (recyclerView.getItemDecorationCount() == 0) {    //只在还没有分割线时添加，避免重复
            recyclerView.addItemDecoration(new RecycleViewDivider(
                    mActivity, LinearLayoutManager.VERTICAL));
        }

        // Jumps straight to the first row and hides the button directly, without waiting for the
        // scroll listener to update it.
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
                try{
                    if (mAdapter == null) {
                        return;
                    }
                    // When ViewUtils.isDoubleTimeClickLone2(700L) reports a repeat tap, the click
                    // is dropped so the same chapter is not started twice.
                    if (ViewUtils.isDoubleTimeClickLone2(700L)) {
                        return;
                    }
                    NovelInfoBean.VolsBean.ChaptersBean item = mAdapter.getItem(position);
                    if (item != null) {
                        int id = item.getId();
                        // Reports the tap with the 1-based row (position + 1) and the chapter id
                        // as text.
                        SolvovexBookApplication.getInstance().fluxSolvovex("播放中", "目录", "播放", 200, position + 1, bookId, id + "", 2, 0, 0);
                        String userName = SolvovexBookApplication.getInstance().getUsername("");
                        // A VIP chapter (vip == 1) with no signed-in user opens the login screen.
                        // Every other tap goes through toPlayBook's purchase and lazy-mode checks.
                        if (item.getVip() == 1 && TextUtils.isEmpty(userName)) {
                            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                        } else {
                            try {
                                toPlayBook(item, userName, position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取专辑章节信息
     *
     * @param lisenid
     */
    public void getAlbumChapterList(int lisenid) {

        // The database read runs on the io scheduler and callbacks run on the main thread. The
        // loading dialog opens on subscribe and is closed in every terminal callback. A book found
        // locally goes to initData. When the read yields nothing or fails,
        // presenter.getLinstenNover fetches it instead.
        Observable.create(new ObservableOnSubscribe<NovelInfoBean>() {
            @Override
            public void subscribe(ObservableEmitter<NovelInfoBean> emitter) throws Exception {
                NovelInfoBean main = DbHelperManager.getInstance().getListenInDbManager(lisenid).getAlbumChapterInfos(lisenid + "");
                emitter.onNext(main);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<NovelInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLodingDialog();

                    }

                    @Override
                    public void onNext(NovelInfoBean main) {
                        stopLodingDialog();
                        if (main != null) {
                            initData(main);
                        } else {
                            presenter.getLinstenNover(bookId, null);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLodingDialog();
                        presenter.getLinstenNover(bookId, null);
                    }

                    @Override
                    public void onComplete() {
                        stopLodingDialog();
                    }
                });

    }


    /**
     * 获取专辑章节信息
     *
     * @param lisenid
     */
    public void getAlbumChapterListUpdate(int lisenid, int position) {

        // Refreshes the shared list in place without rebuilding the adapter, then highlights and
        // scrolls to the given position. There is no network fallback here: a missing result or
        // error only closes the loading dialog.
        Observable.create(new ObservableOnSubscribe<NovelInfoBean>() {
            @Override
            public void subscribe(ObservableEmitter<NovelInfoBean> emitter) throws Exception {
                NovelInfoBean main = DbHelperManager.getInstance().getListenInDbManager(lisenid).getAlbumChapterInfos(lisenid + "");
                emitter.onNext(main);

            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<NovelInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLodingDialog();
                    }

                    @Override
                    public void onNext(NovelInfoBean main) {
                        stopLodingDialog();
                        if (main != null) {
                            try{
                                // Clear then addAll keeps the same list object the adapter already
                                // holds, so the refreshed rows are the adapter's data.
                                chapterDatas.clear();
                                chapterDatas.addAll(getChapterDatas(main));
                                SolvovexPlayerService.addlinks(chapterDatas, 306, bookId);
                                // Throughout this class the adapter's select index is one above
                                // the list position; position 4 highlights index 5.
                                mAdapter.setSelectIndex(position + 1);
                                recyclerView.scrollToPosition(position);

                            }catch (Exception e){
                                e.printStackTrace();
                            }


                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLodingDialog();

                    }

                    @Override
                    public void onComplete() {
                        stopLodingDialog();

                    }
                });

    }

    /**
     * 获取专辑章节信息
     *
     * @param lisenid
     */
    public void getAlbumChapterListUpdate2(int lisenid, int position, NovelInfoBean.VolsBean.ChaptersBean catalogueOutBean) {

        // Same in-place refresh as getAlbumChapterListUpdate, followed by playback of the given
        // chapter. If the service is already playing, a type-21 event is posted to switch
        // chapters; otherwise the service is started with the chapter's id. setBuyNode calls this
        // after a purchase.
        Observable.create(new ObservableOnSubscribe<NovelInfoBean>() {
            @Override
            public void subscribe(ObservableEmitter<NovelInfoBean> emitter) throws Exception {
                NovelInfoBean main = DbHelperManager.getInstance().getListenInDbManager(lisenid).getAlbumChapterInfos(lisenid + "");
                emitter.onNext(main);

            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<NovelInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLodingDialog();
                    }

                    @Override
                    public void onNext(NovelInfoBean main) {
                        stopLodingDialog();
                        try{
                            if (main != null) {
                                chapterDatas.clear();
                                chapterDatas.addAll(getChapterDatas(main));
                                SolvovexPlayerService.addlinks(chapterDatas, 355, bookId);
                                mAdapter.setSelectIndex(position + 1);
                                recyclerView.scrollToPosition(position);
                            }
                            // Handled outside the null check on main, so the chapter still plays
                            // even when the database returned no book.
                            if (catalogueOutBean != null) {
                                if (SolvovexPlayerService.isPlaying()) {
                                    eventBusBook(21, catalogueOutBean.getName(), bookName, imgCover, catalogueOutBean, position, bookId, catalogueOutBean.getName());
                                    EventBus.getDefault().post(bookEvent);
                                } else {
                                    SolvovexPlayerService.startService(AppUtils.getContext(), catalogueOutBean.getId(), bookId, bookName, imgCover, tagId, home_page, chapterTime);

                                }
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLodingDialog();


                    }

                    @Override
                    public void onComplete() {
                        stopLodingDialog();

                    }
                });

    }


    /**
     * 获取专辑章节信息
     *
     * @param lisenid
     */
    public void getAlbumChapterListUpdate3(int lisenid, int position) {

        // Reads the flat MP3 chapter list with getBookChapterList_MP3 instead of flattening
        // volumes, and scheduling comes from RxUtils.toSimpleSingle. It opens no loading dialog
        // and does not pass the list to SolvovexPlayerService.addlinks.
        Single.create(new SingleOnSubscribe<List<NovelInfoBean.VolsBean.ChaptersBean>>() {

            @Override
            public void subscribe(SingleEmitter<List<NovelInfoBean.VolsBean.ChaptersBean>> emitter) throws Exception {
                List<NovelInfoBean.VolsBean.ChaptersBean> chaptersBeans = DbHelperManager.getInstance().getListenInDbManager(lisenid).getBookChapterList_MP3(lisenid);
                emitter.onSuccess(chaptersBeans);
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<List<NovelInfoBean.VolsBean.ChaptersBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<NovelInfoBean.VolsBean.ChaptersBean> chaptersBeans) {
                 // A missing list leaves the rows on screen as they were.
                 if (chaptersBeans != null) {
                     try{
                         chapterDatas.clear();
                         chapterDatas.addAll(chaptersBeans);
                         mAdapter.setSelectIndex(position + 1);
                         recyclerView.scrollToPosition(position);

                     }catch (Exception e){
                         e.printStackTrace();
                     }


                 }
            }

            @Override
            public void onError(Throwable e) {
                 stopLodingDialog();
            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListenBookEvent event) {
        if (event == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        switch (event.getType()) {
            // Order of checks: highlight and scroll, then stop if offline, send an unsigned-in
            // user to login for a VIP chapter, and send a signed-in user with zero cash and zero
            // A_Cash4PipRolls to recharge for an unbought VIP chapter. After that the chapter
            // plays directly unless it needs the lazy-mode step. Example: vip 1, buy 0, signed in,
            // both balances "0" opens the recharge screen.
            case 26:
                mAdapter.setSelectIndex(event.getPosition() + 1);
                recyclerView.scrollToPosition(event.getPosition() + 1);
                // The lazy-mode preference defaults to false, so with no saved value unbought VIP
                // chapters go to the dialog.
                boolean aBoolean = SPUtils.getInstance().getBoolean("lazyMode", false);
                if (!NetworkUtil.isConnect(mActivity)) {
                    erroNONETLINE(mActivity.getString(R.string.confirm_net_link));
                    return;
                }
                String userName = SolvovexBookApplication.getInstance().getUsername("");
                if (event.getCatalogoutBean().getVip() == 1 && TextUtils.isEmpty(userName)) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                int vip = event.getCatalogoutBean().getVip();
                int buy = event.getCatalogoutBean().getBuy();
                // Balances are stored as strings and parsed with stringToDouble, with "0" as the
                // default, so missing keys count as zero.
                double cash = StringUtils.stringToDouble(SPUtils.getInstance().getString("cash", "0"));
                double aCash4PipRolls = StringUtils.stringToDouble(SPUtils.getInstance().getString("A_Cash4PipRolls", "0"));
                if (cash == 0 && aCash4PipRolls == 0 && !TextUtils.isEmpty(userName) && vip == 1 && buy == 0) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10406));
                    RechargeMainActivity_new.startRechargeMainActivity_new(AppUtils.getContext());
                    return;
                }

                // Only a VIP, unbought chapter in the 未下载 state with a signed-in user gets past
                // this check; free, bought or downloaded chapters are posted for playback straight
                // away.
                if (event.getCatalogoutBean().getVip() != 1 || TextUtils.isEmpty(userName) || event.getCatalogoutBean().getBuy() != 0 || event.getCatalogoutBean().getDownloadState() != EnumUtils.EnumPlayerDownLoadState.未下载.ordinal()) {
                    eventBusBook(21, event.getCatalogoutBean().getName(), bookName, imgCover, event.getCatalogoutBean(), event.getPosition(), bookId, event.getCatalogoutBean().getName());
                    EventBus.getDefault().post(bookEvent);
                    return;
                }
                if (aBoolean) {
                    eventBusBook(21, event.getCatalogoutBean().getName(), bookName, imgCover, event.getCatalogoutBean(), event.getPosition(), bookId, event.getCatalogoutBean().getName());
                    EventBus.getDefault().post(bookEvent);
                    return;
                }
                logicLazyMode(event.getCatalogoutBean(), event.getPosition());
                break;
            case 25:
                // Same checks as case 26, but without highlighting, scrolling or the zero-balance
                // recharge check.
                boolean background = SPUtils.getInstance().getBoolean("lazyMode", false);
                if (!NetworkUtil.isConnect(mActivity)) {
                    erroNONETLINE(mActivity.getString(R.string.confirm_net_link));
                    return;
                }
                String strName = SolvovexBookApplication.getInstance().getUsername("");
                if (event.getCatalogoutBean().getVip() == 1 && TextUtils.isEmpty(strName)) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                int vip1 = event.getCatalogoutBean().getVip();
                int buy1 = event.getCatalogoutBean().getBuy();
                if (vip1 != 1 || TextUtils.isEmpty(strName) || buy1 != 0 || event.getCatalogoutBean().getDownloadState() != EnumUtils.EnumPlayerDownLoadState.未下载.ordinal()) {
                    eventBusBook(21, event.getCatalogoutBean().getName(), bookName, imgCover, event.getCatalogoutBean(), event.getPosition(), bookId, event.getCatalogoutBean().getName());
                    EventBus.getDefault().post(bookEvent);
                    return;
                }
                if (background) {
                    eventBusBook(21, event.getCatalogoutBean().getName(), bookName, imgCover, event.getCatalogoutBean(), event.getPosition(), bookId, event.getCatalogoutBean().getName());
                    EventBus.getDefault().post(bookEvent);
                    return;
                }
                logicLazyMode(event.getCatalogoutBean(), event.getPosition());
                break;
            case 28:
            case 1:
                // Closes any open lazy-mode dialog, then reloads from the database and highlights
                // the event's position.
                if (null != LazyModeDialog && LazyModeDialog.isShowing()) {
                    LazyModeDialog.dismiss();
                }
                getAlbumChapterListUpdate(StringUtils.string2int(bookId), event.getPosition());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadManageEvent event) {
        if (event == null) {
            return;
        }
        // A refresh-list event reloads through getAlbumChapterList. When the database has the
        // book, initData rebuilds the adapter, and on the player screen the auto-play choice runs
        // again.
        if (event.getType() == EnumUtils.EnumDownloadManage.刷新列表.ordinal()) {
            try{
                getAlbumChapterList(StringUtils.string2int(bookId));

            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadedRefreshEvent event) {
        if (event == null) {
            return;
        }
        if (event.getType() == EnumUtils.EnumDownloadManage.刷新列表.ordinal()) {
            try{
                // Only refreshes for this fragment's book, using the service's current
                // chapterPosition for highlight and scroll.
                if (event.getBookId().equals(bookId)) {
                    getAlbumChapterListUpdate3(StringUtils.string2int(bookId), SolvovexPlayerService.chapterPosition);
                }

            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }


    @Override
    public void fetchData() {

    }


    /**
     * 分出章节数据
     * 这里是全部章节
     *
     * @param main
     */
    public List<NovelInfoBean.VolsBean.ChaptersBean> getChapterDatas(NovelInfoBean main) {
        // Flattens all volumes into one list in volume order, skipping null volumes and empty
        // chapter lists. A volume whose chapters all already appear (by the beans' equals) is
        // skipped whole, but a partly overlapping one is added in full. Example: volumes [1,2],
        // [1,2], [2,3] give [1,2,2,3]. Null input or an exception gives null; no volumes gives an
        // empty list.
        if (main == null) {
            return null;
        }
        try {
            List<NovelInfoBean.VolsBean.ChaptersBean> beans = new ArrayList<>();
            List<NovelInfoBean.VolsBean> vols = main.getVols();
            if (vols != null && !vols.isEmpty()) {
                for (NovelInfoBean.VolsBean vol : vols) {
                    if (vol != null) {
                        List<NovelInfoBean.VolsBean.ChaptersBean> volsChapters = vol.getChapters();
                        if (volsChapters != null && !volsChapters.isEmpty()) {
                            if (beans.containsAll(volsChapters)) {
                                continue;
                            }
                            beans.addAll(volsChapters);
                        }

                    }
                }
            }

            return beans;
        } catch (Exception e) {
            LogErrorUtils.e("", e.getMessage());
        }

        return null;
    }


    public void initData(NovelInfoBean main) {
        if (main == null) {
            return;
        }

        // Refilled in place, so older adapters and the service's list reference see the same
        // object.
        chapterDatas.clear();

        chapterDatas.addAll(getChapterDatas(main));
        // Announces the chapter count in a type-23 event with blank book fields, before the
        // adapter is built.
        eventBusBook(23, chapterDatas.size(), "", "", null, 0, "", "");
        EventBus.getDefault().post(bookEvent);

        if (chapterDatas != null && !chapterDatas.isEmpty()) {
            try{
                // A new adapter and layout manager are made on every call, so a reload replaces
                // the previous adapter; initLinstener then re-wires listeners for them.
                mAdapter = new CatalogueAdapter(getActivity(), 1, R.layout.cataloguelist_itemlayout, chapterDatas);
                // Reports 300 pixels of extra layout space so rows just past the visible area are
                // laid out in advance.
                linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
                    @Override
                    protected int getExtraLayoutSpace(RecyclerView.State state) {
                        return 300;
                    }
                };
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(mAdapter);
                if (mAdapter != null) {
                    // Uses the player service's current chapterPosition, not this fragment's
                    // field, so the highlight follows what is actually playing.
                    mAdapter.setSelectIndex(SolvovexPlayerService.chapterPosition + 1);
                }
                //滑动到 当前章节index
                recyclerView.scrollToPosition(SolvovexPlayerService.chapterPosition);

                initLinstener();

            }catch (Exception e){
                e.printStackTrace();

            }

        }

        if (chapterDatas == null || chapterDatas.size() == 0) {
            ToastUtils.showShort(mActivity.getString(R.string.music_play_source_not_find));
        } else {
            // The lazy-mode preference and user name are read here on the main thread and captured
            // for the callback below.
            if (tagId == EnumUtils.EnumCatalogue.播放界面.ordinal()) {
                boolean aBoolean = SPUtils.getInstance().getBoolean("lazyMode", false);
                String userName = SolvovexBookApplication.getInstance().getUsername("");
                // The chapter search runs off the main thread over this copy, so a refill of the
                // static list during the search cannot affect it.
                final List<NovelInfoBean.VolsBean.ChaptersBean> chapters = new ArrayList<>(chapterDatas);
                Single.create(new SingleOnSubscribe<NovelInfoBean.VolsBean.ChaptersBean>() {
                    @Override
                    public void subscribe(SingleEmitter<NovelInfoBean.VolsBean.ChaptersBean> emitter) throws Exception {
                        NovelInfoBean.VolsBean.ChaptersBean catalogueOutBean = null;
                        for (int k = 0, size = chapters.size(); k < size; k++) {
                            NovelInfoBean.VolsBean.ChaptersBean catalogueOutBean1 = chapters.get(k);
                            // Compares chapter ids with chapterPosition; with no match the first
                            // chapter is used. For example, a chapterPosition of 1052 that is no
                            // id in the list starts chapters.get(0).
                            if (catalogueOutBean1.getId() == chapterPosition) {
                                catalogueOutBean = catalogueOutBean1;
                                break;
                            }
                        }
                        if (catalogueOutBean == null) {
                            catalogueOutBean = chapters.get(0);
                        }
                        emitter.onSuccess(catalogueOutBean);
                    }
                }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<NovelInfoBean.VolsBean.ChaptersBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(NovelInfoBean.VolsBean.ChaptersBean catalogueOutBean) {
                        // From here on chapterPosition holds the chosen chapter's id, which is
                        // also what startService receives.
                        chapterPosition = catalogueOutBean.getId();
                        if (catalogueOutBean.getVip() == 1 && TextUtils.isEmpty(userName)) {
                            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                            return;
                        }
                        // Only an unbought VIP chapter in the 未下载 state with lazy mode off opens
                        // the dialog; every other signed-in case starts the service directly.
                        if (catalogueOutBean.getVip() == 1 && catalogueOutBean.getBuy() == 0 && catalogueOutBean.getDownloadState() == EnumUtils.EnumPlayerDownLoadState.未下载.ordinal() && !aBoolean) {
                            logicLazyMode(catalogueOutBean, chapterPosition);
                            return;
                        }

                        SolvovexPlayerService.startService(AppUtils.getContext(), chapterPosition, bookId, bookName, imgCover, tagId, home_page, chapterTime);

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(mActivity.getString(R.string.music_play_source_not_find));
                    }
                });
            }
        }

    }

    @Override
    public void setBuyNode(String message, int position, NovelInfoBean.VolsBean.ChaptersBean catalogoutBean, boolean isBack) {
        // A blank name falls back to the text1799 string and a blank cover becomes an empty string
        // before playback uses them.
        if (StringUtils.isTrimEmpty(bookName)) {
            bookName = AppUtils.getContext().getString(R.string.text1799);
        }
        if (StringUtils.isTrimEmpty(imgCover)) {
            imgCover = "";
        }

        // Finds the bought chapter's list index by id over a copy of the list; an id that is not
        // found gives index 0. Example: ids [10,11,12] with chapter 12 bought give position 2, so
        // row index 3 is highlighted and chapter 12 plays after the refresh.
        final List<NovelInfoBean.VolsBean.ChaptersBean> chapters = new ArrayList<>(chapterDatas);
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                int position = 0;
                for (int i = 0, j = chapters.size(); i < j; i++) {
                    if (chapters.get(i).getId() == catalogoutBean.getId()) {
                        position = i;
                        break;
                    }
                }
                emitter.onSuccess(position);
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Integer integer) {

                getAlbumChapterListUpdate2(StringUtils.string2int(bookId), integer, catalogoutBean);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void setOnError(int code, String msg) {
        if (!StringUtils.isTrimEmpty(msg)) {
            // Tries to decode the message as Base64 and shows the decoded text when it is
            // non-empty, otherwise the raw text. A blank message shows nothing.
            String fromBASE64 = Base64Utils.getFromBASE64(msg);
            if (!TextUtils.isEmpty(fromBASE64)) {
                ToastUtils.showShort(fromBASE64);
            } else {
                ToastUtils.showShort(msg);
            }
        }
    }

    @Override
    public void setOnCodeError(BaseResponse msg) {
        int code = msg.getCode();
        // Requires the host activity to be a ListenToBookActivity. Codes 306, 10, 13 and 15 go to
        // its recharge reminder; any other code goes to SolvovexErrorDialog.
        ListenToBookActivity activity = (ListenToBookActivity) getActivity();
        if (code == 306 || code == 10 || code == 13 || code == 15) {
            activity.rechargeReminderDialog(msg);
        } else {
            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), msg);
        }
    }


    @Override
    public void setNoverList(NovelInfoBean main) {
        // The presenter's book data lands here and builds the list like a database hit; null is
        // ignored.
        if (main != null) {
            initData(main);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.catalogueplay_fragment;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
    /**
     * Holds the single lazy-mode dialog: logicLazyMode will not open a second one while it is
     * showing, and event types 28 and 1 dismiss it.
     */
    BaseDialog LazyModeDialog;

    private void logicLazyMode(NovelInfoBean.VolsBean.ChaptersBean catalogoutBean, int position) {
        // Auto-dismiss is off, so each button closes the dialog itself only after its checks pass.
        // An early return leaves the dialog open. Share needs a verified account, confirm calls
        // presenter.getChaMp3Url_Player with false, and cancel calls presenter.openLazyMode with
        // true, whose success arrives in openLazyModeSuccess. Confirm and cancel first require a
        // network connection. Errors while building the dialog are only logged.
        LogUtils.e("logicLazyMode = logicLazyMode");
        try {
            if (null != LazyModeDialog && LazyModeDialog.isShowing()) {
                return;
            }
            LazyModeDialog = new LazyModeDialog.Builder(mActivity)
                    .setTitleVisibility(View.GONE)
                    .setMessage(AppUtils.getContext().getString(R.string.text1740))
                    .setCancel(getString(R.string.text20041), getColor(R.color.color_ff5252))
                    .setConfirm(getString(R.string.text20035), getColor(R.color.color_008577))
                    .setAutoDismiss(false)
                    .setOnClickListener(R.id.tv_share, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            // Verification flags and user type come from SPUtils with 0 as
                            // default, so a missing value counts as unverified.
                            int ValidateMobile = SPUtils.getInstance().getInt("ValidateMobile", 0);
                            int Validateemail = SPUtils.getInstance().getInt("Validateemail", 0);
                            boolean isTrue = false;
                            int userType = SPUtils.getInstance().getInt("userType", 0);
                            // An account counts as verified when CommonUtils.uTypeLogic accepts
                            // its user type, or when the mobile flag is non-zero. Otherwise only a
                            // non-zero email flag lets sharing continue.
                            boolean flag = CommonUtils.uTypeLogic(userType);
                            if (flag) {
                                isTrue = true;
                            } else {
                                if (ValidateMobile != 0) {
                                    isTrue = true;
                                }
                            }
                            if (!isTrue && Validateemail == 0) {
                                if (Validateemail == 0) {
                                    // An unverified account gets a built code-309 response with a
                                    // Base64-encoded message. Since 309 is not a recharge code,
                                    // setOnCodeError shows it through SolvovexErrorDialog.
                                    BaseResponse msg = new BaseResponse();
                                    msg.setCode(309);
                                    msg.setMsg(Base64Utils.getBASE64(AppUtils.getContext().getString(R.string.text2095)));
                                    setOnCodeError(msg);
                                    return;
                                } else if (Validateemail == 0) {
                                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text2096));
                                    return;
                                }
                            }


                            // Shares the book and chapter, with the chapter name decoded from
                            // Base64 first.
                            ShareToWeChat.getSingleton().goToShare(UserInfoWrapper.getInstance().getUserName(), catalogoutBean.getNid(),
                                    catalogoutBean.getId(), imgCover, bookName, Base64Utils.getFromBASE64(catalogoutBean.getName()));

                            dialog.dismiss();
                        }
                    })
                    .setListener(new LazyModeDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            if (!NetworkUtil.isConnect(mActivity)) {
                                erroNONETLINE(mActivity.getString(R.string.confirm_net_link));
                                return;
                            }
                            presenter.getChaMp3Url_Player(catalogoutBean, false, position);
                            dialog.dismiss();

                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            if (!NetworkUtil.isConnect(mActivity)) {
                                erroNONETLINE(mActivity.getString(R.string.confirm_net_link));
                                return;
                            }
                            presenter.openLazyMode(catalogoutBean, true, position);
                            dialog.dismiss();

                        }
                    })
                    .create();
            LazyModeDialog.show();
        } catch (Exception e) {
            LogUtils.e("创建懒人模式弹窗异常： " + e);
        }
    }


    @Override
    public void openLazyModeSuccess(NovelInfoBean.VolsBean.ChaptersBean bean, boolean flag, int position) {
        // Called once lazy mode has opened; requests the chapter's MP3 address with the same flag
        // and position (true when it came from the dialog's cancel button).
        presenter.getChaMp3Url_Player(bean, flag, position);

    }

    /**
     * Only fills the shared bookEvent; callers must post it afterwards. The parameter named
     * chapterId receives the chapter bean, and object carries either the chapter name or, for type
     * 23, the chapter count.
     */
    private void eventBusBook(int type, Object object, String bookName, String cover, NovelInfoBean.VolsBean.ChaptersBean chapterId, int position, String bookId, String section) {
        if (bookEvent == null) {
            bookEvent = new ListenBookEvent();
        }
        bookEvent.setPosition(position);
        bookEvent.setObject(object);
        bookEvent.setCatalogoutBean(chapterId);
        bookEvent.setBookName(bookName);
        bookEvent.setType(type);
        bookEvent.setBookId(bookId);
        bookEvent.setCover(cover);
        bookEvent.setChapterName(section);
    }

    /**
     * Applies the same purchase, download and lazy-mode checks as the event handlers, without the
     * network and balance checks; the caller has already handled the login case.
     */
    private void toPlayBook(NovelInfoBean.VolsBean.ChaptersBean catalogoutBean, String userName, int position) {
        boolean background = SPUtils.getInstance().getBoolean("lazyMode", false);
        int vip = catalogoutBean.getVip();
        int buy = catalogoutBean.getBuy();
        if (vip != 1 || TextUtils.isEmpty(userName) || buy != 0
                || catalogoutBean.getDownloadState() != EnumUtils.EnumPlayerDownLoadState.未下载.ordinal()) {
            eventBusBook(21, catalogoutBean.getName(), bookName, imgCover, catalogoutBean, position, bookId, catalogoutBean.getName());
            EventBus.getDefault().post(bookEvent);
            return;
        }
        if (background) {
            eventBusBook(21, catalogoutBean.getName(), bookName, imgCover, catalogoutBean, position, bookId, catalogoutBean.getName());
            EventBus.getDefault().post(bookEvent);
            return;
        }
        logicLazyMode(catalogoutBean, position);
    }


    /**
     * Posts the reused ResponseEvent with type 12 and the message, then shows it as a toast when
     * it is non-empty.
     */
    private void erroNONETLINE(String strErro) {
        LogUtils.e("strErro = " + strErro);
        if (responseEvent == null) {
            responseEvent = new ResponseEvent();
        }
        responseEvent.setType(12);
        responseEvent.setObject(strErro);
        EventBus.getDefault().post(responseEvent);
        if (!TextUtils.isEmpty(strErro)) {
            ToastUtils.showShort(strErro);
        }
    }

    @Override
    protected void nightModeChange() {
        // Re-reads night mode from ReadSettingManager, passes it to the adapter if one exists yet,
        // and re-applies the bar colours.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        if (mAdapter != null) {
            mAdapter.setNightMode(nightMode);
        }
        initImmersionBar();
    }


    @Override
    public void onDestroy() {
        // Releases the listener held by the NotificationPermissionDialog singleton once the
        // fragment is destroyed.
        super.onDestroy();
        NotificationPermissionDialog.getSingleton().releaseListener();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }
}
