/*
 * Turns online book chapters into pages for the reader, and decides which neighbouring chapters to
 * request and whether a paid chapter may be shown. Navigation calls (open, previous, next, skip)
 * first move the position through the PageLoader base. They then build a small window of
 * TxtChapter entries and hand it to mPageChangeListener.onLoadChapter, usually inside a Single
 * composed with RxUtils::toSimpleSingle. Paid-chapter checks can open the login screen or a
 * lazy-mode dialog; its buttons turn lazy mode on through a server call, or allow one chapter, and
 * then reload the chapter saved in chapterCode. Reaching the end of the list refetches the
 * catalogue, with one retry on another service line, and then either reloads the chapter list or
 * opens the reward screen. Shared mutable state includes chapterCode/pos, two retry counters, two
 * click timestamps and bookChapterList.
 */
package com.velbevo.book.app.read.weyue.widget.page;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.utils.BookManager;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.animation.ScrollPageAnim;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.activity.ChapterToShareForFreeActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 网络页面加载器
 */
public class NetPageLoader extends PageLoader {

    private static final String TAG = "NetPageLoader ";

    /**
     * The dialog content view and its two child views are inflated once in logicLazyMode and
     * reused by every later showing of the lazy-mode dialog.
     */
    View dialogView;
    RelativeLayout nightView;
    TextView tvContent;
    /**
     * Built on the first call to logicLazyMode and then only shown again; its click handlers read
     * the current field values, not values from the time it was built.
     */
    public BaseDialog LazyModeDialog;
    /**
     * Both are recorded by switchedChapterIsVip before any check runs. chapterCode is the chapter
     * that posChapterSend(1) later reloads, and pos == 2 makes logicLazyMode abort a running
     * scroll animation.
     */
    private int pos;
    private int chapterCode;
    /**
     * Recreated from the saved "netIp" setting on the first attempt of openLazyMode or
     * updateChapterDirectory, and switched to getIP4() when that first attempt fails with a
     * network error.
     */
    IService mService;

    /**
     * One-shot pass set by the dialog's cancel button: the next check of an unbought paid chapter
     * in logicForVipChapter returns true once and clears it.
     */
    public boolean disposablelazyMode = false;
    /**
     * Attempt counter for openLazyMode. The first attempt sets it to 1, and a retry (network error
     * or code 313) sets it to 2. A call made while it is 2 resets it and reports error 9007
     * instead of sending, so each round sends at most two requests.
     */
    int lazyModeCount = 0;//懒人模式请求次数
    /**
     * Attempt counter for updateChapterDirectory, with the same two-attempt rule as lazyModeCount;
     * the loading dialog is started only when it is 0, that is on a fresh round.
     */
    int getBookChapterListCount = 0;
    /**
     * Catalogue size before the refresh, compared afterwards to tell whether new chapters arrived;
     * it keeps its previous value when the book has no chapters yet.
     */
    int oldListSize = 0;//请求前请求的目录长度

    public NetPageLoader(PageView pageView) {
        super(pageView);
    }

    /**
     * Does nothing beyond the base call when the book has no chapter list. Otherwise it replaces
     * mChapterList, and then runs two Singles that never emit: one to report the catalogue to the
     * listener and one to request the chapter window.
     */
    @Override
    public void openBook(CollBookBean collBook, ReadActivity readActivity) {
        super.openBook(collBook, readActivity);

        // saveRecord writes no bookmark while isBookOpen is false.
        isBookOpen = false;

        if (collBook.getChapters() == null) {
            return;
        }

        mChapterList = readActivity.convertTxtChapter(collBook.getChapters());

        Single.create((SingleOnSubscribe<Object>) emitter -> {
            if (mPageChangeListener != null) {
                mPageChangeListener.onCategoryFinish(mChapterList);
            }

        }).compose(RxUtils::toSimpleSingle).subscribe();

        Single.create((SingleOnSubscribe<Object>) emitter -> {
            loadCurrentChapter();
        }).compose(RxUtils::toSimpleSingle).subscribe();

    }

