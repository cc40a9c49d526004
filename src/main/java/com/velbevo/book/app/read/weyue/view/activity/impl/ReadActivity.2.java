package com.velbevo.book.app.read.weyue.view.activity.impl;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import com.solvovex.util.AppUtils;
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
import com.velbevo.book.app.read.weyue.utils.BrightnessUtils;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.ReadStatusBarUtils;
import com.velbevo.book.app.read.weyue.view.adapter.ReadCategoryAdapter;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.PageView;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.TtsContentBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import io.reactivex.functions.Consumer;
import java.util.concurrent.Callable;

/**
 * 阅读页
 */
public class ReadActivity extends SolvovexBaseActivity<IReadView, ReadPresenter>
        implements DialogInterface.OnDismissListener, OnBottomMenuClickListener, OnInteractLayerClickListener,
        OnThoughtsViewClickListener, OnTopBarClickListener, OnTopPopMenuClickListener, IReadView {
    private boolean is_can_flag_secure;
    ReadCategoryAdapter mReadCategoryAdapter;
    @BindView(R.id.read_dl_slide)
    DrawerLayout mReadDlSlide;
    @BindView(R.id.pv_read_page)
    public PageView mPvReadPage;
    /**
     * 书籍ID
     */
    private String mBookId;

    public BookBean mBookBean;
    public CollBookBean mCollBook;
    private String mBookTitle;
    public PageLoader mPageLoader;
    private boolean isLocal;
    @BindView(R.id.readInteractLayerView)
    ReadInteractLayerView mInteractView;
    @BindView(R.id.tv_cbykst_bottom)
    TextView tvCbykstBottom;
    @BindView(R.id.img_guide)
    ImageView imgGuide;
    private String parentCategoryId;
    private String subCategoryId;
    private boolean isNightMode;
    private boolean isFullScreen;
    private boolean actFull;
    private int immersionBarTagOld;
    private long startTime;
    public boolean isDestroyed;
    /**
     * Section id last highlighted from TTS. It is -1 after TTS moves to another book.
     */
    int gaoliang_preSectionId;

    @Override
    public void initView() {
        String user_from_webview = SolvovexBookApplication.getInstance().getUsername("default");
        // userLogcatBoolean is true in a debug build or for one of the listed accounts.
        // is_can_flag_secure below widens it with more accounts and with "default", the same
        // string passed to getUsername here.
        userLogcatBoolean = AppUtils.isApkInDebug() || "debug_user_01".equals(user_from_webview)
                || "debug_user_02".equals(user_from_webview)
                || "debug_user_03".equals(user_from_webview)
                || "debug_user_04".equals(user_from_webview)
                || "debug_user_05".equals(user_from_webview)
                || "debug_user_06".equals(user_from_webview)
                || "debug_user_07".equals(user_from_webview)
                || "debug_user_08".equals(user_from_webview)
                || "debug_user_09".equals(user_from_webview)
                || "debug_user_10".equals(user_from_webview)
                || "debug_user_11".equals(user_from_webview);
        is_can_flag_secure = userLogcatBoolean
                || "debug_user_12".equals(user_from_webview)
                || "debug_user_13".equals(user_from_webview)
                || "default".equals(user_from_webview);
        isDestroyed = false;
        startTime = System.currentTimeMillis();
        // The guide shows on the first read only. The flag is stored at once, so every later open
        // hides it.
        if (!SPUtils.getInstance().getBoolean("first_read")) {
            visible(imgGuide);
            SPUtils.getInstance().put("first_read", true);
        } else {
            gone(imgGuide);
        }
        // Everything below uses mCollBook. Returning here leaves the presenter, listeners and page
        // loader unset.
        if (mCollBook == null) {
            ToastUtils.showShort(getString(R.string.text10345));
            return;
        }

        presenter.setBookId(mBookId);
        presenter.setCollBook(mCollBook);
        // 初始化当前的页面样式
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        actFull = ReadSettingManager.getInstance().isFullScreen();
        ReadStatusBarUtils.transparencyBar(this);
        isLocal = mCollBook.isLocal();
        mPageLoader = mPvReadPage.getPageLoader(isLocal);
        // 文章分类信息只针对网络书籍
        if (!isLocal && mBookBean != null) {
            // The ids become strings by concatenation. They are only set for network books with a
            // BookBean.
            parentCategoryId = mBookBean.getPc_id() + "";
            subCategoryId = mBookBean.getSc_id() + "";
        }

        initListener();
        if (ReadListenerManager.isFloatViewShow) {
            if (ReadListenerManager.isShowMP3) {
                gone(tvCbykstBottom);
            } else if (ReadListenerManager.isPlay && (TextUtils.isEmpty(ReadListenerManager.mBookId) || ReadListenerManager.mBookId.equals(mBookId))) {
                visible(tvCbykstBottom);
            } else {
                gone(tvCbykstBottom);
            }
        } else {
            gone(tvCbykstBottom);
        }

        ReadListenerManager.getInstance().setOnPushDateListener(new ReadListenerManager.OnPushDateListener() {
            @Override
            public void OnPushDateListener(boolean isLocal, String bookId, int chapterId, int chapterPos, int pagePos, TtsContentBean ttsContentBean) {
                // Pushes are ignored until a page is laid out and the book id and content are
                // present.
                if (mPageLoader == null || mPageLoader.getmCurPage() == null)
                    return;
                if (TextUtils.isEmpty(mBookId) || ttsContentBean == null)
                    return;
                // TTS is reading a different book. The highlight is cleared and -1 is also pushed
                // to ReadListenerManager, so the next section of any book counts as new.
                if (!mBookId.equals(bookId)) {
                    if (mPvReadPage != null) {
                        mPvReadPage.clearGaoLiang_postInvalidate();
                        gaoliang_preSectionId = -1;
                        ReadListenerManager.getInstance().setGaoliang_preSectionId(gaoliang_preSectionId);
                    }
                    showStvShowPlay(1, 5099);
                    return;
                }

                int sectionId = ttsContentBean.getSectionId();
                // Repeated pushes for the same section are dropped. The id is recorded before the
                // async work starts, so duplicates that arrive while it runs are dropped too. If
                // that work fails, the errors are swallowed and this section is not retried.
                if (gaoliang_preSectionId == sectionId)
                    return;

                gaoliang_preSectionId = sectionId;
                AsyncUtil.getInstance().async(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        // The page position is computed off the main thread. The page is moved
                        // first, and the highlight is drawn 200 ms later, not in the same pass.
                        int playing = getTtsPlayPagepos(ttsContentBean, pagePos);
                        ReadListenerManager.getInstance().setPlayingPagePos(playing);
                        return playing;
                    }
                }, new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        upDatePagePos(isLocal, bookId, chapterId, chapterPos, integer, ttsContentBean);

                        AsyncUtil.getInstance().asyncWithDelay(200L, new Callable<String>() {
                            @Override
                            public String call() throws Exception {
                                return "1";
                            }
                        }, new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                gaoLiangMethod(isLocal, bookId, chapterId, chapterPos, integer, ttsContentBean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
            }
        });

        if (ReadListenerManager.isFloatViewShow && !TextUtils.isEmpty(mBookId) && mBookId.equals(ReadListenerManager.mBookId)) {
            if (mPageLoader != null) {
                selectPageMode(1);
            }
        }

        isAutoIntoBookShelf = SPUtils.getInstance().getBoolean("book_shelf_auto_into", true);
        BrightnessUtils.setScreenBrightness(ReadSettingManager.getInstance().getBrightness(), this);
        teenTag = SPUtils.getInstance().getBoolean("sp_teen_tag_20230217", false);
        // Network books in normal mode keep the drawer locked closed. Their chapters are loaded
        // from the per-book database first, and the book opens only after that. A load error is
        // ignored, so the book then never opens.
        if (!isLocal && !teenTag) {
            mReadDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // Network books in normal mode get FLAG_SECURE, which blocks screenshots and
            // recording. Accounts matched by is_can_flag_secure skip it.
            if (!is_can_flag_secure) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            AsyncUtil.getInstance().async(() -> DbHelperManager.getInstance()
                    .getDbManager(StringUtils.stringToInt(mBookId))
                    .getBookChapterList(mBookId), bookChapterBeanList -> {
                mCollBook.setChapters(bookChapterBeanList);
                openBookAfterChaptersChecked();
            }, throwable -> {
            }, () -> {
            });
        } else {
            //本地书籍 与 防沉迷书籍  直接显示
            if (isLocal) {
                // Local books open at once. Their category list is built on the first drawer open,
                // and the adapter check skips rebuilding it on later opens.
                openBookAfterChaptersChecked();
                //增加侧滑栏监听
                mReadDlSlide.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                    @Override
                    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                    }

                    @Override
                    public void onDrawerOpened(@NonNull View drawerView) {
                        if (mReadCategoryAdapter != null) {
                            return;
                        }
                        setCategory();
                        setCategorySelect(mPageLoader.getChapterPos());
                    }
                });
            } else {
                // Network books in teen mode load chapters the same way. The drawer stays unlocked
                // and FLAG_SECURE is not set.
                AsyncUtil.getInstance().async(() -> DbHelperManager.getInstance()
                        .getDbManager(StringUtils.stringToInt(mBookId))
                        .getBookChapterList(mBookId), bookChapterBeanList -> {
                    mCollBook.setChapters(bookChapterBeanList);
                    openBookAfterChaptersChecked();
                }, throwable -> {
                }, () -> {
                });
            }
        }
        //是否为自动订阅
        if (!isLocal) {
            presenter.getAutoSubStatus(mBookId);
        }
        // The lazyMode value is copied into lazyMode2 on every open.
        SPUtils.getInstance().put("lazyMode2", SPUtils.getInstance().getBoolean("lazyMode"));
        mInteractView.setOnInteractLayerClickListener(this, this);
        // Always true here, because a null mCollBook returned earlier.
        if (mCollBook != null) {
            mInteractView.updateFuncVisible(teenTag, isLocal, mBookTitle);
        }
        immersionBarTagOld = 0;
    }

    /**
     * 防沉迷时间计时标签
     */
    public boolean teenTag;
    private boolean userLogcatBoolean;
    /**
     * 自动加入书架 标签
     */
    private boolean isAutoIntoBookShelf;
}
