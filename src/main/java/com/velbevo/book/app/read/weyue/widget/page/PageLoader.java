package com.velbevo.book.app.read.weyue.widget.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.hjq.gson.factory.GsonFactory;
import com.solvovex.util.AppUtils;
import com.solvovex.util.MessageUtil;
import com.taobe.tec.jcc.JChineseConvertor;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.model.ReadBgBean;
import com.velbevo.book.app.read.weyue.utils.IOUtils;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.ExcerptDiscussBean;
import com.velbevo.book.bean.ExcerptReplyBean;
import com.velbevo.book.bean.ShowChar;
import com.velbevo.book.bean.ShowLine;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.Validator;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.util.TextBreakUtil;
import com.velbevo.book.widget.img.ReadBookDetailView;
import com.velbevo.book.widget.img.ReadCanvasImageView;
import com.velbevo.book.widget.img.ReadCouponImageView;
import com.velbevo.book.widget.img.ReadNewUserImageView;
import com.velbevo.book.widget.img.ReadRecommentBookView;
import com.velbevo.book.widget.img.ReadReplyNumView;
import com.velbevo.book.widget.img.ReadSubPageView;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 页面加载器：持有章节目录、当前章节的分页和当前页，按阅读设置（字号、行距、段距、边距、字体、背景）
 * 把章节正文排成页，并把页面和状态栏画到 PageView 的位图上。
 * 子类提供章节内容（loadPageList）、打开书籍和保存阅读记录。
 * <p>
 * 当前页、当前章的页列表、上一章的页列表和当前章节位置是静态的，滚动翻页动画直接读取它们；
 * 新建加载器时清空。页面状态 mStatus：1 加载中，2 加载完成，3 加载出错，4 内容为空。
 */
public abstract class PageLoader {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_EMPTY = 4;

    // 阅读设置里边距的存储键（更多设置中调整，单位 dp）
    public static final String SP_SPACING_TOP = "read_spacing_top";
    public static final String SP_SPACING_BOTTOM = "read_spacing_bottom";
    public static final String SP_SPACING_LEFT_RIGHT = "read_spacing_left_right";
    public static final int DEFAULT_MARGIN_HEIGHT = 28;
    public static final int DEFAULT_MARGIN_WIDTH = 15;
    // 滚动翻页时内容区上下的边距（dp），与 PageView 创建 ScrollPageAnim 时的一致
    private static final int SCROLL_MARGIN_HEIGHT = 28;
    private static final int DEFAULT_TIP_SIZE = 12;
    private static final int EXTRA_TITLE_SIZE = 4;
    // 标题对齐：0 左，1 居中，2 右
    private static final int TITLE_ALIGN = 0;
    // 章末：页底一排按钮（高 2 * END_BAND，底边在页底上方 END_BAND），其上方是优惠券或新人礼（dp）
    private static final int END_BAND = 30;
    private static final int END_GAP = 10;
    private static final int COUPON_WIDTH = 260;
    private static final int COUPON_HEIGHT = 80;
    private static final int NEW_USER_WIDTH = 260;
    private static final int NEW_USER_HEIGHT = 60;
    private static final int[] END_BUTTONS = {R.mipmap.chapter_comment, R.mipmap.chapter_reward, R.mipmap.chapter_share, R.mipmap.chapter_report};
    private static final String[] END_NAMES = {"章评", "打赏", "分享", "举报"};

    // 第一章前加一页书籍详情
    public static boolean isShowBookDeatil = false;
    // 封面页（当前没有显示封面页的入口）
    public static boolean isShowPageCover = false;
    // 刘海高度，内容从其下方开始
    public static int notchHeight = 0;

    public static TxtPage mCurPage;
    public static List<TxtPage> mCurPageList = new ArrayList<>();
    // 上一章的页列表
    public static List<TxtPage> mWeakPrePageList;
    public static int mCurChapterPos = 0;

    // 标题行起点的计算用
    private static int sContentLeft;
    private static int sContentWidth;

    public List<TxtChapter> mChapterList = new ArrayList<>();
    public CollBookBean mCollBook;
    public ReadActivity mActivity;
    public BookMarkModel bookMarkModel;
    public int mStatus = STATUS_LOADING;
    public int mPageMode;
    // 正文第一行的顶部
    public float textTop;

    // 段评：edMap 以 书籍id#章节id 存放该章的段评；excerptMap 以 书籍id#章节id#页码 存放该页结尾的段落；
    // excerptMapPage 为当前章有段评的页；edMapName 为章节位置对应的 书籍id#章节id
    public final Map<String, List<ExcerptDiscussBean>> edMap = new ConcurrentHashMap<>();
    public final Map<Integer, String> edMapName = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, List<ExcerptReplyBean>> excerptMap = new ConcurrentHashMap<>();
    public final Map<Integer, List<ExcerptReplyBean>> excerptMapPage = new ConcurrentHashMap<>();
    // 章末按钮、优惠券、新人礼的点击区域，PageView 据此判断点击（当前页不是章末时为空）
    public final List<ReadCanvasImageView> imageViews = new ArrayList<>();
    public RectF rectfCoupon;
    public RectF rectfNewUser;

    protected PageView mPageView;
    protected OnPageChangeListener mPageChangeListener;
    // 书籍已打开（第一次成功打开章节后），之后才保存阅读记录
    protected boolean isBookOpen = false;
    protected List<TxtPage> mNextPageList;
    protected int mLastChapter = 0;
    private TxtPage mCancelPage;
    // 打开书籍时要定位的页
    private int mRecordPagePos = 0;
    private boolean isOpenPending = false;
    // 新排好的当前章还没有通知 onChapterCurCalculated
    private boolean isChapterCalculated = false;
    // 要显示的章节排版出错（safeLoadPageList 返回 null 时据此区分出错和内容还没有）
    private boolean isLayoutError = false;
    private Disposable mPreLoadDisp;

    private TextPaint mTipPaint;
    private Paint mBatteryPaint;
    private Paint mBgPaint;
    private TextPaint mTextPaint;
    private TextPaint mTitlePaint;

    private int mTextColor;
    private int mBgColor;
    private Bitmap mBgBitmap;
    private Drawable mBgDrawable;
    private String mPageBgName;
    private boolean isNightMode;

    private int mTextSize;
    private int mTitleSize;
    private int mTextInterval;
    private int mTitleInterval;
    private int mTextPara;
    private int mTitlePara;

    private int mMarginWidth;
    private int mMarginTop;
    private int mMarginBottom;
    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mVisibleWidth;
    private int mVisibleHeight;

    private int mBatteryLevel = 100;
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private Bitmap mDetailCover;

    public PageLoader(PageView pageView) {
        mPageView = pageView;
        mCurPage = null;
        mCurPageList = new ArrayList<>();
        mWeakPrePageList = null;
        mCurChapterPos = 0;
        notchHeight = Math.max(0, SPUtils.getInstance().getInt("notchHeight", 0));

        ReadSettingManager setting = ReadSettingManager.getInstance();
        mPageMode = setting.getPageMode();
        mPageView.setPageMode(mPageMode);
        initPaint();
        setUpTextParams(setting.getTextSize());
        mMarginWidth = ScreenUtils.dpToPx(SPUtils.getInstance().getFloat(SP_SPACING_LEFT_RIGHT, DEFAULT_MARGIN_WIDTH));
        mMarginTop = ScreenUtils.dpToPx(SPUtils.getInstance().getFloat(SP_SPACING_TOP, DEFAULT_MARGIN_HEIGHT));
        mMarginBottom = ScreenUtils.dpToPx(SPUtils.getInstance().getFloat(SP_SPACING_BOTTOM, DEFAULT_MARGIN_HEIGHT));
        isNightMode = setting.isNightMode();
        applyBg(currentBgBean());
        if (pageView.mViewWidth > 0 && pageView.mViewHeight > 0) {
            mDisplayWidth = pageView.mViewWidth;
            mDisplayHeight = pageView.mViewHeight;
            computeVisibleSize();
        }
    }

