package com.velbevo.book.app.read.weyue.view.activity.impl;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.Constants;
import com.solvovex.util.EncryptUtil;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.customview.read.OnBottomMenuClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnInteractLayerClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnThoughtsViewClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnTopBarClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnTopPopMenuClickListener;
import com.velbevo.book.app.read.weyue.customview.read.ReadChapterThoughtsView;
import com.velbevo.book.app.read.weyue.customview.read.ReadInteractLayerView;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.iview.IReadView;
import com.velbevo.book.app.read.weyue.model.ReadBgBean;
import com.velbevo.book.app.read.weyue.presenter.ReadPresenter;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.BookAnimHelper;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.view.adapter.ReadCategoryAdapter;
import com.velbevo.book.app.read.weyue.widget.dialog.ReadSettingDialog;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.PageView;
import com.velbevo.book.app.read.weyue.widget.page.ThemeManager;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.app.read.weyue.widget.page.TxtPage;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ExcerptDiscussBean;
import com.velbevo.book.bean.ReadRecommentBookBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.util.AppsFlyerUtils;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

// The reading screen's activity.
public class ReadActivity extends SolvovexBaseActivity<IReadView, ReadPresenter>implements DialogInterface.OnDismissListener,
        OnBottomMenuClickListener, OnInteractLayerClickListener, OnThoughtsViewClickListener, OnTopBarClickListener, OnTopPopMenuClickListener,IReadView {

    @BindView(R.id.read_relative)
    FrameLayout readRelative;
    @BindView(R.id.readInteractLayerView)
    ReadInteractLayerView mInteractView;
    @BindView(R.id.read_root)
    ViewGroup readRoot;
    @BindView(R.id.pv_read_page)
    public PageView mPvReadPage;
    @BindView(R.id.tv_cbykst_bottom)
    TextView tvCbykstBottom;
    /**
     * Static, so shared across all ReadActivity instances. destroy_2 can set it back to true.
     */
    public static boolean isExistBookShelf = true;
    public boolean isDestroyed = false;
    
    ExcerptDiscussBean excerptDiscussBean;
    private ReadChapterThoughtsView mThoughtsView;
    private long startTime;
    private BroadcastReceiver mReceiver;
    private Runnable mReceiverRunnable;
    private boolean isLocal;
    private int vipBook;
    public PageLoader mPageLoader;
    private boolean isNightMode;
    
    public List<ReadRecommentBookBean> currentRecommentBook;
    public List<BookBean> currentRecommentBookAll;
    public boolean activityIsVisibility;
    public int mPageMode;
    public Bitmap bitmap_recomment_book1;

    public Bitmap bitmap_recomment_book2;
    public Bitmap bitmap_recomment_book3;
    int screenOffTime;
    private int readPageCount;
    private String mBookName;
    private String mBookId;
    private int collectBookCount;
    private boolean isAutoIntoBookShelf;
    List<BookChapterDto> bookChapterList;
    private long readStartTime;
    private final List<TxtChapter> mTxtChapters = new ArrayList<>();
    int page;
    private ReadSettingDialog mSettingDialog;
    private boolean startReadListenerActivity;
    public CollBookBean mCollBook;
    public BookBean mBookBean;
    private boolean isOpenWithAnim;
    private boolean isBookAnimating;
    /**
     * -1 in these fields means no listen position is stored, as the checks in onResume use it.
     */
    int listenChapterId;
    int listenChapterPos;
    int listenPagePos;

    private ReadListenerManager.OnPlayMusicListener musicListener;
    private List<ReadBgBean> readBgList;

    ReadCategoryAdapter mReadCategoryAdapter;

    @Override
    protected void onResume() {
        // Only an OutOfMemoryError reaches this outer catch, because the inner try takes every
        // Exception. On that error the screen is closed and torn down right away; destroy_2
        // returns early if finish has already run it.
        try{
            super.onResume();

        try {

            activityIsVisibility = true;
            // The system screen-off time is saved before the lock-screen setting may change it;
            // onPause writes this value back.
            screenOffTime = ScreenUtils.getScreenOffTime();

            int mLockScreenType = SPUtils.getInstance().getInt(Constants.SP_LOCK_SCREEN_TYPE, 0);

            // Types 2 to 4 change the system screen-off time to 2, 5 or 10 minutes (120000, 300000
            // and 600000 ms). Type 5 keeps the screen on. Every other value leaves the system
            // timeout as it is.
            if (mLockScreenType==1){
                getWindow().getDecorView().setKeepScreenOn(false);
            }else if (mLockScreenType==2){
                getWindow().getDecorView().setKeepScreenOn(false);
                ScreenUtils.setScreenOffTime(2 * 60 * 1000);
            }else if (mLockScreenType==3){
                getWindow().getDecorView().setKeepScreenOn(false);
                ScreenUtils.setScreenOffTime(5 * 60 * 1000);
            }else if (mLockScreenType==4){
                getWindow().getDecorView().setKeepScreenOn(false);
                ScreenUtils.setScreenOffTime(10 * 60 * 1000);
            }else if (mLockScreenType==5){
                getWindow().getDecorView().setKeepScreenOn(true);
            }else {
                getWindow().getDecorView().setKeepScreenOn(false);
            }
            if(mSettingDialog!=null){
                mSettingDialog.setHuYanChange(SPUtils.getInstance().getBoolean(Constants.SP_ISSTART,false));
            }

            AddStartRecordTime();

            if(musicListener==null){
                musicListener = new ReadListenerManager.OnPlayMusicListener() {
                    @Override
                    public void onAutoPlaySuccess(String url, int playingPagePos) {
                    }

                    @Override
                    public void onAutoPlayFail() {
                        if(mInteractView!=null){
                            mInteractView.onAutoPlayFail();
                        }
                        gone(tvCbykstBottom);
                    }

                    @Override
                    public void onAutoPlayFail(BaseResponse baseResponse) {
                        if(mInteractView!=null){
                            mInteractView.onAutoPlayFail();
                        }
                        gone(tvCbykstBottom);
                        int code = baseResponse.getCode();
                        // Codes 306, 10, 13 and 15 lead to the recharge reminder, and any other
                        // code to the generic error dialog.
                        if(code == 306 || code == 10 || code == 13 || code == 15){
                            rechargeReminderDialog(baseResponse, true);

                        }else{
                            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(),baseResponse);
                        }

                    }

                    @Override
                    public void onShowFloatView() {
                    }

                    @Override
                    public void onCloseFloatView() {
                        if(mInteractView!=null){
                            mInteractView.showListen(false, isNightMode);
                        }
                        gone(tvCbykstBottom);
                        if(mPageMode > -1){
                            selectPageMode(mPageMode);
                        }
                        // The chapter list is reloaded only when the sub-page setting is nonzero,
                        // the book is not local and the player is on this same book.
                        if(SPUtils.getInstance().getInt("sp_show_sub_page", 0) != 0 && !ReadListenerManager.isLocalBook && !TextUtils.isEmpty(mBookId) && mBookId.equals(ReadListenerManager.mBookId)){
                            upDateTxtChapters(null);
                        }

                    }

                    @Override
                    public void onUpdateFloatView() {
                        try {
                            mInteractView.onUpdateFloatView();
                            if(!ReadListenerManager.isShowMP3 && !ReadListenerManager.isPlay){
                                gone(tvCbykstBottom);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }

            ReadListenerManager.getInstance().setOnPlayMusicListener(musicListener);

            if(!ReadListenerManager.isFloatViewShow || ReadListenerManager.isShowMP3){
                if(mInteractView!=null){
                    mInteractView.showListen(false, isNightMode);
                }
                gone(tvCbykstBottom);
            }
            //听书
            if(startReadListenerActivity){
                //是否是同一本书
                if(!TextUtils.isEmpty(mBookId) && mBookId.equals(ReadListenerManager.mBookId)) {
                    if (ReadListenerManager.isFloatViewShow && ReadListenerManager.isPlay) {
                        if (mPageLoader != null) {
                            // The flag is cleared only once a page loader exists, so the
                            // listen-position sync is tried again on a later resume until then.
                            startReadListenerActivity = false;
                            int pagePos = 0; // 起始页码
                            int chapterIndex = 0; // 起始章节
                            pagePos = mPageLoader.getPagePos();
                            if (!isLocal) {
                                TxtPage txtPage = mPageLoader.getmCurPage();
                                // Online books are matched by the current page's chapter id and
                                // local books by chapter position. A missing current page gives
                                // -1, which stops the sync.
                                chapterIndex = txtPage != null ? txtPage.getChapterId() : -1;
                            } else {
                                chapterIndex = mPageLoader.getChapterPos();
                            }
                            // Each of these returns ends onResume, so the highlight clearing and
                            // setIsRunning(false) further down do not run on that resume.
                            if(chapterIndex == -1)return;
                            // Fall back to the player's current position when none is stored
                            if (listenChapterId == -1 || listenPagePos == -1) {
                                listenChapterId = ReadListenerManager.getInstance().getPlayingChapterId();
                                listenChapterPos = ReadListenerManager.getInstance().getPlayingChapterPos();
                                listenPagePos = ReadListenerManager.getInstance().getPlayingPagePos();
                            }
                            if (listenChapterId == -1) return;
                            if (listenChapterPos == -1) return;
                            if (listenPagePos == -1) return;
                            readListenerLocation(chapterIndex, pagePos, listenChapterId, listenChapterPos, listenPagePos, 3060);

                        }
                    }
                }
            }

            // The highlight is kept only while the float view is shown and not in MP3 mode. In
            // every other case it is cleared.
            if(ReadListenerManager.isFloatViewShow){
                if(ReadListenerManager.isShowMP3){
                    if(mPvReadPage!=null)
                        mPvReadPage.clearGaoLiang_postInvalidate();
                }
            }else{
                if(mPvReadPage!=null)
                    mPvReadPage.clearGaoLiang_postInvalidate();
            }

            if(mPvReadPage!=null)
                mPvReadPage.setIsRunning(false);


        } catch (Exception e) {
            e.printStackTrace();
        }


        } catch (OutOfMemoryError error) {
            ToastUtils.showShort("阅读页出现异常，请重新打开。");
            LogUtils.e("Bugly CrashReport ReadActivity finish 2992");
            finish();
            destroy_2();
        }
    }

    public void upDateTxtChapters(final OnChapterChangeListener onChapterChangeListener) {

        // The chapter rows are read off the main thread. The result replaces mTxtChapters and is
        // copied into the page loader's existing list, so holders of that list see the new
        // chapters.
        AsyncUtil.getInstance().async(
                new Callable<List<BookChapterDto>>() {
                    @Override
                    public List<BookChapterDto> call() throws Exception {

                        List<BookChapterDto> bookChapterList = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(mBookId)).getBookChapterList(mBookId);

                        return bookChapterList;
                    }
                }
                , new Consumer<List<BookChapterDto>>() {
                                     @Override
                                     public void accept(List<BookChapterDto> data) throws Exception {
                                         mTxtChapters.clear();
                                         mTxtChapters.addAll(convertTxtChapter(data));

                                         // mPageLoader itself is used without a null check here.
                                         // Only its chapter list is checked.
                                         if(mPageLoader.mChapterList!=null){
                                             mPageLoader.mChapterList.clear();
                                             mPageLoader.mChapterList.addAll(mTxtChapters);

                                         }


                                         // The callback runs only after a successful load. Load
                                         // errors are dropped and it is never called for them.
                                         if(onChapterChangeListener!=null)
                                            onChapterChangeListener.onSuccess(); // 更新后回调
                                     }
                                 },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                },
                new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }, AsyncUtil.SINGLE);
    }

    public void selectPageMode(int pageMode){

        mPageMode = ReadSettingManager.getInstance().getPageMode();

    }

    private void destroy_2() {

        // isDestroyed makes teardown run once, whether it comes from finish, onPause or the OOM
        // path. With no page loader it returns before setting the flag, so a later call can still
        // do the teardown.
        if(isDestroyed)
            return;

        if (mPageLoader == null) {
            return;
        }

        if (currentRecommentBook!=null){
            currentRecommentBook.clear();
            currentRecommentBook = null;
        }

        if (currentRecommentBookAll!=null){
            currentRecommentBookAll.clear();
            currentRecommentBookAll = null;
        }

        if (bitmap_recomment_book1!=null){
            bitmap_recomment_book1.recycle();
            bitmap_recomment_book1 = null;
        }

        if (bitmap_recomment_book2!=null){
            bitmap_recomment_book2.recycle();
            bitmap_recomment_book2 = null;
        }

        if (bitmap_recomment_book3!=null){
            bitmap_recomment_book3.recycle();
            bitmap_recomment_book3 = null;
        }
        int readTime = 0;
        if (startTime>0){
            long millis = System.currentTimeMillis() - startTime;
            // Only whole minutes are reported, and only after at least 60 s. For example, 150000
            // ms is 150 s, which gives 2; 59000 ms gives 0.
            if (millis/1000>59){
                readTime = (int)(millis/1000/60);
            }
        }
        //Appsflyer退出阅读事件打点
        AppsFlyerUtils.getInstance().exitReadEvent(this,vipBook,mBookId,mBookName,readTime,readPageCount);

        // Bookmark pruning runs only when this stored flag is 1.
        if(SPUtils.getInstance().getInt("sp_showNewDetail_20230207",0) == 1){

        BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
        if(bookMarkModel != null){
            try {

                // A book not added automatically and not on the shelf is still counted as on the
                // shelf if the reader left on a content page rather than the detail page. Its
                // bookmark is then kept.
                if(!isAutoIntoBookShelf && !isExistBookShelf && !bookMarkModel.getIsAddBookShelf() && mPageLoader.getmCurPage() != null && !mPageLoader.getmCurPage().isBookDetail()){
                    // This field is static, so setting it here carries over to every later
                    // ReadActivity.
                    isExistBookShelf = true;
                }

                if(!isExistBookShelf){
                    LitepaldbUtils.getInstance().deleteBookMark(bookMarkModel);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        }

        SolvovexBookApplication.getInstance().setDestroyReadId(mBookId);
        uploadReadDurationMinute();

        // The flag is set before the view and resource cleanup, so re-entry during that work
        // returns at the top.
        isDestroyed = true;
        try{

        readRelative.setBackgroundColor(Color.argb(0, 0, 0, 0));

        }catch (Exception e){
            e.printStackTrace();
        }
        isSearchKeyPager();


        destroyMianTh();

    }
    public void destroyMianTh() {

        readStartTime = 0;

        // All cleanup shares one try, so an exception at any step skips every later step. gc still
        // runs in finally.
        try {

            SPUtils.getInstance().put("local_new_user_coupon","");

            EncryptUtil.clearContentMap("123");

            // 清除缓存
            if (mTxtChapters != null) {
                if(!mTxtChapters.isEmpty())
                    mTxtChapters.clear();
            }

            SPUtils.getInstance().remove("yjz_book_chapter");

            // 清除背景缓存
            ThemeManager.getInstance().clearReadBgList();

            // The book is collected only when the count has reached at least 3.
            if(collectBookCount >= 3){
                collectThisBook();
            }

            EventBus.getDefault().unregister(this);

            // The receiver is cleared after unregistering so it cannot be unregistered a second
            // time.
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);

                mReceiver = null;
            }

            if (mReceiverRunnable != null) {

                // Pending callbacks are removed before the reference is dropped, so the runnable
                // cannot run after teardown.
                if (readRoot != null) {
                    readRoot.removeCallbacks(mReceiverRunnable);
                }

                mReceiverRunnable = null;
            }

            if (mPageLoader != null) {
                mPageLoader.closeBook();
            }

            if (readBgList != null) {
                readBgList.clear();
                readBgList = null;
            }

            if (bookChapterList!=null){
                bookChapterList.clear();
                bookChapterList = null;
            }

            if(mReadCategoryAdapter!=null){
                mReadCategoryAdapter.setNewData(null);
                mReadCategoryAdapter.setOnItemChildClickListener(null);
                mReadCategoryAdapter = null;
            }

            excerptDiscussBean = null;

            ReadListenerManager.getInstance().setOnPushDateListener(null);
            ReadListenerManager.getInstance().setOnPlayMusicListener(null);
            gone(tvCbykstBottom);

            // Deleting unverified chapters runs through RxUtils.toSimpleSingle. The emitted value
            // is ignored and errors are only printed.
            Single.create(new SingleOnSubscribe<String>() {
                                        @Override
                                        public void subscribe(SingleEmitter<String> emitter) throws Exception {
                                            //删除临时章节
                                            deleteUnverifiedChapters();
                                            emitter.onSuccess("123");

                                        }
                                    })
                    .compose(RxUtils::toSimpleSingle)
                    .subscribe(new SingleObserver<String>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(String s) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                    });

            gone(nightView);
            mCollBook = null;
            mBookBean = null;

        } catch (Exception e) {
            LogUtils.e("ReadActivity onDestroy ： " + e);
            e.printStackTrace();
        }finally {
            System.gc();
        }


    }


    public interface OnChapterChangeListener{

        void onSuccess();
    }


    @Override
    protected void onPause() {
        super.onPause();
        activityIsVisibility = false;

        // Zero means onResume never captured a value, so the system setting is left untouched.
        if (screenOffTime!=0){
            ScreenUtils.setScreenOffTime(screenOffTime);
        }

        dimissSelectWord();

        // A finishing activity is torn down here, ahead of onDestroy. Otherwise only the read-time
        // record is reset.
        if (isFinishing()) {
            destroy_2();
        }else{
            resetRecordTimeOnPaunse();
        }
    }

    @Override
    public void finish() {
        // While visible, a finish request is absorbed if the close animation is running or
        // showBookAnim(false) starts it. The activity then stays open.
        if(activityIsVisibility && (isBookAnimating || showBookAnim(false))){//正在运行关闭动画，不需要重复
            isOpenWithAnim = false;
            return;
        }
        super.finish();
        // Cleared after finishing so a later finish call skips the animation branch.
        activityIsVisibility = false;
        destroy_2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {

            // Runs after destroy_2 has done the data teardown. Here only presenter and view
            // resources are released.
            if(presenter != null){
                presenter.detach();
            }
            if (mInteractView != null) {
                mInteractView.destroy();
            }

            if (mThoughtsView != null) {
                mThoughtsView.release();
            }

            BookAnimHelper.getInst().release(this);
            musicListener=null;
            if(mPvReadPage!=null){
                mPvReadPage.releaseResource();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