    /**
     * Builds the pages of one chapter. Chapters flagged as sub-pages go to loadPages with no text
     * reader; the rest fetch text through getChapterData. It returns null when chapterPos is
     * outside the list (for example position 5 in a 5-chapter list) or when the fetch gives no
     * content. When an OutOfMemoryError is caught it returns whatever pages were added before the
     * error.
     */
    @Override
    protected List<TxtPage> loadPageList(int chapterPos, int type) {
        List<TxtPage> pageList = new ArrayList<>();
        //加载章节
        if (mChapterList != null && chapterPos < mChapterList.size()) {
            // 获取章节
            TxtChapter txtChapter = mChapterList.get(chapterPos);

            // Sub-page chapters carry no text, so loadPages is given a null reader and no draw
            // flag.
            if (txtChapter.isSubPage()) {
                try {
                    loadPages(txtChapter, null, chapterPos, false, null, pageList);
                } catch (OutOfMemoryError e) {
                    String ids= txtChapter.getChapterId() + ", " + txtChapter.getBookId();
                    CrashReport.postCatchedException(new Throwable(ids + ": NetPageLoader loadPages OOM  ", e), Thread.currentThread());
                    LogUtils.e("Bugly CrashReport NetPageLoader 170 ids = " + ids);
                }
                return pageList;
            } else {
                int chapterId = txtChapter.getChapterId();
                String bookId = txtChapter.getBookId();
                ResponseMessageDto data = getChapterData(bookId, chapterId, type);
                // A null response or empty content skips page building and ends in the final null
                // return.
                if (data != null && !TextUtils.isEmpty(data.getContent())) {
                    //保存章节的uline
                    int ulineid = data.getUline();
                    // Only a positive uline overwrites the chapter's value, so a 0 from the server
                    // keeps what the chapter already had.
                    if (ulineid > 0) {
                        txtChapter.setUline(ulineid);
                    }
                    String contentData = data.getContent();
                    // The literal string "null" is replaced by a line break, so the chapter still
                    // lays out instead of printing that word.
                    if (TextUtils.isEmpty(contentData) || "null".equals(contentData)) {
                        contentData = "\r\n";
                    }
                    String picUrl = data.getPicurl();
                    if (!TextUtils.isEmpty(picUrl)) {
                        txtChapter.setPicUrl(picUrl);
                    }

                    // getBytes and InputStreamReader both use the platform default charset, so the
                    // text is read back with the same encoding it was written in.
                    byte[] bytes = contentData.getBytes();
                    InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(bytes));
                    BufferedReader bufferedReader = new BufferedReader(reader);
                    try {
                        loadPages(txtChapter, bufferedReader, chapterPos, data.isDrawSo(), reader, pageList);
                    } catch (OutOfMemoryError e) {
                        String ids= bookId + ", " + chapterId;
                        CrashReport.postCatchedException(new Throwable(ids + ": NetPageLoader loadPages OOM  ", e), Thread.currentThread());
                        LogUtils.e("Bugly CrashReport NetPageLoader 208 ids = " + ids);
                    }
                    return pageList;
                }
            }
        }
        return null;
    }

    /**
     * Type 2 passes true as the last argument of BookManager.getChapterData_e11; type 1 and every
     * other value pass false.
     */
    public ResponseMessageDto getChapterData(String bookId, int chapterId, int type) {
        ResponseMessageDto data;
        switch (type) {
            case 2:
                data = BookManager.getChapterData_e11(bookId, chapterId, true);
                break;
            case 1:
            default:
                data = BookManager.getChapterData_e11(bookId, chapterId, false);
                break;
        }
        return data;
    }

    /**
     * Returns false when the base refuses to move. With a finished status it reloads the window on
     * the calling thread and returns true. While loading it requests earlier chapters inside a
     * Single and returns false; any other status returns false.
     */
    @Override
    boolean prevChapter() {
        if (!super.prevChapter()) {
            return false;
        }
        if (mStatus == STATUS_FINISH) {
            // 加载当前章节
            loadCurrentChapter();
            return true;
        } else if (mStatus == STATUS_LOADING) {
            // 加载上一章
            Single.create((SingleOnSubscribe<Object>) emitter -> {
                loadPrevChapter();
            }).compose(RxUtils::toSimpleSingle).subscribe();
            return false;
        } else {
            return false;
        }
    }

    /**
     * When the base cannot advance and the last chapter is already reached (for example position 9
     * of 10, since 9 + 1 >= 10), it shows a toast if offline or refreshes the catalogue if online.
     * When it can advance, a finished status loads the following chapters inside a Single and
     * returns true, and a loading status reloads the current window and returns false.
     */
    @Override
    public boolean nextChapter() {

        if (!super.nextChapter() && mChapterList != null) {
            if (((mCurChapterPos + 1) >= mChapterList.size()) && !NetworkUtil.isConnect(mActivity)) {
                ToastUtils.showShort(R.string.text10577);
                return false;
            } else if ((mCurChapterPos + 1) >= mChapterList.size()) {
                updateChapterDirectory();
            }
            return false;
        } else {
            if (mStatus == STATUS_FINISH) {
                Single.create((SingleOnSubscribe<Object>) emitter -> {
                    loadNextChapter();
                }).compose(RxUtils::toSimpleSingle).subscribe();
                return true;
            } else if (mStatus == STATUS_LOADING) {
                loadCurrentChapter();
                return false;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean skipToChapter(int chapter, int page) {
        // The window is requested only when the base accepted the new chapter and page.
        if (super.skipToChapter(chapter, page)) {
            loadCurrentChapter();
            return true;
        }
        return false;
    }

    /**
     * Collects chapters from the current position downward, newest first, and passes them to the
     * listener. Example with position 5: one-chapter subscription gives [5]; lazy mode without it
     * gives begin 2, so [5, 4, 3]. Non-lazy mode widens by one more when the chapter at begin is
     * paid and bought. At position 0, begin equals end and an empty list is sent.
     */
    private void loadPrevChapter() {
        try {
            if (mPageChangeListener != null && mChapterList != null && mChapterList.size() > 0) {
                int end = mCurChapterPos;
                boolean lazyMode = SPUtils.getInstance().getBoolean("lazyMode", true);

                int begin = end - 1;
                // end is clamped into the list so the indexing below stays in range when the
                // position runs past the catalogue.
                if (end >= mChapterList.size()) {
                    end = mChapterList.size() - 1;
                }

                if (end < 0) {
                    end = 0;
                }

                if (mChapterList.size() == 0) return;

                if (SPUtils.getInstance().getBoolean("subscribe_one_chapter", true)) {
                    begin = end - 1;
                } else if (lazyMode || (!lazyMode && mChapterList.get(end).isVipChapter == 0)) {
                    begin = end - 3;
                }

                if (begin < 0) {
                    begin = 0;
                }

                if (!lazyMode) {
                    if (mChapterList.get(begin).isVipChapter == 1) {
                        if (mChapterList.get(begin).getIsBuy() == 1 && begin >= 1) {
                            begin--;
                        }
                    }
                }

                // The same list instance goes to the listener on every call and is cleared at the
                // start of the next call.
                if (chapterlis == null) {
                    chapterlis = new ArrayList<>();
                }
                chapterlis.clear();
                if (end != begin) {
                    if (mChapterList != null) {
                        // Runs end - begin times and walks from end downward, so begin itself is
                        // never added.
                        for (int i = 0; i < end - begin; i++) {
                            try {
                                int pos = end - i;
                                if (pos >= mChapterList.size()) {
                                    pos = mChapterList.size() - 1;
                                }
                                if (mChapterList.size() == 0 || pos < 0) break;
                                chapterlis.add(mChapterList.get(pos));
                            } catch (Exception e) {
                                LogUtils.e("loadPrevChapter 异常 ： " + e);
                                break;
                            }
                        }
                    }
                }

                mPageChangeListener.onLoadChapter(chapterlis, mCurChapterPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reusable buffer for loadPrevChapter; null until its first use.
     */
    private List<TxtChapter> chapterlis;

    /**
     * Sends the current chapter (clamped into range) followed by its next and previous chapters.
     * Example with 10 chapters at position 9: subList(10, 10) is empty, so the result is [9, 8];
     * at position 0 it is [0, 1]. The neighbours are always added when this book's audio is
     * playing, or in lazy mode without one-chapter subscription. Otherwise each neighbour is added
     * only if it is free or bought.
     */
    private void loadCurrentChapter() {
        try {
            if (mPageChangeListener == null || mChapterList == null || mChapterList.size() <= 0)
                return;

            // Room for up to five chapters.
            List<TxtChapter> list = new ArrayList<>(5);
            int end = mCurChapterPos;
            boolean lazyMode = SPUtils.getInstance().getBoolean("lazyMode", true);
            boolean subscribe_one_chapter = SPUtils.getInstance().getBoolean("subscribe_one_chapter", true);

            int currentPosition = Math.min(mChapterList.size() - 1, end);
            currentPosition = Math.max(currentPosition, 0);
            // 加载当前章节
            list.add(mChapterList.get(currentPosition));

            //正在播放当前书籍，或开启懒人模式且非单章订阅时，直接加载前后各一章
            if ((!TextUtils.isEmpty(ReadListenerManager.mBookId) && ReadListenerManager.isPlay && ReadListenerManager.mBookId.equals(mCollBook.get_id())) ||
                    (lazyMode && !subscribe_one_chapter)) {
                // 加载下一章
                if (currentPosition != mChapterList.size()) {
                    // Math.min caps the end index at the list size, so at the last chapter subList
                    // returns an empty list instead of throwing.
                    list.addAll(mChapterList.subList(currentPosition + 1, Math.min(currentPosition + 2, mChapterList.size())));
                }
                // 加载上一章
                if (currentPosition != 0) {
                    list.addAll(mChapterList.subList(currentPosition - 1, currentPosition));
                }
            } else {
                if (currentPosition != mChapterList.size()) {
                    // Math.min(currentPosition + 2, size) - 1 is the next chapter's index, except
                    // at the last chapter, where it points back at the current one; in that case
                    // the subList below is empty anyway.
                    if (mChapterList.get(Math.min(currentPosition + 2, mChapterList.size()) - 1).isVipChapter == 0 ||
                            mChapterList.get(Math.min(currentPosition + 2, mChapterList.size()) - 1).isBuy == 1) {
                        if (Math.min(currentPosition + 2, mChapterList.size()) >= 1) {
                            list.addAll(mChapterList.subList(currentPosition + 1, Math.min(currentPosition + 2, mChapterList.size())));
                        }
                    }
                }
                // 加载上一章
                if (currentPosition != 0) {
                    if (mChapterList.get(currentPosition - 1).isVipChapter == 0 || mChapterList.get(currentPosition - 1).isBuy == 1) {
                        list.addAll(mChapterList.subList(currentPosition - 1, currentPosition));
                    }
                }
            }

            mPageChangeListener.onLoadChapter(list, mCurChapterPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes subList(mCurChapterPos, end) to the listener, so the current chapter is always first
     * and the window is a view backed by mChapterList. In lazy mode, a paid current chapter with
     * one-chapter subscription sends only itself; otherwise up to three chapters are sent, capped
     * at the list size.
     */
    private void loadNextChapter() {
        try {

            if (mPageChangeListener == null || mChapterList == null || mChapterList.size() <= 0)
                return;

            int end = mCurChapterPos;
            boolean lazyMode = SPUtils.getInstance().getBoolean("lazyMode", true);
            boolean one_chapter = SPUtils.getInstance().getBoolean("subscribe_one_chapter", true);

            if (lazyMode) {

                if (one_chapter) {
                    if (mChapterList != null && mChapterList.get(mCurChapterPos).isVipChapter == 1) {
                        end = end + 1;
                    } else {

                        end = end + 3;
                    }
                } else {
                    end = end + 3;
                }
                if (end > mChapterList.size()) {
                    end = mChapterList.size();
                }
            } else {
                // Outside lazy mode it starts from three chapters. If the list end is reached and
                // the last chapter is paid, the window shrinks to the current chapter alone
                // whenever a later chapter exists.
                end = end + 3;
                if (end > mChapterList.size()) {
                    end = mChapterList.size();
                }

                if (end == mChapterList.size()) {
                    if (mChapterList.get(end - 1).isVipChapter == 1) {
                        if (mChapterList.size() > mCurChapterPos + 1) {
                            end = mCurChapterPos + 1;
                        }
                    }
                } else {

                    // Here mCurChapterPos + 3 is below the size, so indices +1 and +2 are valid.
                    // Example: position 4 of 20 with chapters 5 and 6 free or bought gives end 7,
                    // sending chapters 4, 5 and 6.
                    end = mCurChapterPos + 1;
                    if ((mChapterList.get(mCurChapterPos + 1).isVipChapter == 1 && mChapterList.get(mCurChapterPos + 1).getIsBuy() == 1) || (mChapterList.get(mCurChapterPos + 1).isVipChapter == 0)) {
                        if (mChapterList.size() > mCurChapterPos + 2) {
                            end = mCurChapterPos + 2;
                        }
                    }

                    if ((mChapterList.get(mCurChapterPos + 2).isVipChapter == 1 && mChapterList.get(mCurChapterPos + 2).getIsBuy() == 1) || (mChapterList.get(mCurChapterPos + 2).isVipChapter == 0)) {
                        if (mChapterList.size() > mCurChapterPos + 3) {
                            end += 1;
                        }
                    }

                }
            }

            mPageChangeListener.onLoadChapter(mChapterList.subList(mCurChapterPos, end), mCurChapterPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the DTOs inside a Single and notifies the listener in onSuccess. mChapterList is
     * replaced even by an empty result, but the Single emits only for a non-empty one, so an empty
     * catalogue never reaches onCategoryFinish.
     */
    @Override
    public void setChapterList(final List<BookChapterDto> bookChapters) {

        if (bookChapters == null) {
            return;
        }

        if(mActivity == null){
            return;
        }
        // onError is empty, so an exception during conversion is dropped without notifying anyone.
        Single.create(new SingleOnSubscribe<Integer>() {

            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                mChapterList = mActivity.convertTxtChapter(bookChapters);

                if(mChapterList != null && mChapterList.size()>0){
                    emitter.onSuccess(0);
                }

            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }


            @Override
            public void onSuccess(Integer integer) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onCategoryFinish(mChapterList);
                }

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    //更新章节列表后翻到下一页
    @Override
    public void setChapterList_next(final List<BookChapterDto> bookChapters) {

        if (bookChapters == null) {
            return;
        }

        if(mActivity == null){
            return;
        }

        Single.create(new SingleOnSubscribe<Integer>() {

            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                mChapterList = mActivity.convertTxtChapter(bookChapters);
                if(mChapterList != null && mChapterList.size()>0){
                    emitter.onSuccess(0);
                }
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Integer integer) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onCategoryFinish(mChapterList);
                }
                next();
            }

            @Override
            public void onError(Throwable e) {
            }
        });

    }

    /**
     * Catalogue DTOs: loaded from mCollBook in saveRecord and from the database after a catalogue
     * refresh, and searched by chapter id in logicForVipChapter to find share data.
     */
    private List<BookChapterDto> bookChapterList;

    /**
     * After the base save, writes a bookmark only when the status is finished and the book is
     * open. It returns early when the position lies past the catalogue. The chapter number stored
     * is mCurChapterPos + 1, so chapter index 0 is saved as 1.
     */
    @Override
    public void saveRecord() {
        super.saveRecord();

        if (mStatus != STATUS_FINISH) {
            return;
        }

        try {
            if (mCollBook != null && isBookOpen) {

                bookChapterList = mCollBook.getChapters();
                if (bookChapterList != null) {
                    if (mCurChapterPos >= bookChapterList.size()) {
                        LogUtils.e("保存书签前error", "mCurChapterPos = " + mCurChapterPos, "bookChapterList.size() = " + bookChapterList.size());
                        return;
                    }
                }

                BookChapterDto bookChapterDto = null;
                if (bookChapterList != null) {
                    bookChapterDto = bookChapterList.get(mCurChapterPos);
                }

                // The sample is the current page's lines joined without separators; if reading
                // them fails the sample stays empty or partial and saving goes on.
                String sample = "";
                try {
                    List<String> stringList = getmCurPage().getsLines();
                    for (int i = 0; i < stringList.size(); i++) {
                        sample = sample + stringList.get(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Without a current page the bookmark's page position falls back to 0.
                if (mCurPage != null) {

                    LitepaldbUtils.getInstance().insertOrUpdateBookMark(mCollBook, bookChapterDto, mCurPage.position, mCurChapterPos + 1, bookChapterList.size(), sample);
                } else {
                    LitepaldbUtils.getInstance().insertOrUpdateBookMark(mCollBook, bookChapterDto, 0, mCurChapterPos + 1, bookChapterList.size(), sample);
                }

                // bookMarkModel comes from the base class. An isBuy of 1 is kept; any other value
                // is replaced by the chapter's vip flag.
                if (bookMarkModel != null) {

                    int mChapterType = bookChapterDto.getVip();
                    bookMarkModel.setChapterId(bookChapterDto.getId());
                    bookMarkModel.setChapterName(Base64Utils.getFromBASE64(bookChapterDto.getName()));
                    bookMarkModel.setVipChapter(mChapterType);

                    if (bookMarkModel.getIsBuy() != 1) {//当前章节没有购买 用服务端返回包里的标识set
                        bookMarkModel.setIsBuy(mChapterType);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true to let the chapter open and false to block it. chapterCode and pos are stored
     * first because the dialog buttons and posChapterSend read them later. An empty list or an
     * out-of-range index passes. A paid chapter with no user name opens login and blocks.
     * Otherwise rent, rebate and end time from the activity may pass the chapter, and any
     * remaining case goes to logicForVipChapter.
     */
    @Override
    protected boolean switchedChapterIsVip(int chapterCode, int pos) {
        this.chapterCode = chapterCode;
        this.pos = pos;

        if (mChapterList == null || mChapterList.isEmpty()) {
            return true;
        }

        if (chapterCode < 0 || chapterCode >= mChapterList.size()) {
            return true;
        }

        int isVipChapter = mChapterList.get(chapterCode).getIsVipChapter();

        int rent = 0;
        if (isVipChapter == 1 && TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                // Suppresses a second login launch within 300 ms; the chapter stays blocked either
                // way.
                if (isDoubleTimeClickLone2(300)) {
                    return false;
                }
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
            return false;
        } else {
            //判断是否在有效期内
            String endTime = null;
            float rebate = 0;
            if (mActivity != null) {
                endTime = mActivity.getEndtime();
                rebate = mActivity.getRebate();
                rent = mActivity.getRent();
            }

            String usertime = SPUtils.getInstance().getString("user_rent_time");

            // Rent needs both the activity's rent flag and a saved "user_rent_time". A rebate of
            // 100 passes outright with no end time; with an end time it passes only when
            // TimeUtils.isDate2Bigger(endTime, now) is true, and otherwise falls through.
            if (rent == 1 && !TextUtils.isEmpty(usertime)) {
                return true;
            } else if (rebate == 100 && TextUtils.isEmpty(endTime)) {
                return true;
            } else if (rebate == 100 && !TextUtils.isEmpty(endTime)) {
                boolean date2Bigger = TimeUtils.isDate2Bigger(endTime, TimeUtils.getNowString());
                if (date2Bigger) {
                    return date2Bigger;
                }
            }
        }

        return logicForVipChapter();
    }

    /**
     * Final check for paid chapters. It passes when offline but logged in, or when a paid chapter
     * is already cached. It asks for login when no user name is set. For an unbought paid chapter
     * outside lazy mode it shows the lazy-mode dialog and blocks. Everything else passes.
     */
    private boolean logicForVipChapter() {

        if (mChapterList == null) return true;

        String username = SolvovexBookApplication.getInstance().getUsername("");

        boolean connected = NetworkUtil.isConnect(AppUtils.getContext());
        if (!connected && !TextUtils.isEmpty(username)) {
            return true;
        }



        // chapterCode is clamped in the field itself, so posChapterSend(1) later uses the clamped
        // index.
        if (chapterCode >= mChapterList.size()) {
            chapterCode = mChapterList.size() - 1;
        }

        if (chapterCode < 0) {
            chapterCode = 0;
        }

        TxtChapter txtChapter = mChapterList.get(chapterCode);

        int isVipChapter = txtChapter.getIsVipChapter();

        //计费章节已缓存则可直接阅读
        if (mActivity != null && 1 == isVipChapter) {
            String bookId=mActivity.getBookId();
            boolean isComplete= BookManager.isChapterCached(StringUtils.stringToInt(bookId),txtChapter.getChapterId());
            if (isComplete) {
                return true;
            }
        }

        int isBuy = txtChapter.getIsBuy();

        //开启懒人模式时不做章节订阅验证
        boolean lazyMode = SPUtils.getInstance().getBoolean("lazyMode", false);
        if (!TextUtils.isEmpty(ReadListenerManager.mBookId) && ReadListenerManager.isFloatViewShow
                && ReadListenerManager.mBookId.equals(mActivity.getBookId())) {
            //当前书籍正在播放音频时按懒人模式处理
            lazyMode = true;
        }

        if (isVipChapter == 1 && TextUtils.isEmpty(username)) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                if (isDoubleTimeClickLone2(300)) {
                    return false;
                }
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
            return false;
        }

        // Free chapters, bought chapters and lazy mode all skip this block and reach the final
        // true.
        if ((isVipChapter == 1 && isBuy == 0 && !lazyMode)) {

            //此变量为转换为懒人模式需要缓存一章的时候判断用
            if (disposablelazyMode) {
                disposablelazyMode = false;
                return true;
            }

            //获取是否需要订阅整个章节 0为不展示  1为展示
            int showSubPage = SPUtils.getInstance().getInt("sp_show_sub_page", 0);

            //获取展示方式, 滑动翻页时也弹出懒人模式弹窗
            boolean isScrollingOrNot = false;
            int pageMode = ReadSettingManager.getInstance().getPageMode();
            isScrollingOrNot = pageMode == 4;

            if (showSubPage == 0 || isScrollingOrNot) {
                //获取章节id
                int id = txtChapter.getChapterId();

                //章节数据集不为空
                if (bookChapterList != null && !bookChapterList.isEmpty()) {
                    // The first catalogue entry whose id matches supplies the share flag and share
                    // data for the dialog.
                    for (int i = 0; i < bookChapterList.size(); i++) {
                        BookChapterDto bookChapterDto = bookChapterList.get(i);
                        if (bookChapterDto.getId() == id) {
                            logicLazyMode(isShowShare(bookChapterDto), bookChapterDto);
                            return false;
                        }
                    }
                }
                logicLazyMode(isShowShare(null), null);
                return false;
            }
        }
        return true;
    }

    /**
     * A null DTO counts as not shareable; otherwise the DTO's own share flag is returned.
     */
    public boolean isShowShare(BookChapterDto bookChapterDto) {
        if (bookChapterDto == null) {
            return false;
        }
        return bookChapterDto.isCanshare();
    }

    /**
     * Stores the DTO for the share button and the chapter id string for the analytics events,
     * prepares the night overlay and text alignment, then shows the shared dialog. Any exception
     * is only logged, and the dialog is then not shown.
     */
    private void logicLazyMode(boolean isShow, BookChapterDto shareBookChapterDto) {
        this.shareBookChapterDto = shareBookChapterDto;
        try {
            finalChapterId = "" + shareBookChapterDto.getId();
            //章节分享地址
            String shareUrl = SPUtils.getInstance().getString("Share_Unlock_Url", "");

            if (dialogView == null) {
                // Inflating against a throwaway FrameLayout gives layout parameters without
                // attaching the view to any parent.
                dialogView = LayoutInflater.from(mActivity).inflate(R.layout.ios_lazy_view_bak, new FrameLayout(mActivity), false);
                tvContent = dialogView.findViewById(R.id.tv_content);
                nightView = dialogView.findViewById(R.id.night_view);
            }

            if (ReadSettingManager.getInstance().isNightMode()) {
                ViewUtils.visible(nightView);
            } else {
                ViewUtils.gone(nightView);
            }

            // A fresh one-shot listener is added on each showing and removes itself on its first
            // call. It left-aligns text that wraps onto several lines and centres a single line.
            // Returning false cancels that draw pass so the view is drawn again with the new
            // gravity.
            tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (tvContent.getLineCount() > 1) {
                        tvContent.setGravity(Gravity.START);
                    } else {
                        tvContent.setGravity(Gravity.CENTER);
                    }
                    return false;
                }
            });
            // shareUrl is captured when the dialog is first built, so later showings keep that
            // first value.
            if (LazyModeDialog == null) {
                LazyModeDialog = new BaseDialog.Builder<>(mActivity)
                        .setContentView(dialogView)
                        .setAnimStyle(BaseDialog.ANIM_SCALE)
                        .setCanceledOnTouchOutside(false)
                        .setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                // Records a close event with the book id and finalChapterId before
                                // dismissing.
                                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "懒人模式", "关闭", 1200, 1, mActivity.getBookId(), finalChapterId, 0, 0, 0);
                                dialog.dismiss();
                            }
                        }).setOnClickListener(R.id.tv_confirm, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                //处理点击事件
                                ScrollPageAnim.isLanzyOK = true;
                                dialog.dismiss();
                                if (getmPageView() != null && getmPageView().getPageAnim() != null && getmPageView().getPageAnim() instanceof ScrollPageAnim) {
                                    ((ScrollPageAnim) getmPageView().getPageAnim()).setTouchPoint(0, 0);
                                    ((ScrollPageAnim) getmPageView().getPageAnim()).setStartPoint(0, 0);
                                }
                                openLazyMode();
                                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "懒人模式", "订阅", 1200, 3, mActivity.getBookId(), finalChapterId, 0, 0, 0);
                            }
                        }).setOnClickListener(R.id.tv_cancel, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {//点击取消
                                //处理点击事件
                                ScrollPageAnim.isLanzyOK = true;
                                dialog.dismiss();
                                if (getmPageView() != null && getmPageView().getPageAnim() != null && getmPageView().getPageAnim() instanceof ScrollPageAnim) {
                                    ((ScrollPageAnim) getmPageView().getPageAnim()).setTouchPoint(0, 0);
                                    ((ScrollPageAnim) getmPageView().getPageAnim()).setStartPoint(0, 0);
                                }

                                // Cancel allows one chapter: disposablelazyMode lets the next gate
                                // check pass once, and posChapterSend(1) reloads chapterCode.
                                SPUtils.getInstance().put("isBuyFlag", false);
                                disposablelazyMode = true;//此变量为转换为懒人模式需要缓存一章的时候判断用
                                posChapterSend(1);

                                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "懒人模式", "懒人阅读", 1200, 2, mActivity.getBookId(), finalChapterId, 0, 0, 0);
                            }
                        }).setOnClickListener(R.id.tv_share, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {

                                //填写手机号判断，只有验证或绑定了手机才可以分享
                                int ValidateMobile = SPUtils.getInstance().getInt("ValidateMobile", 0);
                                int Validateemail = SPUtils.getInstance().getInt("Validateemail", 0);
                                boolean userPhone = CommonUtils.uTypeLogic(SPUtils.getInstance().getInt("userType", 0));

                                // Sharing needs a phone-type account, a validated mobile or a
                                // validated email. Otherwise error code 309 with a Base64-encoded
                                // message goes to the activity and the dialog closes.
                                if ((!userPhone && ValidateMobile == 0) && Validateemail == 0) {
                                    if (Validateemail == 0) {
                                        BaseResponse responseInfo = new BaseResponse<>();
                                        responseInfo.setCode(309);
                                        responseInfo.setMsg(Base64Utils.getBASE64(AppUtils.getContext().getString(R.string.text2095)));
                                        mActivity.setOnCodeError(responseInfo);
                                        dialog.dismiss();
                                        return;
                                    }
                                    if (Validateemail == 0) {
                                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text2096));
                                        dialog.dismiss();
                                        return;
                                    }

                                }

                                // Opens the share screen with the user name, the chapter's nid
                                // parsed to an int, the chapter id, the captured share URL, the
                                // book name and the decoded chapter name.
                                ChapterToShareForFreeActivity.startChapterToShareForFreeActivity(mActivity,
                                        UserInfoWrapper.getInstance().getUserName(),
                                        StringUtils.string2int(NetPageLoader.this.shareBookChapterDto.getNid()),
                                        NetPageLoader.this.shareBookChapterDto.getId(), shareUrl,
                                        bookMarkModel.getBookName(),
                                        Base64Utils.getFromBASE64(NetPageLoader.this.shareBookChapterDto.getName()));
                                dialog.dismiss();
                                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "懒人模式", "分享免费得五章", 1200, 4, mActivity.getBookId(), finalChapterId, 0, 0, 0);
                            }
                        }).setOnCreateListener(new BaseDialog.OnCreateListener() {
                            @Override
                            public void onCreate(BaseDialog dialog) {
                            }
                        }).addOnShowListener(new BaseDialog.OnShowListener() {
                            @Override
                            public void onShow(BaseDialog dialog) {
                            }
                        }).addOnCancelListener(new BaseDialog.OnCancelListener() {
                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        }).addOnDismissListener(new BaseDialog.OnDismissListener() {
                            @Override
                            public void onDismiss(BaseDialog dialog) {
                            }
                        }).setOnKeyListener(new BaseDialog.OnKeyListener() {
                            @Override
                            public boolean onKey(BaseDialog dialog, KeyEvent event) {
                                // Returning false leaves key events, such as back, to the dialog's
                                // default handling.
                                return false;
                            }
                        }).create();
            }
            LazyModeDialog.show();
            // pos == 2 comes from the switchedChapterIsVip call that opened the dialog; in that
            // case the running scroll animation is stopped behind the dialog.
            if (getmPageView() != null && getmPageView().getPageAnim() instanceof ScrollPageAnim && pos == 2) {
                ((ScrollPageAnim) getmPageView().getPageAnim()).abortAnim();
            }
        } catch (Exception e) {
            LogUtils.e("创建懒人模式弹窗异常： " + e);
        }

    }

    //切换为懒人模式
    private void openLazyMode() {
        // Going offline ends the attempt with a toast and leaves lazyModeCount unchanged.
        if (!NetworkUtil.isConnect(mActivity)) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }


        if (lazyModeCount >= 2) {
            lazyModeCount = 0;
            LogUtils.e("error9007_openLazyMode()");
            mActivity.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        lazyModeCount++;
        if (lazyModeCount == 1) {
            // The service is rebuilt only on a fresh round; the retry after a network error keeps
            // the alternate service set in onError.
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();

        long nowTime = System.currentTimeMillis();
        // The dto is stamped with the same instant that goes into the time parameter, before it is
        // passed to getAeskey.
        userInfoDto.setPublicDate(new Date(nowTime));

        // The whole query string is encrypted by getContent with the derived key. The request
        // sends that encrypted form together with the IMEI, app version, phone type and token.
        String baseParams = "t=5" + "&userid=" + userInfoDto.getUsername() + "&password=" + userInfoDto.getPassword() + "&useridentity=" + userInfoDto.getUser_identity() +
                "&time=" + TimeUtils.getNowString(nowTime);

        String aes = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken_e8As99(aes);
        String aeskey = EncryptionUtil.getInstance().getContent(baseParams, aes);

        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());

        Observable<BaseResponse<String>> call = mService.getDoInfoNewPage(5, AppUtils.getIMEI(),
                aeskey, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(call, null, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                // Code 200 resets the counter, saves lazyMode as true and reloads chapterCode.
                // Code 313 retries straight away and so uses the second attempt. Any other code,
                // including a null response, resets the counter and reports to the activity if it
                // is still alive.
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    lazyModeCount = 0;
                    SPUtils.getInstance().put("lazyMode", true);
                    posChapterSend(1);
                } else if (baseResponse != null && baseResponse.getCode() == 313) {
                    openLazyMode();
                } else {
                    lazyModeCount = 0;
                    if (mActivity != null && !mActivity.isFinishing()) {
                        mActivity.errorChapters(0, "");
                        mActivity.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Only the first attempt switches to the getIP4 line and retries; a failure on the
                // second attempt resets the counter and reports the error.
                if (lazyModeCount == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());//换线路
                    openLazyMode();
                } else {
                    lazyModeCount = 0;
                    if (mActivity != null && !mActivity.isFinishing()) {
                        mActivity.errorChapters(errorCode, msg);
                        mActivity.setOnError(errorCode, msg);
                    }
                }
            }
        });

        // The call is registered with the presenter's observable list.
        mActivity.presenter.addObservable(call);
    }

    /**
     * Re-requests the book catalogue, debounced to one call per 3000 ms. On code 200 with new
     * chapters it saves them to the per-book database and reloads. If the count is unchanged it
     * shows the reward screen; otherwise it refreshes the presenter's list and moves to the next
     * page. Without new chapters it shows the reward screen directly. Code 313 and a first network
     * error retry immediately.
     */
    public void updateChapterDirectory() {

        if (isDoubleTimeClickLone(3000)) {
            return;
        }

        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        if (getBookChapterListCount == 0) {
            mActivity.startLodingDialog();
        }

        // A third call in a round resets the counter and returns without a request or an error
        // message.
        if (getBookChapterListCount >= 2) {
            getBookChapterListCount = 0;
            return;
        }

        getBookChapterListCount++;
        if (getBookChapterListCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        if (mCollBook != null) {
            // This local hides the bookChapterList field and is used only to record oldListSize.
            List<BookChapterDto> bookChapterList = mCollBook.getChapters();
            if (bookChapterList != null && !bookChapterList.isEmpty()) {
                oldListSize = bookChapterList.size();
            }
        }

        // The parameters are id, time=null, userid when logged in, and tid=1, encrypted like in
        // openLazyMode but with getToken for the token.
        String baseParams = "id=" + mActivity.getBookId() + "&time=null";

        String userName = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            baseParams += "&userid=" + userName;
        }

        baseParams += "&tid=1";

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();

        String aes = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aes);
        String aeskey = EncryptionUtil.getInstance().getContent(baseParams, aes);

        Observable<BaseResponse<BookChapterBean>> call = mService.getXml4android_novel_listPage(aeskey, AppUtils.getAppversion(), "Android", token);
        HttpUtil.getInstance().doRequest(call, null, new RxListener<BaseResponse<BookChapterBean>>() {

            @Override
            public void onSuccess(BaseResponse<BookChapterBean> response) {
                if (response != null && response.getCode() == 200) {
                    getBookChapterListCount = 0;
                    final BookChapterBean data = response.getData();

                    if (data == null) {
                        mActivity.stopLodingDialog();
                        return;
                    }
                    // Bookmark data is updated from every successful response, whether or not the
                    // catalogue changed.
                    CommonUtils.installOrUpDateBookMark(data);

                    int hasnew = data.getHasnew();

                    //目录有更新时重新保存章节列表
                    if (hasnew == 1) {
                        // The database write and re-read run inside a Single composed with
                        // RxUtils::toSimpleSingle, and the UI work follows in onSuccess.
                        Single.create(new SingleOnSubscribe<Integer>() {

                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {

                                ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(mActivity.getBookId()));
                                dbManager.addBookList(data);
                                bookChapterList = dbManager.getBookChapterList(mActivity.getBookId());
                                emitter.onSuccess(0);
                            }
                        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                // When the database gives no list, the list is rebuilt by joining
                                // every volume's chapters in order.
                                if (bookChapterList == null) {
                                    bookChapterList = new ArrayList<>();
                                    List<ChapterAllInf> vols = data.getVols();
                                    for (int i = 0; i < vols.size(); i++) {
                                        ChapterAllInf chapterAllInf = vols.get(i);
                                        List<BookChapterDto> chapters = chapterAllInf.getChapters();
                                        bookChapterList.addAll(chapters);
                                    }
                                }

                                mCollBook.setChapters(bookChapterList);
                                mCollBook.setN_LastUpdateTime(data.getUpdate());

                                //章节减少时防止数组越界
                                if (bookChapterList != null && !bookChapterList.isEmpty() && bookChapterList.size() <= mCurChapterPos) {
                                    mCurChapterPos = bookChapterList.size() - 1;
                                    if (mCurChapterPos < 0) return;
                                    int chapterId = bookChapterList.get(mCurChapterPos).getId();
                                    //减少章节数后，按章节id继续阅读
                                    if (!bookChapterList.isEmpty()) {
                                        for (int i = 0; i < bookChapterList.size(); i++) {
                                            if (chapterId == bookChapterList.get(i).getId()) {
                                                setmCurChapterPo(i);
                                                break;
                                            }
                                        }
                                    }
                                }

                                // An unchanged chapter count means nothing new to read, so the
                                // reward screen opens instead of turning the page.
                                if (oldListSize == bookChapterList.size()) {
                                    showShareIosDialog(data.getAuto() + "");
                                } else {
                                    mActivity.presenter.updataChapterList();
                                    setChapterList_next(bookChapterList);
                                }

                                mActivity.stopLodingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showShort(mActivity.getString(R.string.failchapter));
                                mActivity.stopLodingDialog();
                            }
                        });
                    } else {//没有更新执行的方法
                        showShareIosDialog(data.getAuto() + "");
                        mActivity.stopLodingDialog();
                    }

                } else if (response != null && response.getCode() == 313) {
                    // lastClickTime is reset so the immediate retry is not swallowed by the 3000
                    // ms debounce.
                    lastClickTime = 0;
                    updateChapterDirectory();
                    mActivity.stopLodingDialog();
                } else {
                    getBookChapterListCount = 0;
                    mActivity.setOnCodeError(response);
                    mActivity.stopLodingDialog();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {

                // Only the first attempt switches service lines and retries; later failures reset
                // the counter and report the error.
                if (getBookChapterListCount == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());//换线路
                    lastClickTime = 0;
                    updateChapterDirectory();
                } else {
                    getBookChapterListCount = 0;
                    mActivity.setOnError(errorCode, msg);
                }

                mActivity.stopLodingDialog();
            }
        });

        mActivity.presenter.addObservable(call);

    }

    /**
     * Command 1 reloads the chapter saved in chapterCode, 2 goes to the previous chapter and 3 to
     * the next; any other value does nothing.
     */
    public void posChapterSend(int pos) {//切换 上一章 下一章 当前章的指令

        switch (pos) {
            case 1:
                skipToChapter(chapterCode, 1359);
                break;
            case 2:
                skipPreChapter();
                break;
            case 3:
                skipNextChapter();
                break;
            default:
                break;
        }
    }

    /**
     * An empty auto value is sent as "0". The screen opens only while the activity is alive, and
     * any exception is logged instead of thrown.
     */
    public void showShareIosDialog(String auto) {

        try {
            if (TextUtils.isEmpty(auto)) {
                auto = "0";
            }
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.startShearBookActivity(auto);
            }

        } catch (Exception e) {

            LogUtils.e("阅读到最后一页没有更新，弹出打赏弹窗时出现异常 ：\n " + e.getMessage());

            e.printStackTrace();
        }

    }

    /**
     * Debounce timestamp for updateChapterDirectory; set to 0 before its own retries so they pass.
     */
    private long lastClickTime;

    /**
     * 是否连续点击
     */
    public boolean isDoubleTimeClickLone(long doubleTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < doubleTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Separate timestamp for the 300 ms login-launch debounce, so it does not interfere with the
     * catalogue debounce.
     */
    private long lastClickTime2;

    /**
     * 是否连续点击
     */
    public boolean isDoubleTimeClickLone2(long doubleTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime2;
        if (0 < timeD && timeD < doubleTime) {
            return true;
        }
        lastClickTime2 = time;
        return false;
    }

    @Override
    public void closeBook() {
        super.closeBook();
    }

    /**
     * Catalogue entry shown by the last dialog; the share button reads it.
     */
    private BookChapterDto shareBookChapterDto;

    /**
     * Chapter id as a string, sent with every lazy-mode dialog analytics event.
     */
    private String finalChapterId;
}