    private void initPaint() {
        mTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTipPaint.setTextAlign(Paint.Align.LEFT);
        mTipPaint.setTextSize(ScreenUtils.spToPx(DEFAULT_TIP_SIZE));

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mBatteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBatteryPaint.setDither(true);

        Typeface typeface = ReadSettingManager.getInstance().getFontTypeface();
        mTextPaint.setTypeface(typeface);
        mTitlePaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
    }

    /**
     * 字号决定标题字号；行距档位（1 紧、2 中、3 松）决定行间距，段间距再加半个字高
     */
    private void setUpTextParams(int textSize) {
        mTextSize = textSize;
        mTitleSize = mTextSize + ScreenUtils.spToPx(EXTRA_TITLE_SIZE);
        float factor;
        switch (ReadSettingManager.getInstance().getLintHeightMode()) {
            case 1:
                factor = 0.3f;
                break;
            case 3:
                factor = 0.8f;
                break;
            default:
                factor = 0.5f;
                break;
        }
        mTextInterval = (int) (mTextSize * factor);
        mTitleInterval = (int) (mTitleSize * factor);
        mTextPara = mTextInterval + mTextSize / 2;
        mTitlePara = mTitleInterval + mTitleSize / 2;
        mTextPaint.setTextSize(mTextSize);
        mTitlePaint.setTextSize(mTitleSize);
    }

    private ReadBgBean currentBgBean() {
        ThemeManager theme = ThemeManager.getInstance();
        if (isNightMode) {
            return theme.getReadBgBean(theme.BG_YEJIANMOSHI);
        }
        return theme.getReadBgBean(ReadSettingManager.getInstance().getReadBgTheme());
    }

    private void applyBg(ReadBgBean bean) {
        if (bean == null) {
            return;
        }
        mPageBgName = bean.getBgName();
        mTextColor = bean.getTextColor();
        mBgColor = bean.getBgColor();
        mBgBitmap = bean.getBgBitmap();
        mBgDrawable = bean.getImgDrawable();
        mTextPaint.setColor(mTextColor);
        mTitlePaint.setColor(mTextColor);
        mTipPaint.setColor(mTextColor);
        mTipPaint.setAlpha(0x99);
        mBatteryPaint.setColor(mTextColor);
        mBatteryPaint.setAlpha(0x99);
        mPageView.setBgColor(mBgColor);
        mPageView.setmBookPageBg(mBgBitmap);
    }

