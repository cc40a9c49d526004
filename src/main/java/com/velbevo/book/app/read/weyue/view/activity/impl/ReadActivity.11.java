package com.velbevo.book.app.read.weyue.view.activity.impl;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import com.solvovex.util.AppUtils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.customview.read.OnBottomMenuClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnInteractLayerClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnThoughtsViewClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnTopBarClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnTopPopMenuClickListener;
import com.velbevo.book.app.read.weyue.customview.read.ReadInteractLayerView;
import com.velbevo.book.app.read.weyue.iview.IReadView;
import com.velbevo.book.app.read.weyue.presenter.ReadPresenter;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.PageView;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.app.read.weyue.widget.page.TxtPage;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.NightModeEvent;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.SkinManagerUtils;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.activity.BatchSubActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.ChapterActivity;
import com.velbevo.book.view.activity.DownloadbookActivity_bak;
import com.velbevo.book.view.activity.SplashLoginActivity;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * This is the reader screen. It handles the bottom menu, top bar, top pop menu, interact layer and
 * thoughts view callbacks, and serves as the view for ReadPresenter.
 */
public class ReadActivity extends SolvovexBaseActivity<IReadView, ReadPresenter> implements
        DialogInterface.OnDismissListener, OnBottomMenuClickListener, OnInteractLayerClickListener,
        OnThoughtsViewClickListener, OnTopBarClickListener, OnTopPopMenuClickListener , IReadView {

    @BindView(R.id.pv_read_page)
    public PageView mPvReadPage;
    @BindView(R.id.read_dl_slide)
    DrawerLayout mReadDlSlide;

    @BindView(R.id.tv_cbykst_bottom)
    TextView tvCbykstBottom;

    @BindView(R.id.readInteractLayerView)
    ReadInteractLayerView mInteractView;

    public PageLoader mPageLoader;

    private boolean isNightMode;

    private final List<TxtChapter> mTxtChapters;

    public BookBean mBookBean;
    private String mBookId;
    private String mBookImg;

    private String mBookAuthor;

    private String mBookName;

    int page;

    public int mPageMode;
    private boolean isLocal;

    Bundle bundle;
    ListenBookEvent listenBookEvent;

    private int book_dupl_tts_s;

    private boolean startReadListenerActivity;
    /**
     * Shared by every ReadActivity instance. It is set to false when leaving from a book-detail
     * page of a book that is not on the shelf, and onTopBookDetailClick reads it to choose which
     * detail launcher to use.
     */
    public static boolean isExistBookShelf = true;


    private boolean isAutoIntoBookShelf;

    public boolean isTouchMove;

    /**
     * Called once the chapter list has been updated.
     */
    public interface OnChapterChangeListener {
        void onSuccess();
    }

    /**
     * 关闭听书悬浮框
     */
    @Override
    public void onListenFloatCloseClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书悬浮框", "关闭听书悬浮框", 10086, 2, mBookId, getChpaterId(), 1, 0, 0);
        // There are two listening modes: MP3 album playback and text-to-speech reading. Each has
        // its own exit path.
        if (ReadListenerManager.isShowMP3) {
            // One event object is created lazily and reused for every post from this activity.
            if (listenBookEvent == null) {
                listenBookEvent = new ListenBookEvent();
            }
            listenBookEvent.setType(22);
            EventBus.getDefault().post(listenBookEvent);
            ReadListenerManager.getInstance().exitMp3Play();
        } else {
            mPvReadPage.clearGaoLiang_postInvalidate();
            ReadListenerManager.getInstance().exitReadBook();
        }
        if (mInteractView != null) {
            mInteractView.showListen(false, isNightMode);
        }
        showStvShowPlay(0, 2576);
        // The page mode is restored only if one was recorded; -1 or below means none.
        if (mPageMode > -1) {
            selectPageMode(mPageMode);
        }
    }

    @Override
    public void onListenDulpClick() {
        ReadListenerManager.getInstance().usDulpTtss();
        if (mInteractView != null) {
            mInteractView.showDuplListen(false, isNightMode);
        }
    }

    /**
     * 点击听书悬浮框封面，跳转到播放页
     */
    @Override
    public void onListenFloatCoverClick() {
        if (ReadListenerManager.isShowMP3) {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书悬浮框", "跳转到专辑播放页", 10086, 4, mBookId, getChpaterId(), 1, 0, 0);
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书悬浮框", "跳转到听书播放页", 10086, 5, mBookId, getChpaterId(), 1, 0, 0);
        }
        toggleMenu(true);
        // Navigation happens only while the float view is shown. The text-to-speech path also
        // needs a non-empty book id.
        if (ReadListenerManager.isFloatViewShow) {
            if (ReadListenerManager.isShowMP3) {
                ReadListenerManager.getInstance().startMP3Activity();
            } else if (!TextUtils.isEmpty(ReadListenerManager.mBookId)) {
                startReadListenerActivity = true;
                // This book's value is handed to the manager before the listener screen starts.
                ReadListenerManager.mDupl_tts_s = book_dupl_tts_s;
                ReadListenerManager.getInstance().startReadListenerActivity(ReadListenerManager.mBookId, null, -1, false);
            }
        }
    }

    /**
     * 听书悬浮框 播放/暂停
     */
    @Override
    public void onListenFloatSwitch() {
        if (ReadListenerManager.isShowMP3) {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书悬浮框", "播放/暂停", 10086, 6, mBookId, getChpaterId(), 1, 0, 0);
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书悬浮框", "播放/暂停", 10086, 7, mBookId, getChpaterId(), 1, 0, 0);
        }
        // Only the MP3 path checks the network before toggling.
        if (ReadListenerManager.isShowMP3) {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            if (listenBookEvent == null) {
                listenBookEvent = new ListenBookEvent();
            }
            // The event type depends on the playing state before the toggle below.
            if (SolvovexPlayerService.isPlayingState()) {
                listenBookEvent.setType(13);
            } else {
                listenBookEvent.setType(7);
            }
            listenBookEvent.setFloatViewClick(true);
            EventBus.getDefault().post(listenBookEvent);
            ReadListenerManager.toogleIsPlay();
        } else {
            // After a failed auto-play, a tap retries loading the next content (local or remote)
            // instead of toggling play, and returns before the play animation is stepped.
            if (ReadListenerManager.isAutoPlayFali) {
                if (ReadListenerManager.isLocalBook) {
                    ReadListenerManager.getInstance().getAutoPlayerNextContentLocal();
                } else {
                    ReadListenerManager.getInstance().getAutoPlayerNextContent();
                }
                return;
            }
            ReadListenerManager.toogleIsPlay();
            // After the toggle, true means resume and false means pause; pausing also hides the
            // bottom text.
            if (ReadListenerManager.isPlay) {
                ReadListenerManager.getInstance().registerAudioManager(2, 2445);
            } else {
                if (mInteractView != null) {
                    mInteractView.setPlayState("PLAYING");
                }
                ReadListenerManager.getInstance().pause(true);
                gone(tvCbykstBottom);
            }
        }
        if (mInteractView != null) {
            mInteractView.stepPlayAnimNext(false);
        }
    }

    /**
     * 夜间模式
     */
    @Override
    public void onBottomNightModeClick() {
        // The persisted setting is read first, so the field is re-synced before it is inverted.
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        if (isNightMode) {
            isNightMode = false;
            SkinManagerUtils.getInstance().useOldSkinTheme(true);
        } else {
            isNightMode = true;
            SkinManagerUtils.getInstance().useDefaultSkin();
        }

        ReadSettingManager.getInstance().setNightMode(isNightMode);
        openOrCloceNightModeLogic();

        /* 延迟50毫秒后发送夜间模式事件 */
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                emitter.onSuccess(0);
            }
        }).delay(50, TimeUnit.MILLISECONDS)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        NightModeEvent nightModeEvent = new NightModeEvent();
                        EventBus.getDefault().post(nightModeEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        // The label reflects the mode after the toggle.
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", isNightMode?"夜间":"日间", 300, 6, mBookId, getChpaterId(), 1, 0, 0);
    }

    @Override
    public void onBottomPreChapterClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "上一章", 300, 1, mBookId, getChpaterId(), 1, 0, 0);
        //上一章按钮
        if (mPvReadPage != null) {
            mPvReadPage.clearGaoLiang();
        }

        // The returned index is the chapter now shown; it keeps the catalogue selection in step
        // with the page.
        int index = mPageLoader.skipPreChapter();
        setCategorySelect(index);

        setReadChapterProgressMax(true);

        showFhdqbfwzLogic();
    }

    @Override
    public void onBottomNextChapterClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "下一章", 300, 2, mBookId, getChpaterId(), 1, 0, 0);
        //下一章按钮
        if (mPvReadPage != null) {
            mPvReadPage.clearGaoLiang();
        }

        int index = mPageLoader.skipNextChapter();
        setCategorySelect(index);
        setReadChapterProgressMax(true);

        showFhdqbfwzLogic();
    }

    @Override
    public void onBottomCategoryClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "目录", 300, 3, mBookId, getChpaterId(), 1, 0, 0);
        //目录按钮
        int chapterPos =  mPageLoader.getChapterPos();

        if (!isLocal) {
            Single.create(new SingleOnSubscribe<BookMarkModel>() {
                @Override
                public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                    //查询当前书籍的书签记录
                    BookMarkModel bookMarkModel = mPageLoader.bookMarkModel;
                    // The in-memory bookmark is preferred, and the database is queried only when
                    // it is absent. This runs on the io scheduler.
                    if (bookMarkModel == null) {
                        bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
                    }
                    if (bookMarkModel == null) {
                        // A missing bookmark is signalled as an error; onError then opens the
                        // catalogue with a null bookmark.
                        emitter.onError(null);
                    } else {
                        emitter.onSuccess(bookMarkModel);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<BookMarkModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(BookMarkModel bookMarkModel) {
                            // The last-read time is stamped with the current time before the
                            // bookmark is handed to the catalogue screen.
                            bookMarkModel.setLastRead(TimeUtils.getNowString());
                            ChapterActivity.startChapterActivity(ReadActivity.this, mBookId, true, mBookName, mBookImg, getString(R.string.text541),
                                    mBookAuthor, bookMarkModel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ChapterActivity.startChapterActivity(ReadActivity.this, mBookId, true, mBookName, mBookImg, getString(R.string.text541),
                                    mBookAuthor, null);
                        }
                    });
        } else {
            setCategory();

            // Selection runs after a 200 ms delay, and the drawer opens only when that step
            // completes. Errors are ignored, so the drawer stays closed.
            AsyncUtil.getInstance().asyncWithDelay(200, () -> {
                setCategorySelect(chapterPos);
                return "";

            }, s -> {
                mReadDlSlide.openDrawer(Gravity.START);

            }, e -> {
            });

        }

        // The menu closes immediately in both branches, before any of the async work above
        // finishes.
        toggleMenu(true);
    }

    @Override
    public void onBottomDownLoadClick() {
        // Any exception is only printed, which leaves the menu open.
        try {
            //下载按钮
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            // An empty username means not logged in. The login screen starts only if no login
            // activity instance is registered, and the method returns either way.
            if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
                }
                return;
            }
            // Analytics are logged only after the network and login checks pass.
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "下载", 300, 4, mBookId, getChpaterId(), 1, 0, 0);
            Bundle bundle = new Bundle();
            bundle.putString("bookId", mBookId);
            bundle.putString("preTitle", "阅读");
            bundle.putInt("chapterPos", mPageLoader.getChapterPos());
            // Book name, bean and the sub-page flag are sent only when a book bean exists;
            // isSubPage is put only when true.
            if (mBookBean != null) {
                bundle.putString("bookName", mBookName);
                bundle.putSerializable("bookBean", mBookBean);
                if (mPageLoader != null) {
                    TxtPage txtPage = mPageLoader.getmCurPage();
                    if (txtPage != null && txtPage.isSubPage()) {
                        bundle.putBoolean("isSubPage", true);
                    }
                }
            }
            startNewActivity(DownloadbookActivity_bak.class, bundle);
            toggleMenu(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBottomListenClick() {
        // This preference flag is cleared on every listen tap.
        SPUtils.getInstance().put("sp_new_tts_voice_20230419",false);
        isTouchMove = false;
        //听书按钮
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "听书", 300, 5, mBookId, getChpaterId(), 1, 0, 0);
        // Recommendation pages cannot be read aloud. The check returns before the menu is touched.
        if (mPageLoader != null && mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().isRecomment()) {
            ToastUtils.showShort("暂不支持朗读该章节");
            return;
        }
        toggleMenu(true);
        // Reading time is uploaded before switching to listening.
        uploadReadDurationMinute();

        presenter.getTTsJson();
        listeningBook();
    }

    @Override
    public void onBottomToggleMenu() {
        toggleMenu(true);
    }

    @Override
    public void onBottomNewSettingState(boolean open) {
        // The listen float is hidden while the settings panel is open and shown again when it
        // closes, but only if the float is active.
        if (ReadListenerManager.isFloatViewShow) {
            mInteractView.showListen(!open, isNightMode);
        }
    }

    @Override
    public void onBottomPageModeClick(int pageModeState) {

        // A value of 0 skips the chapter re-location entirely; only the float highlight check
        // below still runs.
        int mShowSubPage = SPUtils.getInstance().getInt("sp_show_sub_page", 0);


        // 翻页模式切换后，根据是否为子章节重新定位章节
        if (mTxtChapters != null && mShowSubPage != 0) {
            if (mPageLoader != null && mPageLoader.getTxtChapter() != null) {
                TxtChapter txtChapter = mPageLoader.getTxtChapter();
                // Both the page mode and the chapter are captured before the update, so the
                // callback compares the state from before the switch with the state after it.
                boolean needRecover = ReadSettingManager.getInstance().getPageMode() == 4;
                upDateTxtChapters(new OnChapterChangeListener() {
                    @Override
                    public void onSuccess() {
                        if (needRecover) {
                            try {
                                if (txtChapter.isSubPage()) {
                                    //当前为子章节时进行章节切换
                                    mPageLoader.chapterSwitchScroll();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                TxtChapter updateTxsAfterChapter = mPageLoader.getTxtChapter();
                                // If the chapter was a sub-page before or after the update, the
                                // reader jumps back to the current chapter position; otherwise
                                // only the preloaded content is cleared.
                                if (txtChapter.isSubPage() || updateTxsAfterChapter.isSubPage()) {
                                    //更新前或更新后为子章节时 重新跳转到当前章节
                                    int chapterPos = mPageLoader.getChapterPos();

                                    mPageLoader.skipToChapter(chapterPos, 1627);
                                } else {
                                    //否则清空预加载
                                    mPageLoader.clearPreLoad();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });
            }
        }
        // In page mode 4 with the listen float showing, the highlight is cleared.
        if (ReadListenerManager.isFloatViewShow && pageModeState == 4) {
            if (mPvReadPage != null) {
                mPvReadPage.clearGaoLiang_postInvalidate();
            }
        }
    }

    @Override
    public void onBottomLazyClick() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }

        presenter.openLazyMode();
    }

    /**
     * 顶部返回
     */
    @Override
    public void onTopBackClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "关闭", 200, 1, mBookId, getChpaterId(), 1, 0, 0);
        // Without auto-shelving, isSaveBookShelf decides what happens next; the first argument is
        // false for back and true for detail. The second argument is false only when the current
        // page is a book-detail page of an unshelved book, which also clears isExistBookShelf.
        if (!isAutoIntoBookShelf) {
            toggleMenu(true);
            if (mPageLoader != null && mPageLoader.bookMarkModel != null && !mPageLoader.bookMarkModel.getIsAddBookShelf()) {
                if (mPageLoader.getmCurPage() != null) {
                    boolean isBookDetail = mPageLoader.getmCurPage().isBookDetail();

                    if (!isBookDetail) {
                        isSaveBookShelf(false, true);
                    } else {
                        isExistBookShelf = false;
                        isSaveBookShelf(false, false);
                    }
                } else {
                    isSaveBookShelf(false, true);
                }
            } else {
                isSaveBookShelf(false, true);
            }
        } else {
            //加到书架的操作
            LogUtils.e("Bugly CrashReport ReadActivity finish 顶部返回 6076");
            // With auto-shelving, the shelf flag is updated before finishing.
            updateIsAddBookShelf();
            finish();
        }

    }

    /**
     * 批量订阅
     */
    @Override
    public void onTopBatchSubClick() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
            return;
        }
        // Analytics are logged only after the network and login checks pass.
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "批订", 200, 1, mBookId, getChpaterId(), 1, 0, 0);
        Bundle bundle = new Bundle();
        bundle.putString("bookId", mBookId);
        bundle.putString("preTitle", "阅读");
        bundle.putInt("chapterPos", mPageLoader.getChapterPos());
        // As with download, extras beyond bookId and chapterPos depend on mBookBean.
        if (mBookBean != null) {
            bundle.putString("bookName", mBookName);
            bundle.putSerializable("bookBean", mBookBean);

            if (mPageLoader != null) {
                TxtPage txtPage = mPageLoader.getmCurPage();
                if (txtPage != null && txtPage.isSubPage()) {
                    bundle.putBoolean("isSubPage", true);
                }
            }
        }
        startNewActivity(BatchSubActivity.class, bundle);
        toggleMenu(true);


    }

    /*
     * book detail
     *
     * */
    @Override
    public void onTopBookDetailClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "书籍详情", 200, 2, mBookId, getChpaterId(), 1, 0, 0);
        gone(tvCbykstBottom);
        toggleMenu(true);
        if (!isAutoIntoBookShelf) {

            if (mPageLoader != null && mPageLoader.bookMarkModel != null && !mPageLoader.bookMarkModel.getIsAddBookShelf()) {
                if (mPageLoader.getmCurPage() != null) {
                    boolean isBookDetail = mPageLoader.getmCurPage().isBookDetail();
                    if (!isBookDetail) {
                        isSaveBookShelf(true, true);
                    } else {
                        isExistBookShelf = false;
                        isSaveBookShelf(true, false);
                    }
                } else {
                    isSaveBookShelf(true, true);
                }
            } else {
                isSaveBookShelf(true, true);
            }

        } else {

            // The launcher depends on the static shelf flag, which may have been set by an earlier
            // back or detail click.
            if (isExistBookShelf) {
                BookDetailActivity.startBookDetailActivity_Old(AppUtils.getContext(), mBookId, 0, "阅读");
            } else {
                BookDetailActivity.startBookDetailActivity_Old_isExistBookShelf(AppUtils.getContext(), mBookId, 0, "阅读");
            }
            updateIsAddBookShelf();
        }
    }
}
