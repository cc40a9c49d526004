/*
 * Implements continuous vertical scrolling by cycling three page bitmap slots between a free queue
 * and an on-screen list ordered top to bottom. Touches feed a VelocityTracker and a Scroller
 * fling, and both keep updating the touch point. While isMoveing is set, each draw runs onLayout,
 * which shifts the on-screen slots by the latest vertical offset, frees any that leave the view
 * and refills the gap through fillDown or fillUp. Before a slot is placed, its bitmap becomes the
 * one getNextBitmap returns, and the listener's hasNext or hasPrev decides whether the slot may be
 * used. Slot heights follow static PageLoader state, so a trailing page can get a bitmap of its
 * own, shorter height. Public static flags are shared with other code and reset by initWidget and
 * closeBook.
 */
package com.velbevo.book.app.read.weyue.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.TxtPage;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScrollPageAnim extends PageAnimation {
    private static final String TAG = "ScrollAnimation";
    /**
     * Units passed to computeCurrentVelocity, so velocity comes out per 7000 ms, seven times
     * pixels per second. startAnim then scales Y by 0.1, so a 1000 px/s swipe flings at 700.
     */
    private static final int VELOCITY_DURATION = 7000;
    /**
     * Keeps the previous mNextBitmap so it can be put back when the listener refuses a new slot.
     */
    private Bitmap cancelBitmap;//取消后的bitmap
    private Bitmap mBgBitmap;//背景图片
    private Bitmap mNextBitmap;

    private Iterator<BitmapView> upIt;
    private Iterator<BitmapView> downIt;
    private BitmapView upView;
    BitmapView tmpView;
    private BitmapView downView;
    /**
     * Free slots. They are taken from the front with getFirst/removeFirst and returned at the back
     * with add.
     */
    private ArrayDeque<BitmapView> mScrapViews;
    /**
     * On-screen slots in top-to-bottom order, never more than three, positioned in the canvas
     * coordinates that draw() translates to.
     */
    private ArrayList<BitmapView> mActiveViews = new ArrayList<>(3);
    private VelocityTracker mVelocity;
    /**
     * Starts true so the first layout in initWidget places slots without calling hasNext or
     * hasPrev. refreshBitmap sets it again for the same effect.
     */
    private boolean isRefresh = true;
    /**
     * True after a downward fill, false after an upward one. A slot leaving the view on the side
     * opposite the last fill triggers one pageCancel and flips the flag.
     */
    private boolean isNext = true;
    /**
     * Cleared when hasPrev refuses. While it is clear, onLayout passes only upward offsets of at
     * most 100 and fillUp stops asking hasPrev. fillDown and ACTION_UP set it again.
     */
    private boolean isCanPrev = true;
    /**
     * Same vertical offset draw() translates the canvas by: the margin height, plus the notch
     * height when a notch is reported.
     */
    private int distanceY = PageLoader.notchHeight == 0 ? mMarginHeight : PageLoader.notchHeight + mMarginHeight;//距离屏幕上下头部顶点的距离
    /**
     * Pages of the current chapter, fetched by fillDown when mCurPageList is empty. It is nulled
     * at the end of each fillDown so the next call fetches again.
     */
    private List<TxtPage> scrollPageByIndex = new ArrayList<>();
    public static boolean isLanzyOK;
    public static boolean isSettingRefresh;
    public static boolean isConfigurationChanged;
    public static boolean isUp;
    /**
     * Cleared around listener callbacks. Meanwhile draw() skips onLayout and onTouchEvent stops
     * feeding the velocity tracker.
     */
    public static boolean isMoveing=true;//屏幕是否滚动

    /**
     * An OutOfMemoryError from bitmap allocation is an Error, not an Exception, so initWidget's
     * handler lets it through and it is reported here to the listener.
     */
    public ScrollPageAnim(int w, int h, int marginWidth, int marginHeight,
                          View view, OnPageChangeListener listener) {
        super(w, h, marginWidth, marginHeight, view, listener);
        try{
            initWidget();
        }catch (OutOfMemoryError outOfMemoryError){
            listener.onPageAnimOutOfMemoryError("ScrollPageAnim");
        }
    }

    /**
     * Resets the shared flags and allocates the screen-sized RGB_565 background once. It then
     * builds three view-sized slots with getBitmapConfig and stacks them from the top via
     * onLayout. Because isRefresh is still true at that point, no listener call is made, and it is
     * cleared only afterwards.
     */
    private void initWidget() {
        try {
            isLanzyOK =false;
            isSettingRefresh = false;
            isConfigurationChanged = false;
            isMoveing = true;
            if(mBgBitmap == null){
                mBgBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight,
                        Bitmap.Config.RGB_565);
            }
            Bitmap.Config config = getBitmapConfig();
            mScrapViews = new ArrayDeque<BitmapView>(3);
            // Three slots is the most that can be on screen at once, because both fill loops stop
            // at three active views.
            for (int i = 0; i < 3; i++) {
                BitmapView view = new BitmapView();
                view.bitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, config);
                view.srcRect = new Rect(0, 0, mViewWidth, mViewHeight);
                view.destRect = new Rect(0, 0, mViewWidth, mViewHeight);
                view.top = 0;
                view.bottom = view.bitmap.getHeight();
                mScrapViews.push(view);
            }
            onLayout();
            isRefresh = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * offset is mTouchY minus mLastY. For example, touch 500 and last 520 give -20, so fillDown
     * shifts everything up 20 and may append below the last slot. A positive offset goes to fillUp
     * from the first slot's top. An empty active list, at startup or after refresh, stacks from 0.
     */
    private void onLayout() {
        if (mActiveViews.size() == 0) {
            fillDown(0, 0);
        } else {
            int offset = (int) (mTouchY - mLastY);
            if (offset > 0) {
                int top = mActiveViews.get(0).top;
                // With isCanPrev clear, downward offsets above 100 are dropped entirely and
                // nothing moves that frame.
                if(!isCanPrev){//限制上一页继续滑动
                     if(offset<=100) {
                         fillUp(top, offset);
                     }
                }else{
                    fillUp(top, offset);
                }
            } else {
                int bottom = mActiveViews.get(mActiveViews.size() - 1).bottom;
                fillDown(bottom, offset);
            }
        }
        // Cleared after one layout, so a configuration change affects the sizing checks of only
        // the next layout.
        isConfigurationChanged=false;
    }

    /**
     * First shifts every active slot by offset and frees those that left the top. It then appends
     * free slots below the last one until the view is covered or three are active. Each candidate
     * is resized from PageLoader state and offered to hasNext, and a refusal ends the call.
     */
    private void fillDown(int bottom, int offset) {
        isCanPrev = true;
        isUp = false;
        int cur = bottom;
        downIt = mActiveViews.iterator();
        while (downIt.hasNext()) {
            BitmapView view = downIt.next();
            downView = view;
            view.top += offset;
            view.bottom += offset;
            view.destRect.top = view.top;
            view.destRect.bottom = view.bottom;
            // A slot whose bottom has passed 0 (in translated coordinates) is off screen and
            // returns to the free queue.
            if (view.bottom <= 0) {
                mScrapViews.add(view);
                downIt.remove();
                // The previous fill was upward, so a page scrolling off the top reports pageCancel
                // once and the direction flips back to downward.
                if(!isNext) {
                    mListener.pageCancel();
                    isNext = true;
                }
            }
        }
        // cur becomes the shifted bottom of the last slot. For example, bottom 1200 with offset
        // -30 gives 1170, and if mViewHeight is 1280 the loop places a new slot at 1170.
        cur += offset;
        while (cur < mViewHeight && mActiveViews.size() < 3) {
            if(!isNext) {
                isNext = !isNext;
            }
            if(mScrapViews == null || mScrapViews.size() ==0){
                break;
            }
            // Only peeks. The slot leaves the free queue after the listener accepts it, so a
            // refusal leaves it there.
            downView = mScrapViews.getFirst();
            if(downView==null){
                return;
            }
            // The slot's old top and bottom are reused as the dest rectangle of a resized bitmap
            // until the slot is placed at cur.
            int lastTop = downView.top;
            int lastBottom = downView.bottom;
            // When mCurPageList is empty, the chapter's pages are fetched by chapter index for the
            // second sizing check below.
            if(PageLoader.mCurPage != null && PageLoader.mCurPageList.isEmpty()){
                List<TxtPage> chapterPages = PageLoader.getScrollPageByIndex(PageLoader.mCurPage.getChapterIndex());
                if(scrollPageByIndex!=null && scrollPageByIndex.size()>0){
                    scrollPageByIndex.clear();
                }else{
                    scrollPageByIndex = new ArrayList<>();
                }
                if(chapterPages!=null && chapterPages.size()>0){
                    scrollPageByIndex.addAll(chapterPages);
                }
            }
            // The current page is second to last (position+1 equals size-1, and the second test
            // restates that). The last page also has the update flag, sits within one chapter of
            // mCurChapterPos, and no refresh or configuration change is pending. The slot then
            // gets a bitmap as tall as that last page. For example, size 5 and position 3 match.
            if(PageLoader.mCurPage != null && PageLoader.mCurPage.getPosition()+1 == PageLoader.mCurPageList.size()-1 && PageLoader.mCurPageList.size()-(PageLoader.mCurPage.getPosition()+1)==1&& PageLoader.mCurPageList.size() >0 && PageLoader.mCurPageList.get(PageLoader.mCurPageList.size()-1).getUpdatePage() && PageLoader.mCurChapterPos - PageLoader.mCurPage.getChapterIndex() <= 1 && !isSettingRefresh && !isConfigurationChanged){
                int index = PageLoader.mCurPageList.size()-1;
                // At least two pages are needed, and a non-positive height keeps the existing
                // bitmap.
                if(index>0) {
                    int pageHeight = PageLoader.mCurPageList.get(index).getPageHeight();
                    if (pageHeight > 0) {//加载高度>0
                        downView.bitmap = Bitmap.createBitmap(mViewWidth, pageHeight, getBitmapConfig());
                        downView.srcRect = new Rect(0, 0, mViewWidth, pageHeight);
                        downView.destRect = new Rect(0, lastTop, mViewWidth, lastBottom);
                        downView.top = lastTop;
                        downView.bottom = lastBottom;
                    }
                }
            }else if(PageLoader.mCurPage != null && PageLoader.mCurPageList.isEmpty() && scrollPageByIndex!=null && scrollPageByIndex.size()>=0 && PageLoader.mCurPage.getPosition()+1 == scrollPageByIndex.size()-1 && scrollPageByIndex.size()-(PageLoader.mCurPage.getPosition()+1)==1 && scrollPageByIndex.get(scrollPageByIndex.size()-1).getUpdatePage() && PageLoader.mCurChapterPos - PageLoader.mCurPage.getChapterIndex() <= 1 && !isSettingRefresh && !isConfigurationChanged){
                int index = scrollPageByIndex.size()-1;
                if(index>0) {
                    int pageHeight = scrollPageByIndex.get(index).getPageHeight();
                    if (pageHeight > 0) {//加载高度>0
                        downView.bitmap = Bitmap.createBitmap(mViewWidth, pageHeight, getBitmapConfig());
                        downView.srcRect = new Rect(0, 0, mViewWidth, pageHeight);
                        downView.destRect = new Rect(0, lastTop, mViewWidth, lastBottom);
                        downView.top = lastTop;
                        downView.bottom = lastBottom;
                    }
                }
            }else if(PageLoader.mCurPage != null && PageLoader.mCurPageList.size()>0 && PageLoader.mCurPage.getPosition() == PageLoader.mCurPageList.size()-1 && PageLoader.mCurPageList.size()-PageLoader.mCurPage.getPosition()==1 && PageLoader.mCurPage.getUpdatePage() && PageLoader.mCurChapterPos - PageLoader.mCurPage.getChapterIndex() <= 1 && isSettingRefresh && !isLanzyOK){
                int index = PageLoader.mCurPageList.size()-1;
                if(index>0) {
                    int pageHeight = PageLoader.mCurPageList.get(index).getPageHeight();
                    if (pageHeight > 0) {//加载高度>0
                        downView.bitmap = Bitmap.createBitmap(mViewWidth, pageHeight, getBitmapConfig());
                        downView.srcRect = new Rect(0, 0, mViewWidth, pageHeight);
                        downView.destRect = new Rect(0, lastTop, mViewWidth, lastBottom);
                        downView.top = lastTop;
                        downView.bottom = lastBottom;
                    }
                }
            } else if(downView.bitmap.getHeight() != mViewHeight ||  (downView.bitmap.getHeight() != mViewHeight && isLanzyOK)) {
                downView.bitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, getBitmapConfig());
                downView.srcRect = new Rect(0, 0, mViewWidth, mViewHeight);
                downView.destRect = new Rect(0, lastTop, mViewWidth, lastBottom);
                downView.top = lastTop;
                downView.bottom = lastBottom;
            }

            try {
                // While hasNext runs, getNextBitmap returns this slot's bitmap. The previous one
                // is kept so the refusal path can put it back.
                cancelBitmap =  mNextBitmap;
                mNextBitmap = downView.bitmap;
                if (!isRefresh){
                    isMoveing=false;
                    boolean hasNext = mListener.hasNext();
                    isMoveing=true;
                    // No next page: each active slot is snapped so its bottom sits at mViewHeight.
                    // A 1500-high bitmap in a 1280 view gets top -220. If isLanzyOK is set, the
                    // first slot is left in place and the flag cleared. The fling is then aborted.
                    if (!hasNext) {
                        mNextBitmap = cancelBitmap;
                        for (BitmapView view : mActiveViews) {
                            if(isLanzyOK){
                                isLanzyOK = false;
                                isMoveing=true;
                                continue;
                            }
                            isMoveing=false;
                            view.top = -(view.bitmap.getHeight() > mViewHeight ? view.bitmap.getHeight()-mViewHeight : 0);
                            view.bottom = mViewHeight;
                            view.destRect.top = view.top;
                            view.destRect.bottom = view.bottom;
                        }
                        scrollPageByIndex = null;
                        abortAnim();
                        return;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Accepted: the slot moves from the free queue to the end of the active list, stacked
            // at cur. cur then advances by the bitmap's real height, which can differ from
            // mViewHeight.
            mScrapViews.removeFirst();
            mActiveViews.add(downView);
            downView.top = cur;
            downView.bottom = cur + downView.bitmap.getHeight();
            downView.destRect.top = downView.top;
            downView.destRect.bottom = downView.bottom;
            cur += downView.bitmap.getHeight();
        }
        scrollPageByIndex = null;
    }

    /**
     * Mirrors fillDown for downward finger movement. cur starts as the shifted top of the first
     * slot, and slots are inserted above it while cur is above 0.
     */
    private void fillUp(int top, int offset) {
        isUp = true;
        int cur = top+offset;
        upIt = mActiveViews.iterator();
        while (upIt.hasNext()) {
            BitmapView view = upIt.next();
            upView = view;
            view.top += offset;
            view.bottom += offset;
            view.destRect.top = view.top;
            view.destRect.bottom = view.bottom;
            // A slot whose top has reached the view's bottom is off screen and returns to the free
            // queue.
            if (view.top >= mViewHeight) {
                mScrapViews.add(view);
                upIt.remove();
                // The previous fill was downward, so one pageCancel is reported and the direction
                // flips to upward.
                if(isNext) {
                    try {
                        mListener.pageCancel();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    isNext = false;
                }
            }
        }
        while (cur > 0 && mActiveViews.size() < 3) {
            if(isNext) {
                isNext = !isNext;
            }
            if(mScrapViews == null || mScrapViews.size() ==0){
                break;
            }
            upView = mScrapViews.getFirst();
            if(upView==null){
                return;
            }
            int newTop = upView.top;
            // The current page is the first of its list, and the last page of mWeakPrePageList has
            // the update flag. The slot is then sized to that page's height.
            if(PageLoader.mCurPage!=null && PageLoader.mWeakPrePageList!=null && PageLoader.mWeakPrePageList.size() > 0 && PageLoader.mCurPage.getPosition()==0 && PageLoader.mWeakPrePageList.get(PageLoader.mWeakPrePageList.size() - 1).getUpdatePage() ){//定位显示上一章节最后一页
                int index = PageLoader.mWeakPrePageList.size()-1;
                if(index>0) {
                    int pageHeight = PageLoader.mWeakPrePageList.get(index).getPageHeight();
                    if (pageHeight > 0) {//加载高度>0
                        upView.bitmap = Bitmap.createBitmap(mViewWidth, pageHeight,
                                getBitmapConfig());
                        upView.srcRect = new Rect(0, 0, mViewWidth, pageHeight);
                        upView.destRect = new Rect(0, newTop, mViewWidth, pageHeight);
                        upView.top = newTop;
                        upView.bottom = pageHeight;
                    }
                }
            }else if (PageLoader.mCurPage!=null && PageLoader.mWeakPrePageList!=null && PageLoader.mCurPageList.isEmpty() && PageLoader.mWeakPrePageList.size()>0 && PageLoader.mCurPage.getPosition()== PageLoader.mWeakPrePageList.size()-1 && PageLoader.mCurPage.getUpdatePage() && PageLoader.mCurPage.getChapterId()==PageLoader.mWeakPrePageList.get(0).getChapterId() ||
                    (PageLoader.mCurPage!=null && PageLoader.mWeakPrePageList==null && PageLoader.mCurPageList.isEmpty())){//恢复为整屏高度
                upView.bitmap = Bitmap.createBitmap(mViewWidth, mViewHeight,
                        getBitmapConfig());
                upView.srcRect = new Rect(0, 0, mViewWidth, mViewHeight);
                upView.destRect = new Rect(0, 0, mViewWidth, mViewHeight);
                upView.top = 0;
                upView.bottom = upView.bitmap.getHeight();
            }else if(upView.bitmap.getHeight() != mViewHeight){
                upView.bitmap = Bitmap.createBitmap(mViewWidth, mViewHeight,
                        getBitmapConfig());
                upView.srcRect = new Rect(0, 0, mViewWidth, mViewHeight);
                upView.destRect = new Rect(0, 0, mViewWidth, mViewHeight);
                upView.top = 0;
                upView.bottom = upView.bitmap.getHeight();
            }
            try {
                cancelBitmap = mNextBitmap;
                mNextBitmap = upView.bitmap;
                if (!isRefresh){
                    boolean hasPrevPage = false;
                    isMoveing=false;
                    // With isCanPrev clear, hasPrevPage stays false, so the refusal path below
                    // runs without calling the listener.
                    if(isCanPrev) {
                        hasPrevPage = mListener.hasPrev();
                    }
                    isMoveing=true;
                    // Refusal: isCanPrev is cleared and mNextBitmap restored. If the first active
                    // slot's top is at or below 0, this frame's shift is undone so content cannot
                    // be pulled down past the first page. Nothing is added.
                    if (!hasPrevPage) {
                        isCanPrev = false;
                        mNextBitmap = cancelBitmap;
                        Iterator<BitmapView> iterator = mActiveViews.iterator();
                        if (iterator.hasNext()) {
                            BitmapView view = iterator.next();
                            if(view.top>=0){
                                view.top -= offset;
                                view.bottom -= offset;
                            }

                            view.destRect.top = view.top;
                            view.destRect.bottom = view.bottom;
                        }
                        return;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            mScrapViews.removeFirst();
            // The slot is inserted at the front so it ends at cur. For example, cur 40 with a
            // 1280-high bitmap gives top -1240, and cur drops below 0, ending the loop.
            mActiveViews.add(0, upView);
            upView.top = cur - upView.bitmap.getHeight();
            upView.bottom = cur;
            upView.destRect.top = upView.top;
            upView.destRect.bottom = upView.bottom;
            cur -= upView.bitmap.getHeight();
        }
    }

    /**
     * Returns every active slot to the free queue and lays out again from 0. During the call,
     * isRefresh suppresses listener calls and isSettingRefresh selects the refresh sizing branch,
     * and both are cleared afterwards.
     */
    public void refreshBitmap() {
        isRefresh = true;
        isSettingRefresh = true;
        mScrapViews.addAll(mActiveViews);
        mActiveViews.clear();
        onLayout();
        isRefresh = false;
        isSettingRefresh = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        if(isMoveing) {
            mVelocity.addMovement(event);
        }

        // The touch point is set before the switch, so the invalidate on MOVE draws with the new
        // offset.
        setTouchPoint(x, y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                isMoveing=true;
                isRunning = false;
                setStartPoint(x, y);
                // A new press stops any running fling so the pages follow the finger from here.
                abortAnim();
                break;
            case MotionEvent.ACTION_MOVE://移动
                isRunning = true;
                mView.postInvalidate();
                break;
            case MotionEvent.ACTION_UP://抬起
                // Order matters: velocity is computed and read by startAnim before the tracker is
                // recycled and nulled.
                mVelocity.computeCurrentVelocity(VELOCITY_DURATION);
                isCanPrev = true;
                startAnim();
                mVelocity.recycle();
                mVelocity = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                try {
                    mVelocity.recycle();
                    mVelocity = null;
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
        // Every event is consumed, so the whole gesture stays with this animation.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if(isMoveing) {
            onLayout();
        }
        canvas.save();
        canvas.translate(0, PageLoader.notchHeight==0?mMarginHeight: PageLoader.notchHeight+mMarginHeight);
        canvas.clipRect(0, 0, mViewWidth, PageLoader.notchHeight==0?mViewHeight:mViewHeight-PageLoader.notchHeight);
        try {
            for (int i = 0; i < mActiveViews.size(); i++) {
                tmpView = mActiveViews.get(i);
                // Slots whose bitmap was recycled, for example by closeBook, are skipped.
                if(tmpView.bitmap != null && !tmpView.bitmap.isRecycled()) {
                    canvas.drawBitmap(tmpView.bitmap, tmpView.srcRect, tmpView.destRect, null);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        canvas.restore();
    }

    @Override
    public synchronized void startAnim() {
        isRunning = true;
        mScroller.fling(0, (int) mTouchY, (int) mVelocity.getXVelocity(),
                (int) (mVelocity.getYVelocity() * 0.1), 0, 0, -5000, 5000);
    }

    @Override
    public void scrollAnim() {
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            setTouchPoint(x, y);
            // 判断动画是否完成
            if (mScroller.getFinalX() == x && mScroller.getFinalY() == y) {
                isRunning = false;
            }
            mView.postInvalidate();

        }
    }

    @Override
    public void abortAnim() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            isRunning = false;
        }
    }

    /**
     * Stops the scroller at once without touching isRunning.
     */
    public void forceFinished() {
        if(mScroller != null) {
            mScroller.forceFinished(true);
        }
    }

    @Override
    public Bitmap getBgBitmap() {
        return mBgBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }

    @Override
    protected Bitmap.Config getBitmapConfig() {
        return Bitmap.Config.ARGB_4444;
    }

    /**
     * One page slot. srcRect covers the bitmap, and destRect's top and bottom are kept equal to
     * top and bottom, in the translated canvas coordinates.
     */
    private static class BitmapView {
        Bitmap bitmap;
        Rect srcRect;
        Rect destRect;
        int bottom;
        int top;
        int position = -1;// this view's position
    }

    private void eraseBitmap(Bitmap bitmap, int distanceX, int distanceY, int pageHeight, int pageWidth) {
    }

    @Override
    public void closeBook() {
        try {
            if(mNextBitmap != null){
                mNextBitmap.recycle();
                mNextBitmap = null;
            }
            if(mBgBitmap != null){
                mBgBitmap.recycle();
                mBgBitmap = null;
            }
            if(mActiveViews != null){
                for (ScrollPageAnim.BitmapView mActiveView : mActiveViews) {
                    if(mActiveView != null){
                        if(mActiveView.bitmap!=null){
                            mActiveView.bitmap.recycle();
                        }
                        mActiveView.bitmap = null;
                    }
                }
                mActiveViews.clear();
            }
            if(mScrapViews!=null){
                for (ScrollPageAnim.BitmapView mScrapView : mScrapViews) {
                    if(mScrapView != null){
                        if(mScrapView.bitmap!=null){
                            mScrapView.bitmap.recycle();
                        }
                        mScrapView.bitmap = null;
                    }
                }
                mScrapViews.clear();
            }
            if(cancelBitmap != null){
                cancelBitmap.recycle();
                cancelBitmap = null;
            }
        } catch (Exception e) {

        }
        isLanzyOK = false;
        isSettingRefresh = false;
        isConfigurationChanged = false;
        isUp = false;
        isMoveing =true;
        if(mVelocity != null){
            mVelocity.recycle();
            mVelocity = null;
        }
    }
}
