package com.velbevo.book.app.read.weyue.view.activity.impl;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.solvovex.base.utilities.ActivityManager;
import com.hjq.shape.layout.ShapeLinearLayout;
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
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.PageView;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.app.read.weyue.widget.page.TxtPage;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.GaoLiangBean;
import com.velbevo.book.bean.TtsContentBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.activity.ReadListenerActivity;
import com.velbevo.book.view.activity.ReplyReadActivity;
import com.velbevo.book.widget.dialog.ButtomDialogView;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReadActivity extends SolvovexBaseActivity<IReadView, ReadPresenter> implements DialogInterface.OnDismissListener, OnBottomMenuClickListener,
        OnInteractLayerClickListener, OnThoughtsViewClickListener, OnTopBarClickListener, OnTopPopMenuClickListener, IReadView {
    @BindView(R.id.pv_read_page)
    public PageView mPvReadPage;

    @BindView(R.id.readInteractLayerView)
    ReadInteractLayerView mInteractView;

    private ButtomDialogView bottomDialogDiscussView;

    private boolean isLocal;
    public CollBookBean mCollBook;
    int page;

    private boolean userLogcatBoolean;

    public boolean activityIsVisibility;

    private String mBookId;
    private final List<TxtChapter> mTxtChapters;
    private ReadChapterThoughtsView mThoughtsView;
    public int mPageMode;
    public PageLoader mPageLoader;
    @BindView(R.id.tv_cbykst_bottom)
    TextView tvCbykstBottom;

    boolean pageChange;
    int onPageChangeLogicCount;
    /**
     * 是否移动
     */
    public boolean isTouchMove;

    int listenChapterId;
    int listenChapterPos;
    int listenPagePos;
    String listenBookId;

    int stopMoveChapter;
    int stopMovePagePos;
    @BindView(R.id.read_relative)
    FrameLayout readRelative;

    /**
     * 1. 有聲閱讀正在播放
     * 2. 當前書籍不等於播放書籍，就不處理
     * <p>
     * 和听书相关逻辑，判断是否需要显示进入当前播放位置提示窗
     */
    private void onPageChangeLogic(final int pagePos, final int type) {
        try {
            // The first call only bumps the counter and returns. The counter is never reset here,
            // so every later call goes on to the check.
            if (onPageChangeLogicCount == 0) {
                onPageChangeLogicCount++;
                return;
            }
            // The check normally runs after 1 ms. When pageChange is set it waits 1000 ms once and
            // clears the flag.
            int time = 1;
            if (pageChange) {
                pageChange = false;
                time = 1000;
            }

            Single.create(new SingleOnSubscribe<Integer>() {
                @Override
                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                    emitter.onSuccess(0);
                }
            }).delay(time, TimeUnit.MILLISECONDS)
                    .compose(RxUtils::toSimpleSingle)
                    .subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Integer o) {
                            // These checks run inside the delayed callback, since the loader and
                            // listening state can change while the delay is pending.
                            if (null == mPageLoader) {
                                return;
                            }


                            if (TextUtils.isEmpty(ReadListenerManager.mBookId)) {
                                return;
                            }

                            if (!ReadListenerManager.mBookId.equals(mBookId)) {
                                return;
                            }

                            // Unless the floating listen view is shown and playback is running,
                            // the prompt is hidden instead.
                            if (ReadListenerManager.isFloatViewShow && ReadListenerManager.isPlay) {
                                // 听书正在播放, 手动触屏阅读需会暂停该功能
                                isTouchMove = true;
                                int chapterId;
                                // chapterId -1 means no book is loaded, so nothing is compared.
                                // For an online book it is the current page's chapter id, or 0
                                // with no current page. For a local book it is the chapter
                                // position.
                                if (mCollBook == null) {
                                    chapterId = -1;
                                } else {
                                    if (!isLocal) {
                                        TxtPage txtPage = mPageLoader.getmCurPage();
                                        if (txtPage != null) {
                                            chapterId = txtPage.getChapterId();
                                        } else {
                                            chapterId = 0;
                                        }
                                    } else {
                                        chapterId = mPageLoader.getChapterPos();
                                    }
                                }

                                if (chapterId == -1) {
                                    isTouchMove = false;
                                    return;
                                }

                                // -1 in either field means no position has been pushed yet, so the
                                // playing position is read from ReadListenerManager.
                                if (listenChapterId == -1 || listenPagePos == -1) {
                                    listenChapterId = ReadListenerManager.getInstance().getPlayingChapterId();
                                    listenChapterPos = ReadListenerManager.getInstance().getPlayingChapterPos();
                                    listenPagePos = ReadListenerManager.getInstance().getPlayingPagePos();
                                }


                                int pos = pagePos;
                                pos = pos - 0;

                                if (chapterId == listenChapterId && pos == listenPagePos) {
                                    isTouchMove = false;
                                    //停留在听书播放的位置, 隐藏进入当前播放位置提示窗
                                    showStvShowPlay(0, 5043);
                                } else {
                                    isTouchMove = true;
                                    //不在当前播放的位置, 显示进入当前播放位置提示窗
                                    showStvShowPlay(1, 5047);
                                }

                                stopMoveChapter = chapterId;
                                stopMovePagePos = pos;
                            } else {
                                gone(tvCbykstBottom);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTouchMove(boolean isTouchMove) {
        this.isTouchMove = isTouchMove;
    }

    public void upDatePagePos(boolean isToNextChapter, String mTtsContentBookId, int mChapterId, int mTtsCurrentPos,
                              int mRowPos, TtsContentBean object) {
        try {
            // Progress for another book only shows the back-to-play prompt; this page is never
            // moved.
            if (!mTtsContentBookId.equals(mBookId)) {
                showStvShowPlay(1, 5099);
                return;
            }

            // With no current page there is nothing to compare, so the prompt is hidden and the
            // manual-move flag reset.
            if (null == mPageLoader || mPageLoader.getmCurPage() == null) {
                isTouchMove = false;
                showStvShowPlay(0, 5104);
                return;
            }

            // With no comment window open, the word-selection discussion dialog and any
            // ReplyReadActivity are closed before the page can move.
            if (!isShowCommentWindow()) {
                try {
                    if (dimissSelectWord()) {
                        if (bottomDialogDiscussView != null && bottomDialogDiscussView.isShowing()) {
                            bottomDialogDiscussView.dismiss();
                        }
                    }

                    ReplyReadActivity mReplyReadActivity = (ReplyReadActivity) ActivityManager.getInstance().getActivity(ReplyReadActivity.class);
                    if (mReplyReadActivity != null) {
                        mReplyReadActivity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            listenBookId = mTtsContentBookId;
            // On a move to the next chapter, the chapter id is stored as the chapter position too.
            if (isToNextChapter) {
                //章节ID跟着 章节Pos走
                listenChapterId = mChapterId;
                listenChapterPos = mChapterId;
            } else {
                listenChapterId = mChapterId;
                listenChapterPos = mTtsCurrentPos;
            }

            listenPagePos = mRowPos;

            TxtPage txtPage = mPageLoader.getmCurPage();

            int chapterId;
            int position = txtPage.getPosition();

            // When moving to the next chapter, the reader's current chapter position, not the
            // page's chapter id, is compared against mChapterId.
            if (isToNextChapter) {
                chapterId = mPageLoader.getmCurChapterPos();
            } else {
                chapterId = txtPage.getChapterId();
            }

            int pos = mRowPos;

            if (chapterId == mChapterId && position == pos) {
                //停留在听书播放的位置, 隐藏进入当前播放位置提示窗
                if (!isShowCommentWindow()) {
                    isTouchMove = false;
                }

                if (tvCbykstBottom != null && tvCbykstBottom.getVisibility() == View.VISIBLE) {
                    showStvShowPlay(0, 5130);
                }
            } else {
                //不在当前播放的位置, 显示进入当前播放位置提示窗
                showStvShowPlay(1, 5170);
            }

            // A running page animation counts as a manual move, which blocks the automatic skip
            // below.
            if (activityIsVisibility) {
                if (mPvReadPage != null && mPvReadPage.isRunning()) {
                    isTouchMove = true;
                }
            }

            // Checks in order: manual move, chapter sliding, already on the playing page, comment
            // window open. Any of them leaves the page where it is.
            if (isTouchMove) return;
            if (isChapterInto) return;//正在滑动章节时不跳转到播放位置
            if (chapterId == mChapterId && position == pos) return;
            if (isShowCommentWindow()) return;

            int mPageMode = ReadSettingManager.getInstance().getPageMode();
            // Page mode 4 changes chapter if needed, then after 1 ms goes to the page unless the
            // reader touched the screen meanwhile. The bookmark is saved only when the page
            // changes.
            if (mPageMode == 4) {
                if (chapterId != mChapterId) {
                    mPageLoader.skipToChapter(mTtsCurrentPos, 6256);
                }
                AsyncUtil.getInstance().asyncWithDelay(1, () -> 0, integer -> {
                    if (isTouchMove) return;
                    if (position != pos) {
                        mPageLoader.skipToPage(pos, 6208);
                        saveBookMark(mTtsCurrentPos, mChapterId, pos);
                    }
                }, Throwable::printStackTrace);
            } else {
                // The playing page is behind the current one in the same chapter, so it jumps back
                // directly.
                if (chapterId == mChapterId && (position > pos)) {
                    mPageLoader.skipToPage(pos, 6220);
                    saveBookMark(mTtsCurrentPos, mChapterId, pos);
                } else {
                    if (mInteractView != null && mInteractView.getVisibility() == View.VISIBLE) {
                        toggleMenu(true);
                    }

                    // In this branch the bookmark is saved before navigating.
                    saveBookMark(mTtsCurrentPos, mChapterId, pos);
                    if (chapterId == mChapterId) {
                        // A gap of more than one page jumps; exactly one page ahead turns
                        // normally. For example, current 3 and playing 4 gives gotoNextPage, while
                        // playing 6 gives skipToPage(6).
                        if ((pos - position) > 1) {
                            mPageLoader.skipToPage(pos, 6297);
                        } else {
                            mPageLoader.gotoNextPage();
                        }
                    } else {
                        int currentChapterPos = mPageLoader.getmCurChapterPos();
                        // When playback is in a later chapter, one next-page turn is tried first.
                        // 200 ms later, if the current page still belongs to another chapter, it
                        // jumps by chapter position.
                        if (listenChapterPos > currentChapterPos) {
                            mPageLoader.gotoNextPage();
                        }
                        AsyncUtil.getInstance().asyncWithDelay(200, () -> 0, integer -> {
                            if (mPageLoader != null) {
                                if (mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().getChapterId() != mChapterId) {
                                    mPageLoader.skipToChapter(mTtsCurrentPos, 6336);
                                }
                            }
                        }, Throwable::printStackTrace);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure hides the prompt.
            showStvShowPlay(0, 5210);
            e.printStackTrace();
        }
    }

    //更新阅读记录
    public void saveBookMark(int cPos, int cId, int newPage) {
        try {
            // No bookmark is written while saving is off or a chapter slide is in progress.
            if (!ReadListenerManager.getInstance().isSaveBookMode()) {
                return;
            }

            if (isChapterInto) {
                return;
            }

            String s = "阅读页 ReadActivity Read up mack cId = " + cId + " , cPos = " + cPos + " , newPage = " + newPage;
            if (userLogcatBoolean) {
                LogUtils.e(s);
            }
            // The bookmark read-modify-write runs asynchronously; its result and errors are
            // ignored.
            AsyncUtil.getInstance().async(() -> {
                BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
                bookMarkModel.setPagePos(newPage);
                bookMarkModel.setChapterId(cId);
                bookMarkModel.setmCurChapterPos(cPos);
                LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(bookMarkModel);

                // For book type 2 the folder item data is loaded again after the update.
                if (bookMarkModel.getBookType() == 2) {
                    LitepaldbUtils.getInstance().getFolderItemData(mBookId);
                }
                return bookMarkModel;
            }, bookMarkModel -> {
            }, throwable -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void readListenerLocation(int preChapterId, int prePagePos, int cId, int cPos, int pos, int number) {
        // Nothing happens when chapter and page already match.
        if (preChapterId != cId || prePagePos != pos) {
            isTouchMove = false;
            int time = 1;
            gone(tvCbykstBottom);
            // A chapter change waits 300 ms before the page skip instead of 1 ms. The page skip is
            // dropped if the reader touched the screen in between.
            if (preChapterId != cId) {
                mPageLoader.skipToChapter(cPos, 6372);
                time = 300;
            }
            AsyncUtil.getInstance().asyncWithDelay(time, () -> 0, integer -> {
                if (isTouchMove) return;
                if (prePagePos != pos) {
                    mPageLoader.skipToPage(pos, 6292);
                }
            }, Throwable::printStackTrace);
        }
    }

    /**
     * 1=显示 0=隐藏
     */
    public void showStvShowPlay(int type, int flag) {
        // Any request to show is turned into hide unless the floating listen view is shown, MP3 is
        // not, and playback is running.
        if (!ReadListenerManager.isFloatViewShow || ReadListenerManager.isShowMP3 || !ReadListenerManager.isPlay) {
            type = 0;
        }

        if (type == 1) {
            visible(tvCbykstBottom);
        } else {
            gone(tvCbykstBottom);
        }
    }

    public void lintenerChapterList(String id, BookChapterBean bookChapterBean, List<BookChapterDto> mChapterList) {
        // Chapter lists for another book are ignored.
        if (!id.equals(mBookId)) {
            return;
        }

        try {
            getBookChapterSuccess(bookChapterBean);
            mPageLoader.setChapterList_next(mChapterList);
            mCollBook.setChapters(mChapterList);
            // Both lists are refilled in place rather than replaced, so holders of mTxtChapters or
            // the loader's list see the new chapters.
            mTxtChapters.clear();
            mTxtChapters.addAll(convertTxtChapter(mChapterList));

            if (mPageLoader.mChapterList != null) {
                mPageLoader.mChapterList.clear();
                mPageLoader.mChapterList.addAll(mTxtChapters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放位置提示窗隐藏时才进入分享页，并关闭听书页
     */
    public void lintenerStartShareActivity(String id) {
        try {
            if (!id.equals(mBookId)) { return; }
            int visibility = tvCbykstBottom.getVisibility();
            // Proceeds only when the prompt is GONE; INVISIBLE also blocks.
            if (visibility != View.GONE) { return; }
            startShearBookActivity("0");
            ActivityManager.getInstance().finishActivity(ReadListenerActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getFansPage_followSuccess(int code) {
        // Skipped while finishing. The stored BookBean JSON is parsed, follow set to 1 and written
        // back, and the page redrawn on success; errors are ignored.
        if (isFinishing()) {
            return;
        }
        ToastUtils.showShort(R.string.text1936);
        AsyncUtil.getInstance().async(() -> {
            BookMarkModel myFollewModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
            BookBean bookBean = JSON.parseObject(myFollewModel.getBookBeanJson(), BookBean.class);
            bookBean.setFollow(1);
            myFollewModel.setBookBeanJson(JSON.toJSONString(bookBean));
            LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(myFollewModel);
            return 0;
        }, integer -> {
            mPvReadPage.refreshPage();
        }, throwable -> {
        }, () -> {
        });
    }

    public void setReadBgTheme(ReadBgBean bgBean) {
        if (null == bgBean) {
            return;
        }
        upDateImmersionBar(bgBean.getBgName());
    }

    public void setBackgroundColor(View view, int color) {
        if (null == view) {
            return;
        }
        view.setBackgroundColor(color);
    }

    public void setImageResource(ImageView view, int id) {
        if (null == view) {
            return;
        }
        view.setImageResource(id);
    }

    public void setBackground(ShapeLinearLayout shapeLinearLayout, int color) {
        if (null == shapeLinearLayout) {
            return;
        }
        shapeLinearLayout.setBackground(shapeLinearLayout.getShapeDrawableBuilder()
                .setSolidColor(color)
                .buildBackgroundDrawable());
    }

    public void setTextColor(TextView textView, int color) {
        if (null == textView) {
            return;
        }
        textView.setTextColor(color);
    }

    int gaoliang_preSectionId;
    int prePage;

    private void gaoLiangMethod(boolean isPauseClose, String ttsContentBookId, int ttsContentChapterID, int ttsCurrentPosition, int ttsContentRowCountNum,
                                TtsContentBean ttsContentBean) {
        if (!activityIsVisibility) {
            return;
        }

        if (isPauseClose) {
            return;
        }
        // Page mode 4 never draws a highlight.
        if (mPageMode == 4) {
            return;
        }

        if (null == mPageLoader) {
            return;
        }

        if (mPageLoader.getmCurPage() == null) {
            return;
        }
        // A mismatch of book, page or chapter clears any highlight drawn earlier.
        if (TextUtils.isEmpty(mBookId)) {
            if (mPvReadPage != null) {
                mPvReadPage.clearGaoLiang_postInvalidate();
            }
            return;
        }

        if (!mBookId.equals(ttsContentBookId)) {
            if (mPvReadPage != null) {
                mPvReadPage.clearGaoLiang_postInvalidate();
            }
            return;
        }

        TxtPage txtPage = mPageLoader.getmCurPage();
        if (txtPage == null) {
            if (mPvReadPage != null) {
                mPvReadPage.clearGaoLiang_postInvalidate();
            }
            return;
        }

        if (ttsContentChapterID != txtPage.getChapterId()) {
            if (mPvReadPage != null) {
                mPvReadPage.clearGaoLiang_postInvalidate();
            }
            return;
        }

        int ttsContentSectionId = ttsContentBean.getSectionId();
        // Highlight is drawn only when the current page's position equals the row passed in.
        // sectionIdList and gaoLiang are read as parallel lists, so the section's index picks its
        // highlight entry.
        if (txtPage.getPosition() == ttsContentRowCountNum) {
            List<GaoLiangBean> gaoLiang = mPageLoader.getmCurPage().getGaoLiangBeanList();
            List<Integer> sectionIdList = mPageLoader.getmCurPage().getSectionList();
            if (gaoLiang == null || sectionIdList == null) {
                return;
            }

            // A page with fewer than 3 sections resets the manual-move flag.
            if (sectionIdList.size() < 3) {
                isTouchMove = false;
            }

            for (int i = 0; i < sectionIdList.size(); i++) {
                int sectionId = sectionIdList.get(i);
                if (ttsContentSectionId == sectionId) {
                    // Finding the playing section ends the chapter-slide state.
                    isChapterInto = false;
                    try {
                        GaoLiangBean gaoLiangBean = gaoLiang.get(i);
                        if (mPvReadPage != null) {
                            mPvReadPage.gaoLiang(gaoLiangBean.getX(), gaoLiangBean.getY());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }
        } else {
            // On another page the highlight is cleared, and the previous section id is reset to -1
            // both here and in ReadListenerManager.
            if (mPvReadPage != null) {
                mPvReadPage.clearGaoLiang_postInvalidate();
                gaoliang_preSectionId = -1;
                ReadListenerManager.getInstance().setGaoliang_preSectionId(gaoliang_preSectionId);
            }
        }
    }

    /**
     * True while the thoughts view is visible or a ReplyReadActivity exists.
     */
    public boolean isShowCommentWindow() {
        if (mThoughtsView != null) {
            if (mThoughtsView.getVisibility() == View.VISIBLE) {
                return true;
            }
        }

        ReplyReadActivity mReplyReadActivity = (ReplyReadActivity) ActivityManager.getInstance().getActivity(ReplyReadActivity.class);

        if (mReplyReadActivity != null) {
            return true;
        }

        return false;
    }

    /**
     * 根据TTS拿到当前播放位置在是第几页，传入prePage很重要
     */
    public int getTtsPlayPagepos(TtsContentBean ttsContentBean, int prePage) {
        // Returns the position of the first page whose section list holds the playing section. The
        // parameter is returned only for a null bean, an empty page list, or an exception while
        // the field is still -1.
        if (ttsContentBean == null) {
            return prePage;
        }

        try {
            int ttsContentSectionId = ttsContentBean.getSectionId();
            ttsContentBean.getContent();
            List<TxtPage> pageList = mPageLoader.getCurPageList();

            if (pageList == null || pageList.isEmpty()) return prePage;

            int pos = -1;
            boolean isFindSection = false;
            for (int i = 0; i < pageList.size(); i++) {
                TxtPage page = pageList.get(i);
                int pagepos = page.getPosition();
                List<Integer> sectionList = page.getSectionList();
                if (sectionList != null) {
                    for (int s = 0; s < sectionList.size(); s++) {
                        int sectionId = sectionList.get(s);
                        if (ttsContentSectionId == sectionId) {
                            isFindSection = true;
                            pos = pagepos;
                            break;
                        }
                    }
                }
                if (isFindSection) {
                    break;
                }
            }

            // this.prePage is the field, not the parameter. If a section is found on page 5, the
            // field becomes 5, and a later call that finds nothing returns 5. If the field is
            // still -1, a miss returns -1 rather than the parameter.
            if (pos > -1) {
                this.prePage = pos;
            }

            if (pos == -1 && this.prePage > -1) {
                pos = this.prePage;
            }
            return pos;
        } catch (Exception e) {
            e.printStackTrace();
            if (this.prePage > -1) {
                return this.prePage;
            }
            return prePage;
        }
    }

    private boolean isChapterInto;

    /**
     * 设置是否正在滑动章节中
     *
     * @param setIsChapterInto
     */
    public void setIsChapterInto(boolean setIsChapterInto) {
        // saveBookMark and the automatic skip both check this flag; finding the playing section in
        // the highlight logic clears it.
        this.isChapterInto = setIsChapterInto;
    }


    private ReadChapterThoughtsView getThoughtsView() {
        // A new view is made when none exists or the old one was detached. It is inserted just
        // above mInteractView and starts INVISIBLE.
        if (mThoughtsView == null || mThoughtsView.getParent() == null) {
            mThoughtsView = new ReadChapterThoughtsView(this);
            mThoughtsView.setVisibility(View.INVISIBLE);
            mThoughtsView.setOnThoughtsClickListener(this);

            int interaction = readRelative.indexOfChild(mInteractView);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            readRelative.addView(mThoughtsView, interaction + 1, param);
        }
        // The no-more-data state is reset on every call, including reuse.
        mThoughtsView.resetNoMoreData();

        return mThoughtsView;
    }

    @Override
    public void onListenFromCurPageClick() {
        listenerViewOnClick(1);
    }

    @Override
    public void onListenBack2PlayPosClick() {
        listenerViewOnClick(2);
    }
}
