package com.velbevo.book.app.read.weyue.view.activity.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.customview.read.OnBottomMenuClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnInteractLayerClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnThoughtsViewClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnTopBarClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnTopPopMenuClickListener;
import com.velbevo.book.app.read.weyue.customview.read.ReadInteractLayerView;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.iview.IReadView;
import com.velbevo.book.app.read.weyue.presenter.ReadPresenter;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.widget.animation.ScrollPageAnim;
import com.velbevo.book.app.read.weyue.widget.dialog.ReadSettingDialog;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.PageView;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.app.read.weyue.widget.page.TxtPage;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.activity.DownLoadTtsActicity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读界面
 */
public class ReadActivity extends SolvovexBaseActivity<IReadView, ReadPresenter> implements DialogInterface.OnDismissListener
        , OnBottomMenuClickListener, OnInteractLayerClickListener, OnThoughtsViewClickListener, OnTopBarClickListener
        , OnTopPopMenuClickListener, IReadView {

    /**
     * This is static, so it is shared by every ReadActivity instance and outlives this one.
     */
    public static boolean isExistBookShelf = true;
    @BindView(R.id.read_dl_slide)
    DrawerLayout mReadDlSlide;
    @BindView(R.id.readInteractLayerView)
    ReadInteractLayerView mInteractView;
    @BindView(R.id.pv_read_page)
    public PageView mPvReadPage;
    RecyclerView mRvReadCategory;
    /**
     * 初始化标识
     */
    private boolean isActivityFirstFocused = true;
    public CollBookBean mCollBook;
    private boolean isLocal, isOpenWithAnim;//是否阅读本地书籍

    /**
     * 章节目录
     */
    private final List<TxtChapter> mTxtChapters = new ArrayList<>();
    private int book_dupl_tts_s;
    private String mBookId;
    private String mBookTitle;
    private boolean actFull;
    private String mBookName;
    /**
     * 是否可以使用音量键翻页
     */
    private boolean isCanVolumeFlip;
    private ReadSettingDialog mSettingDialog;

    public PageLoader mPageLoader;
    private boolean startReadListenerActivity, isAutoIntoBookShelf;
    private boolean isScreenPortrait;

    public void listeningBook() {
        if (mPageLoader == null || mPageLoader.getmCurPage() == null || mPageLoader.getCurPageList().size() == 0) {
            return;
        }
        // When the TTS environment is not ready, local books or an offline device go to the TTS
        // download screen. Online reading of a non-local book goes on without it.
        if (!ReadListenerManager.getInstance().initialEnv() && (isLocal || !NetworkUtil.isConnect(AppUtils.getContext()))) {
            DownLoadTtsActicity.start(AppUtils.getContext(), 1);
            return;
        }

        // Any MP3 playback is announced as stopping on the event bus and then exited before
        // text-to-speech starts.
        if (ReadListenerManager.isShowMP3) {
            if (listenBookEvent == null) {
                listenBookEvent = new ListenBookEvent();
            }
            listenBookEvent.setType(22);
            EventBus.getDefault().post(listenBookEvent);
            ReadListenerManager.getInstance().exitMp3Play();
        }

        String bookId;
        if (isLocal) {
            bookId = mBookId;
        } else {
            if (mPageLoader.getTxtChapter() == null) {
                ToastUtils.showShort("获取数据失败，请重试。");
                return;
            }
            bookId = mPageLoader.getTxtChapter().getBookId();
        }

        startReadListenerActivity = true;

        //如果点击听书的bookId是同一本书，则直接进入听书
        if (bookId.equals(ReadListenerManager.mBookId)) {
            ReadListenerManager.mDupl_tts_s = book_dupl_tts_s;
            ReadListenerManager.getInstance().startReadListenerActivity(bookId, null, -1, false);
        } else {
            try {
                if (isLocal) {
                    if (mPageLoader != null && mPageLoader.getTxtChapter() != null)
                        ReadListenerManager.getInstance().upDataListenBook(mBookTitle, mPageLoader.getTxtChapter().getTitle(), bookId
                                , mPageLoader.getmCurChapterPos(), "", 0, true);
                } else {
                    String title = "", cover = "", chapterBookId = "";
                    int id = 1;
                    if (mPageLoader != null) {
                        if (mPageLoader.getTxtChapter() != null) {
                            title = mPageLoader.getTxtChapter().getTitle();
                            chapterBookId = mPageLoader.getTxtChapter().getBookId();
                            id = mPageLoader.getTxtChapter().getChapterId();
                        }
                        if (mPageLoader.bookMarkModel != null) {
                            cover = mPageLoader.bookMarkModel.getBookImageUrl();
                        }
                    }
                    // The listener's old local chapter list is cleared before an online book
                    // replaces it.
                    if (ReadListenerManager.getInstance().getmLocalChapterList() != null) {
                        ReadListenerManager.getInstance().getmLocalChapterList().clear();
                    }
                    ReadListenerManager.getInstance().upDataListenBook(mBookName, title, chapterBookId, id, cover, book_dupl_tts_s, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (AppUtils.isApkInDebug()) {
                    ToastUtils.showShort("debug - 听书出问题了，看看日志");
                    LogUtils.e("debug - 听书出问题了，看看日志 TxtChapter 出现异常null了？");
                }
            }
            // From here on, mPageLoader is used without a null check. It was checked non-null at
            // entry.
            ReadListenerManager.getInstance().setCurrentLocationPage(mPageLoader.getPagePos());
            ReadActivity.isExistBookShelf = true;
            updateIsAddBookShelf();
            TxtPage txtPage = mPageLoader.getmCurPage();
            // Listening must not start on a book-detail page, so the first non-detail page of the
            // current chapter is used. If every page is a detail page, the detail page is kept.
            if (txtPage != null && txtPage.isBookDetail()) {
                List<TxtPage> list = mPageLoader.getCurPageList();
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).isBookDetail()) {
                        txtPage = list.get(i);
                        break;
                    }
                }
            }
            String content = getCurrChapterContent(txtPage);
            int section = 0;
            boolean isShowSection = SPUtils.getInstance().getInt("sp_show_sub_page", 0) != 0;
            // Sections are used unless there is no page, or the sub-page setting is on and this
            // page is a sub-page. With the setting off, a non-null page always keeps sections on.
            if (txtPage == null || (isShowSection && txtPage.isSubPage())) {
                isShowSection = false;
            } else {
                isShowSection = true;
            }
            if (isShowSection) {
                List<Integer> sectionList = txtPage.getSectionList();
                if (sectionList != null && !sectionList.isEmpty()) {
                    section = sectionList.get(0);
                    ReadListenerManager.getInstance().setChapterLastPageSection(false);
                } else {
                    List<TxtPage> pageList = mPageLoader.getCurPageList();
                    if (pageList != null && !pageList.isEmpty()) {
                        int pageListSize = pageList.size();
                        // This needs at least two pages, so that index size - 2 is not negative.
                        if (pageListSize - 2 > -1) {
                            TxtPage lastPage = pageList.get(pageListSize - 2);
                            if (lastPage != null) {
                                List<Integer> lastSectionList = lastPage.getSectionList();
                                if (lastSectionList != null && !lastSectionList.isEmpty()) {
                                    section = lastSectionList.get(lastSectionList.size() - 1);
                                }
                            }
                        }
                    }
                    ReadListenerManager.getInstance().setChapterLastPageSection(true);
                }
            }
            ReadListenerManager.mDupl_tts_s = book_dupl_tts_s;
            ReadListenerManager.getInstance().setTtsBean(null);
            // The last argument is true when sections are not used.
            ReadListenerManager.getInstance().startReadListenerActivity(mBookId, content, section, !isShowSection);
            selectPageMode(1);
        }

    }


    //物理按键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are swallowed here so the system volume does not change. The page turn
        // itself happens in onKeyUp, under the same conditions.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && SPUtils.getInstance().getBoolean("volume_yljfy", true)
                && ReadSettingManager.getInstance().getPageMode() != 4
                && !ReadListenerManager.isFloatViewShow) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When a word selection is dismissed, the method returns before super.onKeyDown, so
            // the default back handling is not started by this press.
            if (dimissSelectWord()) {
                return false;
            }
            // On the shelf prompt path, the page must be a book-detail page and the book must not
            // be on the shelf yet. isExistBookShelf is cleared only then, and every other case
            // takes the isSaveBookShelf(false, true) branch.
            if (!isAutoIntoBookShelf) {
                if (mPageLoader == null || mPageLoader.bookMarkModel == null || mPageLoader.bookMarkModel.getIsAddBookShelf()) {
                    isSaveBookShelf(false, true);
                    return false;
                }
                if (mPageLoader.getmCurPage() == null) {
                    isSaveBookShelf(false, true);
                    return false;
                }
                if (!mPageLoader.getmCurPage().isBookDetail()) {
                    isSaveBookShelf(false, true);
                    return false;
                }
                isExistBookShelf = false;
                isSaveBookShelf(false, false);
            } else {
                updateIsAddBookShelf();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        try {
            // When the menu is visible in full-screen mode, nothing returns here, and the press
            // falls through to the checks below.
            if (mInteractView != null && mInteractView.getVisibility() == View.VISIBLE) {
                if (!ReadSettingManager.getInstance().isFullScreen()) {
                    toggleMenu(true);
                    return;
                }
            } else if (mSettingDialog != null && mSettingDialog.isShowing()) {
                toggleMenu(true);
                mSettingDialog.dismiss();
                mSettingDialog = null;
                return;
            } else {
                if (mReadDlSlide.isDrawerOpen(Gravity.START)) {
                    // A settling category list is stopped before the drawer closes.
                    if (mRvReadCategory != null && mRvReadCategory.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        mRvReadCategory.stopScroll();
                    }
                    mReadDlSlide.closeDrawer(Gravity.START);
                    return;
                }
            }
            if (ViewUtils.isDoubleTimeClickLone4(100)) {
                return;
            }
            // Back is ignored while a page animation is running. If anything above throws, the
            // activity still finishes.
            if (mPvReadPage != null && mPvReadPage.isRunning()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
        finish();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The empty branch falls through to the paging code. It is taken only when volume paging
        // is enabled, the mode is not 4, and no float view is shown.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && SPUtils.getInstance().getBoolean("volume_yljfy", true)
                && ReadSettingManager.getInstance().getPageMode() != 4
                && !ReadListenerManager.isFloatViewShow) {
        } else
            return super.onKeyUp(keyCode, event);
        //音量下键
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && SPUtils.getInstance().getBoolean("volume_yljfy", true)) {
            // Returns false without turning the page while volume paging is not allowed or the
            // chapter error dialog is showing.
            if (!isCanVolumeFlip) {
                return false;
            }
            if (chapterErrorDialog != null && chapterErrorDialog.isShowing()) {
                return false;
            }
            if (ReadSettingManager.getInstance().getPageMode() != 4) {
                try {
                    if (!ViewUtils.isDoubleTimeClickLone(200)) {
                        SPUtils.getInstance().put("volume_is_yljfy", true);
                        if (mPageLoader != null) {
                            mPageLoader.gotoNextPage();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && SPUtils.getInstance().getBoolean("volume_yljfy", true)) {
            if (!isCanVolumeFlip) {
                return false;
            }
            if (chapterErrorDialog != null && chapterErrorDialog.isShowing()) {
                return false;
            }
            if (ReadSettingManager.getInstance().getPageMode() != 4) {
                try {
                    if (!ViewUtils.isDoubleTimeClickLone(200)) {
                        SPUtils.getInstance().put("volume_is_yljfy", true);
                        if (mPageLoader != null) {
                            mPageLoader.gotoPrePage();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * 删除未审核章节
     */
    public void deleteUnverifiedChapters() {
        try {
            // Local books have no unverified chapters in the database. Any failure is only logged.
            if (isLocal) {
                return;
            }
            DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(mBookId)).deleteUnverifiedChapters(mBookId);
        } catch (Exception e) {
            LogUtils.e("界面关闭，删除未审核章节 异常 ： " + e);
        }
    }

    /**
     * 收藏本书
     */
    private void collectThisBook() {
        // This needs an online book, a logged-in user and a network connection. Otherwise nothing
        // is collected.
        if (isLocal || TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername("")) || !NetworkUtil.isConnect(AppUtils.getContext())) {
            return;
        }
        // The chapter id stays 0 when there is no current chapter.
        int chapterId = 0;
        TxtChapter txtChapter = mPageLoader.getTxtChapter();
        if (txtChapter != null) {
            String cid = txtChapter.getChapterId() + "";
            chapterId = Integer.valueOf(cid);
        }
        presenter.collectBookAsyncTask(1, chapterId);

    }

    List<BookChapterDto> bookChapterList;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            String str = intent.getStringExtra("notification");
            // A non-empty "notification" extra leaves the current book and position unchanged.
            if (!TextUtils.isEmpty(str)) {
                return;
            }
            CollBookBean bean = (CollBookBean) intent.getSerializableExtra("extra_coll_book");
            isOpenWithAnim = false;
            if (bean == null) {
                ToastUtils.showShort(R.string.empty_nove);
                return;
            }
            //本地书籍的目录不动态更新
            if (!isLocal && mTxtChapters != null) {
                bookChapterList = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(mBookId)).getBookChapterList(mBookId);
                if (bookChapterList == null) {
                    bookChapterList = new ArrayList<BookChapterDto>();
                }
                mCollBook.setChapters(bookChapterList);
                presenter.updataChapterList();
                mTxtChapters.clear();
                mTxtChapters.addAll(convertTxtChapter(bookChapterList));
                if (mPageLoader.mChapterList != null) {
                    mPageLoader.mChapterList.clear();
                    mPageLoader.mChapterList.addAll(mTxtChapters);
                }
            }
            // With no chapters, the requested last chapter cannot be found, so there is nothing to
            // jump to.
            if (mTxtChapters == null || mTxtChapters.isEmpty()){
                return;
            }
            long lastReleaseTime = SystemClock.currentThreadTimeMillis();
            for (int i = 0; i < mTxtChapters.size(); i++) {
                TxtChapter chapter = mTxtChapters.get(i);
                if (chapter != null) {
                    // SystemClock.currentThreadTimeMillis measures this thread's running time, not
                    // wall time. Once the scan has used more than 3000 ms of it, every later step
                    // puts the loader into its loading state.
                    if (SystemClock.currentThreadTimeMillis() - lastReleaseTime > 3000) {
                        if (mPageLoader != null) {
                            mPageLoader.chapterLoading();
                        }
                    }
                    // The loop stops at the first chapter whose id matches the bean's last chapter
                    // id. With no match, the position does not change.
                    if (bean.getLastChapterId() == chapter.getChapterId()) {
                        //设置章节目录列表选中
                        setCategorySelect(i);
                        mPageLoader.skipToChapter(i, 4416);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据全屏设置显示或隐藏导航栏
     */
    public void setBottonMenuBarHeight() {
        try {
            actFull = ReadSettingManager.getInstance().isFullScreen();
            // Full-screen mode hides only the navigation bar. Otherwise all bars are shown.
            ImmersionBar bar = ImmersionBar.with(this).fullScreen(actFull);
            if (actFull) {
                bar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
            } else {
                bar.hideBar(BarHide.FLAG_SHOW_BAR);
            }
            bar.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将BookChapterDto转成TxtChapter
     */
    public List<TxtChapter> convertTxtChapter(List<BookChapterDto> bookChapters) {
        // Null or empty input gives a new empty list, never null.
        if (bookChapters == null || bookChapters.isEmpty()) {
            return new ArrayList<>();
        }
        List<TxtChapter> txtChapters = new ArrayList<>(bookChapters.size());
        boolean isShowSubPage = SPUtils.getInstance().getInt("sp_show_sub_page", 0) != 0;
        boolean isLazyMode = SPUtils.getInstance().getBoolean("lazyMode");
        // Lazy mode is forced on while the listening float view is shown for this same book. This
        // keeps its chapters from being split into sub-pages.
        if (!TextUtils.isEmpty(ReadListenerManager.mBookId) && ReadListenerManager.isFloatViewShow && ReadListenerManager.mBookId.equals(mBookId)) {
            isLazyMode = true;
        }
        //取本地书籍信息
        BookChapterBean bookChapterBean = presenter.getLocationChapterList(mBookId);
        // This also sets book_dupl_tts_s, which listeningBook later hands to ReadListenerManager.
        book_dupl_tts_s = bookChapterBean.getDupl_tts_s();
        String endTime = bookChapterBean.getEndtime();
        float rebate = bookChapterBean.getRebate();
        int rent = bookChapterBean.getRent();
        String userTime = SPUtils.getInstance().getString("user_rent_time");
        // The chapter counts as rented or free if the book is rented (rent == 1) and a user rent
        // time is stored, or if the rebate is 100 with no end time. A rebate of 100 with an end
        // time only counts while that end time is later than now.
        boolean isRentOrFree = (rent == 1 && !TextUtils.isEmpty(userTime)) || (rebate == 100 && TextUtils.isEmpty(endTime));
        if (!isRentOrFree) {
            if (rebate == 100 && !TextUtils.isEmpty(endTime)) {
                String currTime = TimeUtils.getNowString();
                boolean isBigTime = TimeUtils.isDate2Bigger(endTime, currTime);
                isRentOrFree = isBigTime;
            }
        }
        int currentPageMode = ReadSettingManager.getInstance().getPageMode();
        boolean isScrollMode = currentPageMode == 4;
        for (BookChapterDto bookChapter : bookChapters) {
            TxtChapter chapter = new TxtChapter();
            chapter.setBookId(mBookId);
            String name = Base64Utils.getFromBASE64(bookChapter.getName());
            chapter.setTitle(name);
            chapter.setChapterId(bookChapter.getId());
            chapter.setIsVipChapter(bookChapter.getVip());
            chapter.setUline(bookChapter.getUline());
            chapter.setIsBuy(bookChapter.getBuy());
            chapter.setIsPic(bookChapter.getPic());
            chapter.setPicUrl(bookChapter.getPicUrl());
            chapter.setIsCover(bookChapter.getIsCover());
            chapter.setVolsType(bookChapter.getVolsType());
            //如果开启了分段落模式并且vip章节没有购买，并且没有开启懒人模式（开启懒人模式不操作）标记vip章节为分章模式
            if (isShowSubPage) {
                // Only unbought VIP chapters are split into sub-pages, and never in lazy, scroll,
                // rented or free reading.
                if (bookChapter.getVip() == 1 && bookChapter.getBuy() == 0
                        && !isLazyMode && !isScrollMode && !isRentOrFree) {
                    chapter.setSubPage(true);
                } else {
                    chapter.setSubPage(false);
                }
            }
            chapter.setCount(bookChapter.getCount());
            chapter.setHvrecmd(bookChapter.getHvrecmd());
            txtChapters.add(chapter);
        }
        return txtChapters;

    }

    public PageView getmPvReadPage() {
        return mPvReadPage;
    }

    float rebate;
    int page;
    int rent;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //菜单隐藏时，隐藏系统栏
        if (hasFocus && mInteractView != null && mInteractView.getVisibility() != View.VISIBLE) {
            hideSystemBar();
        }
        //只在第一次聚焦的时候，布局完成后显示打开书籍动画
        if (hasFocus && isActivityFirstFocused) {
            isActivityFirstFocused = false;
            AsyncUtil.getInstance().addOnLayoutListener(mPvReadPage, () -> showBookAnim(true));
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This is called only for its side effect, and its result is ignored.
        ViewUtils.isDoubleTimeClickLone4(500);
        super.onConfigurationChanged(newConfig);
        // Orientation is recorded only after the first window focus.
        if (!isActivityFirstFocused) {
            isScreenPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;//竖屏
        }
        try {
            // The cached neighbouring page lists are dropped so they are rebuilt after the
            // configuration change.
            mPageLoader.setmNextPageList(null);
            mPageLoader.setmWeakPrePageList(null);
            if (mPageLoader.mPageMode == 4) {
                ScrollPageAnim.isConfigurationChanged = true;
            }
            // An open settings dialog is dismissed and released on rotation, so a new one must be
            // created.
            if (mSettingDialog != null) {
                if (mSettingDialog.isShowing()) {
                    //当屏幕发生旋转时，dialog 消失
                    mSettingDialog.dismiss();
                    mSettingDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnError(int code, String error) {
        // Responses that arrive after finishing are ignored, so no toast or dialog is shown on a
        // closing activity.
        if (isFinishing()) return;
        stopLodingDialog();
        ToastUtils.showShort(error);
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        if (isFinishing()) return;
        stopLodingDialog();
        try {
            // Codes 306, 10, 13 and 15 show the recharge reminder. Every other code shows the
            // generic error dialog.
            switch (response.getCode()) {
                case 306:
                case 10:
                case 13:
                case 15:
                    rechargeReminderDialog(response, true);
                    break;
                default:
                    SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), response);
                    break;
            }
            // The current page list is always cleared after an error code. The chapter is marked
            // as failed only while the page status is 1.
            mPageLoader.getCurPageList().clear();
            if (mPageLoader.getPageStatus() == 1) {
                mPageLoader.chapterError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String endtime;
    Dialog chapterErrorDialog;

    ListenBookEvent listenBookEvent;
}