    /*****************************************外部调用的方法*******************************************/

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
        if (mChapterList != null && !mChapterList.isEmpty() && mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(mChapterList);
        }
    }

    /**
     * 打开书籍：记下书籍和阅读页，读出书签，定位到要打开的章节和页（书籍指定的章节 id 优先，否则用书签）。
     * 状态回到加载中，内容到达后由 openChapter 显示。
     */
    public void openBook(CollBookBean collBook, ReadActivity readActivity) {
        mCollBook = collBook;
        mActivity = readActivity;
        mStatus = STATUS_LOADING;
        bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(collBook.get_id());
        int chapterPos = 0;
        mRecordPagePos = 0;
        if (bookMarkModel != null) {
            chapterPos = Math.max(0, bookMarkModel.getMCurChapterPos() - 1);
            mRecordPagePos = Math.max(0, bookMarkModel.getPagePos());
        }
        List<BookChapterDto> chapters = collBook.getChapters();
        if (collBook.getLastChapterId() > 0 && chapters != null) {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).getId() == collBook.getLastChapterId()) {
                    if (i != chapterPos) {
                        mRecordPagePos = 0;
                    }
                    chapterPos = i;
                    break;
                }
            }
        }
        mCurChapterPos = chapterPos;
        mLastChapter = mCurChapterPos;
    }

    /**
     * 打开当前章节：排版并显示。章节内容到达后调用（状态为加载中或出错时）。
     */
    public void openChapter() {
        if (mDisplayWidth == 0 || mDisplayHeight == 0) {
            // 视图还没有尺寸，等 setDisplaySize
            isOpenPending = true;
            return;
        }
        isOpenPending = false;
        if (mChapterList == null || mChapterList.isEmpty()) {
            mStatus = STATUS_LOADING;
            mPageView.drawCurPage(false);
            return;
        }
        if (mCurChapterPos >= mChapterList.size()) {
            mCurChapterPos = mChapterList.size() - 1;
        }
        dealLoadPageList(mCurChapterPos);
        preLoadNextChapter();
        if (mStatus == STATUS_FINISH) {
            int position = 0;
            if (!isBookOpen) {
                isBookOpen = true;
                position = Math.min(mRecordPagePos, mCurPageList.size() - 1);
            }
            mCurPage = mCurPageList.get(position);
            mCancelPage = mCurPage;
            onChapterChange();
            notifyPageChanged();
        } else {
            mCurPage = placeholderPage(mCurChapterPos);
            onChapterChange();
        }
        mPageView.drawCurPage(false);
    }

    public void chapterError() {
        mStatus = STATUS_ERROR;
        mPageView.drawCurPage(false);
    }

    public void chapterLoading() {
        mStatus = STATUS_LOADING;
        mPageView.drawCurPage(false);
    }

    public void closeBook() {
        if (mPreLoadDisp != null) {
            mPreLoadDisp.dispose();
            mPreLoadDisp = null;
        }
        isBookOpen = false;
        mNextPageList = null;
        mWeakPrePageList = null;
        mCurPageList = new ArrayList<>();
        mCurPage = null;
        mCancelPage = null;
        edMap.clear();
        edMapName.clear();
        excerptMap.clear();
        excerptMapPage.clear();
        if (mPageView.getPageAnim() != null) {
            mPageView.getPageAnim().closeBook();
        }
    }

    /**
     * 目录（网络书籍由子类转换）
     */
    public void setChapterList(List<BookChapterDto> bookChapters) {
    }

    /**
     * 目录更新后翻到下一页（网络书籍由子类实现）
     */
    public void setChapterList_next(List<BookChapterDto> bookChapters) {
    }

    public void setDisplaySize(int w, int h) {
        mDisplayWidth = w;
        mDisplayHeight = h;
        computeVisibleSize();
        if (isOpenPending) {
            openChapter();
        } else if (mStatus == STATUS_FINISH) {
            relayout();
        } else {
            mPageView.drawCurPage(false);
        }
    }

    private void computeVisibleSize() {
        mVisibleWidth = mDisplayWidth - mMarginWidth * 2;
        if (isPageModeScroll()) {
            mVisibleHeight = mDisplayHeight - ScreenUtils.dpToPx(SCROLL_MARGIN_HEIGHT) * 2 - notchHeight;
        } else {
            mVisibleHeight = mDisplayHeight - notchHeight - mMarginTop - mMarginBottom;
        }
        sContentLeft = mMarginWidth;
        sContentWidth = mVisibleWidth;
    }

    public void setTextSize(int textSize) {
        setUpTextParams(textSize);
        ReadSettingManager.getInstance().setTextSize(textSize);
        relayout();
    }

    /**
     * 行距设置变化（或语言变化）后重新排版
     */
    public void changeTextInterval() {
        setUpTextParams(mTextSize);
        relayout();
    }

    public void setFontTypeFace(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        mTitlePaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        relayout();
    }

    public void setPageMode(int pageMode) {
        mPageMode = pageMode;
        ReadSettingManager.getInstance().setPageMode(pageMode);
        mPageView.setPageMode(pageMode);
        computeVisibleSize();
        relayout();
    }

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
        applyBg(currentBgBean());
        mPageView.refreshPage();
    }

    /**
     * 选择背景：日间时保存为阅读背景
     */
    public void setBgColor(ReadBgBean readBgBean) {
        if (readBgBean == null) {
            return;
        }
        if (!ThemeManager.getInstance().BG_YEJIANMOSHI.equals(readBgBean.getBgName())) {
            ReadSettingManager.getInstance().setReadBgTheme(readBgBean.getBgName());
            isNightMode = false;
        }
        applyBg(readBgBean);
        mPageView.refreshPage();
    }

    public void setSpacingTop(float spacing) {
        mMarginTop = ScreenUtils.dpToPx(spacing);
        computeVisibleSize();
        relayout();
    }

    public void setSpacingBottom(float spacing) {
        mMarginBottom = ScreenUtils.dpToPx(spacing);
        computeVisibleSize();
        relayout();
    }

    public void setSpacingLeftRight(float spacing) {
        mMarginWidth = ScreenUtils.dpToPx(spacing);
        computeVisibleSize();
        relayout();
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getPageBgColor() {
        return mBgColor;
    }

    public String getmPageBgName() {
        return mPageBgName;
    }

    public boolean isPageModeScroll() {
        return mPageMode == PageView.PAGE_MODE_SCROLL;
    }

    public void updateBattery(int level) {
        mBatteryLevel = level;
        if (isPageModeScroll()) {
            mPageView.postInvalidate();
        } else {
            mPageView.drawCurPage(true);
        }
    }

    public void updateTime() {
        if (isPageModeScroll()) {
            mPageView.postInvalidate();
        } else {
            mPageView.drawCurPage(true);
        }
    }

    public int getPageStatus() {
        return mStatus;
    }

    public TxtPage getmCurPage() {
        return mCurPage;
    }

    public List<TxtPage> getCurPageList() {
        return mCurPageList;
    }

    public void setmNextPageList(List<TxtPage> pageList) {
        mNextPageList = pageList;
    }

    public void setmWeakPrePageList(List<TxtPage> pageList) {
        mWeakPrePageList = pageList;
    }

    public void setmCurChapterPo(int pos) {
        mCurChapterPos = pos;
    }

    public int getChapterPos() {
        return mCurChapterPos;
    }

    public int getmCurChapterPos() {
        return mCurChapterPos;
    }

    public int getPagePos() {
        return mCurPage == null ? 0 : mCurPage.position;
    }

    public TxtChapter getTxtChapter() {
        if (mChapterList == null || mCurChapterPos < 0 || mCurChapterPos >= mChapterList.size()) {
            return null;
        }
        return mChapterList.get(mCurChapterPos);
    }

    public PageView getmPageView() {
        return mPageView;
    }

    /**
     * 按页码（滚动模式下按章节位置）取已排好的页列表：当前章、上一章或下一章
     */
    public static List<TxtPage> getScrollPageByIndex(int chapterIndex) {
        for (List<TxtPage> pages : Arrays.asList(mCurPageList, mWeakPrePageList)) {
            if (pages != null && !pages.isEmpty() && pages.get(0).getChapterIndex() == chapterIndex) {
                return pages;
            }
        }
        return null;
    }

    /**
     * 标题每一行的起点：0 左对齐，1 居中，2 右对齐
     */
    public static int getTitleEachLineStartX(int alignments, Paint titlePaint, String line) {
        float width = titlePaint.measureText(line);
        switch (alignments) {
            case 1:
                return (int) (sContentLeft + (sContentWidth - width) / 2);
            case 2:
                return (int) (sContentLeft + sContentWidth - width);
            default:
                return sContentLeft;
        }
    }

    /**
     * 翻到下一页（音量键、听书同步）
     */
    public boolean gotoNextPage() {
        return mPageView.autoNextPage();
    }

    public boolean gotoPrePage() {
        return mPageView.autoPrevPage();
    }

    /**
     * 跳到章节；tag 只用来标记调用处
     */
    public boolean skipToChapter(int chapter, int tag) {
        if (mChapterList == null || chapter < 0 || chapter >= mChapterList.size()) {
            return false;
        }
        if (!switchedChapterIsVip(chapter, 1)) {
            return false;
        }
        mCurChapterPos = chapter;
        mLastChapter = chapter;
        mWeakPrePageList = null;
        mNextPageList = null;
        if (mPreLoadDisp != null) {
            mPreLoadDisp.dispose();
        }
        mStatus = STATUS_LOADING;
        mCurPage = placeholderPage(chapter);
        onChapterChange();
        // 内容已有时直接打开，否则显示加载中，等内容到达后再打开
        List<TxtPage> pages = safeLoadPageList(chapter, 2);
        if (pages != null) {
            setCurPageList(pages);
            mCurPage = mCurPageList.get(0);
            mCancelPage = mCurPage;
            isBookOpen = true;
            preLoadNextChapter();
            notifyPageChanged();
        } else if (isLayoutError) {
            mStatus = STATUS_ERROR;
        }
        mPageView.refreshPage();
        return true;
    }

    public boolean skipToPage(int pos, int tag) {
        if (mStatus != STATUS_FINISH || mCurPageList.isEmpty()) {
            return false;
        }
        pos = Math.max(0, Math.min(pos, mCurPageList.size() - 1));
        mCurPage = mCurPageList.get(pos);
        mCancelPage = mCurPage;
        notifyPageChanged();
        mPageView.refreshPage();
        return true;
    }

    /**
     * 跳到上一章开头，返回当前章节位置
     */
    public int skipPreChapter() {
        if (mCurChapterPos > 0) {
            skipToChapter(mCurChapterPos - 1, 0);
        }
        return mCurChapterPos;
    }

    public int skipNextChapter() {
        if (mChapterList != null && mCurChapterPos + 1 < mChapterList.size()) {
            skipToChapter(mCurChapterPos + 1, 0);
        }
        return mCurChapterPos;
    }

    /**
     * 滚动模式下目录更新后重新打开当前章节
     */
    public void chapterSwitchScroll() {
        clearPreLoad();
        skipToChapter(mCurChapterPos, 0);
    }

    public void clearPreLoad() {
        mNextPageList = null;
        mWeakPrePageList = null;
    }

    /**
     * 翻页动画取消：回到翻页前的页（跨章时回到原来的章节）
     */
    public void pageCancel() {
        if (mCurPage == null || mCancelPage == null) {
            return;
        }
        if (mCurPage.position == 0 && mCurChapterPos > mLastChapter && mWeakPrePageList != null) {
            // 翻到下一章后取消
            mNextPageList = mCurPageList;
            mCurPageList = mWeakPrePageList;
            mWeakPrePageList = null;
            mCurChapterPos = mLastChapter;
            mStatus = STATUS_FINISH;
            onChapterChange();
        } else if (mCurChapterPos < mLastChapter && mNextPageList != null
                && (mCurPageList.isEmpty() || mCurPage.position == mCurPageList.size() - 1)) {
            // 翻到上一章后取消
            mWeakPrePageList = mCurPageList;
            mCurPageList = mNextPageList;
            mNextPageList = null;
            mCurChapterPos = mLastChapter;
            mStatus = STATUS_FINISH;
            onChapterChange();
        }
        mCurPage = mCancelPage;
        setChapterEnd(mCurPage);
        notifyPageChanged();
    }

    /**
     * 翻到上一页；章首时进入上一章的最后一页。有上一页时返回 true。
     */
    boolean prev() {
        if (!canTurnPage()) {
            return false;
        }
        TxtPage oldPage = mCurPage;
        TxtPage prevPage = getPrevPage();
        if (prevPage == null) {
            if (!prevChapter()) {
                return false;
            }
            mCancelPage = oldPage;
            if (mCurPageList.isEmpty()) {
                // 加载页已由 prevChapter 画好
                return true;
            }
            mCurPage = mCurPageList.get(mCurPageList.size() - 1);
        } else {
            // 章内翻页，取消时不换章
            mLastChapter = mCurChapterPos;
            mCancelPage = oldPage;
            mCurPage = prevPage;
        }
        notifyPageChanged();
        mPageView.drawNextPage();
        return true;
    }

    /**
     * 翻到下一页；章末时进入下一章的第一页。有下一页时返回 true。
     */
    boolean next() {
        if (!canTurnPage()) {
            return false;
        }
        TxtPage oldPage = mCurPage;
        TxtPage nextPage = getNextPage();
        if (nextPage == null) {
            if (!nextChapter()) {
                return false;
            }
            mCancelPage = oldPage;
            if (mCurPageList.isEmpty()) {
                // 加载页已由 nextChapter 画好
                return true;
            }
            mCurPage = mCurPageList.get(0);
        } else {
            mLastChapter = mCurChapterPos;
            mCancelPage = oldPage;
            mCurPage = nextPage;
        }
        notifyPageChanged();
        mPageView.drawNextPage();
        return true;
    }

    /**
     * 进入上一章。内容还没有时状态为加载中、显示加载页；子类据状态去取内容。
     */
    boolean prevChapter() {
        int prevChapter = mCurChapterPos - 1;
        if (prevChapter < 0) {
            return false;
        }
        if (!switchedChapterIsVip(prevChapter, 3)) {
            return false;
        }
        List<TxtPage> current = mCurPageList;
        List<TxtPage> pages = mWeakPrePageList != null && !mWeakPrePageList.isEmpty()
                && mWeakPrePageList.get(0).getChapterIndex() == prevChapter
                ? mWeakPrePageList : safeLoadPageList(prevChapter, 2);
        mNextPageList = current.isEmpty() ? null : current;
        mWeakPrePageList = null;
        mLastChapter = mCurChapterPos;
        mCurChapterPos = prevChapter;
        if (pages != null) {
            setCurPageList(pages);
        } else {
            mCurPageList = new ArrayList<>();
            mStatus = isLayoutError ? STATUS_ERROR : STATUS_LOADING;
            mCurPage = placeholderPage(prevChapter);
            mPageView.drawNextPage();
        }
        onChapterChange();
        return true;
    }

    /**
     * 进入下一章（用预加载的页列表或现排）。内容还没有时状态为加载中。
     */
    public boolean nextChapter() {
        int nextChapter = mCurChapterPos + 1;
        if (mChapterList == null || nextChapter >= mChapterList.size()) {
            return false;
        }
        if (!switchedChapterIsVip(nextChapter, 2)) {
            return false;
        }
        List<TxtPage> current = mCurPageList;
        List<TxtPage> pages = mNextPageList != null && !mNextPageList.isEmpty()
                && mNextPageList.get(0).getChapterIndex() == nextChapter
                && !lacksRecommendation(nextChapter, mNextPageList)
                ? mNextPageList : safeLoadPageList(nextChapter, 2);
        mWeakPrePageList = current.isEmpty() ? null : current;
        mNextPageList = null;
        mLastChapter = mCurChapterPos;
        mCurChapterPos = nextChapter;
        if (pages != null) {
            setCurPageList(pages);
            preLoadNextChapter();
        } else {
            mCurPageList = new ArrayList<>();
            mStatus = isLayoutError ? STATUS_ERROR : STATUS_LOADING;
            mCurPage = placeholderPage(nextChapter);
            mPageView.drawNextPage();
        }
        onChapterChange();
        return true;
    }

    /**
     * 预加载下一章的页列表
     */
    public void preLoadNextChapter() {
        final int nextChapter = mCurChapterPos + 1;
        if (mChapterList == null || nextChapter >= mChapterList.size()) {
            return;
        }
        if (mPreLoadDisp != null) {
            mPreLoadDisp.dispose();
        }
        Single.create((io.reactivex.SingleOnSubscribe<List<TxtPage>>) e -> {
            List<TxtPage> pages = safeLoadPageList(nextChapter, 1);
            if (pages != null) {
                e.onSuccess(pages);
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<List<TxtPage>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mPreLoadDisp = d;
            }

            @Override
            public void onSuccess(List<TxtPage> pages) {
                if (mCurChapterPos + 1 == nextChapter) {
                    mNextPageList = pages;
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 预加载上一章的页列表（滚动翻页时向上滚动用）
     */
    public void preLoadPrevChapter() {
        final int prevChapter = mCurChapterPos - 1;
        if (prevChapter < 0) {
            return;
        }
        Single.create((io.reactivex.SingleOnSubscribe<List<TxtPage>>) e -> {
            List<TxtPage> pages = safeLoadPageList(prevChapter, 1);
            if (pages != null) {
                e.onSuccess(pages);
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<List<TxtPage>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(List<TxtPage> pages) {
                if (mCurChapterPos - 1 == prevChapter) {
                    mWeakPrePageList = pages;
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 保存阅读记录（子类实现）
     */
    public void saveRecord() {
    }

    /**
     * 切换到 chapterCode 章前的收费检查，pos 为切换方式（1 跳转，2 下一章，3 上一章）。返回 false 时不切换。
     */
    protected boolean switchedChapterIsVip(int chapterCode, int pos) {
        return true;
    }

    /**
     * 取一章的页列表；内容还没有时返回 null。type 2 为要显示的章节，1 为预加载。
     */
    protected abstract List<TxtPage> loadPageList(int chapterPos, int type);

    /*****************************************段评*******************************************/

    /**
     * 把一章的段评对到该章各页结尾的段落上（按段落去掉符号后的前 20 个字匹配）
     */
    public void setExcerptDiscussMap(int chapterId, String strKey, List<ExcerptDiscussBean> list, boolean isRefresh) {
        if (list == null) {
            return;
        }
        edMap.put(strKey, list);
        for (List<TxtPage> pages : Arrays.asList(mWeakPrePageList, mCurPageList, mNextPageList)) {
            if (pages != null) {
                applyExcerptDiscuss(new ArrayList<>(pages), chapterId, list);
            }
        }
        refreshExcerptMapPage();
        if (isRefresh) {
            mPageView.postInvalidate();
        }
    }

    private void applyExcerptDiscuss(List<TxtPage> pages, int chapterId, List<ExcerptDiscussBean> list) {
        for (TxtPage page : pages) {
            if (page.getChapterId() != chapterId || page.getExcerptReplyBeans() == null) {
                continue;
            }
            for (ExcerptReplyBean erb : page.getExcerptReplyBeans()) {
                String excerpt = StringUtils.getSubString(Validator.getRegexStr(erb.getExcerpt()), 20);
                for (ExcerptDiscussBean edb : list) {
                    if (excerpt.equals(edb.getContent())) {
                        edb.setRectF(erb.getExcerptDiscussBean().getRectF());
                        erb.setReplyNum(edb.getReplyNum());
                        erb.setExcerptDiscussBean(edb);
                        break;
                    }
                }
            }
        }
    }

    private void refreshExcerptMapPage() {
        excerptMapPage.clear();
        for (TxtPage page : new ArrayList<>(mCurPageList)) {
            List<ExcerptReplyBean> beans = page.getExcerptReplyBeans();
            if (beans == null) {
                continue;
            }
            for (ExcerptReplyBean erb : beans) {
                if (hasReply(erb)) {
                    excerptMapPage.put(page.position, beans);
                    break;
                }
            }
        }
    }

    private boolean hasReply(ExcerptReplyBean erb) {
        return !TextUtils.isEmpty(erb.getReplyNum()) && !"0".equals(erb.getReplyNum());
    }

    /**
     * 当前页的文字位置（供长按选段和高亮）
     */
    public void getPageLineData(TxtPage page) {
        if (page != null && page == mCurPage && !isPageModeScroll()) {
            List<ShowLine> lines = breakLines(page, contentTop());
            mPageView.mLinseData = lines == null ? new ArrayList<>() : lines;
        }
    }

    /**
     * 段评对到页上之后：重算有段评的页，再取页面文字位置
     */
    public void getlinesDataRef(TxtPage page) {
        refreshExcerptMapPage();
        getPageLineData(page);
    }

    /**
     * 当前页第一行正文所在段落的文字
     */
    public String getFirst20() {
        if (mCurPage == null) {
            return "";
        }
        return paragraphAt(mCurPage.position, mCurPage.getTitleLines());
    }

    /**
     * 当前页第 lineIndex 行（含标题行）所在段落的文字
     */
    public String getText20(int lineIndex) {
        if (mCurPage == null) {
            return "";
        }
        return paragraphAt(mCurPage.position, lineIndex);
    }

    private String paragraphAt(int pagePos, int lineIndex) {
        List<TxtPage> pages = mCurPageList;
        if (pagePos < 0 || pagePos >= pages.size()) {
            return "";
        }
        List<String> lines = pages.get(pagePos).getLines();
        if (lines == null || lineIndex < 0 || lineIndex >= lines.size()) {
            return "";
        }
        if (lineIndex < pages.get(pagePos).getTitleLines()) {
            return pages.get(pagePos).getTitle();
        }
        // 往前找到段首（两个空格缩进的行）
        int p = pagePos;
        int i = lineIndex;
        while (!lines.get(i).startsWith("  ")) {
            if (i > pages.get(p).getTitleLines()) {
                i--;
            } else if (p > 0 && pages.get(p - 1).getLines() != null && !pages.get(p - 1).getLines().isEmpty()) {
                p--;
                lines = pages.get(p).getLines();
                i = lines.size() - 1;
            } else {
                break;
            }
        }
        // 往后接到段尾
        StringBuilder sb = new StringBuilder();
        while (true) {
            String line = lines.get(i);
            sb.append(line.trim());
            if (line.endsWith("\n")) {
                break;
            }
            if (i + 1 < lines.size()) {
                i++;
            } else if (p + 1 < pages.size() && pages.get(p + 1).getLines() != null
                    && pages.get(p + 1).getLines().size() > pages.get(p + 1).getTitleLines()) {
                p++;
                lines = pages.get(p).getLines();
                i = pages.get(p).getTitleLines();
            } else {
                break;
            }
        }
        return sb.toString();
    }

    /*****************************************排版*******************************************/

    /**
     * 把一章排成页，加到 pageList。子章节（未购买的收费章节）只有一页订阅页；
     * 正文按段落排，段首缩进两个字。drawSo 为正文解密后画出，此时每页记下正文里各行的位置，供听书取文字。
     */
    protected void loadPages(TxtChapter chapter, BufferedReader br, int chapterPos, boolean drawSo,
                             InputStreamReader reader, List<TxtPage> pageList) {
        if (chapter.isSubPage() || br == null) {
            TxtPage page = newPage(chapter, chapterPos, 0);
            page.setSubPage(true);
            page.setsLines(new ArrayList<>());
            String price = chapterPrice(chapterPos);
            page.setSub_single_price(price);
            page.setSub_now_price(price);
            page.setSub_original_price(price);
            pageList.add(page);
            return;
        }
        String text;
        try {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = br.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
            text = sb.toString();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            IOUtils.close(br);
            IOUtils.close(reader);
        }
        layoutChapter(chapter, chapterPos, text, drawSo, pageList);
    }

    private void layoutChapter(TxtChapter chapter, int chapterPos, String text, boolean drawSo, List<TxtPage> pageList) {
        if (isShowBookDeatil && chapterPos == 0) {
            TxtPage detail = newPage(chapter, chapterPos, 0);
            detail.setBookDetail(true);
            detail.setsLines(new ArrayList<>());
            pageList.add(detail);
        }
        boolean traditional = "zh-hant".equals(SPUtils.getInstance().getString("SP_LANGUAGE", "zh_CN"));
        String pageKey = StringUtils.stringToInt(chapter.getBookId()) + "#" + chapter.getChapterId();
        int indentWidth = mTextSize;
        List<String> lines = new ArrayList<>();
        List<String> lineIndex = new ArrayList<>();
        List<Integer> sections = new ArrayList<>();
        List<ExcerptReplyBean> excerpts = new ArrayList<>();
        int titleLines = 0;
        float rHeight = mVisibleHeight - mTitlePara;

        // 标题
        String title = chapter.getTitle() == null ? "" : chapter.getTitle();
        while (title.length() > 0) {
            rHeight -= mTitleSize;
            if (rHeight <= 0 && !lines.isEmpty()) {
                addLaidPage(chapter, chapterPos, pageList, lines, lineIndex, sections, excerpts, titleLines, drawSo, pageKey);
                titleLines = 0;
                rHeight = mVisibleHeight - mTitleSize;
            }
            int count = Math.max(1, mTitlePaint.breakText(title, true, mVisibleWidth, null));
            lines.add(title.substring(0, count));
            titleLines++;
            rHeight -= mTitleInterval;
            title = title.substring(count);
        }
        if (titleLines > 0) {
            rHeight = rHeight - mTitlePara + mTitleInterval;
        }

        // 正文：每个非空行为一段
        int pos = 0;
        int paragraph = 0;
        while (pos < text.length()) {
            int nl = text.indexOf('\n', pos);
            int end = nl < 0 ? text.length() : nl;
            int start = pos;
            pos = end + 1;
            while (start < end && Character.isWhitespace(text.charAt(start))) {
                start++;
            }
            while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
                end--;
            }
            if (start == end) {
                continue;
            }
            String paraText = text.substring(start, end);
            if (traditional) {
                paraText = toTraditional(paraText);
            }
            String rest = paraText;
            int offset = start;
            boolean first = true;
            while (rest.length() > 0) {
                rHeight -= mTextSize;
                if (rHeight <= 0) {
                    addLaidPage(chapter, chapterPos, pageList, lines, lineIndex, sections, excerpts, titleLines, drawSo, pageKey);
                    titleLines = 0;
                    rHeight = mVisibleHeight - mTextSize;
                }
                float width = first ? mVisibleWidth - indentWidth * 2 : mVisibleWidth;
                int count = Math.max(1, mTextPaint.breakText(rest, true, width, null));
                String piece = rest.substring(0, count);
                rest = rest.substring(count);
                if (first) {
                    sections.add(paragraph);
                }
                lines.add((first ? "  " : "") + piece + (rest.isEmpty() ? "\n" : ""));
                lineIndex.add(offset + "，" + count);
                offset += count;
                first = false;
                rHeight -= mTextInterval;
            }
            // 段落的文字存为比对用的样子：去掉符号，常用字换成同一个字（段评内容也这样处理）
            excerpts.add(new ExcerptReplyBean(MessageUtil.replaceStr2(Validator.getRegexStr(paraText)), null, new ExcerptDiscussBean()));
            rHeight = rHeight - mTextPara + mTextInterval;
            paragraph++;
        }
        if (!lines.isEmpty()) {
            addLaidPage(chapter, chapterPos, pageList, lines, lineIndex, sections, excerpts, titleLines, drawSo, pageKey);
            // 章末的按钮和优惠券画在最后一页正文下方，放不下时另起一页
            if (hasChapterEnd() && rHeight < ScreenUtils.dpToPx(END_BAND * 3 + END_GAP + COUPON_HEIGHT) - mMarginBottom) {
                TxtPage end = newPage(chapter, chapterPos, pageList.size());
                end.setsLines(new ArrayList<>());
                pageList.add(end);
            }
        }
        if (chapter.getHvrecmd() == 1 && mActivity != null && mActivity.currentRecommentBook != null
                && mActivity.currentRecommentBook.size() >= 3) {
            TxtPage recommend = newPage(chapter, chapterPos, pageList.size());
            recommend.setRecomment(true);
            recommend.setsLines(new ArrayList<>());
            pageList.add(recommend);
        }
        String strKey = chapter.getBookId() + "#" + chapter.getChapterId();
        for (TxtPage page : pageList) {
            if (page.getExcerptReplyBeans() != null) {
                excerptMap.put(strKey + "#" + page.position, page.getExcerptReplyBeans());
            }
        }
        List<ExcerptDiscussBean> discuss = edMap.get(strKey);
        if (discuss != null) {
            applyExcerptDiscuss(pageList, chapter.getChapterId(), discuss);
        }
    }

    private void addLaidPage(TxtChapter chapter, int chapterPos, List<TxtPage> pageList, List<String> lines,
                             List<String> lineIndex, List<Integer> sections, List<ExcerptReplyBean> excerpts,
                             int titleLines, boolean drawSo, String pageKey) {
        TxtPage page = newPage(chapter, chapterPos, pageList.size());
        page.setsLines(new ArrayList<>(lines));
        page.setTitleLines(titleLines);
        page.setSectionList(new ArrayList<>(sections));
        page.setExcerptReplyBeans(new ArrayList<>(excerpts));
        page.setDrawSo(drawSo);
        if (drawSo) {
            page.setCurrentPageKey(pageKey);
            page.setCurrentPageLineIndex(new ArrayList<>(lineIndex));
        }
        pageList.add(page);
        lines.clear();
        lineIndex.clear();
        sections.clear();
        excerpts.clear();
    }

    private TxtPage newPage(TxtChapter chapter, int chapterPos, int position) {
        TxtPage page = new TxtPage();
        page.position = position;
        page.title = chapter.getTitle();
        page.setChapterId(chapter.getChapterId());
        page.setChapterIndex(chapterPos);
        page.setVolsType(chapter.getVolsType());
        return page;
    }

    private TxtPage placeholderPage(int chapterPos) {
        TxtPage page = new TxtPage();
        page.setChapterIndex(chapterPos);
        TxtChapter chapter = chapterPos >= 0 && chapterPos < mChapterList.size() ? mChapterList.get(chapterPos) : null;
        if (chapter != null) {
            page.title = chapter.getTitle();
            page.setChapterId(chapter.getChapterId());
        }
        page.setsLines(new ArrayList<>());
        return page;
    }

    private String chapterPrice(int chapterPos) {
        if (mCollBook == null || mCollBook.getChapters() == null || chapterPos >= mCollBook.getChapters().size()) {
            return "";
        }
        String price = mCollBook.getChapters().get(chapterPos).getPrice();
        return price == null ? "" : price;
    }

    private String toTraditional(String text) {
        try {
            return JChineseConvertor.getInstance().s2t(text);
        } catch (IOException e) {
            return text;
        }
    }

    /**
     * 排版出错时返回 null，状态由调用处决定
     */
    /**
     * A chapter laid out before the reader's recommendations arrived lacks the page that shows
     * them.
     */
    private boolean lacksRecommendation(int chapterPos, List<TxtPage> pages) {
        return mChapterList.get(chapterPos).getHvrecmd() == 1 && mActivity != null && mActivity.currentRecommentBook != null
                && mActivity.currentRecommentBook.size() >= 3 && !pages.get(pages.size() - 1).isRecomment();
    }

    private List<TxtPage> safeLoadPageList(int chapterPos, int type) {
        if (type == 2) {
            isLayoutError = false;
        }
        try {
            List<TxtPage> pages = loadPageList(chapterPos, type);
            if (pages != null && pages.isEmpty() && chapterPos < mChapterList.size()) {
                // 内容为空的章节也给一页，显示标题
                pages.add(placeholderPage(chapterPos));
            }
            return pages;
        } catch (Exception e) {
            e.printStackTrace();
            if (type == 2) {
                isLayoutError = true;
            }
            return null;
        }
    }

    private void dealLoadPageList(int chapterPos) {
        List<TxtPage> pages = safeLoadPageList(chapterPos, 2);
        if (pages == null) {
            mCurPageList = new ArrayList<>();
            mStatus = isLayoutError ? STATUS_ERROR : STATUS_LOADING;
        } else {
            setCurPageList(pages);
        }
    }

    private void setCurPageList(List<TxtPage> pages) {
        mCurPageList = pages;
        mStatus = STATUS_FINISH;
        if (pages.size() == 1 && (pages.get(0).getLines() == null || pages.get(0).getLines().isEmpty())
                && !pages.get(0).isSubPage() && !pages.get(0).isBookDetail()) {
            mStatus = STATUS_EMPTY;
        }
        refreshExcerptMapPage();
        isChapterCalculated = true;
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageCountChange(pages.size());
        }
    }

    /**
     * 设置变化后重排当前章，尽量停在原来的位置
     */
    private void relayout() {
        mNextPageList = null;
        mWeakPrePageList = null;
        if (mStatus != STATUS_FINISH || mCurPage == null || mDisplayWidth == 0) {
            mPageView.refreshPage();
            return;
        }
        int oldPos = mCurPage.position;
        int oldSize = Math.max(1, mCurPageList.size());
        List<TxtPage> pages = safeLoadPageList(mCurChapterPos, 2);
        if (pages != null) {
            setCurPageList(pages);
            int pos = Math.min(pages.size() - 1, oldPos * pages.size() / oldSize);
            mCurPage = pages.get(pos);
            mCancelPage = mCurPage;
            notifyPageChanged();
        }
        mPageView.refreshPage();
    }

    private boolean canTurnPage() {
        if (mChapterList == null || mChapterList.isEmpty()) {
            return false;
        }
        if (mStatus == STATUS_ERROR) {
            mStatus = STATUS_LOADING;
        }
        return true;
    }

    private TxtPage getPrevPage() {
        if (mStatus != STATUS_FINISH || mCurPage == null) {
            return null;
        }
        int pos = mCurPage.position - 1;
        return pos < 0 || pos >= mCurPageList.size() ? null : mCurPageList.get(pos);
    }

    private TxtPage getNextPage() {
        if (mStatus != STATUS_FINISH || mCurPage == null) {
            return null;
        }
        int pos = mCurPage.position + 1;
        return pos >= mCurPageList.size() ? null : mCurPageList.get(pos);
    }

    private void onChapterChange() {
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(mCurChapterPos);
        }
    }

    private void notifyPageChanged() {
        if (mCurPage == null || mStatus != STATUS_FINISH) {
            return;
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(mCurPage.position, mCurPageList.size());
            if (isChapterCalculated) {
                isChapterCalculated = false;
                mPageChangeListener.onChapterCurCalculated();
            }
        }
        saveRecord();
    }

    /*****************************************绘制*******************************************/

    /**
     * 画一页：背景和状态栏画在 PageView 的背景位图上（滚动模式由 PageView 画在视图上），
     * 正文画在 bitmap 上。isUpdate 时只刷新状态栏。
     */
    public void onDraw(Bitmap bitmap, boolean isUpdate, boolean resetPageOffset) {
        if (mDisplayWidth == 0) {
            return;
        }
        Bitmap bg = mPageView.getBgBitmap();
        if (!isPageModeScroll() && bg != null && !bg.isRecycled()) {
            drawBackground(mBgBitmap, isUpdate, new Canvas(bg));
        }
        if (!isUpdate && bitmap != null && !bitmap.isRecycled()) {
            drawContent(bitmap);
        }
        mPageView.invalidate();
    }

    /**
     * 画背景（bitmap 为背景图，为空时用背景色）和状态栏：上方章节名，下方页码、电量和时间
     */
    public void drawBackground(Bitmap bitmap, boolean isUpdate, Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Paint.FontMetrics tipMetrics = mTipPaint.getFontMetrics();
        int tipMargin = ScreenUtils.dpToPx(3);
        float bottomBaseline = height - tipMargin - tipMetrics.bottom;
        if (isUpdate) {
            paintBg(canvas, bitmap, new Rect(width / 2, (int) (bottomBaseline + tipMetrics.top) - tipMargin, width, height));
        } else {
            paintBg(canvas, bitmap, new Rect(0, 0, width, height));
            String title = mCurPage != null && mCurPage.title != null ? mCurPage.title
                    : getTxtChapter() != null ? getTxtChapter().getTitle() : "";
            if (!TextUtils.isEmpty(title)) {
                title = TextUtils.ellipsize(title, mTipPaint, width - mMarginWidth * 2, TextUtils.TruncateAt.END).toString();
                canvas.drawText(title, mMarginWidth, notchHeight + tipMargin - tipMetrics.top, mTipPaint);
            }
            if (mStatus == STATUS_FINISH && mCurPage != null && !mCurPageList.isEmpty()) {
                canvas.drawText((mCurPage.position + 1) + "/" + mCurPageList.size(), mMarginWidth, bottomBaseline, mTipPaint);
            }
        }
        // 电池
        int right = width - mMarginWidth;
        int batteryHeight = (int) (tipMetrics.descent - tipMetrics.ascent) / 2;
        int batteryWidth = batteryHeight * 2;
        int batteryBottom = (int) bottomBaseline;
        int batteryTop = batteryBottom - batteryHeight;
        int headWidth = Math.max(2, batteryHeight / 5);
        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(right - headWidth, batteryTop + batteryHeight / 4, right, batteryBottom - batteryHeight / 4, mBatteryPaint);
        int bodyRight = right - headWidth;
        int bodyLeft = bodyRight - batteryWidth;
        mBatteryPaint.setStyle(Paint.Style.STROKE);
        mBatteryPaint.setStrokeWidth(1);
        canvas.drawRect(bodyLeft, batteryTop, bodyRight, batteryBottom, mBatteryPaint);
        mBatteryPaint.setStyle(Paint.Style.FILL);
        float level = Math.max(0, Math.min(mBatteryLevel, 100)) / 100f;
        canvas.drawRect(bodyLeft + 2, batteryTop + 2, bodyLeft + 2 + (batteryWidth - 4) * level, batteryBottom - 2, mBatteryPaint);
        // 时间
        String time = mTimeFormat.format(new Date());
        float timeX = bodyLeft - mTipPaint.measureText(time) - ScreenUtils.dpToPx(4);
        canvas.drawText(time, timeX, bottomBaseline, mTipPaint);
    }

    private void paintBg(Canvas canvas, Bitmap bitmap, Rect area) {
        canvas.save();
        canvas.clipRect(area);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), mBgPaint);
        } else if (mBgColor != 0 || mBgDrawable == null) {
            canvas.drawColor(mBgColor != 0 ? mBgColor : Color.WHITE);
        } else {
            mBgDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            mBgDrawable.draw(canvas);
        }
        canvas.restore();
    }

    private float contentTop() {
        return isPageModeScroll() ? 0 : notchHeight + mMarginTop;
    }

    private void drawContent(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        if (isPageModeScroll()) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        TxtPage page = mCurPage;
        setChapterEnd(mStatus == STATUS_FINISH ? page : null);
        drawChapterEnd(canvas);
        if (mStatus != STATUS_FINISH || page == null) {
            String tip;
            switch (mStatus) {
                case STATUS_ERROR:
                    tip = "加载失败(点击边缘重试)";
                    break;
                case STATUS_EMPTY:
                    tip = "文章内容为空";
                    break;
                default:
                    tip = "正在拼命加载中...";
                    break;
            }
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float x = (bitmap.getWidth() - mTextPaint.measureText(tip)) / 2;
            float y = (bitmap.getHeight() - fm.top - fm.bottom) / 2;
            canvas.drawText(tip, x, y, mTextPaint);
            return;
        }
        try {
            if (page.isSubPage()) {
                ReadSubPageView.getInstance().setTypeface(mTextPaint.getTypeface())
                        .setChapterName(page.getTitle())
                        .setSub_original_price(page.getSub_original_price())
                        .setSub_now_price(page.getSub_now_price())
                        .setSub_single_price(page.getSub_single_price())
                        .setVisibleWidth(mVisibleWidth).setVisibleHeight(mVisibleHeight)
                        .setAutoSubStatus(mActivity != null && mActivity.bookAutoSubStatus)
                        .setTextField(mTitleInterval, mTextInterval).setTextColor(mTextColor)
                        .setPageModeIsScroll(mPageMode).draw(canvas);
                return;
            }
            if (page.isRecomment() && mActivity != null) {
                ReadRecommentBookView.getInstance().setTypeface(mTextPaint.getTypeface())
                        .setVisibleWidth(mVisibleWidth).setVisibleHeight(mVisibleHeight)
                        .setTextField(mTitleInterval, mTextInterval).setTextColor(mTextColor)
                        .setPageModeIsScroll(mPageMode)
                        .setRecommentBookList(mActivity.currentRecommentBook)
                        .setBitmapImg1(mActivity.bitmap_recomment_book1)
                        .setBitmapImg2(mActivity.bitmap_recomment_book2)
                        .setBitmapImg3(mActivity.bitmap_recomment_book3).draw(canvas);
                return;
            }
            if (page.isBookDetail()) {
                if (mDetailCover == null) {
                    mDetailCover = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.cover_default);
                }
                ReadBookDetailView.getInstance()
                        .setBookName(mCollBook != null ? mCollBook.getTitle() : "")
                        .setAutorName(mCollBook != null ? mCollBook.getAuthor() : "")
                        // the book as stored with its bookmark, which following its author updates
                        .setSourceData(bookMarkModel != null && !TextUtils.isEmpty(bookMarkModel.getBookBeanJson())
                                ? bookMarkModel.getBookBeanJson()
                                : mActivity != null && mActivity.mBookBean != null
                                ? GsonFactory.getSingletonGson().toJson(mActivity.mBookBean) : "{}")
                        .setBookMarkModel(bookMarkModel).setPageBgName(mPageBgName)
                        .setBookImgUrl(mDetailCover).setCoverWidth(bitmap.getWidth()).setCoverHeight(bitmap.getHeight())
                        .setTextField(mTitleInterval, mTextInterval).setTextColor(mTextColor)
                        .setPageModeIsScroll(mPageMode).draw(canvas);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        float top = contentTop();
        textTop = top;
        List<ShowLine> showLines = breakLines(page, top);
        if (showLines == null) {
            return;
        }
        if (page == mCurPage && !isPageModeScroll()) {
            mPageView.mLinseData = showLines;
        }
        List<String> lines = page.getLines();
        List<ExcerptReplyBean> excerpts = page.getExcerptReplyBeans();
        boolean showReply = SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1) != 4;
        int paragraphEnd = 0;
        float y = top + (page.getTitleLines() > 0 ? mTitlePara : 0);
        for (int i = 0; i < showLines.size() && i < lines.size(); i++) {
            boolean isTitle = i < page.getTitleLines();
            TextPaint paint = isTitle ? mTitlePaint : mTextPaint;
            int size = isTitle ? mTitleSize : mTextSize;
            float baseline = y + size;
            ShowLine showLine = showLines.get(i);
            float lineRight = mMarginWidth;
            if (showLine.CharsData != null) {
                for (ShowChar sc : showLine.CharsData) {
                    canvas.drawText(String.valueOf(sc.chardata), sc.BottomLeftPosition.x, baseline, paint);
                    lineRight = sc.BottomRightPosition.x;
                }
            }
            String line = lines.get(i);
            if (isTitle) {
                y += size + (i == page.getTitleLines() - 1 ? mTitlePara : mTitleInterval);
            } else if (line.endsWith("\n")) {
                if (showReply && excerpts != null && paragraphEnd < excerpts.size()) {
                    drawReplyNum(canvas, excerpts.get(paragraphEnd), lineRight, baseline);
                }
                paragraphEnd++;
                y += size + mTextPara;
            } else {
                y += size + mTextInterval;
            }
        }
    }

    /**
     * 章末（章节正文的最后一页）的按钮，和优惠券或新人礼的位置：新人礼未领取时是新人礼；否则有优惠券时是
     * 第一张优惠券，没有时是新人礼（去充值）。新人礼每次打开阅读页只在一章（local_new_user_coupon 记下的章）
     * 末显示。不是章末时都为空。
     */
    private void setChapterEnd(TxtPage page) {
        for (ReadCanvasImageView view : imageViews) {
            view.clearBitmap();
        }
        imageViews.clear();
        rectfCoupon = null;
        rectfNewUser = null;
        List<TxtPage> pages = mCurPageList;
        if (page == null || !hasChapterEnd() || page.isSubPage() || page.isBookDetail() || page.isRecomment()
                || page.position >= pages.size() || pages.get(page.position) != page
                || page.position + 1 < pages.size() && !pages.get(page.position + 1).isRecomment()) {
            return;
        }
        int band = ScreenUtils.dpToPx(END_BAND);
        // 夜间正文的颜色在黑底上看不清，按钮的字用灰色
        int color = isNightMode ? AppUtils.getContext().getResources().getColor(R.color.color_808080) : mTextColor;
        for (int i = 0; i < END_BUTTONS.length; i++) {
            imageViews.add(new ReadCanvasImageView(AppUtils.getContext(), END_BUTTONS[i], mMarginWidth, mDisplayHeight, i + 1,
                    END_NAMES[i], color, ScreenUtils.dpToPx(24), band, mDisplayWidth));
        }
        float bottom = mDisplayHeight - band * 3 - ScreenUtils.dpToPx(END_GAP);
        String userName = UserInfoWrapper.getInstance().getUserName();
        boolean given = !TextUtils.isEmpty(userName) && SPUtils.getInstance().getBoolean("sp_guset_user_give_coupon_" + userName, false);
        List<CouponBean> coupons = SPUtils.getInstance().getList("user_coupon_list", CouponBean.class);
        if ((given || !isNewUserChapter(page)) && coupons != null && !coupons.isEmpty()) {
            float width = ScreenUtils.dpToPx(COUPON_WIDTH);
            rectfCoupon = new RectF((mDisplayWidth - width) / 2, bottom - ScreenUtils.dpToPx(COUPON_HEIGHT), (mDisplayWidth + width) / 2, bottom);
            ReadCouponImageView.getInstance().setCouponBean(coupons.get(0)).setRectF(rectfCoupon);
            return;
        }
        if (!isNewUserChapter(page)) {
            return;
        }
        float width = ScreenUtils.dpToPx(NEW_USER_WIDTH);
        rectfNewUser = new RectF((mDisplayWidth - width) / 2, bottom - ScreenUtils.dpToPx(NEW_USER_HEIGHT), (mDisplayWidth + width) / 2, bottom);
    }

    /**
     * 新人礼显示在这一章末：本次打开阅读页还没有记下的章时记下这一章
     */
    private boolean isNewUserChapter(TxtPage page) {
        String key = mCollBook.get_id() + "#" + page.getChapterId();
        String shown = SPUtils.getInstance().getString("local_new_user_coupon", "");
        if (TextUtils.isEmpty(shown)) {
            SPUtils.getInstance().put("local_new_user_coupon", key);
            return true;
        }
        return shown.equals(key);
    }

    /**
     * 翻页模式下的网络书籍有章末（本地书籍没有章评）
     */
    private boolean hasChapterEnd() {
        return !isPageModeScroll() && mCollBook != null && !mCollBook.isLocal();
    }

    private void drawChapterEnd(Canvas canvas) {
        for (ReadCanvasImageView view : imageViews) {
            view.draw(canvas);
        }
        if (rectfCoupon != null) {
            ReadCouponImageView.getInstance().createCouponImgBitmap(R.mipmap.read_coupon_left, R.mipmap.read_coupon_right).draw(canvas);
        }
        if (rectfNewUser != null) {
            ReadNewUserImageView.getInstance().setRectF(rectfNewUser).createNewUserImgBitmap(R.mipmap.read_new_user).draw(canvas);
            // 领取后（或已领取）点击去充值
            String userName = UserInfoWrapper.getInstance().getUserName();
            boolean given = !TextUtils.isEmpty(userName) && SPUtils.getInstance().getBoolean("sp_guset_user_give_coupon_" + userName, false);
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#333333"));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(AppUtils.getContext().getResources().getDimension(R.dimen.dp_15));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(given ? "新人礼包已领取 去充值" : "新人礼包 立即领取", rectfNewUser.centerX(),
                    rectfNewUser.centerY() - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    /**
     * 段尾的段评数
     */
    private void drawReplyNum(Canvas canvas, ExcerptReplyBean erb, float lineRight, float baseline) {
        if (!hasReply(erb) || erb.getExcerptDiscussBean() == null) {
            return;
        }
        float left = Math.min(lineRight + mTextSize, mDisplayWidth - mMarginWidth / 2f);
        ReadReplyNumView view = new ReadReplyNumView(AppUtils.getContext(), erb.getReplyNum(), left, baseline,
                mTextColor, mTextPaint.getTypeface(), false, 0, 0, mDisplayWidth, true, isNightMode, null);
        view.draw(canvas);
        if (view.rectF != null) {
            erb.getExcerptDiscussBean().setRectF(new RectF(view.rectF));
        }
    }

    /**
     * 页面各字的位置（两端对齐，段首缩进两个字）
     */
    private List<ShowLine> breakLines(TxtPage page, float top) {
        if (page.getLines() == null || page.getLines().isEmpty()) {
            return null;
        }
        float titleStartY = top + mTitlePara + mTitleSize;
        float bodyStartY = top + mTextSize;
        if (page.getTitleLines() > 0) {
            bodyStartY += mTitlePara + page.getTitleLines() * mTitleSize
                    + (page.getTitleLines() - 1) * mTitleInterval + mTitlePara;
        }
        // TextBreakUtil 的字框以基线加下沉为底，这里减去下沉，使字框的底落在基线上
        return TextBreakUtil.BreakText(page, bodyStartY - mTextPaint.getFontMetrics().descent, mVisibleWidth, mMarginWidth,
                mTextPaint, mTextSize, 0, mTextSize + mTextInterval, mTextSize + mTextPara,
                mTitlePaint, mTitleSize + mTitleInterval, mTitleSize + mTitlePara, TITLE_ALIGN,
                titleStartY - mTitlePaint.getFontMetrics().descent);
    }

    public interface OnPageChangeListener {
        /**
         * 章节切换
         */
        void onChapterChange(int pos);

        /**
         * 需要加载内容的章节（当前章在前）
         */
        void onLoadChapter(List<TxtChapter> chapters, int pos);

        /**
         * 目录准备好
         */
        void onCategoryFinish(List<TxtChapter> chapters);

        /**
         * 当前章的页数
         */
        void onPageCountChange(int count);

        /**
         * 翻到当前章的第 pos 页（共 count 页）
         */
        void onPageChange(int pos, int count);

        /**
         * 当前章排版完成
         */
        void onChapterCurCalculated();
    }
}
