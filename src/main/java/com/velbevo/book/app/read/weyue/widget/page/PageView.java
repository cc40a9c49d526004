/*
 * Renders a reader's page through a swappable page-turn animation and sends touches to that
 * animation, to tap regions drawn on special pages, and to a long-press paragraph selection with a
 * separate highlight overlay. Sizing starts in onSizeChanged, which stores the size, computes the
 * central tap region, builds the animation for the current mode through setPageMode and passes the
 * size to the page loader, and only then sets isPrepare. The loader draws into the animation's
 * bitmap through drawCurPage and drawNextPage, and the animation asks back through
 * mPageAnimListener whether a neighbouring page exists, which calls both the TouchListener and the
 * loader. On a finger-up without a drag, onTouchEvent tests hit rectangles in a fixed order and
 * the first hit wins; after that comes the central region, and everything else goes to the
 * animation. Selection and highlight results are computed inside onDraw and read by outside code
 * through public fields such as strSelect and mSelectLines.
 */
package com.velbevo.book.app.read.weyue.widget.page;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.widget.animation.AutoScrollCoverPageAnim;
import com.velbevo.book.app.read.weyue.widget.animation.CoverPageAnim;
import com.velbevo.book.app.read.weyue.widget.animation.HorizonPageAnim;
import com.velbevo.book.app.read.weyue.widget.animation.NonePageAnim;
import com.velbevo.book.app.read.weyue.widget.animation.PageAnimation;
import com.velbevo.book.app.read.weyue.widget.animation.ScrollPageAnim;
import com.velbevo.book.app.read.weyue.widget.animation.SimulationPageAnim;
import com.velbevo.book.app.read.weyue.widget.animation.SlidePageAnim;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.ExcerptDiscussBean;
import com.velbevo.book.bean.ExcerptReplyBean;
import com.velbevo.book.bean.ReadDetailTagClickModel;
import com.velbevo.book.bean.ReadRecommentBookDetailModel;
import com.velbevo.book.bean.ReadRecommentBookShelfModel;
import com.velbevo.book.bean.ShowChar;
import com.velbevo.book.bean.ShowLine;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.Validator;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.widget.img.ReadBookDetailView;
import com.velbevo.book.widget.img.ReadCanvasImageView;
import com.velbevo.book.widget.img.ReadRecommentBookView;
import com.velbevo.book.widget.img.ReadSubPageView;
import com.taobe.tec.jcc.JChineseConvertor;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 不要在 {@link #onLayout(boolean, int, int, int, int)} 或者
 * {@link #onSizeChanged(int, int, int, int)} 之前调用 {@link #autoPrevPage()}, {@link
 * #autoNextPage()} 以及其他方法。
 */
public class PageView extends View {
    private static final String TAG = "onConfigurationChanged";

    /**
     * One of the PAGE_MODE_ constants, defaulting to cover; it is kept even while the size is
     * unknown so that onSizeChanged can build the matching animation later.
     */
    private int mPageMode = PAGE_MODE_COVER;
    /**
     * While true, onDraw paints only the scroll-mode background and then returns, so neither pages
     * nor overlays are drawn; volatile makes a write from any thread visible to the next onDraw.
     */
    private volatile boolean isGeneratingAsync;
    /**
     * Passed to the loader's drawBackground only when the loader reports scroll mode.
     */
    private Bitmap mBookPageBg;

    /**
     * 动画类
     */
    private PageAnimation mPageAnim;
    //宽高
    public int mViewWidth = 0;
    public int mViewHeight = 0;
    // 滑动参数
    private int mStartX = 0;
    private int mStartY = 0;
    //是否移动了
    private boolean isMove = false;
    //是否已完成尺寸初始化
    private boolean isPrepare = false;
    //内容加载器
    private PageLoader mPageLoader;
    /**
     * Host callbacks; while null, startPageAnim does nothing and hasPrev/hasNext report false.
     */
    private TouchListener mTouchListener;
    //是否允许点击
    private boolean canTouch = true;
    /**
     * Tap zone that calls the listener's center(); recycleRectF nulls it and the next tap-up
     * rebuilds it with portrait proportions.
     */
    private RectF mCenterRect = null;
    /**
     * Fetched on the first size change and reused afterwards; only its orientation is read, to
     * choose the central region's proportions.
     */
    Configuration mConfiguration;
    /**
     * Bridge the animation calls back into; every callback catches OutOfMemoryError, sends a
     * wrapped error to crash reporting, logs it and notifies the touch listener so the host can
     * react.
     */
    private PageAnimation.OnPageChangeListener mPageAnimListener = new PageAnimation.OnPageChangeListener() {
        @Override
        public boolean hasPrev() {
            try {
                // Asking has side effects: PageView.hasPrev calls the listener's prePage and then
                // the loader's prev.
                return PageView.this.hasPrev();
            }catch (OutOfMemoryError outOfMemoryError){
                CrashReport.postCatchedException(new OutOfMemoryError("1出现了_____PageView___hasPrev___OutOfMemoryError"));
                LogUtils.e("Bugly CrashReport PageView 114 pageview");
                mTouchListener.hasPrevOutOfMemoryError();

            }
            // Reached only after an OutOfMemoryError, so the animation treats the failure as "no
            // previous page".
            return false;
        }

        @Override
        public boolean hasNext() {

            try {
                return PageView.this.hasNext();
            }catch (OutOfMemoryError outOfMemoryError){
                CrashReport.postCatchedException(new OutOfMemoryError("2出现了_____PageView___hasNext___OutOfMemoryError"));
                LogUtils.e("Bugly CrashReport PageView 126 pageview");
                mTouchListener.hasNextOutOfMemoryError();

            }

            // Reached only after an OutOfMemoryError, so the animation treats the failure as "no
            // next page".
            return false;
        }

        @Override
        public void pageCancel() {
            try{
                mTouchListener.cancel();
                if(mPageLoader!=null)
                    mPageLoader.pageCancel();
            }catch (OutOfMemoryError outOfMemoryError){
                CrashReport.postCatchedException(new OutOfMemoryError("3出现了_____PageView___pageCancel___OutOfMemoryError"));
                LogUtils.e("Bugly CrashReport PageView 141 pageview");
                mTouchListener.pageCancelOutOfMemoryError();

            }

        }

        @Override
        public void onPageAnimOutOfMemoryError(String err) {
            CrashReport.postCatchedException(new OutOfMemoryError("4出现了_____PageView___onPageAnimError___OutOfMemoryError_____"+err));
            LogUtils.e("Bugly CrashReport PageView 150 pageview");
            mTouchListener.pageAnimOutOfMemoryError();
        }

    };

    // 章末图片按钮的区域
    private RectF mButtonRect = null;
    /**
     * Left pointing at the last image tested by the tap-up loop.
     */
    private ReadCanvasImageView readCanvasImageView;


    //是否改变手势(非滑动翻页)
    boolean isNew = false;
    /**
     * Set when a selection is dismissed; the next tap-up skips the excerpt-marker test once and
     * then resets it.
     */
    public boolean isHideDialog = false;
    /**
     * Float position of the latest event, stored before the canTouch and destroyed-activity
     * checks.
     */
    private float Tounch_X = 0;
    private float Tounch_Y = 0;
    /**
     * Press point used to start a selection; -1 means none, and longClick enters selection mode
     * only when both values are above 0.
     */
    private float Down_X = -1;
    private float Down_Y = -1;
    /**
     * Normal means no selection; only PressSelectText is drawn by DrawSelectText, while the two
     * move modes are set by CheckIfTrySelectMove when a press lands on a handle.
     */
    private Mode mCurrentMode = Mode.Normal;
    private Paint mTextSelectPaint = null;
    private Paint mBorderPointPaint = null;
    private Paint linePaint = null;
    /**
     * Resolved from resources when the view is constructed and shared by the selection and
     * highlight paints, both drawn at alpha 150 of 255.
     */
    private int TextSelectColor = getResources().getColor(R.color.color_d8d8d8);
    /**
     * Opaque red in ARGB, used for selection handles and the dashed line paint.
     */
    private int BorderPointColor = 0xFFFF0000;
    /**
     * Reused for every quad painted; it is reset before each one.
     */
    private Path mSelectTextPath = new Path();
    /**
     * Ends of the current selection; CheckIfTrySelectMove and the handle drawing do nothing while
     * either is null.
     */
    private ShowChar FirstSelectShowChar = null;
    private ShowChar LastSelectShowChar = null;
    /**
     * Lines of the current page with per-character geometry, filled by outside code; all selection
     * searches walk it top to bottom.
     */
    public List<ShowLine> mLinseData = new ArrayList<ShowLine>();


    //选中的文字
    public StringBuilder strSelect = new StringBuilder();
    //选中的文字：包含前面20个文字 保证语义正确
    private StringBuilder strSelectAll = new StringBuilder();

    /**
     * Copied from the current page each time DetectPressShowChar2 runs.
     */
    public String strChapterName = "";
    public String strChapterId = "";

    /**
     * Pixel padding around the handle hit boxes and the size of the handle triangles.
     */
    int selectMargin = 15;
    /**
     * Whole lines of the selected paragraph; DrawRectangleSeletLinesBg paints one quad per line.
     */
    public final List<ShowLine> mSelectLines = new ArrayList<ShowLine>();

    //长按
    private ExcerptDiscussBean loadBean;
    /**
     * Starts a selection only in Normal mode outside scroll mode, with no page turn in progress,
     * no drag, the reply-style preference not 4, the switch preference on, and the host's
     * excerptDiscussView(null) returning false. It returns false in every case, so the long click
     * is reported as not consumed.
     */
    private View.OnLongClickListener mLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            if (mCurrentMode == Mode.Normal && mPageMode != PAGE_MODE_SCROLL
                    && !mPageAnim.isTurnPage() && mTouchListener != null) {
                if (isMove) {
                    return false;
                }
                if (SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1) == 4) {
                    return false;
                }
                if(!SPUtils.getInstance().getBoolean("switch_btn_jlyxckdxf",true)){
                    return false;
                }
                if (!mTouchListener.excerptDiscussView(null)) {
                    longClick(null);
                }
            }
            return false;
        }
    };
    /**
     * Reused for both handle triangles and reset before each one.
     */
    private Path BorderPath = new Path();

    //选择高亮、收藏：时需要传入(gaoliang)
    private boolean GaoLiang_Invalidate = false;
    /**
     * onDraw paints the highlight overlay only while this is true.
     */
    private boolean GaoLiang_isDraw = false;
    /**
     * Press point of the highlight; -1 after clearing, and gaoLiang accepts only values above 0.
     */
    private float GaoLiang_Down_X = -1;
    private float GaoLiang_Down_Y = -1;
    private ShowChar GaoLiang_FirstSelectShowChar = null;
    private ShowChar GaoLiang_LastSelectShowChar = null;
    public StringBuilder GaoLiang_strSelect = new StringBuilder();//选中的文字
    private StringBuilder GaoLiang_strSelectAll = new StringBuilder();//选中的文字：包含前面20个文字 保证语义正确
    public String GaoLiang_strChapterName = "";
    public String GaoLiang_strChapterId = "";
    /**
     * Created lazily by the first highlight draw.
     */
    private Path GaoLiang_mSelectTextPath = null;
    private Paint GaoLiang_mTextSelectPaint = null;
    /**
     * Copy-on-write, so the draw loop iterates over a snapshot and a clear() made during drawing
     * cannot raise ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<ShowLine> GaoLiang_mSelectLines = new CopyOnWriteArrayList<ShowLine>();

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The constructors do not call init(); paints and the long-click listener exist only after
     * setPageMode has run with a known size.
     */
    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        try {
            mViewWidth = w;
            mViewHeight = h;
            if(mConfiguration==null)
            mConfiguration =  AppUtils.getContext().getResources().getConfiguration();
            int ori=mConfiguration.orientation; //获取屏幕方向

            // Full-view rectangle, public; it is recreated only here after recycleRectF nulls it.
            rectF = new Rect(0, 0, mViewWidth, mViewHeight);

            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                mCenterRect = new RectF(mViewWidth * 3 / 10, 0, mViewWidth * 7 / 10, mViewHeight * 3 / 4);
            } else {
                mCenterRect = new RectF(mViewWidth / 3, 0, mViewWidth * 2 / 3, mViewHeight * 4 / 5);
            }
            setPageMode(mPageMode);
            if (mPageLoader != null) {
                mPageLoader.setDisplaySize(w, h);
            }
            isPrepare = true;
        }
        catch (Exception ex){
            LogUtils.e("抱歉，出错了！");
            ex.printStackTrace();
        }
    }

    //回收 rectF
    public void recycleRectF(){
        if(rectF!=null){
            rectF=null;
        }
        if(mCenterRect!=null){
            mCenterRect=null;
        }
    }

    /**
     * With no size yet it only records the mode and keeps the current animation; otherwise it
     * builds a new animation for the mode, with any unknown value falling back to simulation, and
     * then calls init().
     */
    public void setPageMode(int pageMode) {
        mPageMode = pageMode;

        if (mViewWidth == 0 || mViewHeight == 0) {
            return;
        }
        switch (pageMode) {
            case PAGE_MODE_SIMULATION:
                mPageAnim = new SimulationPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case PAGE_MODE_COVER:
                mPageAnim = new CoverPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case PAGE_MODE_SLIDE:
                mPageAnim = new SlidePageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case PAGE_MODE_NONE:
                mPageAnim = new NonePageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case PAGE_MODE_SCROLL:
                // The scroll animation alone takes two extra arguments, 0 and 28dp converted to
                // pixels.
                mPageAnim = new ScrollPageAnim(mViewWidth, mViewHeight, 0, ScreenUtils.dpToPx(28), this, mPageAnimListener);
                break;
            case PAGE_MODE_AUTO:
                mPageAnim = new AutoScrollCoverPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);

                break;
            default:
                mPageAnim = new SimulationPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
        }

        init();
    }

    /**
     * This is the bitmap the loader draws into; it is null without an animation, and drawCurPage
     * passes that null on.
     */
    public Bitmap getNextPage() {
        if (mPageAnim == null) {
            return null;
        } else {
            return mPageAnim.getNextBitmap();
        }
    }

    public Bitmap getBgBitmap() {
        if (mPageAnim == null) {
            return null;
        }
        return mPageAnim.getBgBitmap();
    }

    /**
     * 自动翻页
     *
     * @return 是否满足自动翻页条件
     */
    public boolean autoPrevPage() {
        if (mPageAnim instanceof ScrollPageAnim) {
            //滚动翻页不支持自动翻页
            return false;
        } else {
            startPageAnim(PageAnimation.Direction.PRE);
            return true;
        }
    }

    public boolean autoNextPage() {
        if (mPageAnim instanceof ScrollPageAnim) {
            //滚动翻页不支持自动翻页
            return false;
        } else {
            startPageAnim(PageAnimation.Direction.NEXT);
            return true;
        }
    }

    /**
     * Does nothing without a touch listener and stops any running animation first. A forward turn
     * starts from the bottom-right corner (width, height) and a backward one from the bottom-left
     * (0, height); the animation starts only when the loader reports that the page exists.
     */
    private void startPageAnim(PageAnimation.Direction direction) {
        if (mTouchListener == null) return;
        abortAnimation();
        if (direction == PageAnimation.Direction.NEXT) {
            int x = mViewWidth;
            int y = mViewHeight;
            mPageAnim.setTouchPoint(x, y);
            mPageAnim.setStartPoint(x, y);

            //验证是否有下一章
            Boolean hasNext = hasNext();
            mPageAnim.setDirection(direction);
            if (!hasNext) return;

        } else {
            int x = 0;
            int y = mViewHeight;
            //初始化操作
            mPageAnim.setStartPoint(x, y);
            mPageAnim.setTouchPoint(x, y);
            mPageAnim.setDirection(direction);

            // The direction is set before asking here, while the forward branch asks first.
            Boolean hasPrev = hasPrev();
            if (!hasPrev) return;
        }

        mPageAnim.startAnim();

    }

    /**
     * set bgcolor
     *
     * @param bgColor
     */
    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
    }

    /**
     * Used only for the scroll-mode background in onDraw.
     */
    public void setmBookPageBg(Bitmap mBookPageBg) {
        this.mBookPageBg = mBookPageBg;
    }

    private int mBgColor = 0xFFCEC29C;


    /**
     * 是否允许触摸
     *
     * @param b
     */
    public void canTouchable(boolean b) {
        canTouch = b;
    }

    public void setGeneratingAsync(boolean isGeneratingAsync){
        this.isGeneratingAsync=isGeneratingAsync;
    }



    @Override
    protected void onDraw(Canvas canvas) {
        if (mPageLoader != null){
            if(mPageLoader.isPageModeScroll()) {
                mPageLoader.drawBackground(mBookPageBg, false, canvas);
            }
        }
        if(isGeneratingAsync)
            return;
        if (mPageAnim != null) {
            mPageAnim.draw(canvas);
        }

        if (mCurrentMode != Mode.Normal) { //选择文字
            DrawSelectText(canvas);
        }
        if (GaoLiang_isDraw) { //高亮
            GaoLiang_DrawSelectText(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        super.onTouchEvent(event);

        Tounch_X = event.getX();
        Tounch_Y = event.getY();

        // ACTION_DOWN always gets through so that a new gesture can re-read canTouch from the
        // listener.
        if (!canTouch && event.getAction() != MotionEvent.ACTION_DOWN) return true;

        // Once the host activity reports destroyed, events are consumed and nothing else runs.
        if (mPageLoader != null && mPageLoader.mActivity != null && mPageLoader.mActivity.isDestroyed) {
            //activity已销毁，直接返回true
            return true;
        }
        // Hit tests below use these truncated integer coordinates.
        int x = (int) event.getX();
        int y = (int) event.getY();

        //判断是否移动还是点击
        switch (event.getAction()) {
            // The whole down step sits in one try block, so an exception inside it is printed and
            // the rest of the step is skipped.
            case MotionEvent.ACTION_DOWN:
                try {
                    Down_X = Tounch_X;
                    Down_Y = Tounch_Y;

                    mStartX = x;
                    mStartY = y;

                    if (mCurrentMode != Mode.Normal) {
                        // A press on a handle switches to a move mode and keeps the selection; any
                        // other press during a selection dismisses it.
                        if (!CheckIfTrySelectMove(Down_X, Down_Y)) {
                            discussDialogHide();
                        }
                    } else {
                        // In Normal mode, a down while the host reports its dialog as shown
                        // dismisses that dialog.
                        if (mTouchListener.getViewHideOrShow())
                            discussDialogHide();
                    }
                    isMove = false;

                    if (mTouchListener != null) {
                        canTouch = mTouchListener.onTouch();
                    }
                    //处理触碰事件
                    mPageAnim.onTouchEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Moves count only in Normal mode, not after a dismissal, and in scroll mode only
            // while ScrollPageAnim.isMoveing is set; a down at exactly x=0 also leaves mStartX at
            // 0 and disables moves.
            case MotionEvent.ACTION_MOVE:
                //判断是否大于最小滑动值。mStartX 为 0 时不处理移动
                if (mCurrentMode == Mode.Normal && !isNew && (mPageMode != PAGE_MODE_SCROLL || ScrollPageAnim.isMoveing)
                        && mStartX != 0) {
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

                    if (!isMove) {
                        if(mPageMode== PAGE_MODE_SCROLL){
                            // Scroll mode needs more than slop on either axis; other modes need
                            // more than 1.5 times the slop horizontally, for example more than 12
                            // px when the slop is 8.
                            isMove = Math.abs(mStartX - event.getX()) > slop
                                    || Math.abs(mStartY - event.getY()) > slop;
                        }else{
                            isMove = Math.abs(mStartX - event.getX()) > slop * 1.5;
                        }
                    }

                    //无动画翻页模式
                    if(mPageMode==PAGE_MODE_NONE ){

                        if(isMove){
                            //取消高亮
                            clearGaoLiang();
                            mPageAnim.onTouchEvent(event);
                            mStartX = 0;
                            mStartY = 0;
                        }
                    }else{
                        if(isMove){
                            //取消高亮
                            clearGaoLiang();
                            mPageAnim.onTouchEvent(event);
                        }
                    }


                }
                break;
            // Without a drag the up is a tap: each region is tested in order, and the first match
            // returns true before the animation sees the event.
            case MotionEvent.ACTION_UP:
                if (!isMove) {

                    if (mPageLoader != null && mPageLoader.imageViews != null && mPageLoader.imageViews.size() != 0) {
                        int picCount = mPageLoader.imageViews.size();
                        // The loop runs 1..count and reads index i-1; the image's sourceImgId is
                        // passed on as the chapter-end button id.
                        for (int i = 1; i <= picCount; i++) {
                            readCanvasImageView = mPageLoader.imageViews.get(i - 1);
                            mButtonRect = new RectF(readCanvasImageView.bitmapL, readCanvasImageView.bitmapT,
                                    readCanvasImageView.bitmapR, readCanvasImageView.bitmapB);
                            if (mButtonRect.contains(x, y)) {
                                if (mTouchListener != null) {
                                    mTouchListener.chapterEndButton(readCanvasImageView.sourceImgId);
                                }
                                return true;
                            }
                        }
                    }


                    // The book-detail, subscription and recommendation rectangles further down
                    // come from shared singletons, not from the current page; a tap on any page
                    // but the book's page or the recommendation page drops theirs first.
                    if (mPageLoader != null && mPageLoader.rectfCoupon != null && mPageLoader.rectfCoupon.contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.chapterEndCoupon();
                        }
                        return true;
                    }
                    if (mPageLoader != null && mPageLoader.rectfNewUser != null && mPageLoader.rectfNewUser.contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.chapterEndNewUser();
                        }
                        return true;
                    }

                    //书籍详情页交互事件
                    if (mPageLoader != null && (mPageLoader.getmCurPage() == null || !mPageLoader.getmCurPage().isBookDetail())) {
                        ReadBookDetailView.getInstance().clearBitmap();
                    }
                    if (mPageLoader != null && ReadBookDetailView.getInstance().getRectF_IntoBookShelf() != null && ReadBookDetailView.getInstance().getRectF_IntoBookShelf().contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.onDetailClickIntoBookShelf();
                        }
                        return true;
                    }
                    if (mPageLoader != null && ReadBookDetailView.getInstance().getRectFFollow() != null && ReadBookDetailView.getInstance().getRectFFollow().contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.onDetailFollowAuthor(ReadBookDetailView.getInstance().getAuthorid());
                        }
                        return true;
                    }
                    if (mPageLoader != null && ReadBookDetailView.getInstance().getRectFCommentMore() != null && ReadBookDetailView.getInstance().getRectFCommentMore().contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.onDetailCommentMore();
                        }
                        return true;
                    }
                    if (mPageLoader != null && ReadBookDetailView.getInstance().getRectFCommentVip() != null && ReadBookDetailView.getInstance().getRectFCommentVip().contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.onDetailCommentVip();
                        }
                        return true;
                    }
                    if (mPageLoader != null && ReadBookDetailView.getInstance().getRectFCommentContent() != null && ReadBookDetailView.getInstance().getRectFCommentContent().contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.onDetailCommentContent();
                        }
                        return true;
                    }
                    if (mPageLoader != null && ReadBookDetailView.getInstance().getRectFAutor() != null && ReadBookDetailView.getInstance().getRectFAutor().contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.onDetailClickAuthor(ReadBookDetailView.getInstance().getAuthorid());
                        }
                        return true;
                    }
                    if (mPageLoader != null && ReadBookDetailView.getInstance().getRectFXianHua() != null && ReadBookDetailView.getInstance().getRectFXianHua().contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.onDetailClickXianHua();
                        }
                        return true;
                    }
                    if (mPageLoader != null && ReadBookDetailView.getInstance().getRectFPingJia() != null && ReadBookDetailView.getInstance().getRectFPingJia().contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.onDetailClickPingJia();
                        }
                        return true;
                    }
                    if (mPageLoader != null && ReadBookDetailView.getInstance().getRectFIntroMore() != null && ReadBookDetailView.getInstance().getRectFIntroMore().contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.onDetailClickIntroMore();
                        }
                        return true;
                    }

                    // Each tag model carries its own rectangle, and the first tag containing the
                    // point wins.
                    if (mPageLoader != null && ReadBookDetailView.getInstance().getReadDetailTagClickModelList() != null)
                        for (int i = 0; i < ReadBookDetailView.getInstance().getReadDetailTagClickModelList().size(); i++) {
                            ReadDetailTagClickModel readDetailTagClickModel = ReadBookDetailView.getInstance().getReadDetailTagClickModelList().get(i);
                            if (readDetailTagClickModel.getRectF().contains(x, y)) {
                                if (mTouchListener != null) {
                                    mTouchListener.onDetailClickTag(readDetailTagClickModel.getTagsBean());
                                }
                                return true;
                            }
                        }

                    //订阅页交互事件
                    if (mPageLoader != null && ReadSubPageView.getInstance().getRectF_autoSubSwitch() != null && ReadSubPageView.getInstance().getRectF_autoSubSwitch().contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.onSubPage_AutoSubSwitch();
                        }
                        return true;
                    }
                    if (mPageLoader != null && ReadSubPageView.getInstance().getRectF_lazySubSwitch() != null && ReadSubPageView.getInstance().getRectF_lazySubSwitch().contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.onSubPage_LazySubSwitch();
                        }
                        return true;
                    }
                    if (mPageLoader != null && ReadSubPageView.getInstance().getRectF_oneKeySub() != null && ReadSubPageView.getInstance().getRectF_oneKeySub().contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.onSubPage_OneKeySub();
                        }
                        return true;
                    }
                    if (mPageLoader != null && ReadSubPageView.getInstance().getRectF_batchSub() != null && ReadSubPageView.getInstance().getRectF_batchSub().contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.onSubPage_BatchSub();
                        }
                        return true;
                    }


                    //推荐书籍交互事件
                    if (mPageLoader != null && (mPageLoader.getmCurPage() == null || !mPageLoader.getmCurPage().isRecomment())) {
                        ReadRecommentBookView.getInstance().clearBitmap();
                    }
                    // Shelf buttons of recommended books pass the book and its current shelf flag;
                    // the list that follows opens a book's detail by its id.
                    if (mPageLoader != null && ReadRecommentBookView.getInstance().getReadRecommentBookModelList() != null)
                        for (int i = 0; i < ReadRecommentBookView.getInstance().getReadRecommentBookModelList().size(); i++) {
                            ReadRecommentBookShelfModel readRecommentBookShelfModel = ReadRecommentBookView.getInstance().getReadRecommentBookModelList().get(i);
                            if (readRecommentBookShelfModel.getRectF().contains(x, y)) {
                                if (mTouchListener != null) {
                                    mTouchListener.onReadRecomment_IntoBookShelf(readRecommentBookShelfModel.getBookBean(), readRecommentBookShelfModel.isIntoBookShelf());
                                }
                                return true;
                            }
                        }
                    if (mPageLoader != null && ReadRecommentBookView.getInstance().getReadRecommentBookDetailModelList() != null)
                        for (int i = 0; i < ReadRecommentBookView.getInstance().getReadRecommentBookDetailModelList().size(); i++) {
                            ReadRecommentBookDetailModel readRecommentBookDetailModel = ReadRecommentBookView.getInstance().getReadRecommentBookDetailModelList().get(i);
                            if (readRecommentBookDetailModel.getRectF().contains(x, y)) {
                                if (mTouchListener != null) {
                                    mTouchListener.onReadRecomment_Detail(readRecommentBookDetailModel.getBookBean().getId());
                                }
                                return true;
                            }
                        }
                    if (mPageLoader != null && ReadRecommentBookView.getInstance().getRectF_change() != null && ReadRecommentBookView.getInstance().getRectF_change().contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.onReadRecomment_change();
                        }
                        return true;
                    }


                    // Excerpt markers are tested only when no dismissal is pending, the loader has
                    // excerpts and the mode is not scroll.
                    if (!isHideDialog && mPageLoader != null && mPageLoader.excerptMapPage != null && mPageLoader.excerptMapPage.size() > 0) {
                        if (!mPageLoader.isPageModeScroll()) {

                            if (mPageLoader.getmCurPage() != null) {
                                // While an animation is running the tap is swallowed, so it cannot
                                // also trigger a turn.
                                if(isRunning()){
                                    return true;//避免翻页点击事件
                                }
                                List<ExcerptReplyBean> excerptReplyBeans = mPageLoader.getmCurPage().getExcerptReplyBeans();
                                if (excerptReplyBeans != null) {
                                    for (ExcerptReplyBean excerptReplyBean : excerptReplyBeans) {
                                        if (excerptReplyBean.getExcerptDiscussBean().getRectF() != null && excerptReplyBean.getExcerptDiscussBean().getRectF().contains(x, y)) {
                                            // The host decides first; when it returns false, the
                                            // tap point becomes the press point and a selection
                                            // starts there. The tap is consumed either way.
                                            if (mTouchListener != null && !mTouchListener.excerptDiscussView(excerptReplyBean.getExcerptDiscussBean())) {
                                                Down_X = Tounch_X;
                                                Down_Y = Tounch_Y;
                                                longClick(null);
                                            }
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The pending dismissal covered only this one tap.
                    isHideDialog = false;
                    //中央区域
                    try {
                        if (mCenterRect == null) {//区域被回收后重新计算
                            mCenterRect = new RectF(mViewWidth * 3 / 10, 0, mViewWidth * 7 / 10, mViewHeight * 3 / 4);
                        }
                        // The x of the down and the y of the up are tested. In portrait at
                        // 1080x1920, a down at x=500 and an up at y=800 fall inside x 324..756, y
                        // 0..1440 and call center().
                        if (mCenterRect.contains(mStartX, y) && mCurrentMode == Mode.Normal && !isNew) {
                            if (mTouchListener != null) {
                                mTouchListener.center();
                            }
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reached by drags and by taps that hit nothing; during a selection or after a
                // dismissal the up is not passed on, so no turn completes.
                if (mCurrentMode == Mode.Normal && !isNew) {
                    //处理触碰事件
                    clearGaoLiang();

                    if (mPageAnim != null) {
                        mPageAnim.onTouchEvent(event);
                    }
                }
                isNew = false;

                break;
        }
        return true;
    }

    /**
     * Returns to Normal, and sets isNew and isHideDialog so the rest of this gesture neither turns
     * a page nor reopens an excerpt; it then notifies the host and redraws to remove the overlay.
     */
    public void discussDialogHide() {
        isNew = true;
        isHideDialog = true;
        mCurrentMode = Mode.Normal;
        if (mTouchListener != null) {
            mTouchListener.discussDialogViewHide();
        }
        invalidate();// 再次刷新
    }

    /**
     * 滑动启动事件
     * 判断是否有下一节，没有则不动
     */
    public boolean hasNext() {
        Boolean hasNext = false;
        if (mTouchListener != null && mPageLoader != null) {
            mTouchListener.nextPage();
            hasNext = mPageLoader.next();
        }
        return hasNext;
    }

    /**
     * 判断是否有前一节
     */

    private boolean hasPrev() {
        Boolean hasPrev = false;
        if (mTouchListener != null && mPageLoader != null) {
            mTouchListener.prePage();
            hasPrev = mPageLoader.prev();
        }
        return hasPrev;
    }


    @Override
    public void computeScroll() {
        //进行滑动
        if (mPageAnim != null) {
            mPageAnim.scrollAnim();
        }
        super.computeScroll();
    }

    public void abortAnimation() {
        if (mPageAnim != null) {
            mPageAnim.abortAnim();
        }
    }

    public boolean isPrepare() {
        return isPrepare;
    }
    /**
     * False without an animation.
     */
    public boolean isRunning(){
        if(mPageAnim==null)
            return false;
        return mPageAnim.isRunning();
    }
    /**
     * Does nothing without an animation.
     */
    public  void setIsRunning(boolean isRunning){
        if(mPageAnim!=null)
            mPageAnim.setIsRunning(isRunning);
    }
    public boolean isTurnPage(){
        if(mPageAnim==null)
            return false;
        return mPageAnim.isTurnPage();
    }
    public void setTouchListener(TouchListener mTouchListener) {
        this.mTouchListener = mTouchListener;
    }

    /**
     * A HorizonPageAnim first gets changePage; then the loader draws into the animation's bitmap
     * without the update flag and without resetting the page offset.
     */
    public void drawNextPage() {
        if (mPageAnim instanceof HorizonPageAnim) {
            ((HorizonPageAnim) mPageAnim).changePage();
        }
        if (mPageLoader != null) {
            mPageLoader.onDraw(getNextPage(), false, false);
        }
    }

    public void refreshPage() {
        refreshPage(false);
    }

    /**
     * The scroll animation rebuilds its bitmaps before the redraw, and withAnim is passed on as
     * drawCurPage's second argument.
     */
    public void refreshPage(boolean withAnim) {
        ViewUtils.isDoubleTimeClickLone4(500L);
        if (mPageAnim instanceof ScrollPageAnim) {
            //刷新后需要重新计算bitmap
            ((ScrollPageAnim) mPageAnim).refreshBitmap();
        }
        drawCurPage(false, withAnim);
    }

    public void drawCurPage(boolean isUpdate) {
        drawCurPage(isUpdate, false);
    }

    /**
     * Does nothing without a loader; it draws into getNextPage's bitmap.
     */
    public void drawCurPage(boolean isUpdate, boolean resetPageOffset) {
        if (mPageLoader != null) {
            mPageLoader.onDraw(getNextPage(), isUpdate, resetPageOffset);
        }
    }

    public Rect rectF;

    /**
     * Values stored in mPageMode; setPageMode builds the simulation animation for any other value.
     */
    public static final int PAGE_MODE_SIMULATION = 0;//仿真
    public static final int PAGE_MODE_COVER = 1;//覆盖
    public static final int PAGE_MODE_SLIDE = 2;//滑动
    public static final int PAGE_MODE_NONE = 3;//无
    public static final int PAGE_MODE_SCROLL = 4;//滚动
    public static final int PAGE_MODE_AUTO = 5;//自动翻页


    /**
     * Only the first call's isLocal matters; later calls return the same loader whatever they
     * pass.
     */
    public PageLoader getPageLoader(boolean isLocal) {
        if (mPageLoader == null) {
            if (isLocal) {
                mPageLoader = new LocalPageLoader(this);
            } else {
                mPageLoader = new NetPageLoader(this);
            }
        }
        return mPageLoader;
    }

    public PageAnimation getPageAnim() {
        return mPageAnim;
    }

    /**
     * Registers the long-click listener and rebuilds the paints; it runs on every setPageMode that
     * has a size, so these are recreated on each resize or mode change. The dash effect draws 4 px
     * on and 4 px off.
     */
    public void init() {
        setOnLongClickListener(mLongClickListener);
        //选择文字和手柄点赋值
        mTextSelectPaint = new Paint();
        mTextSelectPaint.setAntiAlias(true);
        mTextSelectPaint.setTextSize(19);
        mTextSelectPaint.setColor(TextSelectColor);
        mTextSelectPaint.setAlpha(150);

        mBorderPointPaint = new Paint();
        mBorderPointPaint.setAntiAlias(true);
        mBorderPointPaint.setTextSize(19);
        mBorderPointPaint.setColor(BorderPointColor);
        mBorderPointPaint.setFakeBoldText(true);
        mBorderPointPaint.setStrokeWidth(3);

        DashPathEffect effects = new DashPathEffect(new float[]{4, 4}, 0);


        linePaint = new Paint();
        linePaint.reset();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(BorderPointColor);
        linePaint.setAntiAlias(true);
        linePaint.setPathEffect(effects);
    }

    //长按选择段落
    public void longClick(ExcerptDiscussBean excerptDiscussBean) {
        GaoLiang_Invalidate = false;
        this.loadBean = excerptDiscussBean;

        if (Down_X > 0 && Down_Y > 0) {
            mCurrentMode = Mode.PressSelectText;
            postInvalidate();
        }

    }


    /**
     * Builds a hit box around each handle, at least 10 px wide from the character width. For a
     * first character at x=100, top 200, bottom 240 and width 8, the forward box is x 90..105, y
     * 185..255. Edges count as inside.
     */
    private Boolean CheckIfTrySelectMove(float DownX, float DownY) {
        if (FirstSelectShowChar == null || LastSelectShowChar == null) {
            return false;
        }
        float width = FirstSelectShowChar.charWidth;
        if (width < 10) {
            width = 10;
        }

        RectF ForwardRectF = new RectF();
        ForwardRectF.left = FirstSelectShowChar.TopLeftPosition.x - width;
        ForwardRectF.right = FirstSelectShowChar.TopLeftPosition.x + width / 2;
        ForwardRectF.top = FirstSelectShowChar.TopLeftPosition.y - selectMargin;
        ForwardRectF.bottom = FirstSelectShowChar.BottomLeftPosition.y + selectMargin;

        RectF BackRectF = new RectF();
        BackRectF.left = LastSelectShowChar.BottomRightPosition.x - width / 2;
        BackRectF.right = LastSelectShowChar.BottomRightPosition.x + width;
        BackRectF.top = LastSelectShowChar.TopRightPosition.y - selectMargin;
        BackRectF.bottom = LastSelectShowChar.BottomRightPosition.y + selectMargin;
        // Set before testing, so a miss leaves PressSelectText; on a miss the down handler then
        // dismisses the selection.
        mCurrentMode = Mode.PressSelectText;
        // 边界含在区域内
        if (DownX >= ForwardRectF.left && DownX <= ForwardRectF.right
                && DownY >= ForwardRectF.top && DownY <= ForwardRectF.bottom) {
            mCurrentMode = Mode.SelectMoveForward;
            return true;
        }
        if (DownX >= BackRectF.left && DownX <= BackRectF.right
                && DownY >= BackRectF.top && DownY <= BackRectF.bottom) {
            mCurrentMode = Mode.SelectMoveBack;
            return true;
        }
        return false;
    }

    /**
     * Tests whether the point lies in the area from the first selected character onward: from its
     * top edge to the right side, down to the bottom of the view, and from its bottom-left corner
     * across the rest of the page.
     */
    private boolean CanMoveBack(float DownX, float DownY) {
        if (FirstSelectShowChar == null) {
            return false;
        }
        Path CheckPath = new Path();
        CheckPath.moveTo(FirstSelectShowChar.TopLeftPosition.x, FirstSelectShowChar.TopLeftPosition.y);
        CheckPath.lineTo(getWidth(), FirstSelectShowChar.TopLeftPosition.y);
        CheckPath.lineTo(getWidth(), getHeight());
        CheckPath.lineTo(0, getHeight());
        CheckPath.lineTo(0, FirstSelectShowChar.BottomLeftPosition.y);
        CheckPath.lineTo(FirstSelectShowChar.BottomLeftPosition.x, FirstSelectShowChar.BottomLeftPosition.y);
        CheckPath.lineTo(FirstSelectShowChar.TopLeftPosition.x, FirstSelectShowChar.TopLeftPosition.y);

        Region imageRegion = computeRegion(CheckPath);
        return imageRegion.contains((int) DownX, (int) DownY);
    }

    /**
     * Tests whether the point lies in the area up to the last selected character: everything above
     * its row, plus its row from the left edge to its right side.
     */
    private boolean CanMoveForward(float DownX, float DownY) {
        if (LastSelectShowChar == null) {
            return false;
        }
        Path CheckPath = new Path();
        CheckPath.moveTo(LastSelectShowChar.TopRightPosition.x, LastSelectShowChar.TopRightPosition.y);
        CheckPath.lineTo(getWidth(), LastSelectShowChar.TopRightPosition.y);
        CheckPath.lineTo(getWidth(), 0);
        CheckPath.lineTo(0, 0);
        CheckPath.lineTo(0, LastSelectShowChar.BottomRightPosition.y);
        CheckPath.lineTo(LastSelectShowChar.BottomRightPosition.x, LastSelectShowChar.BottomRightPosition.y);
        CheckPath.lineTo(LastSelectShowChar.TopRightPosition.x, LastSelectShowChar.TopRightPosition.y);

        Region imageRegion = computeRegion(CheckPath);
        return imageRegion.contains((int) DownX, (int) DownY);
    }

    /**
     * Region.setPath needs a clip region, so the path's bounds truncated to integers are used as
     * the clip.
     */
    private Region computeRegion(Path p) {
        Region region = new Region();
        RectF r = new RectF();
        p.computeBounds(r, true);
        region.setPath(p, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
        return region;
    }


    /**
     * Scans the lines top to bottom; a press below a character's bottom skips to the next line. A
     * character matches when x is within its left..right and y within its top (exclusive)..bottom
     * (inclusive). A line with null CharsData ends the search with null.
     */
    private ShowChar DetectPressShowChar(float DownX, float DownY) {
        if (mLinseData == null || mLinseData.isEmpty())
            return null;

        for (ShowLine sLine : mLinseData) {
            if (sLine.CharsData == null) {
                return null;
            }
            for (ShowChar sChar : sLine.CharsData) {
                if (DownY > sChar.BottomLeftPosition.y) {
                    break;
                }
                if (DownX >= sChar.BottomLeftPosition.x && DownX <= sChar.BottomRightPosition.x &&
                        DownY > sChar.TopLeftPosition.y && DownY <= sChar.BottomLeftPosition.y) {
                    return sChar;
                }
            }

        }
        return null;
    }

    public void DetectPressShowChar2(float DownX, float DownY) {
        if(!AppUtils.isSolvovexApp())
            return;

        mSelectLines.clear();
        clearStrSelect();
        FirstSelectShowChar = null;
        LastSelectShowChar = null;

        if (mLinseData == null || mLinseData.isEmpty() || mPageLoader == null)
            return;
        // Total number of lines on the page; the inner loop runs from the start line up to this
        // count.
        int selected_ling_count = mLinseData.size();

        strChapterId = "" + mPageLoader.getmCurPage().chapterId;
        strChapterName = mPageLoader.getmCurPage().title;

        int LineCount = 0;
        int lastLine = 0;

        for (ShowLine sLine : mLinseData) {
            LineCount++;
            if (sLine.CharsData == null) {
                mSelectLines.clear();
                clearStrSelect();
                FirstSelectShowChar = null;
                LastSelectShowChar = null;
                return;
            }
            for (ShowChar sChar : sLine.CharsData) {
                // Only the first character of each line above the press is tested here, because
                // the y test just below breaks out of that line right after it.
                if (sChar.WordStyle == 0 && strSelectAll.toString().length() == 0) {
                    FirstSelectShowChar = sChar;
                    lastLine = LineCount - 1;
                }
                if (DownY > sChar.BottomLeftPosition.y) {
                    break;
                }

                // Runs at the first character of the pressed line, or of the first line when the
                // press is above all text, and walks from the start line to the page end.
                for (int i = lastLine; i < selected_ling_count; i++) {
                    ShowLine showLine = mLinseData.get(i);
                    if (!mSelectLines.contains(showLine)) {
                        mSelectLines.add(showLine);
                    }

                    for (ShowChar chap : showLine.CharsData) {
                        // With no WordStyle 0 line found, the start is the first character of the
                        // first line and the text comes from getFirst20; otherwise it comes from
                        // getText20 with the start line's index.
                        if (FirstSelectShowChar == null) {
                            FirstSelectShowChar = chap;
                            strSelectAll.append(mPageLoader.getFirst20());
                        }
                        if (strSelectAll.length() == 0) {
                            strSelectAll.append(mPageLoader.getText20(lastLine));
                        }
                        if (chap.WordStyle == 2) {
                            LastSelectShowChar = chap;
                            strSelect.append(strSelectAll.toString());
                            String language = SPUtils.getInstance().getString("SP_LANGUAGE", "zh_CN");
                            if (language.equals("zh-hant")) {
                                //繁体转简体
                                try {
                                    String s =JChineseConvertor.getInstance().t2s(strSelect.toString());
                                    strSelect.delete(0, strSelect.length());
                                    strSelect.setLength(0);
                                    strSelect.append(s);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if(mTouchListener!=null){
                                String s = StringUtils.getSubString(Validator.getRegexStr(strSelect.toString()), 20);
                                // Text that, after the Validator and StringUtils calls, is shorter
                                // than 6 characters returns without a dialog, and
                                // DrawPressSelectText2 then cancels the selection.
                                if(s.length()<6){
                                    return;
                                }
                                // For a last character with top 700 and bottom 740 the height is
                                // 40; the dialog gets the last character's bottom, the first
                                // character's top and this height.
                                int lineHeight = LastSelectShowChar.BottomLeftPosition.y - LastSelectShowChar.TopLeftPosition.y;
                                // This runs from onDraw, so every redraw that recomputes the
                                // selection calls discussDialogViewShow again.
                                mTouchListener.discussDialogViewShow(LastSelectShowChar.BottomLeftPosition.y, FirstSelectShowChar.TopLeftPosition.y, lineHeight, loadBean);
                            }

                            return;
                        }
                    }
                }
                // No WordStyle 2 character to the end of the page: the page's last character
                // closes the selection, as long as the last line has characters.
                if (LastSelectShowChar == null) {
                    if(mLinseData!=null&&mLinseData.size()>0
                            && mLinseData.get(mLinseData.size() - 1).CharsData != null
                            && !mLinseData.get(mLinseData.size() - 1).CharsData.isEmpty()){
                        ShowLine sl = mLinseData.get(mLinseData.size() - 1);
                        LastSelectShowChar = sl.CharsData.get(sl.CharsData.size() - 1);
                        strSelect.append(strSelectAll.toString());
                        String language = SPUtils.getInstance().getString("SP_LANGUAGE", "zh_CN");
                        if (language.equals("zh-hant")) {
                            try {
                                String s =JChineseConvertor.getInstance().t2s(strSelect.toString());
                                strSelect.delete(0, strSelect.length());
                                strSelect.setLength(0);
                                strSelect.append(s);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if(mTouchListener!=null){
                            String s = StringUtils.getSubString(Validator.getRegexStr(strSelect.toString()), 20);
                            if(s.length()<6){
                                return;
                            }
                            int lineHeight = LastSelectShowChar.BottomLeftPosition.y - LastSelectShowChar.TopLeftPosition.y;
                            mTouchListener.discussDialogViewShow(LastSelectShowChar.BottomLeftPosition.y, FirstSelectShowChar.TopLeftPosition.y, lineHeight, loadBean);
                        }
                    }

                }
            }
        }
    }

    /**
     * Empties both builders; an exception is only printed.
     */
    public void clearStrSelect(){
        try {
            strSelect.delete(0, strSelect.length());
            strSelect.setLength(0);

            strSelectAll.delete(0, strSelectAll.length());
            strSelectAll.setLength(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Single-character selection: the character under the press becomes both ends, its quad is
     * filled and the handles are drawn; with no character there the mode goes back to Normal.
     */
    public void DrawPressSelectText(Canvas canvas) {
        FirstSelectShowChar = null;
        LastSelectShowChar = null;
        ShowChar sChar = DetectPressShowChar(Down_X, Down_Y);
        if (sChar != null) {

            try {
                LastSelectShowChar = sChar;
                FirstSelectShowChar = sChar;

                mSelectTextPath.reset();
                mSelectTextPath.moveTo(sChar.TopLeftPosition.x, sChar.TopLeftPosition.y);
                mSelectTextPath.lineTo(sChar.TopRightPosition.x, sChar.TopRightPosition.y);
                mSelectTextPath.lineTo(sChar.BottomRightPosition.x, sChar.BottomRightPosition.y);
                mSelectTextPath.lineTo(sChar.BottomLeftPosition.x, sChar.BottomLeftPosition.y);

                canvas.drawPath(mSelectTextPath, mTextSelectPaint);

            }catch (Exception ex){
                ex.printStackTrace();
            }
            DrawBorderPoint(canvas);
        } else {
            mCurrentMode = Mode.Normal;
        }
    }

    /**
     * Both ends are cleared first. Under GaoLiang_Invalidate, detection is skipped, so the ends
     * stay null while mSelectLines and strSelect keep the previous result. A short result cancels
     * the selection the way discussDialogHide does, but without the host callback or a redraw.
     */
    public void DrawPressSelectText2(Canvas canvas) {
        FirstSelectShowChar = null;
        LastSelectShowChar = null;
        if(!GaoLiang_Invalidate){
            DetectPressShowChar2(Down_X, Down_Y);
        }
        GaoLiang_Invalidate = false;
        String str_s = StringUtils.getSubString(Validator.getRegexStr(strSelect.toString()), 20);
        if(str_s.length()<6){
            isNew = true;
            isHideDialog = true;
            mCurrentMode = Mode.Normal;
            return;
        }
        DrawSeletLines(canvas);
    }

    /**
     * Handles need both ends.
     */
    private void DrawBorderPoint(Canvas canvas) {
        if (FirstSelectShowChar == null || LastSelectShowChar == null) {
            return;
        }

        DrawRectangle(canvas);
    }

    /**
     * Draws a vertical bar on the first character's left edge and another on the last character's
     * right edge, then a triangle for each handle. With a margin of 15 and a top-left corner of
     * (100,200), the first triangle is (100,200), (85,185), (115,185), pointing down onto the
     * text; the last triangle sits below the bottom-right corner.
     */
    public void DrawRectangle(Canvas canvas) {
        canvas.drawLine(FirstSelectShowChar.TopLeftPosition.x - 0, FirstSelectShowChar.TopLeftPosition.y - 0, FirstSelectShowChar.BottomLeftPosition.x - 0, FirstSelectShowChar.BottomLeftPosition.y, mBorderPointPaint);
        canvas.drawLine(LastSelectShowChar.BottomRightPosition.x + 0, LastSelectShowChar.BottomRightPosition.y + 0, LastSelectShowChar.TopRightPosition.x + 0, LastSelectShowChar.TopRightPosition.y, mBorderPointPaint);

        BorderPath.reset();
        BorderPath.moveTo(FirstSelectShowChar.TopLeftPosition.x, FirstSelectShowChar.TopLeftPosition.y);
        BorderPath.lineTo(FirstSelectShowChar.TopLeftPosition.x - selectMargin, FirstSelectShowChar.TopLeftPosition.y - selectMargin);
        BorderPath.lineTo(FirstSelectShowChar.TopLeftPosition.x + selectMargin, FirstSelectShowChar.TopLeftPosition.y - selectMargin);
        BorderPath.close();
        canvas.drawPath(BorderPath, mBorderPointPaint);

        BorderPath.reset();
        BorderPath.moveTo(LastSelectShowChar.BottomRightPosition.x, LastSelectShowChar.BottomRightPosition.y);
        BorderPath.lineTo(LastSelectShowChar.BottomRightPosition.x + selectMargin, LastSelectShowChar.BottomRightPosition.y + selectMargin);
        BorderPath.lineTo(LastSelectShowChar.BottomRightPosition.x - selectMargin, LastSelectShowChar.BottomRightPosition.y + selectMargin);
        BorderPath.close();
        canvas.drawPath(BorderPath, mBorderPointPaint);
    }

    /**
     * Rebuilds the lines between the two ends by character Index, paints them, then draws the
     * handles on top.
     */
    private void DrawMoveSelectText(Canvas canvas) {
        if (FirstSelectShowChar == null || LastSelectShowChar == null) {
            return;
        }

        GetSelectData();
        DrawSeletLines(canvas);


        DrawBorderPoint(canvas);
    }


    private void DrawSeletLines(Canvas canvas) {
        DrawRectangleSeletLinesBg(canvas);
    }


    /**
     * Each line gets one quad from its first character's left edge to its last character's right
     * edge, so the whole line is shaded; lines without characters are skipped.
     */
    private void DrawRectangleSeletLinesBg(Canvas canvas) {
        for (ShowLine sl : mSelectLines) {
            if (sl.CharsData == null || sl.CharsData.size() == 0) {
                continue;
            }
            ShowChar sc = sl.CharsData.get(0);
            ShowChar ec = sl.CharsData.get(sl.CharsData.size() - 1);
            mSelectTextPath.reset();//绘制第一个位置

            mSelectTextPath.moveTo(sc.TopLeftPosition.x, sc.TopLeftPosition.y);
            mSelectTextPath.lineTo(ec.TopRightPosition.x, ec.TopRightPosition.y);
            mSelectTextPath.lineTo(ec.BottomRightPosition.x, ec.BottomRightPosition.y);
            mSelectTextPath.lineTo(sc.BottomLeftPosition.x, sc.BottomLeftPosition.y);
            mSelectTextPath.lineTo(sc.TopLeftPosition.x, sc.TopLeftPosition.y);

            canvas.drawPath(mSelectTextPath, mTextSelectPaint);
        }
    }

    private void GetSelectData() {
        mSelectLines.clear();
        if (FirstSelectShowChar == null || LastSelectShowChar == null) {
            return;
        }
        if (mLinseData == null || mLinseData.isEmpty()) {
            return;
        }

        Boolean StartSelect = false;
        Boolean EndSelect = false;
        for (ShowLine sl : mLinseData) {
            ShowLine LineSelect = new ShowLine();
            LineSelect.CharsData = new ArrayList<ShowChar>();
            if (sl.CharsData == null) {
                return;
            }

            for (ShowChar sc : sl.CharsData) {
                if (StartSelect == false) {
                    if (sc.Index == FirstSelectShowChar.Index) {
                        StartSelect = true;
                        LineSelect.CharsData.add(sc);

                        // When both ends are the same character, the selection is that one
                        // character.
                        if (sc.Index == LastSelectShowChar.Index) {
                            EndSelect = true;
                            break;
                        }
                    }
                }
                //选择终点位置
                else {
                    if (sc.Index != LastSelectShowChar.Index) {
                        LineSelect.CharsData.add(sc);
                    } else {
                        // Keeps the end character from being added twice.
                        if (LineSelect.CharsData.contains(sc) == false) {
                            LineSelect.CharsData.add(sc);
                        }
                        EndSelect = true;
                        break;
                    }
                }
            }
            if (LineSelect.hasData()) {
                mSelectLines.add(LineSelect);
            }
            if (StartSelect == true && EndSelect == true) {
                break;
            }
        }
    }

    /**
     * Draws only once the loader's status is STATUS_FINISH and the page is not a cover,
     * book-detail or recommendation page; of the modes, only PressSelectText draws anything here.
     */
    private void DrawSelectText(Canvas canvas) {

        if (mPageLoader == null || mPageLoader.mStatus != PageLoader.STATUS_FINISH) {
            return;
        }

        if (mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().isReedCover()) {
            return;
        } //唯独时封面，不显示
        else if (mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().isBookDetail()) {
            return;
        } //唯独详情，不显示
        else if (mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().isRecomment()) {
            return;
        } //唯独推荐，不显示
        else if (mPageLoader.getmCurPage() != null) {
            switch (mCurrentMode) {
                case PressSelectText:
                    DrawPressSelectText2(canvas);
                    break;
            }
        }
    }

    //选择高亮和选择收藏

    public void gaoLiang(float Down_X, float Down_Y){
        GaoLiang_Down_X = Down_X;
        GaoLiang_Down_Y = Down_Y;

        if (GaoLiang_Down_X > 0 && GaoLiang_Down_Y > 0) {
            GaoLiang_isDraw = true; //需要画高亮
            GaoLiang_Invalidate = true;
            postInvalidate();
        }
    }

    /**
     * Works only while a highlight is drawn; unlike clearGaoLiang it also sets GaoLiang_Invalidate
     * and requests a redraw.
     */
    public void clearGaoLiang_postInvalidate(){
        if(GaoLiang_isDraw) {
            GaoLiang_Invalidate = true;
            GaoLiang_isDraw = false; //不需要画高亮
            GaoLiang_mSelectLines.clear();
            gaoLiang_clearStrSelect();
            GaoLiang_FirstSelectShowChar = null;
            GaoLiang_LastSelectShowChar = null;

            GaoLiang_strChapterName = "";
            GaoLiang_strChapterId = "";

            GaoLiang_Down_X = -1;
            GaoLiang_Down_Y = -1;

            postInvalidate();
        }
    }

    /**
     * Resets the highlight state without a redraw, leaving the repaint to the caller.
     */
    public void clearGaoLiang(){
        if(GaoLiang_isDraw) {
            GaoLiang_isDraw = false; //不需要画高亮
            GaoLiang_mSelectLines.clear();
            gaoLiang_clearStrSelect();
            GaoLiang_FirstSelectShowChar = null;
            GaoLiang_LastSelectShowChar = null;

            GaoLiang_strChapterName = "";
            GaoLiang_strChapterId = "";

            GaoLiang_Down_X = -1;
            GaoLiang_Down_Y = -1;
        }
    }


    //选择高亮
    private void GaoLiang_DrawSelectText(Canvas canvas){
        // Same guards as DrawSelectText: a finished load and a page that is not a cover, detail or
        // recommendation page.
        if (mPageLoader == null || mPageLoader.mStatus != PageLoader.STATUS_FINISH) {
            return;
        }
        if (mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().isReedCover()) {
            return;
        } //唯独时封面，不显示
        else if (mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().isBookDetail()) {
            return;
        } //唯独详情，不显示
        else if (mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().isRecomment()) {
            return;
        } //唯独推荐，不显示
        else if (mPageLoader.getmCurPage() != null) {
            gaoLiang_DrawPressSelectText(canvas);

        }



    }

    /**
     * An exception during detection is printed, and the lines collected up to that point are still
     * painted.
     */
    private void gaoLiang_DrawPressSelectText(Canvas canvas){
        try {
            gaoLiang_DetectPressShowChar(GaoLiang_Down_X, GaoLiang_Down_Y);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        gaoLiang_DrawSeletLines(canvas);
    }

    /**
     * Same paragraph search as DetectPressShowChar2, writing to the highlight fields, with no app
     * check and no dialog.
     */
    private void gaoLiang_DetectPressShowChar(float DownX, float DownY){
        GaoLiang_mSelectLines.clear();
        gaoLiang_clearStrSelect();
        GaoLiang_FirstSelectShowChar = null;
        GaoLiang_LastSelectShowChar = null;

        if (mLinseData == null || mLinseData.isEmpty() || mPageLoader == null)
            return;
        int selected_ling_count = mLinseData.size();

        GaoLiang_strChapterId = "" + mPageLoader.getmCurPage().chapterId;
        GaoLiang_strChapterName = mPageLoader.getmCurPage().title;

        int LineCount = 0;
        int lastLine = 0;

        for (ShowLine sLine : mLinseData) {
            LineCount++;
            if (sLine.CharsData == null) {
                GaoLiang_mSelectLines.clear();
                gaoLiang_clearStrSelect();
                GaoLiang_FirstSelectShowChar = null;
                GaoLiang_LastSelectShowChar = null;
                return;
            }
            for (ShowChar sChar : sLine.CharsData) {
                if (sChar.WordStyle == 0 && GaoLiang_strSelectAll.toString().length() == 0) {
                    GaoLiang_FirstSelectShowChar = sChar;
                    lastLine = LineCount - 1;
                }
                if (DownY > sChar.BottomLeftPosition.y) {
                    break;
                }

                for (int i = lastLine; i < selected_ling_count; i++) {
                    ShowLine showLine = mLinseData.get(i);
                    if (!GaoLiang_mSelectLines.contains(showLine)) {
                        GaoLiang_mSelectLines.add(showLine);
                    }

                    for (ShowChar chap : showLine.CharsData) {
                        if (GaoLiang_FirstSelectShowChar == null) {
                            GaoLiang_FirstSelectShowChar = chap;
                            GaoLiang_strSelectAll.append(mPageLoader.getFirst20());
                        }
                        if (GaoLiang_strSelectAll.length() == 0) {
                            GaoLiang_strSelectAll.append(mPageLoader.getText20(lastLine));
                        }
                        if (chap.WordStyle == 2) {
                            GaoLiang_LastSelectShowChar = chap;
                            GaoLiang_strSelect.append(GaoLiang_strSelectAll.toString());
                            String language = SPUtils.getInstance().getString("SP_LANGUAGE", "zh_CN");
                            if (language.equals("zh-hant")) {
                                //繁体转简体
                                try {
                                    String s =JChineseConvertor.getInstance().t2s(GaoLiang_strSelect.toString());
                                    GaoLiang_strSelect.delete(0, GaoLiang_strSelect.length());
                                    GaoLiang_strSelect.setLength(0);
                                    GaoLiang_strSelect.append(s);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            return;
                        }
                    }
                }
                if (GaoLiang_LastSelectShowChar == null) {
                    if(mLinseData!=null && mLinseData.size() > 0){
                        ShowLine sl = mLinseData.get(mLinseData.size() -1);
                        GaoLiang_LastSelectShowChar = sl.CharsData.get(sl.CharsData.size() -1);
                        GaoLiang_strSelect.append(GaoLiang_strSelectAll.toString());
                        String language = SPUtils.getInstance().getString("SP_LANGUAGE", "zh_CN");
                        if (language.equals("zh-hant")) {
                            try {
                                String s =JChineseConvertor.getInstance().t2s(GaoLiang_strSelect.toString());
                                GaoLiang_strSelect.delete(0, GaoLiang_strSelect.length());
                                GaoLiang_strSelect.setLength(0);
                                GaoLiang_strSelect.append(s);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    private void gaoLiang_DrawSeletLines(Canvas canvas){
        gaoLiang_DrawRectangleSeletLinesBg(canvas);
    }

    private void gaoLiang_DrawRectangleSeletLinesBg(Canvas canvas){
        // Created once with the same colour and alpha as the selection paint, so highlight and
        // selection look alike.
        if(GaoLiang_mTextSelectPaint == null){
            GaoLiang_mTextSelectPaint = new Paint();
            GaoLiang_mTextSelectPaint.setAntiAlias(true);
            GaoLiang_mTextSelectPaint.setTextSize(19);
            GaoLiang_mTextSelectPaint.setColor(TextSelectColor);
            GaoLiang_mTextSelectPaint.setAlpha(150);
        }
        if(GaoLiang_mSelectTextPath == null){

            GaoLiang_mSelectTextPath = new Path();
        }

        for (ShowLine sl : GaoLiang_mSelectLines) {
            // Null lines are skipped as well as empty ones.
            if (sl == null || sl.CharsData == null || sl.CharsData.size() == 0) {
                continue;
            }
            ShowChar sc = sl.CharsData.get(0);
            ShowChar ec = sl.CharsData.get(sl.CharsData.size() - 1);
            GaoLiang_mSelectTextPath.reset();//绘制第一个位置

            GaoLiang_mSelectTextPath.moveTo(sc.TopLeftPosition.x, sc.TopLeftPosition.y);
            GaoLiang_mSelectTextPath.lineTo(ec.TopRightPosition.x, ec.TopRightPosition.y);
            GaoLiang_mSelectTextPath.lineTo(ec.BottomRightPosition.x, ec.BottomRightPosition.y);
            GaoLiang_mSelectTextPath.lineTo(sc.BottomLeftPosition.x, sc.BottomLeftPosition.y);
            GaoLiang_mSelectTextPath.lineTo(sc.TopLeftPosition.x, sc.TopLeftPosition.y);

            canvas.drawPath(GaoLiang_mSelectTextPath, GaoLiang_mTextSelectPaint);
        }
    }

    /**
     * Empties both highlight builders; an exception is only printed.
     */
    public void gaoLiang_clearStrSelect(){
        try {
            GaoLiang_strSelect.delete(0, GaoLiang_strSelect.length());
            GaoLiang_strSelect.setLength(0);

            GaoLiang_strSelectAll.delete(0, GaoLiang_strSelectAll.length());
            GaoLiang_strSelectAll.setLength(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Drops the references to the animation, the loader and the listeners; afterwards the
     * null-checked methods do nothing and hasPrev/hasNext report false.
     */
    public void releaseResource(){
        if(mPageAnimListener!=null)
            mPageAnimListener = null;
        if(mTouchListener!=null)
            mTouchListener = null;
        if(mPageLoader!=null)
            mPageLoader=null;
        if(mPageAnim!=null)
            mPageAnim=null;
        if(mLongClickListener!=null)
            mLongClickListener=null;

    }

    /**
     * Normal means no selection; PressSelectText is the drawn selection; the two move modes mark a
     * press on the start or end handle.
     */
    private enum Mode {
        Normal,
        PressSelectText,
        SelectMoveForward,
        SelectMoveBack,
    }

    /**
     * Callbacks from the view to its host; prePage and nextPage run just before the loader moves
     * and their results are not used.
     */
    public interface TouchListener {
        /**
         * Its result becomes canTouch for the rest of the gesture.
         */
        boolean onTouch();

        void center();

        boolean prePage();

        boolean nextPage();

        void cancel();

        /**
         * True means the host handled the excerpt or long press; false makes the view start its
         * own paragraph selection.
         */
        boolean excerptDiscussView(ExcerptDiscussBean excerptDiscussBean);

        /**
         * Receives the bottom y of the last selected character, the top y of the first, the last
         * character's line height and the bean stored by longClick.
         */
        void discussDialogViewShow(float ybo, float ylo, float h, ExcerptDiscussBean loadBean);

        void discussDialogViewHide();

        /**
         * True makes an ACTION_DOWN in Normal mode dismiss the selection dialog.
         */
        boolean getViewHideOrShow();

        //图片
        void chapterEndButton(int paragraphId);

        //优惠券
        void chapterEndCoupon();

        void chapterEndNewUser();

        //书籍详情页交互事件
        void onDetailClickIntoBookShelf();
        void onDetailFollowAuthor(String userId);
        void onDetailCommentMore();
        void onDetailCommentVip();
        void onDetailCommentContent();
        void onDetailClickAuthor(String uername);
        void onDetailClickXianHua();
        void onDetailClickPingJia();
        void onDetailClickIntroMore();
        void onDetailClickTag(TagsBean labelBean);

        //阅读页书籍交互事件
        void onReadRecomment_IntoBookShelf(BookBean readRecommentBookModel,boolean isIntoBookShelf);
        void onReadRecomment_Detail(String bookId);

        void onReadRecomment_change();

        //订阅页交互事件
        void onSubPage_AutoSubSwitch();
        void onSubPage_LazySubSwitch();
        void onSubPage_OneKeySub();
        void onSubPage_BatchSub();

        /**
         * The four OutOfMemoryError callbacks run after the error has been sent to crash reporting
         * and logged.
         */
        void hasPrevOutOfMemoryError();

        void hasNextOutOfMemoryError();

        void pageCancelOutOfMemoryError();

        void pageAnimOutOfMemoryError();
    }
}
