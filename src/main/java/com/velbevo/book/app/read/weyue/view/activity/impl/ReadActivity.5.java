package com.velbevo.book.app.read.weyue.view.activity.impl;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.google.android.gms.common.util.CollectionUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeTextView;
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
import com.velbevo.book.app.read.weyue.presenter.ReadPresenter;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.widget.dialog.ChapterPicPopupwindow;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.PageView;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.app.read.weyue.widget.page.TxtPage;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.activity.CommentDetailActivity;
import com.velbevo.book.view.activity.CommentMainActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.widget.dialog.ButtomDialogView;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading screen. It receives presenter results through IReadView and handles clicks from the
 * menu, interaction layer and thoughts view.
 */
public class ReadActivity extends SolvovexBaseActivity<IReadView, ReadPresenter>
        implements DialogInterface.OnDismissListener,
        OnBottomMenuClickListener,
        OnInteractLayerClickListener,
        OnThoughtsViewClickListener,
        OnTopBarClickListener,
        OnTopPopMenuClickListener ,IReadView {

    @BindView(R.id.pv_read_page)
    public PageView mPvReadPage;
    @BindView(R.id.readInteractLayerView)
    ReadInteractLayerView mInteractView;
    private boolean isNightMode;

    private ReadChapterThoughtsView mThoughtsView;

    public PageLoader mPageLoader;
    private String mBookId;
    private String mBookTitle;
    public BookBean mBookBean;
    public CollBookBean mCollBook;
    private boolean isCollected;
    private boolean isLocal;
    private boolean actFull;
    ChapterPicPopupwindow chapterPicPopupwindow;

    View chapterErrorDialogView;
    Dialog chapterErrorDialog;
    private String mPicUrl;
    private final List<TxtChapter> mTxtChapters;
    private int vipBook;
    private int linear_ds_code;
    private ButtomDialogView bottomDialogDiscussView;
    int page;

    List<BookChapterDto> bookChapterList;
    /**
     * hideStatusBar matters only on the hiding path. Any exception in either branch is caught and
     * printed.
     */
    public void toggleMenu(boolean hideStatusBar) {


        try {
            if (mInteractView != null) {
                // The top pop-up menu is closed whichever way the menu toggles.
                mInteractView.setTopPopMenuVisible(false);
            }

            if (mInteractView != null && mInteractView.getVisibility() == View.VISIBLE) {

                ImmersionBar immersionBar = ImmersionBar.with(this);

                // In full-screen mode the navigation bar stays hidden, otherwise the bars are
                // shown. Nothing takes effect until init() is called.
                if (actFull) {
                    immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
                } else {
                    immersionBar.hideBar(BarHide.FLAG_SHOW_BAR);
                }
                immersionBar.init();

                mInteractView.restoreBottomMenuState();
                mInteractView.setVisibility(View.GONE);

                mInteractView.floatVisibleUpdate(false);
                if (hideStatusBar) {
                    hideSystemBar();
                }
            } else {
                toggleNightMode();
                showSystemBar();
                mInteractView.setVisibility(View.VISIBLE);
                setReadChapterProgressMax(false);

                // Listen controls and the floating cover appear only while the listening float is
                // shown. Local books use a bundled cover image.
                if (ReadListenerManager.isFloatViewShow) {
                    mInteractView.showListen(true,isNightMode);
                    mInteractView.floatVisibleUpdate(true);
                    if (ReadListenerManager.isLocalBook) {
                        GlideUtil.loadCirclePicListenLocal(R.mipmap.txt_book_image, mInteractView.getFloatCoverIv());
                    } else {
                        upDateFloatingBookCover();
                    }
                    mInteractView.getListenBack2PlayPosTv().setVisibility(View.GONE);
                    mInteractView.getListenFromCurPageTv().setVisibility(View.GONE);
                    // The back-to-play-position hints are evaluated only when
                    // ReadListenerManager.isShowMP3 is false.
                    if (!ReadListenerManager.isShowMP3) {
                        showFhdqbfwzLogic();
                    }
                } else {
                    mInteractView.showListen(false,isNightMode);
                    mInteractView.getListenFromCurPageTv().setVisibility(View.GONE);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current page's chapter id as text, or "" if reading it throws.
     */
    public String getChpaterId(){
        String chapterId="";

            try {
                chapterId="" + mPageLoader.getmCurPage().getChapterId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        return chapterId;
    }

    int listenChapterId;
    int listenChapterPos;
    int listenPagePos;

    private void showFhdqbfwzLogic() {
        if (mInteractView==null){
            return;
        }
        // Both hints are hidden first, so every early return below leaves them hidden.
        mInteractView.getListenBack2PlayPosTv().setVisibility(View.GONE);
        mInteractView.getListenFromCurPageTv().setVisibility(View.GONE);
        if (mPageLoader==null){
            return;
        }
        if (TextUtils.isEmpty(mBookId)) {
            return;
        }

        // When the listener's book id contains "L", no hint is shown.
        if (!TextUtils.isEmpty(ReadListenerManager.mBookId) && ReadListenerManager.mBookId.contains("L")) {
            return;
        }

        // mBookId is known to be non-empty here. A different book shows only the
        // start-from-current-page hint.
        if (!mBookId.equals(ReadListenerManager.mBookId)) {
            mInteractView.getListenFromCurPageTv().setVisibility(View.VISIBLE);
            return;
        }
        int curId = -1;
        // Online books compare by chapter id, local books by chapter position. Both use -1 for no
        // valid chapter.
        if (!isLocal) {
            TxtPage txtPageBean = mPageLoader.getmCurPage();
            if (txtPageBean != null) {
                curId = txtPageBean.getChapterId();
            }
        } else {
            curId = mPageLoader.getChapterPos();
        }
        //如果为无效章节跳过
        if (curId == -1) {
            return;
        }

        int curChapterPos = mPageLoader.getChapterPos();
        int curPagePos = mPageLoader.getPagePos();


        // The playing position is reloaded from ReadListenerManager only while the cached chapter
        // id or page position is -1. Otherwise the values stored in these fields are reused as
        // they are.
        if (listenChapterId == -1 || listenPagePos == -1) {
            listenChapterId = ReadListenerManager.getInstance().getPlayingChapterId();
            listenChapterPos = ReadListenerManager.getInstance().getPlayingChapterPos();
            listenPagePos = ReadListenerManager.getInstance().getPlayingPagePos();
        }
        if (listenChapterId==-1||listenChapterPos==-1||listenPagePos==-1){
            return;
        }

        // A mismatch in any one of chapter id, chapter position or page position shows both listen
        // hints.
        if (curId != listenChapterId || curChapterPos != listenChapterPos || curPagePos != listenPagePos) {
            mInteractView.getListenBack2PlayPosTv().setVisibility(View.VISIBLE);
            mInteractView.getListenFromCurPageTv().setVisibility(View.VISIBLE);

        }
    }



    @Override
    public void onClick(View view) {

        // Clicks are ignored while the page view reports it is running.
        if (mPvReadPage != null && mPvReadPage.isRunning()) return;

        switch (view.getId()) {

            case R.id.tv_discuss_chapter:
                // Taps repeated within 1000 ms are dropped.
                if (ViewUtils.isDoubleTimeClickLone( 1000)) return;
                commentThisChapter();
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读",
                        "评论","点评本章",
                        100,12,mBookId,getChpaterId(),
                        1, 0,0);

                break;

            case R.id.tv_discuss_all:
                // The discussion dialog is dismissed before the debounce check, so a repeated tap
                // still closes it.
                if (null != bottomDialogDiscussView && bottomDialogDiscussView.isShowing()) {
                    bottomDialogDiscussView.dismiss();
                }
                if (ViewUtils.isDoubleTimeClickLone( 1000)) return;

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {//无网络连接
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    // A login screen is started only when the application tracks none. Either way
                    // the action stops until a user name exists.
                    if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
                    }
                    return;
                }
                CommentMainActivity.startCommentMainActivity(
                        AppUtils.getContext(),
                        mBookId,
                        3,
                        "阅读/评论列表",
                        false);

                SolvovexBookApplication.getInstance().fluxSolvovex("阅读",
                        "评论","点评本书",
                        100,11,mBookId,getChpaterId(),
                        1, 0,0);
                break;

            case R.id.img_pic_chapter:
                try {
                    if (ViewUtils.isDoubleTimeClickLone4( 500)) return;
                    SolvovexBookApplication.getInstance().fluxSolvovex("阅读",
                            "阅读","插图",
                            100,14,mBookId,getChpaterId(),
                            1, 0,0);
                    // The picture URL is looked up from the chapter at PageLoader.mCurChapterPos
                    // only when none is held. A bad index ends in the catch below.
                    if (TextUtils.isEmpty(mPicUrl)) {
                        mPicUrl = mTxtChapters.get(PageLoader.mCurChapterPos).getPicUrl();
                    }
                    if (TextUtils.isEmpty(mPicUrl)) {
                        ToastUtils.showShort("很遗憾，插图被删除了！");
                        return;
                    }

                    // Any open text selection is cleared before the illustration pop-up opens.
                    dimissSelectWord();

                    // The pop-up is created once and reused for later illustrations.
                    if (chapterPicPopupwindow == null)
                        chapterPicPopupwindow = new ChapterPicPopupwindow(this, mPvReadPage);
                    chapterPicPopupwindow.showingIllustration(mPicUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void commentThisChapter() {
        dimissSelectWord();

        if (null != bottomDialogDiscussView && bottomDialogDiscussView.isShowing()) {
            bottomDialogDiscussView.dismiss();
        }
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {//无网络连接
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        // With no current chapter, id 0 and an empty name are passed on.
        int chapterId = 0;
        String chapterName = "";
        TxtChapter txtChapter = mPageLoader.getTxtChapter();
        if (txtChapter != null) {
            chapterId = txtChapter.getChapterId();
            chapterName = txtChapter.getTitle();
        }

        CommentDetailActivity.startCommentDetailActivity(AppUtils.getContext(), mBookId, mBookTitle,
                "", "", "", "", 3, chapterId, chapterName, "阅读", "0",mBookBean.getAuthorid());
    }

    private void openOrCloceNightModeLogic() {
        // The setting is read first so that the eye-protection overlay, the page loader and the
        // night view all get the same value before toggleNightMode().
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        settingHuYanNight(isNightMode);
        mPageLoader.setNightMode(isNightMode);
        setWindowBrightness(isNightMode);
        toggleNightMode();
    }

    public void setWindowBrightness(boolean isNightMode) {
        if (isNightMode) {
            visible(nightView);
        } else {
            gone(nightView);
        }
    }

    /**
     * Returns false only when the thoughts view is absent or not visible. Otherwise it returns
     * true, even if hiding it threw and the exception was swallowed.
     */
    public boolean dimissSelectWord() {
        try {
            if (mThoughtsView == null || mThoughtsView.getVisibility() != View.VISIBLE) {
                return false;
            }
            mThoughtsView.toggleVisible(false);
            // simulate a tap so the page view clears its text selection
            MotionEvent touchEventDown = MotionEvent.obtain(0,0, MotionEvent.ACTION_DOWN,0,0,0);
            mPvReadPage.onTouchEvent(touchEventDown);
            MotionEvent touchEventUp = MotionEvent.obtain(0,0, MotionEvent.ACTION_UP,0,0,0);
            mPvReadPage.onTouchEvent(touchEventUp);
            touchEventDown.recycle();
            touchEventUp.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    private void actionReward() {

        // The network and login checks come before the loading dialog, so a failed check never
        // leaves it open. The menu is closed after the request is sent.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {//无网络连接
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
            return;
        }

        startLodingDialog();
        presenter.getHandselBook(false, mBookId, "54", "", "", linear_ds_code);
        toggleMenu(false);
    }



    @Override
    public void bookChapters(BookChapterBean bookChapter) {
        try {
            if (isFinishing()) {
                return;
            }
            if (bookChapter == null) {
                return;
            }

            // The list is reused and cleared on each call. Volumes whose chapter list is null are
            // skipped.
            if (bookChapterList == null) {
                bookChapterList = new ArrayList<>();
            }
            bookChapterList.clear();
            List<ChapterAllInf> vols = bookChapter.getVols();
            for (int i = 0; i < vols.size(); i++) {
                List<BookChapterDto> chapters = vols.get(i).getChapters();
                if (chapters != null) {
                    bookChapterList.addAll(chapters);
                }
            }

            // vipBook ends up 1 if any chapter has vip 1, otherwise it holds the last chapter's
            // value. For example [0,0,1,0] gives 1 and [0,2] gives 2. An empty list leaves vipBook
            // unchanged.
            if (!CollectionUtils.isEmpty(bookChapterList)) {
                for (int i = 0; i < bookChapterList.size(); i++) {
                    vipBook = bookChapterList.get(i).getVip();
                    if (vipBook == 1) {//说明是付费章节
                        break;
                    }
                }
            }
            mCollBook.setChapters(bookChapterList);
            mCollBook.setN_LastUpdateTime(bookChapter.getUpdate());

            // A collected book flagged as updated only gets its chapter list swapped. Any other
            // book is reopened inside a Single composed with RxUtils::toSimpleSingle.
            if (mCollBook.isUpdate() && isCollected) {
                mPageLoader.setChapterList(bookChapterList);
            } else {
                Single.create((SingleOnSubscribe<Integer>) e -> mPageLoader.openBook(mCollBook, ReadActivity.this))
                        .compose(RxUtils::toSimpleSingle)
                        .subscribe();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishChapters() {

        try {
            if (isFinishing()) {
                return;
            }
            int pageStatus = mPageLoader.getPageStatus();
            // The chapter is reopened only for page status 1 or 3. Posting to the page view runs
            // it on its message queue after the current work.
            if (pageStatus == 1 || pageStatus == 3) {
                if( mPvReadPage != null && !isFinishing()){
                    mPvReadPage.post(new Runnable() {
                        @Override
                        public void run() {
                            mPageLoader.openChapter();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorChapters(int code, String error) {
        if (isFinishing()) {
            return;
        }
        if (mPageLoader != null) {
            // The UI work is run through runOnUiThread. The page list is cleared whatever the
            // status, but the error dialog appears only for status 1 and is not shown again while
            // already showing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPageLoader.getCurPageList().clear();
                    if (mPageLoader.getPageStatus() == 1) {
                        mPageLoader.chapterError();
                        if (chapterErrorDialog == null) {
                            showErrorDialog(code, error);
                            return;
                        }
                        if (!chapterErrorDialog.isShowing()) {
                            showErrorDialog(code, error);
                        }
                    }
                }
            });
        }
    }

    private void showErrorDialog(int code, String error) {
        // The view and dialog are built once and reused. Text and click listeners are set again on
        // every show.
        if (chapterErrorDialogView == null) {
            chapterErrorDialogView = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.dialog_read_error, null);
        }

        if (chapterErrorDialog == null) {
            chapterErrorDialog = new Dialog(this, R.style.no_input_dialog);
            chapterErrorDialog.setContentView(chapterErrorDialogView,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            chapterErrorDialog.setCanceledOnTouchOutside(false);
        }
        ImageView imgClose = chapterErrorDialogView.findViewById(R.id.img_close);
        TextView tvErrorMsg = chapterErrorDialogView.findViewById(R.id.tv_error_msg);
        ShapeTextView tvRetry = chapterErrorDialogView.findViewById(R.id.tv_retry);
        // The network hint appears only when offline and the book is not local. Any non-empty
        // error text is shown as given.
        if (TextUtils.isEmpty(error)) {
            if (!NetworkUtil.isConnect(AppUtils.getContext()) && !isLocal) {
                tvErrorMsg.setText("数据获取失败，请确认网络连接~");
            } else {
                tvErrorMsg.setText("数据获取失败，请重试~");
            }
        } else {
            tvErrorMsg.setText(error);
        }
        chapterErrorDialog.show();

        imgClose.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chapterErrorDialog.dismiss();
            }
        }));

        tvRetry.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry requires a connection even for local books. It then reloads the current
                // chapter position.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                chapterErrorDialog.dismiss();
                if (mPageLoader != null) {
                    int curChapterIndex = mPageLoader.getChapterPos();
                    mPageLoader.skipToChapter(curChapterIndex, 3613);
                }
            }
        }));
    }

}
