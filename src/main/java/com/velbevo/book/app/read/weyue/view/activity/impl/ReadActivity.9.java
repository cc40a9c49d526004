package com.velbevo.book.app.read.weyue.view.activity.impl;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;

import butterknife.BindView;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.EncryptUtil;
import com.velbevo.book.R;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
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
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.app.read.weyue.widget.page.TxtPage;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.TtsOnlineBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.util.listener.CallBackListener;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.ReadListenerActivity;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReadActivity extends SolvovexBaseActivity<IReadView, ReadPresenter> implements DialogInterface.OnDismissListener,
        OnBottomMenuClickListener, OnInteractLayerClickListener,
        OnThoughtsViewClickListener,OnTopPopMenuClickListener, OnTopBarClickListener,IReadView {


    @BindView(R.id.readInteractLayerView)
    ReadInteractLayerView mInteractView;



    /**
     * Cleared when listening starts from the current page.
     */
    public boolean isTouchMove;

    /**
     * Static, so the value is shared by every ReadActivity instance and outlives this one.
     */
    public static boolean isExistBookShelf = true;

    private boolean isNightMode;

    //--------book---------------
    public BookBean mBookBean;
    //book_id
    private String mBookId;
    //book_title
    private String mBookTitle;
    //book_name
    private String mBookName;
    private boolean userLogcatBoolean;

    /******书籍是否是本地********/
    private boolean isLocal;
    private int book_dupl_tts_s;
    private int readPageCount;

    public CollBookBean mCollBook;
    int listenChapterId;

    List<BookChapterDto> bookChapterList;

    public PageLoader mPageLoader;
    int page;
    public void getLocationBookChapterList() {
        // A null result is signalled as an error, so a missing local chapter list falls back to
        // loading chapters through the presenter.
        Single.create((SingleOnSubscribe<BookChapterBean>) emitter -> {
            BookChapterBean bookChapterBean = presenter.getLocationChapterList(mBookId);
            if (bookChapterBean == null) {
                emitter.onError(null);
            } else {
                emitter.onSuccess(bookChapterBean);
            }

        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<BookChapterBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BookChapterBean bookChapterBean) {
                getBookChapterSuccess(bookChapterBean);
                // Any exception while applying the local list is only logged.
                // getBookChapterSuccess has already run by then, so the book may not be opened.
                try {
                    updateBookChaptersLocation(bookChapterBean);
                    if (mPageLoader != null) {
                        mPageLoader.mStatus = 1;
                    }
                    openBookAfterChaptersChecked();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                presenter.loadChapters(true);
            }
        });
    }


    /**
     * Flattens volumes into one chapter list in volume order and skips volumes without chapters.
     * bookChapterList, mCollBook and mPageLoader must already exist, and getVols must not return
     * null.
     */
    public void updateBookChaptersLocation(BookChapterBean bookChapterBean) {
        if (bookChapterBean == null) return;
        bookChapterList.clear();
        List<ChapterAllInf> chapterAllInfs = bookChapterBean.getVols();
        for (int i = 0; i < chapterAllInfs.size(); i++) {
            List<BookChapterDto> bookChapterDtoList = chapterAllInfs.get(i).getChapters();
            if (bookChapterDtoList != null) bookChapterList.addAll(bookChapterDtoList);


        }
        mCollBook.setChapters(bookChapterList);
        mCollBook.setN_LastUpdateTime(bookChapterBean.getUpdate());
        mPageLoader.setChapterList(bookChapterList);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    /**
     * 是否显示搜索页
     */
    private void isSearchKeyPager() {
        // Tracks pages read per book and user under the key "bookId_userId"; -1 means the search
        // page was already requested and stops all further counting. Local books and an empty book
        // or user id skip this entirely.
        if (isLocal) return;
        String userId = UserInfoWrapper.getInstance().getUserName();
        //大于30
        if (!TextUtils.isEmpty(mBookId) && !TextUtils.isEmpty(userId) && SPUtils.getInstance().getInt(mBookId + "_" + userId, 0) != -1) {
            // The trigger depends on chapter count. Over 30 chapters it fires when stored plus
            // session pages exceed 30. Under 20 chapters it fires at 20. From 20 to 30 chapters
            // inclusive it fires once pages reach the chapter count. Example: 25 chapters, stored
            // 10, session 15 gives 25 >= 25, so it fires.
            if (readPageCount > 30) {
                SPUtils.getInstance().put(mBookId + "_" + userId, -1);
                getSearchKeysPage(mBookBean.getName());
            } else {
                int PageCount = SPUtils.getInstance().getInt(mBookId + "_" + userId, 0);
                if (readPageCount + PageCount > 30) {
                    SPUtils.getInstance().put(mBookId + "_" + userId, -1);
                    getSearchKeysPage(mBookBean.getName());
                } else if (bookChapterList != null && bookChapterList.size() > 30) {//大于30 累加阅读页数
                    SPUtils.getInstance().put(mBookId + "_" + userId, readPageCount + PageCount);

                } else if (bookChapterList != null && bookChapterList.size() < 20) {//小于20
                    if (readPageCount + PageCount >= 20) {
                        SPUtils.getInstance().put(mBookId + "_" + userId, -1);
                        getSearchKeysPage(mBookBean.getName());
                    } else {
                        SPUtils.getInstance().put(mBookId + "_" + userId, readPageCount + PageCount);
                    }
                } else if (bookChapterList != null && readPageCount + PageCount >= bookChapterList.size()) {//章节数在20-30之间且已全部看完 直接出现搜索按钮
                    SPUtils.getInstance().put(mBookId + "_" + userId, -1);
                    getSearchKeysPage(mBookBean.getName());
                } else {
                    SPUtils.getInstance().put(mBookId + "_" + userId, readPageCount + PageCount);
                }

            }

        }

    }

    /**
     * The presenter receives the name after it goes through Base64Utils.getFromBASE64.
     */
    private void getSearchKeysPage(String bookName) {
        bookName = Base64Utils.getFromBASE64(bookName);
        presenter.getSearchKeysPage(bookName);
    }

    //更新加入书架
    public void updateIsAddBookShelf() {
        // Runs on a worker through AsyncUtil. The shelf flag is written only when it is not yet
        // set, but class info is updated for every book type other than 2.
        AsyncUtil.getInstance().async(() -> {
            SPUtils.getInstance().put("bookshelf", false);
            if (mPageLoader != null && mPageLoader.bookMarkModel != null && !mPageLoader.bookMarkModel.getIsAddBookShelf()) {
                mPageLoader.bookMarkModel.setIsAddBookShelf(true);
                LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(mPageLoader.bookMarkModel);
            }
            if (mPageLoader != null && mPageLoader.bookMarkModel != null) {
                if (mPageLoader.bookMarkModel.getBookType() != 2) {
                    LitepaldbUtils.getInstance().updateClassInfo(mPageLoader.bookMarkModel);
                }
            }
            return "1";
        }, s -> {

        }, e -> {
        });
    }

    /**
     * Needs mPageLoader to be non-null. The prompt appears only when isDelForever is set and the
     * book has a bookmark not yet on the shelf; in every other case it navigates at once.
     */
    private void isSaveBookShelf(boolean isStartDetail, boolean isDelForever) {
        SPUtils.getInstance().put("bookshelf", false);
        if (mPageLoader.bookMarkModel == null) {
            startBookDetail(isStartDetail);
            return;
        }
        if (mPageLoader.bookMarkModel.getIsAddBookShelf()) {
            startBookDetail(isStartDetail);
            return;
        }
        if (isDelForever)
            showMessageDialog().setTitle(getString(R.string.tips)).setMessage(getString(R.string.text20002)).setConfirm(getString(R.string.wy_file_add_shelf)).setCancel(R.string.text20003).setListener(new MessageDialog.OnListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    if (mPageLoader.bookMarkModel != null) {
                        mPageLoader.bookMarkModel.setIsAddBookShelf(true);
                        LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(mPageLoader.bookMarkModel);
                    }
                    isExistBookShelf = true;
                    startBookDetail(isStartDetail);
                    SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "加入书架", 1000, 2, mBookId, getChpaterId(), 1, 0, 0);
                }

                @Override
                public void onCancel(BaseDialog dialog) {
                    // Declining deletes the bookmark and the book's stored data, then closes this
                    // screen before navigating.
                    if (mPageLoader.bookMarkModel != null) {
                        //本地删除记录
                        try {
                            LitepaldbUtils.getInstance().deleteBookMark(mPageLoader.bookMarkModel);
                            LitepaldbUtils.getInstance().deleteData2(mBookId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    startBookDetail(isStartDetail, true);
                    SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "不加入书架", 1000, 1, mBookId, getChpaterId(), 1, 0, 0);
                }
            }).show();
        else startBookDetail(isStartDetail);

    }

    public void startBookDetail(boolean isStartDetail) {
        startBookDetail(isStartDetail, false);
    }

    /**
     * With isStartDetail false this screen always closes and no detail page opens. Otherwise the
     * static isExistBookShelf picks which detail entry point is used.
     */
    public void startBookDetail(boolean isStartDetail, boolean needFinish) {
        try {
            if (isStartDetail) {
                if (needFinish) this.finish();
                if (isExistBookShelf)
                    BookDetailActivity.startBookDetailActivity_Old(AppUtils.getContext(), mBookId, 0, "阅读");
                else
                    BookDetailActivity.startBookDetailActivity_Old_isExistBookShelf(AppUtils.getContext(), mBookId, 0, "阅读");
            } else {
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ListenBookEvent listenBookEvent;
    /**
     * 从本页开始听
     */
    private void startReadingThisPage(int showStyle) {
        if (TextUtils.isEmpty(mBookId)) return;
        if (mPageLoader == null || mPageLoader.getmCurPage() == null || mPageLoader.getCurPageList().size() == 0)
            return;
        if (mPageLoader.getmCurPage().isSubPage()) {
            ToastUtils.showShort("请订阅当前章节");
            return;
        }

        if (mPageLoader.getmCurPage().isRecomment()) {
            ToastUtils.showShort("暂不支持朗读该章节");
            return;
        }

        // The previous listening session and its screen are stopped before the new one is set up,
        // so two players never run at once.
        ReadListenerManager.getInstance().exitBaseLog("noClearNotification");
        ActivityManager.getInstance().finishActivity(ReadListenerActivity.class);
        ReadListenerManager.getInstance().stopMediaPlayer(true, 5920, "阅读页，从本页开始听");
        isTouchMove = false;
        showStvShowPlay(0, 4861);

        if (ReadListenerManager.isShowMP3) {
            if (listenBookEvent==null) listenBookEvent=new ListenBookEvent();
            listenBookEvent.setType(22);
            EventBus.getDefault().post(listenBookEvent);
            ReadListenerManager.getInstance().exitMp3Play();
        }
        //如果存在当前同一本书，就不需要取消了。
        if (!mBookId.equals(ReadListenerManager.mBookId)) {
            selectPageMode(1);
        }
        ReadListenerManager.isPlay = true;
        ReadListenerManager.isFloatViewShow = true;
        ReadListenerManager.isAutoPlayFali = false;
        //本地书籍与网络书籍分开处理
        if (isLocal) {
            GlideUtil.loadCirclePicListenLocal(R.mipmap.txt_book_image, mInteractView.getFloatCoverIv());
            mInteractView.showDuplListen(false, isNightMode);
            TxtChapter chapter = null;
            if (mPageLoader != null) chapter = mPageLoader.getTxtChapter();
            if (mPageLoader != null && chapter != null)
                ReadListenerManager.getInstance().upDataListenBook(mBookTitle, mPageLoader.getTxtChapter().getTitle(), mBookId,
                        mPageLoader.getmCurChapterPos(), "", 0, true);
        } else {
            if (mPageLoader == null) return;

            TxtChapter txtChapter = mPageLoader.getTxtChapter();
            if (txtChapter == null) return;
            String bookId = txtChapter.getBookId();
            if (TextUtils.isEmpty(bookId)) return;
            // Chapters are downloaded only when the listener holds a different book.
            if (!bookId.equals(ReadListenerManager.mBookId)) {
                presenter.downloadBookChapter(2, mPageLoader.getChapterPos());
            }
            ReadListenerManager.mBookName = mBookName;
            String imagePath = "";
            try {
                imagePath = mPageLoader.bookMarkModel.getBookImageUrl();
            } catch (Exception e) {

                e.printStackTrace();
            }
            if (ReadListenerManager.getInstance().getmLocalChapterList() != null) {
                ReadListenerManager.getInstance().getmLocalChapterList().clear();
            }
            if (mPageLoader != null && mPageLoader.getTxtChapter() != null) {
                ReadListenerManager.getInstance().upDataListenBook(mBookName, mPageLoader.getTxtChapter().getTitle(),
                        mPageLoader.getTxtChapter().getBookId(), mPageLoader.getTxtChapter().getChapterId(), imagePath, book_dupl_tts_s, false);
                upDateFloatingBookCover();
            }
        }
        int currentLocationPage = mPageLoader.getPagePos() - 0;
        ReadListenerManager.getInstance().setCurrentLocationPage(currentLocationPage);
        if (!ReadListenerManager.isTtsInitStatus)
            ReadListenerManager.getInstance().registerAudioManager(1, 2554);
        // Starting to listen always puts the book on the shelf.
        isExistBookShelf = true;
        updateIsAddBookShelf();
        int startId = 0;
        TxtPage curPage = mPageLoader.getmCurPage();
        // A book-detail page has no text to read, so reading starts from the first ordinary page
        // after it.
        if (curPage != null && curPage.isBookDetail()) {
            List<TxtPage> txtPages = mPageLoader.getCurPageList();
            for (int i = 0; i < txtPages.size(); i++) {
                if (!txtPages.get(i).isBookDetail()) {
                    curPage = txtPages.get(i);
                    break;
                }
            }
        }
        List<Integer> readListen_index_list = curPage.getSectionList();
        // Starting at the first section of the page makes listening begin where the reader is.
        // Without sections it resumes from the last section of an earlier page, and the listener
        // is told this is the chapter's last page.
        if (readListen_index_list != null && !readListen_index_list.isEmpty()) {
            startId = readListen_index_list.get(0);
            ReadListenerManager.getInstance().setChapterLastPageSection(false);
        } else {
            try {
                List<TxtPage> pageList = mPageLoader.getCurPageList();
                if(pageList!=null&&!pageList.isEmpty()){
                    // The fallback is the second-to-last page, so the last page is never used
                    // here. With a single page the index is -1 and throws; the catch leaves
                    // startId at 0.
                    TxtPage lastPage = pageList.get(pageList.size() - 2);
                    if (lastPage != null) {
                        List<Integer> lastPageReadListen_index_list = lastPage.getSectionList();
                        if (lastPageReadListen_index_list != null && !lastPageReadListen_index_list.isEmpty()) {
                            startId = lastPageReadListen_index_list.get(lastPageReadListen_index_list.size() - 1);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            ReadListenerManager.getInstance().setChapterLastPageSection(true);
        }
        String currChapterContent = getCurrChapterContent(curPage);
        if (userLogcatBoolean)
            LogUtils.e("阅读页 ReadActivity 从本页开始听 bookid = " + mBookId + " , chapterId = " + listenChapterId + " , startId = " + startId);
        if (mInteractView != null) mInteractView.stepPlayAnimNext(true);
        int finalStartId = startId;
        // Playback starts only after the TTS settings for this book are refreshed. On failure
        // nothing plays, although the flags set above stay on.
        ReadListenerManager.getInstance().updateDuplTtsBean(mBookId, new CallBackListener() {
            @Override
            public void onSuccess(String msg) {
                ReadListenerManager.getInstance().playerChapterContent(currChapterContent, finalStartId);
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * 更新悬浮窗的封面背景
     */
    public void upDateFloatingBookCover() {
        if (mInteractView == null) return;
        String mBookCover = ReadListenerManager.mBookCover;
        if (!StringUtils.isTrimEmpty(mBookCover)) {
            GlideUtil.loadCirclePicListen(mBookCover, mInteractView.getFloatCoverIv());
        }
        // The second-voice badge is hidden when mDupl_tts_s is 0 or when the TTS bean has type 2
        // with key "0". A missing bean shows it.
        if (ReadListenerManager.mDupl_tts_s == 0) {
            mInteractView.showDuplListen(false, isNightMode);
        } else {
            BdTtsBean bdTtsBean = ReadListenerManager.getInstance().getTtsBean();
            if (bdTtsBean != null) {
                int ttsType = bdTtsBean.getTtsType();
                String key = bdTtsBean.getKey();
                if (ttsType == 2 && "0".equals(key)) {
                    mInteractView.showDuplListen(false, isNightMode);
                } else {
                    mInteractView.showDuplListen(true, isNightMode);
                }
            } else {
                mInteractView.showDuplListen(true, isNightMode);
            }
        }
    }

    /******
     * 获得内容的合成
     *****/
    public String getCurrChapterContent(TxtPage showBeans) {
        List<TtsOnlineBean> ttsOnlineList = ReadListenerManager.getInstance().getOnLineUrl();
        //销毁数据
        if (ttsOnlineList != null && !ttsOnlineList.isEmpty()) {
            TtsOnlineBean onlineBean = ttsOnlineList.get(0);
            int chapter_id = onlineBean.getChapterId();
            String book_id = onlineBean.getBookId();
            int showBeanChapterId = showBeans.getChapterId();
            //书籍或章节不同时清空
            if (!TextUtils.isEmpty(mBookId) && !mBookId.equals(book_id)) ttsOnlineList.clear();
            else {
                if (showBeanChapterId != chapter_id) ttsOnlineList.clear();
            }
        }
        StringBuilder sb = new StringBuilder();
        List<TxtPage> pageList=mPageLoader.getCurPageList();
        for (int i = 0; i < pageList.size(); i++) {
            TxtPage showBean = pageList.get(i);
            // Cover, detail, subscription and recommendation pages hold no chapter text and are
            // left out of the spoken content.
            if (showBean.isReedCover()) continue;
            if (showBean.isBookDetail()) continue;
            if (showBean.isSubPage()) continue;
            if (showBean.isRecomment()) continue;
            if (showBean.isDrawSo()) {
                String currentPageKey = showBean.getCurrentPageKey();
                List<String> currentPageLineIndex = showBean.getCurrentPageLineIndex();
                if (currentPageKey == null) continue;
                if (currentPageLineIndex == null) continue;
                for (String currentLineIndex : currentPageLineIndex) {
                    if (!TextUtils.isEmpty(currentLineIndex)) {
                        // Each non-empty entry must be "index，length" with the full-width comma
                        // and two integers. Otherwise the split or the parse throws and the whole
                        // text is lost.
                        String[] splitcurrentLineIndex = currentLineIndex.split("，");
                        String spliceIndex = splitcurrentLineIndex[0];
                        String spliceLength = splitcurrentLineIndex[1];
                        String listenContent = EncryptUtil.getListenContent(currentPageKey, Integer.parseInt(spliceIndex), Integer.parseInt(spliceLength));

                        if (listenContent != null && !TextUtils.isEmpty(listenContent)) {
                            // A segment starting at offset 0 begins the chapter, so the title is
                            // spoken before it.
                            if ("0".equals(spliceIndex)) sb.append(showBean.getTitle()).append("\r\n");
                            sb.append(listenContent);
                        }
                    }
                }
            } else {

                // Plain pages add the chapter title only before the first page for online books.
                // Local books get just a line break there.
                if (!isLocal) {
                    if (i == 0) sb.append(showBean.getTitle()).append("\r\n");
                } else {
                    if (i == 0) sb.append("\r\n");
                }
                List<String> lines = showBean.getLines();
                // Lines are joined without separators, so any line breaks must already be in the
                // lines.
                for (String line : lines) {
                    sb.append(line);
                }
            }
        }
        return sb.toString();
    }
}
