package com.velbevo.book.app.read.weyue.view.activity.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.MessageUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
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
import com.velbevo.book.app.read.weyue.utils.ReadStatusBarUtils;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.view.adapter.ReadCategoryAdapter;
import com.velbevo.book.app.read.weyue.widget.dialog.ReadSettingDialog;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.PageView;
import com.velbevo.book.app.read.weyue.widget.page.ThemeManager;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.activity.ChapterReportActivity;
import com.velbevo.book.view.activity.ReplyReadActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.widget.RecyclerViewNoBugLinearLayoutManager;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReadActivity extends SolvovexBaseActivity<IReadView, ReadPresenter>
        implements OnTopBarClickListener, OnInteractLayerClickListener, OnBottomMenuClickListener, OnTopPopMenuClickListener, OnThoughtsViewClickListener,
        DialogInterface.OnDismissListener, IReadView {

    public PageLoader mPageLoader;
    @BindView(R.id.read_iv_cover_snapshot)
    public ImageView mIvCover;
    @BindView(R.id.pv_read_page)
    public PageView mPvReadPage;
    /**
     * 是否从SD卡加载
     */
    private boolean isLocal;
    /**
     * 是否已收藏
     */
    private boolean isCollected;
    private boolean isNightMode;
    /**
     * 书籍实体类信息
     */
    public CollBookBean mCollBook;
    private final List<TxtChapter> mTxtChapters = new ArrayList<>();

    private boolean isOpenWithAnim;
    private boolean isScreenPortrait;

    private String mBookId;
    private String mBookName;

    private String chapterTitle;
    private String mPicUrl;

    private boolean isBookAnimating;

    public boolean isTouchMove;

    private BroadcastReceiver mReceiver;
    private Runnable mReceiverRunnable;
    int listenPagePos;
    int listenChapterPos;

    /**
     * A flag of 1 starts listening from the current page. Any other value jumps back to the
     * chapter and page being played, but only while the float view is shown and a page loader
     * exists.
     */
    public void listenerViewOnClick(int flag) {
        toggleMenu(true);

        if (flag == 1) {
            mInteractView.getListenFromCurPageTv().setVisibility(View.GONE);
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书悬浮框", "本页开始读（菜单）", 10086, 3, mBookId, getChpaterId(), 1, 0, 0);
            startReadingThisPage(-1);
        } else {
            if (ReadListenerManager.isFloatViewShow && mPageLoader != null) {
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书悬浮框", "返回当前播放位置", 10086, 1, mBookId, getChpaterId(), 1, 0, 0);
                try {
                    int delay = 1;
                    isTouchMove = false;
                    showStvShowPlay(0, 1409);
                    if (mPageLoader == null) {
                        return;
                    }
                    int tecentCurCleps = mPageLoader.getmCurChapterPos();
                    // A listenChapterPos of -1 means there is no playing position to return to, so
                    // nothing is scheduled and the view stays where it is.
                    if (listenChapterPos != -1) {
                    if (tecentCurCleps != listenChapterPos) {
                        mPageLoader.skipToChapter(listenChapterPos, 2029);
                        // Switching chapter first pushes the page jump back by 300 ms. When the
                        // chapter is already the right one, the jump runs after 1 ms.
                        delay = 300;
                    }
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            emitter.onSuccess(0);
                        }
                    }).delay(delay, TimeUnit.MILLISECONDS).compose(RxUtils::toSimpleSingle)
                            .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(Integer value) {
                                    // The emitter always emits 0, so the target page is exactly
                                    // listenPagePos.
                                    int tecentPagPos = listenPagePos + value;
                                    if (mPageLoader.getPagePos() != tecentPagPos) {
                                        mPageLoader.skipToPage(tecentPagPos, 1949);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }
                            });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path out of the try, including the early return and any
                    // exception, so isTouchMove is always left false.
                    isTouchMove = false;
                }
            }
        }
    }

    private void chapterReportLogic(int chapterPosition) {
        // Without a username, the login screen opens only if it is not already open, and no report
        // is started.
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
            return;
        }
        // Stays 0 when the loader has no current chapter.
        int chapterId = 0;
        TxtChapter txtChapter = mPageLoader.getTxtChapter();
        if (txtChapter != null) {
            chapterId = txtChapter.getChapterId();
        }
        ChapterReportActivity.start(AppUtils.getContext(), getString(R.string.report_000),
                mBookId, mBookName, chapterId, chapterTitle, null,
                "话题");
    }

    /**
     * Max is the last page index, so a 5-page chapter gives a range of 0..4. With no loader or an
     * empty page list, both max and progress stay 0. isScrollToZero overrides the current
     * position.
     */
    public void setReadChapterProgressMax(boolean isScrollToZero) {
        if (mInteractView == null) {
            return;
        }
        int max = 0 ;
        int progress = 0;
        if (mPageLoader != null && mPageLoader.getCurPageList() != null && mPageLoader.getCurPageList().size() > 0) {
            max = mPageLoader.getCurPageList().size() - 1;
            if(mPageLoader.getmCurPage() != null){
                progress = mPageLoader.getmCurPage().getPosition();
            }
        }
        if(isScrollToZero){
            progress = 0;
        }
        mInteractView.setSeekBarState(true , progress);
        mInteractView.setChapterSeekBarMax(max);
    }

    public void replyThreedAdapterItemClick(CommentBean mCommentBean, int mAdapterClickType) {
        try {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                return;
            }
            // A true result means the phone-binding prompt was shown, so the reply is not opened.
            if (CommonUtils.tipBandPhone(new MessageDialog.Builder(this))) {
                return;
            }
            String cishu;
            String mReplyTitle;
            String mString;
            // The nickname is stored Base64-encoded and is decoded before display.
            String publishuser = Base64Utils.getFromBASE64(mCommentBean.getN_name());
            String commentId = mCommentBean.getCommentid();
            String startLevel = mCommentBean.getOrderby();
            String replyId = mCommentBean.getReplyid();
            String replySId = mCommentBean.getReplysid();

            // An empty or "0" level produces no level text in the reply screen.
            if (TextUtils.isEmpty(startLevel) || "0".equals(startLevel)) {
                cishu = "";
            } else {
                cishu = String.format(getString(R.string.text1922), startLevel, publishuser);
            }
            mReplyTitle = getString(R.string.text10191) + publishuser;
            // The selected text is read here, before dimissSelectWord at the end clears the
            // selection.
            mString = mPvReadPage.strSelect.toString();
            ReplyReadActivity.startReplyReadActivity(this, mBookId, mPvReadPage.strChapterId, mPvReadPage.strChapterName, mString, mReplyTitle, startLevel, commentId, replyId, replySId, mAdapterClickType, 3, cishu, 1);

            dimissSelectWord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replyDialogViewHide() {
        try {
            if (null != mPvReadPage) {
                mPvReadPage.clearStrSelect();
            }
            if (null != mThoughtsView) {
                if (mThoughtsView.getVisibility() == View.VISIBLE) {
                    mThoughtsView.toggleVisible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null book closes the screen. A local book is opened off the caller, without loading
     * chapters. A collected book is opened, then chapters are reloaded only when it is flagged as
     * updated. Any other book only loads chapters.
     */
    private void openBookAfterChaptersChecked() {
        if (mCollBook == null) {
            ToastUtils.showShort(MessageUtil.readError);
            LogUtils.e("Bugly CrashReport ReadActivity finish 2015");
            finish();
        } else {
            if (isLocal) {
                AsyncUtil.getInstance().async(()->{
                    mPageLoader.openBook(mCollBook,this);
                    return "";
                } ,s ->{} ,e ->{} , ()->{} );
            } else {
                if(isCollected){
                    AsyncUtil.getInstance().async(()->{
                        mPageLoader.openBook(mCollBook,this);
                        if (mCollBook.isUpdate()) {
                            presenter.loadChapters(mCollBook.isUpdate());
                        }
                        return "";
                    } ,s ->{} ,e ->{} , ()->{} );
                }else{
                    presenter.loadChapters(mCollBook.isUpdate());
                }
            }
        }
    }

    private void bookAnimConfig(){
        // The page root stays hidden only when the open animation will run. It needs both the
        // open-with-animation request and portrait orientation.
        readRoot.setVisibility(showBookAnim() ? View.INVISIBLE : View.VISIBLE);
    }

    private boolean showBookAnim() {
        return isOpenWithAnim && isScreenPortrait;
    }

    /**
     * Returns true only when an animation was started. For opening, lateInitAfterAnim runs either
     * right away or when the animation ends. A closing animation ends in finish().
     */
    private boolean showBookAnim(boolean isOpen) {
        if (showBookAnim()) {
            if (isOpen) {
                BookAnimHelper.getInst().setViewPage(mIvCover, readRelative);
                mIvCover.setVisibility(View.VISIBLE);
            }
            // An invalid helper also clears isOpenWithAnim, so a later close takes the
            // non-animated path.
            if (!BookAnimHelper.getInst().checkValid()) {
                isOpenWithAnim = false;
                if (isOpen) {
                    lateInitAfterAnim();
                }
                return false;
            }
            isBookAnimating = true;
            try {
                // The animation is started from mIvCover's layout callback rather than
                // immediately.
                AsyncUtil.getInstance().addOnLayoutListener(mIvCover, () -> {
                    BookAnimHelper.getInst().bookAnim(isOpen, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (isOpen) {
                                // readRoot was made invisible in bookAnimConfig while an opening
                                // animation is pending. It is shown here when the animation
                                // starts.
                                readRoot.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The book id is recorded after both opening and closing animations.
                            BookAnimHelper.getInst().setAnimBookId(mBookId);
                            isBookAnimating = false;
                            if (!isOpen) {
                                isOpenWithAnim = false;
                                finish();
                            } else {
                                lateInitAfterAnim();
                            }
                        }
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            if (isOpen) {
                lateInitAfterAnim();
            }
            return false;
        }
    }

    private void lateInitAfterAnim(){
        try {
            visible(readRoot);
            // A delay of 0 still posts the call, so the bars are hidden after the current message
            // finishes.
            AsyncUtil.postDelayed(() -> {
                hideSystemBar();
            } ,0);
            // The receiver runnable is scheduled only while no receiver exists, 350 ms after the
            // root is shown.
            if (mReceiver == null && readRoot != null) {
                readRoot.postDelayed(mReceiverRunnable, 350);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BindView(R.id.read_relative)
    FrameLayout readRelative;
    @BindView(R.id.read_root)
    ViewGroup readRoot;
    @BindView(R.id.read_dl_slide)
    DrawerLayout mReadDlSlide;
    @BindView(R.id.linear_dr_layout)
    LinearLayout mDrawerRootLl;
    @BindView(R.id.tv_txt_chapter)
    TextView tvTxtChapter;
    @BindView(R.id.img_pic_chapter)
    ImageView mImgPicChapter;
    @BindView(R.id.readInteractLayerView)
    ReadInteractLayerView mInteractView;
    @BindView(R.id.tv_cbykst_bottom)
    TextView tvCbykstBottom;

    RecyclerView mRvReadCategory;
    ReadCategoryAdapter mReadCategoryAdapter;
    private ReadChapterThoughtsView mThoughtsView;

    private ReadSettingDialog mSettingDialog;

    /**
     * The drawer list is built only once. A non-null adapter means it already exists.
     */
    private void setCategory() {
        if (mReadCategoryAdapter != null) {
            return;
        }

        // 目录内容
        mRvReadCategory = new RecyclerView(this);
        // A height of 0 with weight 1 makes the list fill whatever height the drawer's other
        // children leave.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0);

        params.weight = 1;
        mDrawerRootLl.addView(mRvReadCategory, params);

        RecyclerViewNoBugLinearLayoutManager mRlmCategory = new RecyclerViewNoBugLinearLayoutManager(ReadActivity.this);
        mRvReadCategory.setLayoutManager(mRlmCategory);
        mReadCategoryAdapter = new ReadCategoryAdapter(mTxtChapters, nightMode);
        mRvReadCategory.setAdapter(mReadCategoryAdapter);

        mReadCategoryAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            try {

                // Clicks are ignored while there is no loader, no book id or no chapters.
                if (null != mPageLoader && !TextUtils.isEmpty(mBookId) && !mTxtChapters.isEmpty() && i <= mTxtChapters.size()
                        && i >= 0) {

                    int read_linear_txt = view.getId();

                    if (read_linear_txt == R.id.linear_txt_item) {
                        // 修改阅读进度
                        int selectChapterPos = i;
                        // Selection, notification and picture icon are updated before the drawer
                        // closes and the chapter is skipped to.
                        setCategorySelect(selectChapterPos);

                        //跳转到选中的章节
                        mReadDlSlide.closeDrawer(Gravity.START);
                        mPageLoader.skipToChapter(selectChapterPos, 2253);
                        if (ReadListenerManager.isFloatViewShow) {
                            // The bottom listen hint is shown only when the float view is up,
                            // audio is not MP3, playback is on, and the playing book is unset or
                            // is this book. Showing it also sets isTouchMove.
                            if (ReadListenerManager.isShowMP3) {
                                gone(tvCbykstBottom);
                            } else {
                                if (ReadListenerManager.isPlay) {
                                    if (TextUtils.isEmpty(ReadListenerManager.mBookId) || ReadListenerManager.mBookId.equals(mBookId)) {
                                        isTouchMove = true;
                                        visible(tvCbykstBottom);
                                    } else {
                                        gone(tvCbykstBottom);
                                    }
                                } else {
                                    gone(tvCbykstBottom);
                                }
                            }
                        } else {
                            gone(tvCbykstBottom);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Clears only the first selected item found, so at most one chapter is expected to be selected
     * at a time.
     */
    private void setCategorySelect(int selectChapterPos) {
        try {
            if (mTxtChapters != null && !mTxtChapters.isEmpty()) {
                for (TxtChapter item : mTxtChapters) {
                    if (item != null && item.isSelect()) {
                        item.setSelect(false);
                        break;
                    }
                }

                // A position past the end is clamped to the last chapter, so position 12 with 10
                // chapters selects index 9.
                if (selectChapterPos >= mTxtChapters.size()) {
                    selectChapterPos = mTxtChapters.size() - 1;
                }
                TxtChapter txtChapter = mTxtChapters.get(selectChapterPos);
                txtChapter.setSelect(true);
                int chapterId = txtChapter.getChapterId();
                // Kept in chapterTitle so a chapter report uses the title of the chapter last
                // selected.
                chapterTitle= txtChapter.getTitle();
                String bookImg = mCollBook.getBookImg();
                String title = mCollBook.getTitle();
                // Falls back to mBookName when the book entity has no title.
                String strName = TextUtils.isEmpty(title) ? mBookName : title;
                ReadNotification.getInstance().setReadData(chapterTitle, bookImg, strName, mBookId, chapterId + "");
                // The picture icon is shown only for picture chapters that are not sub-pages, and
                // mPicUrl keeps that chapter's picture address.
                if (txtChapter.getIsPic() == 1 && !txtChapter.isSubPage()) {
                    mPicUrl = txtChapter.getPicUrl();
                    visible(mImgPicChapter);
                } else {
                    gone(mImgPicChapter);
                }

                // Without the category adapter, scrolling and list refresh are skipped. The
                // notification and icon above are still updated.
                if (mReadCategoryAdapter == null)
                    return;
                final int finalSelectPos = selectChapterPos;
                // Scrolling to the selected chapter and refreshing the list are posted through
                // runOnUi.
                AsyncUtil.getInstance().runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (mRvReadCategory != null) {
                            mRvReadCategory.scrollToPosition(finalSelectPos);
                        }
                        if (mReadCategoryAdapter != null) {
                            mReadCategoryAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 切换夜间模式
     */
    public void toggleNightMode() {
        // Both night flags are re-read from the saved settings, not toggled locally.
        nightMode = isNightMode = ReadSettingManager.getInstance().isNightMode();

        ReadBgBean readBgBean;

        if (isNightMode) {
            // In night mode, the saved background theme is ignored in favour of the fixed night
            // background.
            readBgBean = ThemeManager.getInstance().getReadBgBean(ThemeManager.getInstance().BG_YEJIANMOSHI);
        } else {
            String readBgTheme = ReadSettingManager.getInstance().getReadBgTheme();
            readBgBean = ThemeManager.getInstance().getReadBgBean(readBgTheme);
        }

        setReadBgTheme(readBgBean);
        if (null != mInteractView) {
            mInteractView.toggleNightModeWithTheme(isNightMode, readBgBean, this, mPageLoader);
        }
        txtChapterNightChange();
    }

    @Override
    protected void nightModeChange() {
        // Unlike toggleNightMode, this refreshes only the chapter drawer, not the page background
        // or menu layer.
        nightMode = isNightMode = ReadSettingManager.getInstance().isNightMode();
        txtChapterNightChange();
    }

    /** 按夜间模式刷新目录抽屉的背景和文字颜色 */
    public void txtChapterNightChange() {

        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.theme_leather_bg_33, R.mipmap.theme_leather_bg_1c1c1c, mDrawerRootLl);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.black, R.color.color_b7b7b7, tvTxtChapter);

        if (mReadCategoryAdapter != null) {
            mReadCategoryAdapter.setNightMode(nightMode);
        }
    }

    private void showSystemBar() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
    }

    private void hideSystemBar() {
        ReadStatusBarUtils.hideStableStatusBar(this);
        if (mInteractView != null) mInteractView.setTopPopMenuVisible(false);
    }

    /**
     * Returns true when it closed something: the menu layer first, otherwise the settings dialog.
     * The system bar is hidden in every case.
     */
    private boolean hideReadMenu() {
        hideSystemBar();
        try {
            if (null != mInteractView && mInteractView.getVisibility() == View.VISIBLE) {
                toggleMenu(true);
                return true;
            }
            if (null != mSettingDialog && mSettingDialog.isShowing()) {
                mSettingDialog.dismiss();
                // The dialog reference is dropped after dismissal, so a later check sees no
                // dialog.
                mSettingDialog = null;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
