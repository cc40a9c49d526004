/*
 * Keeps the app's local bookshelf data in a greenDAO database through one shared instance: shelf
 * entries, folder and default-group records, pin order rows, downloaded audio books and their
 * chapters, reading and tts durations, listen history and statistic rows. getInstance must run
 * before anything else, because it opens the DaoSession when needed and refills the static weak
 * references to each DAO that the other methods read. Book entries whose word field is "a" act as
 * recommendations, and most shelf queries filter them out. Folder records keep their members as
 * one comma-joined id string that several methods split, edit and join again. Most writes are
 * queued in a greenDAO async session transaction and return before the row is stored, but a number
 * of them run on the caller's thread.
 */
package com.velbevo.book.dto;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.network.util.MD5;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.SInfoList;
import com.velbevo.book.bean.SyncMarkBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.greendao.BookMarkModelDao;
import com.velbevo.book.dto.greendao.ClassifyInfoDao;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.dto.greendao.DownloadMP3ChaptersDao;
import com.velbevo.book.dto.greendao.DownloadMP3Dao;
import com.velbevo.book.dto.greendao.ReadDurationModelDao;
import com.velbevo.book.dto.greendao.ReadListenerBookEntityDao;
import com.velbevo.book.dto.greendao.SearchRecordModelDao;
import com.velbevo.book.dto.greendao.StatisticModelDao;
import com.velbevo.book.dto.greendao.ToTopModelDao;
import com.velbevo.book.dto.greendao.TtsReadTimeModelDao;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.SyncMarkEvent;
import com.velbevo.book.util.CollectionUtil;
import com.velbevo.book.util.PinyinUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

public class LitepaldbUtils {
    /**
     * Declared volatile so that the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile LitepaldbUtils instance;
    /**
     * Shared by every method. It is set when the instance is created and fetched again in
     * getInstance while it is still null, after DbHelper has been initialised with the app
     * context.
     */
    private static DaoSession daoSession;
    /**
     * Each DAO is held through a WeakReference, and getInstance replaces all of them on every
     * call. Methods read them with get(), so callers are expected to go through getInstance first.
     */
    private static WeakReference<ToTopModelDao> toTopDao;
    private static WeakReference<ClassifyInfoDao> classifyInfoDao;
    private static WeakReference<ReadDurationModelDao> recordTimeDao;
    private static WeakReference<TtsReadTimeModelDao> ttsReadTimeDao;
    private static WeakReference<ReadListenerBookEntityDao> readListenerBookEntityDao;
    private static WeakReference<DownloadMP3Dao> downloadMP3Dao;
    private static WeakReference<DownloadMP3ChaptersDao> downloadMP3ChaptersDao;
    private static WeakReference<BookMarkModelDao> bookMarkModelDao;
    private static WeakReference<StatisticModelDao> statisticsModelDao;

    /**
     * Creates the instance once under double-checked locking. On every call, including later ones,
     * it then makes sure a DaoSession exists and wraps each DAO in a fresh WeakReference, so each
     * call re-reads all the DAOs from the session.
     */
    public static LitepaldbUtils getInstance() {
        if (instance == null) {
            synchronized (LitepaldbUtils.class) {
                if (instance == null) {
                    instance = new LitepaldbUtils();
                    daoSession = DbHelper.getInstance().getDaoSession();
                }
            }
        }

        // Handles a session that was still null when the instance was created: DbHelper is
        // initialised with the application context and asked for its session again.
        if (daoSession == null) {
            DbHelper.getInstance().init(AppUtils.getContext());
            daoSession = DbHelper.getInstance().getDaoSession();
        }

        // If the session is still null at this point, the DAO references keep whatever values they
        // had before, and those may be null.
        if (daoSession != null) {
            bookMarkModelDao = new WeakReference<>(daoSession.getBookMarkModelDao());
            classifyInfoDao = new WeakReference<>(daoSession.getClassifyInfoDao());
            downloadMP3Dao = new WeakReference<>(daoSession.getDownloadMP3Dao());
            downloadMP3ChaptersDao = new WeakReference<>(daoSession.getDownloadMP3ChaptersDao());
            toTopDao = new WeakReference<>(daoSession.getToTopModelDao());
            recordTimeDao = new WeakReference<>(daoSession.getReadDurationModelDao());
            ttsReadTimeDao = new WeakReference<>(daoSession.getTtsReadTimeModelDao());
            readListenerBookEntityDao = new WeakReference<>(daoSession.getReadListenerBookEntityDao());
            statisticsModelDao = new WeakReference<>(daoSession.getStatisticModelDao());
        }
        return instance;
    }

    /**
     * 加入书架
     */

    public void addBookMark(BookBean bookBean, BookChapterDto detailReadChapterDto) {
        // Looks the shelf row up by book id. An existing row is refreshed from the server bean;
        // otherwise a new recommendation row (word "a") is built. A null bean does nothing.
        if (bookBean == null) {
            return;
        }

        try {

            // Restores the DAO reference if it was never set. This reads the static session, so
            // getInstance must already have run.
            if (bookMarkModelDao == null) {
                bookMarkModelDao = new WeakReference<>(daoSession.getBookMarkModelDao());
            }

            String bookId = bookBean.getId();
            int pId = bookBean.getPc_id();
            int sId = bookBean.getSc_id();

            // Runs on the caller's thread. unique() returns null when no row has this id and
            // throws when more than one does; the catch at the end then swallows that error and
            // nothing is written.
            final BookMarkModel bookMark = bookMarkModelDao.get().queryBuilder()
                    .where(BookMarkModelDao.Properties.BookId.eq(bookId)).build().unique();

            if (bookMark != null) {
                // 原本已存在此书  bookBean最新的数据更新到bookMark

                bookMark.setBookImageUrl(bookBean.getCover());

                // Category fields are written only when both ids are non-zero. For example, pId 3
                // and sId 17 give the tag "3,17", while pId 3 with sId 0 leaves the stored tag and
                // both ids untouched.
                if ((pId != 0) && (sId != 0)) {
                    bookMark.setTagId(pId + "," + sId);
                    bookMark.setNovelParentCategoryID(pId);
                    bookMark.setNovelSubCategoryID(sId);
                }

                // Category, chapter and author names from the bean are passed through
                // Base64Utils.getFromBASE64 before they are stored; the cover URL is stored as
                // received.
                bookMark.setParentCategoryName(Base64Utils.getFromBASE64(bookBean.getPc_name()));
                bookMark.setSubCategoryName(Base64Utils.getFromBASE64(bookBean.getSc_name()));
                if (detailReadChapterDto != null) {
                    bookMark.setChapterId(detailReadChapterDto.getId());
                    bookMark.setChapterName(Base64Utils.getFromBASE64(detailReadChapterDto.getName()));
                    bookMark.setVipChapter(detailReadChapterDto.getVip());
                }
                // The page position goes back to 0 each time the book data is refreshed through
                // this method.
                bookMark.setPagePos(0);
                bookMark.setLastUpdatetime(bookBean.getUpdate());
                // Only recommendation rows have their last-read time pushed a century back, so
                // that in any LastRead-descending query they sort after every book the user has
                // actually read.
                if ("a".equals(bookMark.getWord())) {//如果原先的word是a 说明是推荐书，不是追书
                    bookMark.setLastRead(getOneHundredYearsAgo(100));//推荐书籍时间设置 特别久
                    bookMark.setIsAddBookShelf(SPUtils.getInstance().getBoolean("book_shelf_auto_into", true));
                }

                // The author is taken from the bean only when the stored author is null or empty,
                // so an existing author is kept.
                if ((bookMark.getAuthor() == null) || ("".equals(bookMark.getAuthor()))) {
                    bookMark.setAuthor(Base64Utils.getFromBASE64(bookBean.getAuthor()));
                }


                // The initial is recomputed from the stored book name, which this branch never
                // overwrites.
                bookMark.setInitial(PinyinUtils.getChineseToInitial(bookMark.getBookName()));
                bookMark.setBookFinish(bookBean.getFinish());

                // The update is queued in an async transaction, so the method returns before the
                // row is written.
                if (daoSession != null) {
                    daoSession.startAsyncSession().runInTx(new Runnable() {
                        @Override
                        public void run() {
                            if (bookMarkModelDao != null) {
                                bookMarkModelDao.get().updateInTx(bookMark);
                            }
                        }
                    });
                }

            } else {
                // 原本在书架无此书  追加数据
                final BookMarkModel bookMarkModel = new BookMarkModel();
                // Builds a new row with word "a" (a recommendation), storage type 1 and a
                // century-old last-read time. The "a" keeps it out of every query that excludes
                // recommendations until a later call replaces the word.
                bookMarkModel.setBookId(bookId);
                bookMarkModel.setBookName(Base64Utils.getFromBASE64(bookBean.getName()));
                bookMarkModel.setBookImageUrl(bookBean.getCover());
                if ((pId != 0) && (sId != 0)) {
                    bookMarkModel.setTagId(pId + "," + sId);
                    bookMarkModel.setNovelParentCategoryID(pId);
                    bookMarkModel.setNovelSubCategoryID(sId);
                }
                bookMarkModel.setParentCategoryName(Base64Utils.getFromBASE64(bookBean.getPc_name()));
                bookMarkModel.setSubCategoryName(Base64Utils.getFromBASE64(bookBean.getSc_name()));
                bookMarkModel.setLastUpdatetime(bookBean.getUpdate());
                if (detailReadChapterDto != null) {
                    bookMarkModel.setChapterId(detailReadChapterDto.getId());
                    bookMarkModel.setChapterName(Base64Utils.getFromBASE64(detailReadChapterDto.getName()));
                    bookMarkModel.setVipChapter(detailReadChapterDto.getVip());
                } else {
                    // Without a chapter, the new row is marked as a non-VIP chapter (0).
                    bookMarkModel.setVipChapter(0);
                }

                bookMarkModel.setWord("a");
                bookMarkModel.setPagePos(0);
                bookMarkModel.setStorageType(1);
                bookMarkModel.setLastRead(getOneHundredYearsAgo(100));
                bookMarkModel.setAuthor(Base64Utils.getFromBASE64(bookBean.getAuthor()));
                bookMarkModel.setInitial(PinyinUtils.getChineseToInitial(bookMarkModel.getBookName()));
                // Whether the row counts as added to the shelf follows the "book_shelf_auto_into"
                // preference, which defaults to true.
                bookMarkModel.setIsAddBookShelf(SPUtils.getInstance().getBoolean("book_shelf_auto_into", true));
                bookMarkModel.setBookFinish(bookBean.getFinish());


                if (daoSession != null) {
                    daoSession.startAsyncSession().runInTx(new Runnable() {
                        @Override
                        public void run() {
                            if (bookMarkModelDao != null) {
                                bookMarkModelDao.get().insertInTx(bookMarkModel);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing session or more than one row with the same id, is
            // printed here and nothing is written.
            e.printStackTrace();
        }

    }

    /**
     * 批量更新书籍
     */
    public void updateBookMarks(final List<BookMarkModel> bookMarkModels, int infoType, boolean isEx, boolean isFold) {

        // Null or empty input is ignored. Each non-null entry is changed in place, so the caller's
        // objects carry the new values afterwards.
        if (bookMarkModels == null || bookMarkModels.isEmpty()) {
            return;
        }

        final List<BookMarkModel> _models = new ArrayList<>();

        for (BookMarkModel bookModel : bookMarkModels) {
            if (bookModel != null) {
                // infoType -1 keeps each entry's own book type; any other value overwrites all of
                // them. For example, infoType 2 sets every entry to type 2.
                int type = infoType == -1 ? bookModel.getBookType() : infoType;
                bookModel.setBookType(type);
                bookModel.setBookStatus(isEx);
                bookModel.setChecked(isFold);
                // The last-read time is set to its own value, so it stays unchanged.
                bookModel.setLastRead(bookModel.getLastRead());
                bookModel.setInitial(PinyinUtils.getChineseToInitial(bookModel.getBookName()));
                _models.add(bookModel);
            }
        }

        // The batch is written with insertOrReplace in one async transaction. detachAll then
        // clears the DAO's identity cache, so later queries reload rows instead of handing back
        // these objects.
        if (daoSession != null) {
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (bookMarkModelDao != null) {
                        bookMarkModelDao.get().insertOrReplaceInTx(_models);
                        bookMarkModelDao.get().detachAll();
                    }
                }
            });
        }
    }


    /**
     * 批量更新书籍并去除置顶
     */
    public void updateBookMarks2(final List<BookMarkModel> bookMarkModels, int infoType, boolean isEx, boolean isFold, String booksJson) {

        if (bookMarkModels == null || bookMarkModels.isEmpty()) {
            return;
        }

        final List<BookMarkModel> _models = new ArrayList<>();
        final List<String> strTopIds = new ArrayList<>();//置顶删除

        for (BookMarkModel bookModel : bookMarkModels) {
            if (bookModel != null) {
                int type = infoType == -1 ? bookModel.getBookType() : infoType;
                bookModel.setBookType(type);
                bookModel.setBookStatus(isEx);
                bookModel.setChecked(isFold);
                bookModel.setLastRead(bookModel.getLastRead());
                bookModel.setInitial(PinyinUtils.getChineseToInitial(bookModel.getBookName()));
                // Any pinned entry (isTop above 0) is unpinned here, and its id is collected so
                // that its ToTopModel row can be removed as well.
                if (bookModel.getIsTop() > 0) {//如果书籍有置顶 集合存取
                    bookModel.setIsTop(0);
                    strTopIds.add(bookModel.getBookId());
                }
                _models.add(bookModel);
            }
        }

        if (daoSession != null) {
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // Pin rows are deleted inside the same async transaction, before the entries
                    // are replaced.
                    deleteTop(strTopIds);
                    if (bookMarkModelDao != null) {
                        bookMarkModelDao.get().insertOrReplaceInTx(_models);
                        bookMarkModelDao.get().detachAll();
                    }
                }
            });
        }


    }


    /**
     * 同步更新书籍
     */
    public void updateBookMarks3(final List<BookMarkModel> bookMarkModels, int infoType, boolean isEx, boolean isFold, String booksJson) {

        if (bookMarkModels == null || bookMarkModels.isEmpty()) {
            return;
        }

        List<BookMarkModel> _models = new ArrayList<>();

        for (BookMarkModel bookModel : bookMarkModels) {
            if (bookModel != null) {
                int type = infoType == -1 ? bookModel.getBookType() : infoType;
                bookModel.setBookType(type);
                bookModel.setBookStatus(isEx);
                bookModel.setChecked(isFold);
                bookModel.setLastRead(bookModel.getLastRead());
                bookModel.setInitial(PinyinUtils.getChineseToInitial(bookModel.getBookName()));
                _models.add(bookModel);
            }
        }

        // Unlike updateBookMarks, the write runs synchronously on the caller's thread and blocks
        // until the rows are stored.
        if (bookMarkModelDao != null) {
            bookMarkModelDao.get().insertOrReplaceInTx(_models);
            bookMarkModelDao.get().detachAll();
        }

    }


    /**
     * 同步更新书籍并把置顶标记设为1
     */
    public void updateBookMarks4(final List<BookMarkModel> bookMarkModels, int infoType, boolean isEx, boolean isFold, String booksJson) {

        if (bookMarkModels == null || bookMarkModels.isEmpty()) {
            return;
        }

        List<BookMarkModel> _models = new ArrayList<>();

        for (BookMarkModel bookModel : bookMarkModels) {
            if (bookModel != null) {
                int type = infoType == -1 ? bookModel.getBookType() : infoType;
                bookModel.setBookType(type);
                bookModel.setBookStatus(isEx);
                bookModel.setChecked(isFold);
                bookModel.setLastRead(bookModel.getLastRead());
                bookModel.setInitial(PinyinUtils.getChineseToInitial(bookModel.getBookName()));
                // Every entry gets isTop 1 whatever its previous value, including entries that had
                // a higher pin order from updateListTop. The write is synchronous.
                bookModel.setIsTop(1);
                _models.add(bookModel);
            }
        }

        if (bookMarkModelDao != null) {
            bookMarkModelDao.get().insertOrReplaceInTx(_models);
            bookMarkModelDao.get().detachAll();
        }

    }


    /**
     * 加入书架
     *
     * @param books
     */
    public void addBookMark(final BookBean books) {
        // Returns before doing anything if the DAO reference was never set, so in that case the
        // "bookshelf" flag is not reset either.
        if (bookMarkModelDao == null) {
            return;
        }
        // Clears the "bookshelf" preference flag, as the other shelf-changing methods in this
        // class do.
        SPUtils.getInstance().put("bookshelf", false);

        if (books == null) return;

        final String bookid = books.getId();
        final int pId = books.getPc_id();
        final int sId = books.getSc_id();


        // The lookup runs on an io thread and the result is handled on the main thread. An
        // existing row goes to onSuccess and is updated; a missing row is reported as an error, so
        // onError inserts a new one.
        Single.create(new SingleOnSubscribe<BookMarkModel>() {
            @Override
            public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {

                BookMarkModel bookMark = seleteBookMarkByBookId(bookid);
                if (bookMark != null) {
                    emitter.onSuccess(bookMark);
                } else {
                    // No row for this id: the error signal sends control to onError, which builds
                    // and inserts the row.
                    emitter.onError(null);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<BookMarkModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BookMarkModel book) {

                if (book != null) {
                    book.setBookImageUrl(books.getCover());

                    if ((pId != 0) && (sId != 0)) {
                        book.setTagId(pId + "," + sId);
                        book.setNovelParentCategoryID(pId);
                        book.setNovelSubCategoryID(sId);
                    }

                    // A saved chapter is kept. The bean's node id is used only when the stored
                    // chapter id is 0.
                    if (book.getChapterId() == 0) {
                        book.setChapterId(books.getNodeid());
                    }

                    book.setParentCategoryName(Base64Utils.getFromBASE64(books.getPc_name()));
                    book.setSubCategoryName(Base64Utils.getFromBASE64(books.getSc_name()));
                    // nn_name is copied only when it is non-empty, so a blank server value does
                    // not erase a stored one.
                    String nn_name = books.getNn_name();
                    if (!TextUtils.isEmpty(nn_name)) {
                        book.setNn_name(nn_name);
                    }

                    if ("a".equals(book.getWord())) {
                        book.setLastRead(getOneHundredYearsAgo(100));//推荐书籍时间设置 特别久
                        book.setIsAddBookShelf(SPUtils.getInstance().getBoolean("book_shelf_auto_into", true));
                    }
                    //作者为空时更新作者信息

                    if ((book.getAuthor() == null) || ("".equals(book.getAuthor()))) {
                        book.setAuthor(Base64Utils.getFromBASE64(books.getAuthor()));
                    }


                    book.setInitial(PinyinUtils.getChineseToInitial(book.getBookName()));
                    book.setBookFinish(books.getFinish());
                    // The whole bean is serialised with fastjson and kept on the row as JSON.
                    String book_bean_json = JSON.toJSONString(books);
                    int n_flower = books.getFlower();
                    book.setBookBeanJson(book_bean_json);

                    if (daoSession != null) {
                        daoSession.startAsyncSession().runInTx(new Runnable() {
                            @Override
                            public void run() {
                                if (bookMarkModelDao != null) {
                                    bookMarkModelDao.get().updateInTx(book);
                                }
                            }
                        });
                    }

                }

            }

            @Override
            public void onError(Throwable e) {
                // Creation path. It runs on the main thread because of observeOn, and it is also
                // reached when the lookup itself throws, in which case a row is inserted too.
                final BookMarkModel book = new BookMarkModel();
                book.setBookId(bookid);
                book.setBookName(Base64Utils.getFromBASE64(books.getName()));
                book.setBookImageUrl(books.getCover());

                if ((pId != 0) && (sId != 0)) {
                    book.setTagId(pId + "," + sId);
                    book.setNovelParentCategoryID(pId);
                    book.setNovelSubCategoryID(sId);
                }

                book.setChapterId(books.getNodeid());

                book.setParentCategoryName(Base64Utils.getFromBASE64(books.getPc_name()));
                book.setSubCategoryName(Base64Utils.getFromBASE64(books.getSc_name()));
                String nn_name = books.getNn_name();
                if (!TextUtils.isEmpty(nn_name)) {
                    book.setNn_name(nn_name);
                }

                book.setLastUpdatetime(books.getUpdate());

                int infoType = books.getInfoType();
                book.setBookinfoType(infoType);

                int m_finish = books.getFinish();
                book.setBookFinish(m_finish);

                book.setVipChapter(0);
                book.setWord("a");
                book.setPagePos(0);
                book.setStorageType(1);
                book.setLastRead(getOneHundredYearsAgo(100));
                book.setAuthor(Base64Utils.getFromBASE64(books.getAuthor()));
                book.setInitial(PinyinUtils.getChineseToInitial(book.getBookName()));
                book.setIsAddBookShelf(SPUtils.getInstance().getBoolean("book_shelf_auto_into", true));

                String book_bean_json = JSON.toJSONString(books);
                int n_flower = books.getFlower();
                book.setBookBeanJson(book_bean_json);

                if (daoSession != null) {
                    daoSession.startAsyncSession().runInTx(new Runnable() {
                        @Override
                        public void run() {
                            if (bookMarkModelDao != null) {
                                bookMarkModelDao.get().insertInTx(book);
                            }
                        }
                    });
                }

            }
        });


    }

    /**
     * Puts a book on the shelf as a real entry pinned with isTop 1, reusing oldBookMarkModel
     * unless it is null or a recommendation. Listening books (infoType not 0) are stored under the
     * id CommonUtils.createListenBookId returns, which keeps them apart from the reading copy.
     */
    public void insertBookMark(BookBean bookBean, int type, BookMarkModel oldBookMarkModel) {
        SPUtils.getInstance().put("bookshelf", false);
        if (bookBean == null) return;
        String bookid = "";
        if (bookBean.getInfoType() == 0) {
            bookid = bookBean.getId();

        } else {
            bookid = CommonUtils.createListenBookId(bookBean.getId());
        }
        final String bookId = bookid;
        int pId = bookBean.getPc_id();
        int sId = bookBean.getSc_id();

        // The existing entry's bookType wins over the type argument; type applies only when no old
        // entry is given.
        int book_type = 0;
        if (oldBookMarkModel != null) {
            book_type = oldBookMarkModel.getBookType();
        } else {
            book_type = type;
        }
        BookMarkModel markModel = oldBookMarkModel;
        // A recommendation row is rebuilt from scratch rather than updated, so its placeholder
        // values are dropped. Its bookType was already captured above.
        if (markModel == null || "a".equals(markModel.getWord())) {
            markModel = new BookMarkModel();
            markModel.setBookId(bookId);
            markModel.setBookName(Base64Utils.getFromBASE64(bookBean.getName()));
            markModel.setBookImageUrl(bookBean.getCover());
            if ((pId != 0) && (sId != 0)) {
                markModel.setTagId(pId + "," + sId);
                markModel.setNovelParentCategoryID(pId);

                markModel.setNovelSubCategoryID(sId);
            }
            markModel.setParentCategoryName(Base64Utils.getFromBASE64(bookBean.getPc_name()));
            markModel.setSubCategoryName(Base64Utils.getFromBASE64(bookBean.getSc_name()));
            markModel.setLastUpdatetime(bookBean.getUpdate());
            // Falls back to the bean's node id when the new object has no chapter yet.
            if (markModel.getChapterId() == 0) {
                markModel.setChapterId(bookBean.getNodeid());
            }


            String nn_name = bookBean.getNn_name();
            if (!TextUtils.isEmpty(nn_name)) {
                markModel.setNn_name(nn_name);
            }
            markModel.setStorageType(1);

            // Adds the id to the default group (the record with an empty group id) before the row
            // itself is queued. updateClassInfo does nothing if that group record does not exist.
            updateClassInfo(markModel);
        }

        markModel.setBookFinish(bookBean.getFinish());
        // A last-read time of now moves the book to the front of every LastRead-descending shelf
        // query.
        markModel.setLastRead(TimeUtils.getNowString());
        markModel.setChapterTime(0L);//加入书架时候，没有播放进度和暂停进度
        // Setting the word from a string resource replaces any "a". This is what turns the row
        // into a real shelf entry for the queries that exclude "a".
        markModel.setWord(AppUtils.getContext().getString(R.string.text1828));
        markModel.setBookType(book_type);
        markModel.setBookinfoType(bookBean.getInfoType());
        markModel.setBookMark(bookBean.getIntro());
        markModel.setSortNum(bookBean.getSortnum());
        markModel.setNCount(bookBean.getNcount());
        markModel.setAuthor(Base64Utils.getFromBASE64(bookBean.getAuthor()));
        // Pins with isTop 1 unconditionally. insertOrUpdateBookMark, by contrast, keeps higher pin
        // values.
        markModel.setIsTop(1);
        markModel.setInitial(PinyinUtils.getChineseToInitial(markModel.getBookName()));
        markModel.setBookRebate(bookBean.getRebate());
        final BookMarkModel markModelEnd = markModel;

        if (daoSession != null) {

            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (bookMarkModelDao != null) {
                        bookMarkModelDao.get().insertOrReplaceInTx(markModelEnd);
                    }
                }
            });
        }
    }

    /**
     * Same flow as insertBookMark, but it looks the old row up itself on the caller's thread. It
     * does not pin the book, does not add it to the default group, and does not change its finish
     * flag.
     */
    public void insertBookMark_Setting(BookBean bookBean, int type) {
        SPUtils.getInstance().put("bookshelf", false);
        if (bookBean == null) return;
        String bookid = "";
        if (bookBean.getInfoType() == 0) {
            bookid = bookBean.getId();

        } else {
            bookid = CommonUtils.createListenBookId(bookBean.getId());
        }
        final String bookId = bookid;
        int pId = bookBean.getPc_id();
        int sId = bookBean.getSc_id();

        BookMarkModel oldBookMarkModel = seleteBookMarkByBookId(bookId);
        int book_type = type;
        if (oldBookMarkModel != null) {
            book_type = oldBookMarkModel.getBookType();
        }
        if (oldBookMarkModel == null || "a".equals(oldBookMarkModel.getWord())) {
            oldBookMarkModel = new BookMarkModel();
            oldBookMarkModel.setBookId(bookId);
            oldBookMarkModel.setBookName(Base64Utils.getFromBASE64(bookBean.getName()));
            oldBookMarkModel.setBookImageUrl(bookBean.getCover());
            if ((pId != 0) && (sId != 0)) {
                oldBookMarkModel.setTagId(pId + "," + sId);
                oldBookMarkModel.setNovelParentCategoryID(pId);

                oldBookMarkModel.setNovelSubCategoryID(sId);
            }
            oldBookMarkModel.setParentCategoryName(Base64Utils.getFromBASE64(bookBean.getPc_name()));
            oldBookMarkModel.setSubCategoryName(Base64Utils.getFromBASE64(bookBean.getSc_name()));
            oldBookMarkModel.setLastUpdatetime(bookBean.getUpdate());
            if (oldBookMarkModel.getChapterId() == 0) {
                oldBookMarkModel.setChapterId(bookBean.getNodeid());
            }

            String nn_name = bookBean.getNn_name();
            if (!TextUtils.isEmpty(nn_name)) {
                oldBookMarkModel.setNn_name(nn_name);
            }
            oldBookMarkModel.setStorageType(1);
            String update = bookBean.getUpdate();
            if (!TextUtils.isEmpty(update)) {
                oldBookMarkModel.setLastUpdatetime(update);
            }
        }

        oldBookMarkModel.setLastRead(TimeUtils.getNowString());
        oldBookMarkModel.setChapterTime(0L);//加入书架时候，没有播放进度和暂停进度
        oldBookMarkModel.setWord(AppUtils.getContext().getString(R.string.text1828));
        oldBookMarkModel.setBookType(book_type);
        oldBookMarkModel.setBookinfoType(bookBean.getInfoType());
        oldBookMarkModel.setBookMark(bookBean.getIntro());
        oldBookMarkModel.setSortNum(bookBean.getSortnum());
        oldBookMarkModel.setNCount(bookBean.getNcount());
        oldBookMarkModel.setAuthor(Base64Utils.getFromBASE64(bookBean.getAuthor()));

        oldBookMarkModel.setInitial(PinyinUtils.getChineseToInitial(oldBookMarkModel.getBookName()));

        final BookMarkModel markModelEnd = oldBookMarkModel;

        if (daoSession != null) {

            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (bookMarkModelDao != null) {
                        bookMarkModelDao.get().insertOrReplaceInTx(markModelEnd);
                    }
                }
            });
        }
    }


    /***
     * 删除书签
     * @param bookMarkModel
     */
    public void deleteBookMark(final BookMarkModel bookMarkModel) {

        // The delete is queued in an async transaction; the method does not check whether the
        // entry exists.
        if (daoSession != null) {

            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (bookMarkModelDao != null) {
                        bookMarkModelDao.get().deleteInTx(bookMarkModel);
                    }

                }
            });
        }
    }

    /**
     * 更新、插入收藏夹数据
     */
    public void setClassifyInfo(final List<BookMarkModel> bookMarkModels, String groupid, String className, String modeType,
                                boolean isGroup, boolean isChecked, String lastRead) {
        // Saves one folder record with its members as a comma-joined id list. An empty list
        // returns only after the shelf flag has been reset.
        SPUtils.getInstance().put("bookshelf", false);
        if (bookMarkModels == null || bookMarkModels.isEmpty()) {
            return;
        }

        StringBuilder bookIds = new StringBuilder();

        // Each id is followed by a comma that is cut off below. For example, ids 4 and 9 build
        // "4,9," and then "4,9".
        for (BookMarkModel bookModel : bookMarkModels) {
            bookIds.append(bookModel.getBookId()).append(",");
        }
        if (bookIds.length() > 0) {
            // A length of 1 can only come from a single empty id; that lone comma is kept as it
            // is.
            if (bookIds.length() == 1) {
                bookIds = new StringBuilder(bookIds.toString());
            } else {
                bookIds = new StringBuilder(bookIds.substring(0, bookIds.length() - 1));
            }
        } else {
            bookIds = new StringBuilder();
        }

        // Runs on the caller's thread. unique() throws if two records share this group id.
        ClassifyInfo classifyInfo = classifyInfoDao.get().queryBuilder().orderDesc(ClassifyInfoDao.Properties.LastRead).
                where(ClassifyInfoDao.Properties.Groupid.eq(groupid)).build().unique();
        if (classifyInfo == null) {
            classifyInfo = new ClassifyInfo();
        }

        classifyInfo.setGroupid(groupid);
        classifyInfo.setBookIds(bookIds.toString());
        classifyInfo.setClassName(className);
        classifyInfo.setModeType(modeType);
        classifyInfo.setIsGroup(isGroup);
        classifyInfo.setChecked(isChecked);
        classifyInfo.setLastRead(lastRead);
        // isTop is read and written back unchanged, so a pinned folder stays pinned.
        int top = classifyInfo.getIsTop();
        classifyInfo.setIsTop(top);

        final ClassifyInfo finalClassifyInfo = classifyInfo;
        if (daoSession != null) {

            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (classifyInfoDao != null) {
                        classifyInfoDao.get().insertOrReplaceInTx(finalClassifyInfo);
                    }
                }
            });
        }
    }

    /**
     * 更新、插入收藏夹数据（在异步事务中查询）
     */
    public void setClassifyInfo2(final List<BookMarkModel> bookMarkModels, String groupid, String className, String modeType,
                                 boolean isGroup, boolean isChecked, String lastRead) {
        SPUtils.getInstance().put("bookshelf", false);
        if (bookMarkModels == null || bookMarkModels.isEmpty()) {
            return;
        }

        StringBuilder bookIds = new StringBuilder();

        for (BookMarkModel bookModel : bookMarkModels) {
            bookIds.append(bookModel.getBookId()).append(",");
        }
        if (bookIds.length() > 0) {
            if (bookIds.length() == 1) {
                bookIds = new StringBuilder(bookIds.toString());
            } else {
                bookIds = new StringBuilder(bookIds.substring(0, bookIds.length() - 1));
            }
        } else {
            bookIds = new StringBuilder();
        }
        final String _bookIds = bookIds.toString();

        if (daoSession != null) {

            // Unlike setClassifyInfo, the folder lookup also runs inside the async transaction, so
            // the caller's thread does not query the database.
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    ClassifyInfo classifyInfo = classifyInfoDao.get().queryBuilder().orderDesc(ClassifyInfoDao.Properties.LastRead).
                            where(ClassifyInfoDao.Properties.Groupid.eq(groupid)).build().unique();
                    if (classifyInfo == null) {
                        classifyInfo = new ClassifyInfo();
                    }

                    classifyInfo.setGroupid(groupid);
                    classifyInfo.setBookIds(_bookIds);
                    classifyInfo.setClassName(className);
                    classifyInfo.setModeType(modeType);
                    classifyInfo.setIsGroup(isGroup);
                    classifyInfo.setChecked(isChecked);
                    classifyInfo.setLastRead(lastRead);
                    int top = classifyInfo.getIsTop();
                    classifyInfo.setIsTop(top);

                    classifyInfoDao.get().insertOrReplaceInTx(classifyInfo);
                }

            });
        }
    }

    /***
     * 更新收藏夹时间
     * @param classifyId
     * @param lastRead
     */
    public void updateClassInfos(final String classifyId, String lastRead) {
        // Loads the folder by group id or starts a blank record, stamps it with lastRead, and pins
        // it with 1 only when it is unpinned. A value above 1 is kept. The write is synchronous.
        ClassifyInfo mClassifyInfos = getGroupData(classifyId);
        if (mClassifyInfos == null) {
            mClassifyInfos = new ClassifyInfo();
        }
        final ClassifyInfo classifyInfos = mClassifyInfos;
        classifyInfos.setLastRead(lastRead);
        int is_top = classifyInfos.getIsTop();
        classifyInfos.setIsTop(is_top);
        if (classifyInfos.getIsTop() == 0) {
            classifyInfos.setIsTop(1);
        }


        classifyInfoDao.get().insertOrReplaceInTx(classifyInfos);
    }

    //按分组id更新或插入收藏夹的书籍id
    public void setBackupBooks(String bookIds, final String classifyId, String className, String modeType,
                               boolean isGroup, boolean isChecked, String lastRead) {
        // Overwrites the member list of the folder with this group id, creating the record if it
        // is missing, all on the caller's thread. detachAll afterwards drops cached ClassifyInfo
        // objects so later reads see the stored row.
        ClassifyInfo mClassifyInfos = classifyInfoDao.get().queryBuilder().orderDesc(ClassifyInfoDao.Properties.LastRead).
                where(ClassifyInfoDao.Properties.Groupid.eq(classifyId)).build().unique();
        if (mClassifyInfos == null) {
            mClassifyInfos = new ClassifyInfo();
        }
        mClassifyInfos.setBookIds(bookIds);
        mClassifyInfos.setGroupid(classifyId);

        mClassifyInfos.setClassName(className);
        mClassifyInfos.setModeType(modeType);
        mClassifyInfos.setIsGroup(isGroup);
        mClassifyInfos.setChecked(isChecked);
        mClassifyInfos.setLastRead(lastRead);
        int top = mClassifyInfos.getIsTop();
        mClassifyInfos.setIsTop(top);
        classifyInfoDao.get().insertOrReplaceInTx(mClassifyInfos);
        classifyInfoDao.get().detachAll();
    }


    //按分组id更新或插入收藏夹的书籍id，时间设为一百年前
    public void setBackupBooks2(String bookIds, final String classifyId, String className, String modeType,
                                boolean isGroup, boolean isChecked, String lastRead) {
        ClassifyInfo mClassifyInfos = classifyInfoDao.get().queryBuilder().orderDesc(ClassifyInfoDao.Properties.LastRead).
                where(ClassifyInfoDao.Properties.Groupid.eq(classifyId)).build().unique();
        if (mClassifyInfos == null) {
            mClassifyInfos = new ClassifyInfo();
        }
        mClassifyInfos.setBookIds(bookIds);
        mClassifyInfos.setGroupid(classifyId);

        mClassifyInfos.setClassName(className);
        mClassifyInfos.setModeType(modeType);
        mClassifyInfos.setIsGroup(isGroup);
        mClassifyInfos.setChecked(isChecked);
        // Stamps the record a century back instead of using the lastRead argument, so restored
        // folders sort after any folder the user touches later.
        mClassifyInfos.setLastRead(getOneHundredYearsAgo(100));
        int top = mClassifyInfos.getIsTop();
        mClassifyInfos.setIsTop(top);
        classifyInfoDao.get().insertOrReplaceInTx(mClassifyInfos);
        classifyInfoDao.get().detachAll();
    }


    /**
     * 获取收藏夹数据
     *
     * @param classifyInfo
     * @return
     */
    public List<BookMarkModel> getClassifyInfo(ClassifyInfo classifyInfo, List<BookMarkModel> bookMarkModelList) {
        // Returns the entries of bookMarkModelList whose ids are listed in the folder, hiding
        // recommendations when the "recommendedBooks" preference is off. It returns null for a
        // null folder, a blank id list, or when an error is caught.
        try {
            boolean recommend = SPUtils.getInstance().getBoolean("recommendedBooks", true);
            List<BookMarkModel> mList = new ArrayList<>();
            List<BookMarkModel> markModels = new ArrayList<>();
            // Copies the list so the caller's list keeps its structure; the entries themselves are
            // shared, and their ids may be rewritten below.
            markModels.addAll(bookMarkModelList);
            if (classifyInfo != null) {
                String ids = classifyInfo.getBookIds();
                if (!StringUtils.isTrimEmpty(ids)) {
                    // There are two paths. A list containing commas is matched against the given
                    // entries, while a single id is looked up in the database and the given list
                    // is not used.
                    if (ids.contains(",")) {
                        String[] idsArray = ids.split(",");
                        if (idsArray == null) {
                            return mList;
                        } else {
                            List<String> intList = Arrays.asList(idsArray);
                            if (intList == null) {
                                return mList;
                            } else {
                                for (BookMarkModel markModel : markModels) {
                                    if (markModel != null) {
                                        String bookId = markModel.getBookId();
                                        int bookInfo = markModel.getBookinfoType();
                                        // For listening entries whose id contains "_L", the id on
                                        // the entity is rewritten with
                                        // CommonUtils.gainListenBookId; the membership test below
                                        // still uses the original id.
                                        if (bookInfo == 1 && bookId.contains("_L")) {
                                            String bookId2 = CommonUtils.gainListenBookId(bookId);
                                            markModel.setBookId(bookId2);
                                        } else {
                                            markModel.setBookId(bookId);
                                        }

                                        // Membership is exact per id. With ids "12,5", entry "5"
                                        // matches but "125" does not.
                                        if (intList.contains(bookId)) {
                                            if (!recommend) {//是否显示推荐【不显示推荐】
                                                if (!"a".equals(markModel.getWord())) {
                                                    mList.add(markModel);
                                                }
                                            } else {
                                                mList.add(markModel);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {

                        // A lone id (no comma) is fetched with seleteBookMarkByBookId, so the
                        // result can include a row that is not in bookMarkModelList.
                        BookMarkModel markModel = seleteBookMarkByBookId(ids);

                        if (markModel != null) {
                            if (!mList.contains(markModel)) {
                                if (!recommend) {//是否显示推荐【不显示推荐】
                                    if (!"a".equals(markModel.getWord())) {
                                        mList.add(markModel);
                                    }
                                } else {
                                    mList.add(markModel);
                                }

                            }
                        }
                    }
                    // Returned even when empty. The null at the end is reached only for a null
                    // folder, a blank id string, or after an exception.
                    return mList;
                }
            }
        } catch (Exception e) {
            LogUtils.e("getBookMarks", e.getMessage());
        }
        return null;
    }

    /**
     * 删除自创收藏夹数据
     *
     * @param groupid
     */
    public void delGroupData(final String groupid) {
        // Blank group ids are ignored. Both the lookup and the delete run inside the async
        // transaction.
        if (!StringUtils.isTrimEmpty(groupid)) {

            if (daoSession != null) {

                daoSession.startAsyncSession().runInTx(new Runnable() {
                    @Override
                    public void run() {
                        ClassifyInfo classifyInfo = getInstance().getGroupData(groupid);
                        if (classifyInfo != null) {
                            classifyInfoDao.get().deleteInTx(classifyInfo);
                        }
                    }

                });
            }
        }
    }


    /**
     * 获取自创收藏夹数据
     *
     * @return
     */
    public ClassifyInfo getGroupData(String classifyId) {
        // Returns the single folder with this group id. It returns null if there is none or the
        // query fails; unique() throws when two records share the id, and that error is logged.
        try {
            ClassifyInfo mClassifyInfos = classifyInfoDao.get().queryBuilder().where(ClassifyInfoDao.Properties.Groupid.eq(classifyId)).
                    orderDesc(ClassifyInfoDao.Properties.LastRead).build().unique();
            if (mClassifyInfos != null) {
                return mClassifyInfos;
            }
        } catch (Exception e) {
            LogUtils.e("getGroupData", e.getMessage());
        }
        return null;
    }


    /**
     * 获取全部收藏夹数据 书籍集合
     *
     * @return
     */
    public List<BookMarkModel> selectClassMarks() {
        // Gathers the members of every folder with mode type "2", looks each id up in the shelf
        // table, and returns the rows that are found.
        try {
            List<BookMarkModel> mList = new ArrayList<>();
            List<ClassifyInfo> classifyInfoList = getFolderData();
            if (classifyInfoList != null) {
                StringBuilder bookIds = new StringBuilder();
                for (ClassifyInfo classifyInfo : classifyInfoList) {
                    if (classifyInfo != null) {
                        String ids = classifyInfo.getBookIds();
                        if (!StringUtils.isTrimEmpty(ids)) {
                            bookIds.append(ids).append(",");
                        }
                    }
                }

                if (bookIds.length() > 0) {
                    String _bookIds = bookIds.toString().trim();
                    // Each folder adds a trailing comma, so even one folder holding one id gives
                    // "7," and passes this check. split drops the trailing empty piece.
                    if (_bookIds.contains(",")) {
                        String[] idsArray = _bookIds.split(",");
                        for (String bookId : idsArray) {
                            BookMarkModel markModel = seleteBookMarkByBookId(bookId);
                            if (markModel != null) {
                                // Guards against an id listed in more than one folder being added
                                // twice, to the extent that equals on BookMarkModel recognises the
                                // repeat.
                                if (!mList.contains(markModel)) {
                                    mList.add(markModel);
                                }
                            }
                        }
                    }
                }
            }

            return mList;
        } catch (Exception e) {
            LogUtils.e("selectClassMarks", e.getMessage());
            return null;
        }
    }


    /**
     * 获取全部的文件夹数据
     */
    public List<ClassifyInfo> getFolderData() {
        // Folders are the ClassifyInfo records with mode type "2", newest lastRead first. Records
        // with other mode types, such as the "0" used for the default group, are excluded.
        return classifyInfoDao.get().queryBuilder().where(ClassifyInfoDao.Properties.ModeType.eq("2")).orderDesc(ClassifyInfoDao.Properties.LastRead).build().list();
    }

    /**
     * 更新包含该书籍的收藏夹的最后阅读时间
     */
    public void getFolderItemData(String bookId) {
        try {
            // Matches with LIKE '%id%', a substring test on the stored id list. The folder found
            // is stamped with the current time and written through updateFolderData. If more than
            // one folder matches, unique() throws and the error is only logged.
            ClassifyInfo classifyInfo = classifyInfoDao.get().queryBuilder().where(ClassifyInfoDao.Properties.BookIds.like("%" + bookId + "%")).orderDesc(ClassifyInfoDao.Properties.LastRead).build().unique();
            if (classifyInfo != null) {
                classifyInfo.setLastRead(TimeUtils.getNowString());
                int top = classifyInfo.getIsTop();
                classifyInfo.setIsTop(top);
                getInstance().updateFolderData(classifyInfo);
            }
        } catch (Exception e) {
            LogErrorUtils.e("getFolderItemData", e.getMessage());
        }
    }


    /**
     * 查询包含该书籍的收藏夹
     */
    public ClassifyInfo getFolderItemData2(String bookId) {
        try {
            // Uses a DAO taken straight from DbHelper's session instead of the cached weak
            // reference. Otherwise it is the same LIKE query, returning null when nothing matches
            // or on error.
            ClassifyInfo classifyInfo = DbHelper.getInstance().getDaoSession().getClassifyInfoDao().queryBuilder().where(ClassifyInfoDao.Properties.BookIds.like("%" + bookId + "%")).orderDesc(ClassifyInfoDao.Properties.LastRead).build().unique();
            if (classifyInfo != null) {
                return classifyInfo;
            }
        } catch (Exception e) {
            LogErrorUtils.e("getFolderItemData", e.getMessage());
        }
        return null;
    }

    /**
     * 仅仅查询文件夹名称用来做名称检测
     *
     * @return
     */
    public List<String> getFolderNames() {
        // Collects the distinct, non-blank names of mode-"2" folders in lastRead order. It returns
        // an empty list when there are none and null only when an error is caught.
        try {
            List<String> mList = new ArrayList<>();
            if (!mList.isEmpty()) {
                mList.clear();
            }
            List<ClassifyInfo> classifyInfoList = classifyInfoDao.get().queryBuilder().where(ClassifyInfoDao.Properties.ModeType.eq("2")).orderDesc(ClassifyInfoDao.Properties.LastRead).build().list();
            if (classifyInfoList == null || classifyInfoList.isEmpty()) {

            } else {
                for (ClassifyInfo classifyInfo : classifyInfoList) {
                    if (classifyInfo != null) {
                        String className = classifyInfo.getClassName();
                        if (StringUtils.isTrimEmpty(className)) {
                            continue;
                        }
                        if (!mList.contains(className)) {
                            mList.add(className);

                        }
                    }
                }
            }
            return mList;
        } catch (Exception e) {
            LogErrorUtils.e("查询文件夹名称失败");
        }
        return null;
    }


    /**
     * 获取全部的收藏夹信息数据
     *
     * @return
     */

    public List<ClassifyInfo> getAllClassifyInfo() {
        try {

            // Returns every ClassifyInfo record, default group included, newest first. It returns
            // null when the table is empty or the query fails.
            List<ClassifyInfo> classifyInfoList = classifyInfoDao.get().queryBuilder().orderDesc(ClassifyInfoDao.Properties.LastRead).build().list();
            if (classifyInfoList != null && classifyInfoList.size() > 0) {
                return classifyInfoList;
            }
        } catch (Exception e) {
            LogUtils.e("getAllClassifyInfo", e.getMessage());
        }
        return null;
    }

    /**
     * 通过bookId 查询书架上的书
     *
     * @param bookId
     * @return
     */
    public BookMarkModel seleteBookMarkByBookId(String bookId) {
        BookMarkModel bookMarkModel = null;
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        if (bookMarkModelDao == null) {
            return null;
        }
        // Returns null for an empty id or an unset DAO reference; otherwise it returns the unique
        // row with this id, or null when there is none. More than one matching row makes unique()
        // throw to the caller.
        bookMarkModel = bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.BookId.eq(bookId)).build().unique();
        if (bookMarkModel != null) {
            int bookInfo = bookMarkModel.getBookinfoType();
            if (bookInfo == 1 && "_L".contains(bookId)) {
                String bookId2 = CommonUtils.gainListenBookId(bookId);
                bookMarkModel.setBookId(bookId2);
            } else {
                bookMarkModel.setBookId(bookId);
            }

        }

        return bookMarkModel;


    }

    /**
     * 通过bookid查询书架上的书籍
     */
    public BookMarkModel seleteBookMarkByBookPath(String bookId) {
        // The same lookup without the DAO null check or any id rewriting; the entity comes back
        // exactly as loaded.
        BookMarkModel bookMarkModel = null;
        if (TextUtils.isEmpty(bookId)) {
            return bookMarkModel;
        }
        bookMarkModel = bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.BookId.eq(bookId)).build().unique();
        return bookMarkModel;
    }


    /**
     * 查询书架书籍，开启推荐时按标签（以、分隔）加入推荐书籍
     *
     * @param bookIds
     * @return
     */
    public List<BookMarkModel> seleteBookMarkList(String bookIds) {

        // Builds the shelf list in three steps. First come the real entries (word not "a"), newest
        // first. That list is passed through CollectionUtil.receiveMarksList when folders exist.
        // Recommendations are then added by tag when the preference allows them.
        List<BookMarkModel> mList = new ArrayList<>();
        List<BookMarkModel> markModelList = bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.Word.notEq("a")).
                orderDesc(BookMarkModelDao.Properties.LastRead).build().list();

        List<BookMarkModel> classifyInfoList = selectClassMarks();
        if (classifyInfoList == null || classifyInfoList.isEmpty()) {
            mList.addAll(markModelList);
        } else {
            // receiveMarksList is used only when every folder member is also a real shelf entry;
            // otherwise the full real-entry list is kept.
            if (markModelList.containsAll(classifyInfoList)) {
                List<BookMarkModel> strings = CollectionUtil.receiveMarksList(markModelList, classifyInfoList);
                if (strings != null) {
                    mList.addAll(strings);
                }

            } else {
                mList.addAll(markModelList);
            }
        }
        boolean recommend = SPUtils.getInstance().getBoolean("recommendedBooks", true);

        if (recommend) {
            if (!TextUtils.isEmpty(bookIds)) {

                String idBook1 = null;
                String idBook2 = null;

                // bookIds holds tag ids separated by "、", and only the first two are used. For
                // example, "3,17、5,9" gives tags "3,17" and "5,9", and any third tag is ignored.
                String[] strings = bookIds.split("、");
                if (strings.length >= 2) {
                    idBook1 = strings[0];
                    idBook2 = strings[1];
                } else {
                    idBook1 = strings[0];
                    idBook2 = null;
                }

                if (recommend) {
                    // Recommendations must match the stored tag exactly, so only rows saved with
                    // both category ids non-zero can match.
                    mList.addAll(bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.Word.eq("a"), BookMarkModelDao.Properties.TagId.eq(idBook1)).orderDesc(BookMarkModelDao.Properties.LastRead).build().list());

                    if (!TextUtils.isEmpty(idBook2)) {
                        mList.addAll(bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.Word.eq("a"), BookMarkModelDao.Properties.TagId.eq(idBook2)).orderDesc(BookMarkModelDao.Properties.LastRead).build().list());
                    }
                }


            } else {
                // With recommendations on but no tags, the real-entry list is discarded and
                // replaced by every row in the table, recommendations included.
                mList.clear();
                mList.addAll(bookMarkModelDao.get().queryBuilder().orderDesc(BookMarkModelDao.Properties.LastRead).build().list());
            }
        }

        // Duplicates by book id are dropped, keeping the first occurrence, so a real entry added
        // earlier wins over a recommendation with the same id.
        List<BookMarkModel> strings = removeDupliByBookId2(mList);
        if (strings != null && !strings.isEmpty()) {
            return strings;
        }
        // Reached only when mList is empty, because removeDupliByBookId2 returns a non-empty list
        // for any non-empty input.
        return mList;
    }


    /**
     * Like seleteBookMarkList without the folder step: real entries come first, then rows of book
     * type 0 carrying one of up to two "、"-separated tags, de-duplicated by id. It returns null
     * when the result is empty or the query fails.
     */
    public List<BookMarkModel> hasTagsBookMarks(String tagsId) {
        List<BookMarkModel> mList2 = null;
        try {
            List<BookMarkModel> mList = new ArrayList<>();
            List<BookMarkModel> markModelList = bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.Word.notEq("a")).orderDesc(BookMarkModelDao.Properties.LastRead).build().list();
            if (markModelList != null && !markModelList.isEmpty() && markModelList.size() != 0) {
                mList.addAll(markModelList);
            }

            boolean recommend = SPUtils.getInstance().getBoolean("recommendedBooks", true);
            if (recommend) {
                if (!TextUtils.isEmpty(tagsId)) {

                    String idBook1 = null;
                    String idBook2 = null;

                    String[] strings = tagsId.split("、");
                    if (strings.length >= 2) {
                        idBook1 = strings[0];
                        idBook2 = strings[1];
                    } else {
                        idBook1 = strings[0];
                        idBook2 = null;
                    }

                    if (recommend) {
                        mList.addAll(bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.TagId.eq(idBook1), BookMarkModelDao.Properties.BookType.eq(0)).orderDesc(BookMarkModelDao.Properties.LastRead).build().list());
                        if (!TextUtils.isEmpty(idBook2)) {
                            mList.addAll(bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.TagId.eq(idBook2), BookMarkModelDao.Properties.BookType.eq(0)).orderDesc(BookMarkModelDao.Properties.LastRead).build().list());
                        }
                    }


                } else {
                    // Without tags, the real-entry list is replaced by every row of book type 0,
                    // recommendations included.
                    if (!mList.isEmpty()) {
                        mList.clear();
                    }
                    mList.addAll(bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.BookType.eq(0)).orderDesc(BookMarkModelDao.Properties.LastRead).build().list());
                }


            }
            List<BookMarkModel> strings = removeDupliByBookId2(mList);
            if (strings != null && !strings.isEmpty()) {
                return strings;
            }


            if (mList != null && !mList.isEmpty()) {
                return mList;
            }
        } catch (Exception e) {
            LogErrorUtils.eTag("hasTagsBookMarks", "查询失败");
        }
        return mList2;
    }


    /**
     * Returns the most recently read real entry, or null when there is none or the DAO reference
     * is unset.
     */
    public BookMarkModel getFirstModel() {
        if (bookMarkModelDao != null) {
            List<BookMarkModel> mList = bookMarkModelDao.get().queryBuilder().limit(1).where(BookMarkModelDao.Properties.Word.notEq("a")).orderDesc(BookMarkModelDao.Properties.LastRead).build().list();
            if (mList != null && !mList.isEmpty()) {
                return mList.get(0);
            }
        }
        return null;
    }


    /**
     * 书架查询
     *
     * @return
     */
    public List<BookMarkModel> HasShelfBookMarks() {
        // Returns only real entries of book type 0, newest first.
        return bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.Word.notEq("a"), BookMarkModelDao.Properties.BookType.eq(0)).orderDesc(BookMarkModelDao.Properties.LastRead).build().list();
    }

    /**
     * 书架查询最近阅读的一本书
     *
     * @return
     */
    public List<BookMarkModel> HasBookMarksOnlyOne() {
        // Returns at most one element: the newest real entry of any book type.
        return bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.Word.notEq("a")).orderDesc(BookMarkModelDao.Properties.LastRead).limit(1).build().list();
    }

    /**
     * 查询推荐全部的数据
     *
     * @return
     */
    public List<BookMarkModel> getAllRecommendBookMark() {
        // Applies no filter, so both real entries and recommendations are returned, newest first.
        return bookMarkModelDao.get().queryBuilder().orderDesc(BookMarkModelDao.Properties.LastRead).build().list();
    }

    /***
     * 去除重复的BookId的数据
     */
    public List<BookMarkModel> removeDupliByBookId2(List<BookMarkModel> bookMarkModelList) {
        // Keeps the first entry for each book id in input order and treats a null id as "0". The
        // nested scan is quadratic, so 1,000 entries can mean about 500,000 comparisons. Returns
        // null for null or empty input.
        if (bookMarkModelList != null && !bookMarkModelList.isEmpty()) {
            List<BookMarkModel> tempList = new ArrayList<BookMarkModel>();
            for (int i = 0; i < bookMarkModelList.size(); i++) {
                boolean isRepeat = false;
                for (int j = 0; j < tempList.size(); j++) {
                    String bookid1 = bookMarkModelList.get(i).getBookId() != null ? bookMarkModelList.get(i).getBookId() : "0";
                    String bookid2 = tempList.get(j).getBookId() != null ? tempList.get(j).getBookId() : "0";
                    if (bookid1.equals(bookid2)) {
                        isRepeat = true;
                        break;
                    }
                }
                if (!isRepeat) {
                    tempList.add(bookMarkModelList.get(i));
                }
            }
            return tempList;
        }
        return null;
    }


    /**
     * SimpleDateFormat is not thread-safe, so getOneHundredYearsAgo formats while holding a lock
     * on this formatter.
     */
    final SimpleDateFormat format_ymd_hmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Returns the current time minus the given number of years, formatted as "yyyy-MM-dd
     * HH:mm:ss.SSS". With 100, a call made in year Y gives a time in year Y-100. The result is
     * used as the last-read time of recommendations and restored rows so they sort last.
     */
    public String getOneHundredYearsAgo(int years) {
        Calendar instance = Calendar.getInstance();
        Date date = new Date();
        instance.setTime(date);
        // 日期减去指定年数
        instance.add(Calendar.YEAR, -years);

        Date resultDate = instance.getTime();
        synchronized (format_ymd_hmss) {
            return format_ymd_hmss.format(resultDate);
        }
    }


    SimpleDateFormat format_ymd = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Returns today plus the given number of years as "yyyy-MM-dd"; a negative value moves
     * backwards.
     */
    public String additionYear(int years) {
        if (format_ymd == null) {
            format_ymd = new SimpleDateFormat("yyyy-MM-dd");
        }
        Calendar instance = Calendar.getInstance();
        Date date = new Date();
        instance.setTime(date);
        // 日期加上指定年数
        instance.add(Calendar.YEAR, years);

        Date resultDate = instance.getTime();

        return format_ymd.format(resultDate);
    }


    /**
     * 查询所有的书籍
     */
    public List<BookMarkModel> seleteBookMarkAll() {
        // Returns every row, recommendations included, newest first.
        return bookMarkModelDao.get().queryBuilder().orderDesc(BookMarkModelDao.Properties.LastRead).build().list();
    }

    public List<BookMarkModel> seleteBookMarkAll2() {
        // Returns real entries with storage type 1. Local books saved by
        // insertOrUpdateLocalBookMark use storage type 2 and are left out.
        return bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.Word.notEq("a"), BookMarkModelDao.Properties.StorageType.eq(1)).orderDesc(BookMarkModelDao.Properties.LastRead).build().list();

    }

    public List<BookMarkModel> seleteSolvovexBookMarkAll() {
        // The same filter as seleteBookMarkAll2, further restricted to rows whose chapter refresh
        // flag is 0.
        return bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.Word.notEq("a"), BookMarkModelDao.Properties.StorageType.eq(1), BookMarkModelDao.Properties.ChapterRefreshFlag.eq(0)).orderDesc(BookMarkModelDao.Properties.LastRead).build().list();
    }

    public List<BookMarkModel> seleteSolvovexBookMarkAll(int bookType) {
        return null;
    }


    /**
     * booktype 0 returns the refresh-flag query. Any other value is used as a row limit, so 5
     * returns at most the five newest real type-1 entries whose info type is not 1.
     */
    public List<BookMarkModel> seleteBookMarkAllNoListener(int booktype) {
        if (booktype == 0) {
            return seleteSolvovexBookMarkAll();
        } else {
            return bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.Word.notEq("a"), BookMarkModelDao.Properties.StorageType.eq(1), BookMarkModelDao.Properties.BookinfoType.notEq(1)).orderDesc(BookMarkModelDao.Properties.LastRead)
                    .limit(booktype)
                    .build().list();
        }
    }


    /**
     * 更新或插入阅读书签
     */
    public void insertOrUpdateBookMark(final CollBookBean saveBook, final BookChapterDto mCurChapter, final int mPagePos, final int mCurChapterPos
            , final int CurChapterlist, final String last_content) {
        // The lookup and field updates run in a Single that RxUtils.toSimpleSingle schedules. An
        // existing row reaches onSuccess and is updated; a missing row is signalled as an error
        // and inserted in onError.
        Single.create(new SingleOnSubscribe<BookMarkModel>() {
            @Override
            public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                final BookMarkModel bookMarkModel = seleteBookMarkByBookId(saveBook.get_id());
                if (bookMarkModel != null) {
                    bookMarkModel.setBookId(saveBook.get_id());
                    bookMarkModel.setBookName(bookMarkModel.getBookName());
                    bookMarkModel.setBookImageUrl(bookMarkModel.getBookImageUrl());
                    if (mCurChapter != null) {
                        bookMarkModel.setChapterId(mCurChapter.getId());
                        bookMarkModel.setChapterName(Base64Utils.getFromBASE64(mCurChapter.getName()));
                        bookMarkModel.setVipChapter(mCurChapter.getVip());
                    }

                    // Clearing the refresh flag puts the row back into seleteSolvovexBookMarkAll.
                    bookMarkModel.setChapterRefreshFlag(false);
                    // A last-read time of now puts the book at the top of the shelf ordering.
                    bookMarkModel.setLastRead(TimeUtils.getNowString());
                    String lastUpdateTime = saveBook.getN_LastUpdateTime();
                    if (!TextUtils.isEmpty(lastUpdateTime)) {
                        bookMarkModel.setLastUpdatetime(lastUpdateTime);
                    }

                    bookMarkModel.setStorageType(1);
                    bookMarkModel.setPagePos(mPagePos);
                    bookMarkModel.setWord(AppUtils.getContext().getString(R.string.text1828));
                    bookMarkModel.setInitial(PinyinUtils.getChineseToInitial(bookMarkModel.getBookName()));

                    // Unpinned rows become 1, the plain on-shelf value; higher pin orders set by
                    // updateListTop are left alone.
                    int is_top = bookMarkModel.getIsTop();
                    if (is_top == 0) {//只有等于0 的时候就是没有置顶
                        bookMarkModel.setIsTop(1);
                    }
                    bookMarkModel.setMCurChapterPos(mCurChapterPos);
                    bookMarkModel.setNCount(CurChapterlist);

                    // Saved page text is kept when the new text is empty.
                    if (!TextUtils.isEmpty(last_content)) {
                        bookMarkModel.setPageContent(last_content);
                    }

                    emitter.onSuccess(bookMarkModel);
                } else {
                    emitter.onError(null);
                }
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<BookMarkModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BookMarkModel bookMarkModel) {

                if (daoSession != null) {
                    daoSession.startAsyncSession().runInTx(new Runnable() {
                        @Override
                        public void run() {
                            if (bookMarkModelDao != null) {
                                bookMarkModelDao.get().updateInTx(bookMarkModel);
                            }
                        }
                    });
                }

            }

            @Override
            public void onError(Throwable e) {
                // Builds a new row from the CollBookBean. Any exception while building or queueing
                // it is logged, and the bookmark is then not saved.
                try {
                    final BookMarkModel markModelEnd = new BookMarkModel();
                    markModelEnd.setBookId(saveBook.get_id());
                    markModelEnd.setBookName(saveBook.getTitle());
                    markModelEnd.setBookImageUrl(saveBook.getBookImg());
                    if (mCurChapter != null) {
                        markModelEnd.setChapterId(mCurChapter.getId());
                        markModelEnd.setChapterName(mCurChapter.getName());
                    }

                    LogUtils.e("更新书签1511 ： " + TimeUtils.getNowString() + " , name = " + saveBook.getTitle());
                    markModelEnd.setLastRead(TimeUtils.getNowString());
                    markModelEnd.setChapterRefreshFlag(false);

                    markModelEnd.setStorageType(1);
                    markModelEnd.setPagePos(mPagePos);
                    markModelEnd.setWord(AppUtils.getContext().getString(R.string.text1828));
                    markModelEnd.setVipChapter(mCurChapter != null ? mCurChapter.getVip() : 0);
                    markModelEnd.setMCurChapterPos(mCurChapterPos);
                    if (!TextUtils.isEmpty(last_content)) {
                        markModelEnd.setPageContent(last_content);
                    }
                    if (daoSession != null) {
                        daoSession.startAsyncSession().runInTx(new Runnable() {
                            @Override
                            public void run() {
                                if (bookMarkModelDao != null)
                                    bookMarkModelDao.get().insertInTx(markModelEnd);
                            }
                        });

                    }
                } catch (Exception e1) {
                    LogUtils.e("增加书签异常 e1 : " + e1);
                }
            }
        });
    }

    /**
     * 本地书籍记录历史记录
     *
     * @param localBook
     */
    public void insertOrUpdateLocalBookMark(CollBookBean localBook, int CurChapterlist, final int mPagePos
            , final int mPageSize, final String last_content) {

        // Keeps reading progress for a local file book. A new row gets the title as its word and
        // storage type 2, which keeps it out of queries that require storage type 1, and it is
        // added to the default group.
        BookMarkModel markModel = seleteBookMarkByBookId(localBook.get_id());
        if (markModel == null) {
            markModel = new BookMarkModel();
            markModel.setBookId(localBook.get_id());
            markModel.setBookName(localBook.getTitle());

            markModel.setWord(localBook.getTitle());//特意设置，用于区分本地书籍和网络书籍
            markModel.setStorageType(2);
            updateClassInfo(markModel);
        }

        // For local books the chapter index is stored as chapterId, and the current chapter
        // position is stored as that index plus one, so index 0 is saved as position 1.
        markModel.setChapterId(CurChapterlist);
        markModel.setLastRead(TimeUtils.getNowString());
        markModel.setPagePos(mPagePos);
        markModel.setIsTop(1);
        markModel.setInitial(PinyinUtils.getChineseToInitial(markModel.getBookName()));
        // nCount holds the page count passed in as mPageSize.
        markModel.setNCount(mPageSize);
        markModel.setmCurChapterPos(CurChapterlist + 1);

        if (!TextUtils.isEmpty(last_content)) {
            markModel.setPageContent(last_content);
        }
        final BookMarkModel markModelEnd = markModel;
        if (daoSession != null) {
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (bookMarkModelDao != null) {
                        bookMarkModelDao.get().insertOrReplaceInTx(markModelEnd);
                    }
                }
            });
        }
    }

    /**
     * 把书籍id加入书架默认分组（分组不存在时不处理）
     *
     * @param bookMarkModel
     */
    public void updateClassInfo(final BookMarkModel bookMarkModel) {
        // Puts the entry's id at the front of the default group's list unless it is already there.
        // The group lookup runs on the caller's thread and the write is queued. Null entries,
        // blank ids or an unset DAO reference do nothing.
        if (bookMarkModel == null) {
            return;
        }
        if (classifyInfoDao == null) {
            return;
        }

        final String bookId = bookMarkModel.getBookId();

        if (TextUtils.isEmpty(bookId)) {
            return;
        }


        // Only the record with an empty group id is used. If it does not exist yet, nothing is
        // added.
        final ClassifyInfo classifyInfo = classifyInfoDao.get().queryBuilder().orderDesc(ClassifyInfoDao.Properties.LastRead).
                where(ClassifyInfoDao.Properties.Groupid.eq("")).build().unique();

        if (classifyInfo == null) {
            return;
        }

        String bookIds = classifyInfo.getBookIds();

        if (StringUtils.isTrimEmpty(bookIds)) {
            bookIds = bookId;
        } else {
            // The presence check compares against each id in the list. New ids go in front:
            // 8 added to "3,5" gives "8,3,5".
            if (!Arrays.asList(bookIds.split(",")).contains(bookId)) {
                bookIds = bookId + "," + bookIds;
            }
        }
        classifyInfo.setBookIds(bookIds);
        // The record is reset to the default-group settings on every call: not a group, unchecked,
        // mode "0", empty name, and stamped with the current time.
        classifyInfo.setGroupid("");
        classifyInfo.setIsGroup(false);
        classifyInfo.setChecked(false);
        classifyInfo.setModeType("0");
        classifyInfo.setClassName("");
        classifyInfo.setLastRead(TimeUtils.getNowString());
        int is_top = classifyInfo.getIsTop();
        classifyInfo.setIsTop(is_top);
        if (daoSession != null) {
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (classifyInfoDao != null) {
                        classifyInfoDao.get().insertOrReplaceInTx(classifyInfo);
                        classifyInfoDao.get().detachAll();
                    }
                }
            });
        }

    }


    /**
     * 更新类别数据 书籍id集合
     */
    public void updateClassInfoByList(final List<BookMarkModel> markModels) {
        // markModels must not be null; an empty list returns at once.
        if (markModels.isEmpty()) {
            return;
        }

        // Unlike updateClassInfo, a missing default group is created here, and its id list is
        // rebuilt entirely from the given entries instead of merged.
        ClassifyInfo classifyInfo = classifyInfoDao.get().queryBuilder().orderDesc(ClassifyInfoDao.Properties.LastRead).
                where(ClassifyInfoDao.Properties.Groupid.eq("")).build().unique();

        if (classifyInfo == null) {
            classifyInfo = new ClassifyInfo();
        }

        StringBuilder bookIds = new StringBuilder();
        String strbid = "";
        int size_increase_one = markModels.size() - 1;

        // Joins ids with commas and puts none after the last index, so ids 2, 7 and 9 give
        // "2,7,9". A null entry in the last position leaves a trailing comma, as in "2,7,".
        for (int i = 0; i <= size_increase_one; i++) {
            BookMarkModel markModel = markModels.get(i);
            if (markModel != null) {
                strbid = markModel.getBookId();
                if (i < size_increase_one) {
                    bookIds.append(strbid).append(",");
                } else {
                    bookIds.append(strbid);
                }
            }
        }
        classifyInfo.setBookIds(bookIds.toString().trim());
        classifyInfo.setGroupid("");
        classifyInfo.setIsGroup(false);
        classifyInfo.setChecked(false);
        classifyInfo.setModeType("0");
        classifyInfo.setClassName("");
        classifyInfo.setLastRead(TimeUtils.getNowString());
        final ClassifyInfo finalClassifyInfo = classifyInfo;
        int is_top = classifyInfo.getIsTop();
        classifyInfo.setIsTop(is_top);
        if (daoSession != null) {

            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (classifyInfoDao != null) {
                        classifyInfoDao.get().insertOrReplaceInTx(finalClassifyInfo);
                        classifyInfoDao.get().detachAll();
                    }
                }
            });

            daoSession.startAsyncSession().setListenerMainThread(new AsyncOperationListener() {
                @Override
                public void onAsyncOperationCompleted(AsyncOperation operation) {
                    if (operation.isCompleted()) {
                        Object result = operation.getResult();
                    }
                }

            });
        }
    }

    /**
     * 更新该文件夹的数据
     */
    public void updateFolderData(final ClassifyInfo classifyInfo) {
        // Writes the folder synchronously and clears the ClassifyInfo identity cache. Null input
        // or an unset DAO reference does nothing.
        if (classifyInfo == null) {
            return;
        }
        if (classifyInfoDao == null) {
            return;
        }
        classifyInfoDao.get().insertOrReplaceInTx(classifyInfo);
        classifyInfoDao.get().detachAll();
    }

    /***
     * 用书架上的书籍重建默认分组的书籍id
     */
    public void updateClassInfoGroup() {

        // Rebuilds the default group's id list from every shelf row except recommendations and
        // rows of book type 2, all inside one async transaction.
        if (daoSession != null) {

            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (bookMarkModelDao == null) {
                        return;
                    }
                    List<BookMarkModel> markModels = bookMarkModelDao.get().loadAll();
                    // Filtering works on a copy, so the loaded list is not changed while it is
                    // being iterated.
                    List<BookMarkModel> tempList = new ArrayList<>();
                    tempList.addAll(markModels);

                    StringBuilder stringBuilder = new StringBuilder();
                    if (markModels != null && !markModels.isEmpty()) {


                        for (BookMarkModel markModel : markModels) {
                            if ("a".equals(markModel.getWord()) || markModel.getBookType() == 2) {//推荐书籍和bookType为2的书籍不加入bookIds
                                tempList.remove(markModel);
                            }
                        }

                        if (!tempList.isEmpty()) {
                            int row = 0;
                            BookMarkModel markModel = null;
                            int size = tempList.size();
                            int size_increase_one = size - 1;
                            // Ids are trimmed and comma-joined without a trailing comma. For
                            // example, rows 4 and 8 plus recommendation 6 give "4,8".
                            for (int i = 0; i <= size_increase_one; i++) {
                                row = i;
                                markModel = tempList.get(i);
                                if (row < size_increase_one) {
                                    stringBuilder.append(markModel.getBookId().trim() + ",");
                                } else {
                                    stringBuilder.append(markModel.getBookId().trim());
                                }
                            }
                        }


                    }

                    // The record is built fresh each time instead of loaded, using the empty group
                    // id and the default-group settings, and then written with insertOrReplace.
                    ClassifyInfo classifyInfo = new ClassifyInfo();
                    classifyInfo.setBookIds(stringBuilder.toString());
                    classifyInfo.setGroupid("");
                    classifyInfo.setIsGroup(false);
                    classifyInfo.setChecked(false);
                    classifyInfo.setModeType("0");
                    classifyInfo.setClassName("");
                    classifyInfo.setLastRead(TimeUtils.getNowString());
                    int is_top = classifyInfo.getIsTop();
                    classifyInfo.setIsTop(is_top);
                    classifyInfoDao.get().insertOrReplaceInTx(classifyInfo);
                }
            });
        }

    }


    /**
     * 批量删除书籍list的方法
     *
     * @param _bookMarkModel
     */
    public void deleteBookMarkList(final List<BookMarkModel> _bookMarkModel) {
        // Entries of book type 99999 are removed from the caller's own list, so the caller sees
        // them gone. A fixed-size list, such as one from Arrays.asList, throws on that removal,
        // and the catch then skips the delete entirely.
        if (_bookMarkModel == null || _bookMarkModel.isEmpty()) {
            return;
        }
        try {
            Iterator<BookMarkModel> iterator = _bookMarkModel.iterator();
            while (iterator.hasNext()) {
                BookMarkModel markModel = iterator.next();
                if (markModel.getBookType() == 99999) {
                    iterator.remove();//bookType为99999的书籍不删除
                }
            }

            // Uses a session and DAO taken straight from DbHelper rather than the cached fields.
            final DaoSession daoSession = DbHelper.getInstance().getDaoSession();
            final BookMarkModelDao bookMarkModelDao = daoSession.getBookMarkModelDao();
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    bookMarkModelDao.deleteInTx(_bookMarkModel);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除书籍的本地缓存
     *
     * @param _bookMarkModel
     */
    public void deleteBookMarkFile(BookMarkModel _bookMarkModel) {
        // Only storage type 1 books have cached content. The folder Constants.DELETE_PATH + user +
        // "/" + bookId is deleted, and DbHelperManager drops the key made of user plus book id;
        // user "u1" and id "42" give key "u142". The shelf row itself is untouched.
        if (_bookMarkModel.getStorageType() == 1) {
            final String bookId = _bookMarkModel.getBookId();

            String uid = SolvovexBookApplication.getInstance().getUsername("default");

            //删除内容
            String bookPath = Constants.DELETE_PATH + uid + "/" + bookId;
            FileUtils.DeleteFolder(bookPath);

            DbHelperManager.getInstance().removeByKey(uid + bookId);
        }
    }

    /**
     * 加入书架  books 网络拿取到的书籍集合
     */
    public void insertBookMark_Setting2(List<BookBean> books, int type) {
        // Batch form of insertBookMark_Setting for books that came from the server. Each bean
        // becomes an entry, reusing an existing real row, and all of them are replaced in one
        // async transaction. Ids are used as given, with no listening-id conversion.
        SPUtils.getInstance().put("bookshelf", false);
        if (books == null) return;
        final List<BookMarkModel> booksNew = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            BookBean bookBean = books.get(i);

            String bookId = bookBean.getId();
            int pId = bookBean.getPc_id();
            int sId = bookBean.getSc_id();

            // One synchronous lookup per book, on the caller's thread.
            BookMarkModel oldBookMarkModel = seleteBookMarkByBookId(bookId);
            int book_type = type;
            if (oldBookMarkModel != null) {
                book_type = oldBookMarkModel.getBookType();
            }
            if (oldBookMarkModel == null || "a".equals(oldBookMarkModel.getWord())) {
                oldBookMarkModel = new BookMarkModel();
                oldBookMarkModel.setBookId(bookId);
                oldBookMarkModel.setBookName(Base64Utils.getFromBASE64(bookBean.getName()));
                oldBookMarkModel.setBookImageUrl(bookBean.getCover());
                if ((pId != 0) && (sId != 0)) {
                    oldBookMarkModel.setTagId(pId + "," + sId);
                    oldBookMarkModel.setNovelParentCategoryID(pId);

                    oldBookMarkModel.setNovelSubCategoryID(sId);
                }
                oldBookMarkModel.setParentCategoryName(Base64Utils.getFromBASE64(bookBean.getPc_name()));
                oldBookMarkModel.setSubCategoryName(Base64Utils.getFromBASE64(bookBean.getSc_name()));
                oldBookMarkModel.setLastUpdatetime(bookBean.getUpdate());
                if (oldBookMarkModel.getChapterId() == 0) {
                    oldBookMarkModel.setChapterId(bookBean.getNodeid());
                }


                String nn_name = bookBean.getNn_name();
                if (!TextUtils.isEmpty(nn_name)) {
                    oldBookMarkModel.setNn_name(nn_name);
                }
                oldBookMarkModel.setStorageType(1);
                String update = bookBean.getUpdate();
                if (!TextUtils.isEmpty(update)) {
                    oldBookMarkModel.setLastUpdatetime(update);
                }


                // The chapter position is taken from the bean's node index only for new or rebuilt
                // rows.
                oldBookMarkModel.setMCurChapterPos(bookBean.getNodeIndex());
            }

            oldBookMarkModel.setBookFinish(bookBean.getFinish());

            // Restored books get a last-read time a century back, so they sort below anything the
            // user opens afterwards.
            oldBookMarkModel.setLastRead(getOneHundredYearsAgo(100));
            oldBookMarkModel.setChapterTime(0L);//加入书架时候，没有播放进度和暂停进度
            oldBookMarkModel.setWord(AppUtils.getContext().getString(R.string.text1828));
            oldBookMarkModel.setBookType(book_type);
            oldBookMarkModel.setBookinfoType(bookBean.getInfoType());
            oldBookMarkModel.setBookMark(bookBean.getIntro());
            oldBookMarkModel.setSortNum(bookBean.getSortnum());
            oldBookMarkModel.setNCount(bookBean.getNcount());
            oldBookMarkModel.setAuthor(Base64Utils.getFromBASE64(bookBean.getAuthor()));

            oldBookMarkModel.setInitial(PinyinUtils.getChineseToInitial(oldBookMarkModel.getBookName()));
            booksNew.add(oldBookMarkModel);
        }

        if (daoSession != null) {

            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (bookMarkModelDao != null) {
                        bookMarkModelDao.get().insertOrReplaceInTx(booksNew);
                    }
                }
            });
        }
    }


    /**
     * Joins the id lists of all mode-"2" folders and splits them. For example, folders "1,2" and
     * "5" give ["1","2","5"]. An id that is in two folders appears twice. Returns null when no
     * folder has ids.
     */
    public String[] getFolderDataArray() {
        List<ClassifyInfo> folderList = classifyInfoDao.get().queryBuilder().where(ClassifyInfoDao.Properties.ModeType.eq("2")).orderDesc(ClassifyInfoDao.Properties.LastRead).build().list();
        StringBuilder bookIds_Folder = new StringBuilder();
        if (folderList != null) {
            for (ClassifyInfo classifyInfo : folderList) {
                if (classifyInfo != null) {
                    String ids = classifyInfo.getBookIds();
                    if (!StringUtils.isTrimEmpty(ids)) {
                        bookIds_Folder.append(ids).append(",");
                    }
                }
            }
        }

        if (bookIds_Folder.length() > 0) {
            return bookIds_Folder.toString().split(",");
        }


        return null;
    }


    /**
     * 从收藏夹中删除指定书籍
     *
     * @param bookIds
     * @param groupid
     * @param className
     * @param modeType
     * @param isGroup
     * @param isChecked
     */
    public void deleteData3(List<String> bookIds, String groupid, String className, String modeType,
                            boolean isGroup, boolean isChecked) {
        // Removes the given ids from the folder and saves it through setBackupBooks with the other
        // arguments and the current time. Only a folder whose list contains a comma is edited; a
        // one-id list is left as it is.
        if (bookIds == null || bookIds.isEmpty()) {
            return;
        }

        ClassifyInfo folder = getGroupData(groupid);
        if (folder != null) {
            String bookids_folder = folder.getBookIds();
            if (bookids_folder.contains(",")) {
                List<String> bookIds_list = Arrays.asList(bookids_folder.split(","));

                List<String> newList = new ArrayList<>(bookIds_list);

                StringBuilder bookIdsNew = new StringBuilder();

                for (String bookId2 : bookIds) {
                    // List.remove(Object) drops only the first match, so an id listed twice keeps
                    // one copy.
                    if (newList.contains(bookId2)) {
                        newList.remove(bookId2);
                    }
                }

                int row_id = 0;
                int size = newList.size();
                int size_incrase_one = size - 1;
                // If every id was removed, size is 0, the loop does not run, and the folder is
                // saved with an empty list.
                for (int i = 0; i <= size_incrase_one; i++) {
                    row_id = i;
                    String bookId = newList.get(i);
                    if (row_id < size_incrase_one) {
                        bookIdsNew.append(bookId).append(",");
                    } else {
                        bookIdsNew.append(bookId);
                    }
                }
                getInstance().setBackupBooks(bookIdsNew.toString(), groupid, className, modeType, isGroup, isChecked, TimeUtils.getNowString());
            }
        }
    }

    /**
     * 找到该书籍所在的收藏夹并从中去除该书籍
     */
    public void deleteData2(final String bookId) {

        // Finds folders whose id list contains bookId as text, removes the exact id from the first
        // folder that really lists it, and stops. Errors are printed.
        try {
            ClassifyInfoDao classifyInfoDao = DbHelper.getInstance().getDaoSession().getClassifyInfoDao();
            List<ClassifyInfo> classifyInfos = classifyInfoDao.queryBuilder().where(ClassifyInfoDao.Properties.BookIds.like("%" + bookId + "%")).orderDesc(ClassifyInfoDao.Properties.LastRead).build().list();
            if (classifyInfos == null || classifyInfos.isEmpty()) {
                return;
            }

            for (int j = 0; j < classifyInfos.size(); j++) {
                ClassifyInfo classifyInfo = classifyInfos.get(j);
                String bookIds_str = classifyInfo.getBookIds();
                if (TextUtils.isEmpty(bookIds_str)) {
                    continue;
                }


                // contains is a substring test. The exact split comparison below decides whether
                // this folder really lists the id; if it does not, the loop moves on to the next
                // folder.
                if (bookIds_str.contains(bookId)) {
                    if (bookIds_str.equals(bookId)) {//这个收藏夹中只有一本书就直接删除了该收藏夹
                        // The delete is synchronous, and the method returns without visiting the
                        // remaining folders.
                        classifyInfoDao.delete(classifyInfo);
                        return;
                    }
                    List<String> bookIds_list = Arrays.asList(bookIds_str.split(","));
                    List<String> newList = new ArrayList<>(bookIds_list);
                    boolean is_has_book = false;

                    Iterator<String> iterator = newList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().equals(bookId)) {
                            iterator.remove();
                            is_has_book = true;
                        }
                    }

                    if (is_has_book) {
                        StringBuilder bookIdsNew = new StringBuilder();

                        int row_id = 0;
                        int size = newList.size();
                        int size_incrase_one = size - 1;
                        for (int i = 0; i <= size_incrase_one; i++) {
                            row_id = i;
                            String bookId2 = newList.get(i);
                            if (row_id < size_incrase_one) {
                                bookIdsNew.append(bookId2).append(",");
                            } else {
                                bookIdsNew.append(bookId2);
                            }
                        }
                        String classid = classifyInfo.getGroupid();
                        String classname = classifyInfo.getClassName();
                        String moutype = classifyInfo.getModeType();

                        boolean isgroup = classifyInfo.getIsGroup();
                        boolean ischeck = classifyInfo.isChecked();

                        // Saved through setBackupBooks, which looks the folder up again by group
                        // id and stamps it with the current time.
                        getInstance().setBackupBooks(bookIdsNew.toString(), classid, classname, moutype, isgroup, ischeck, TimeUtils.getNowString());

                        return;
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /***
     * 更新听书书签的章节信息
     */
    public void insertOrUpdateLocalListionBookMark(String bookId, String chapterName, int chapterId, int vipChapter) {
        // Listening rows are stored under CommonUtils.createListenBookId(bookId), so callers pass
        // the plain book id. Nothing happens if no such row exists.
        final BookMarkModel markModelEnd = seleteBookMarkByBookId(CommonUtils.createListenBookId(bookId));
        if (markModelEnd == null) {
            return;
        }
        markModelEnd.setChapterId(chapterId);
        markModelEnd.setChapterName(Base64Utils.getFromBASE64(chapterName));
        // A chapter change resets the playback position to 0 and also stores the chapter id as the
        // current chapter position.
        markModelEnd.setChapterTime(0L);
        markModelEnd.setmCurChapterPos(chapterId);
        markModelEnd.setLastRead(TimeUtils.getNowString());
        markModelEnd.setVipChapter(vipChapter);
        // isBuy only moves from 0 to 1, when a VIP chapter is reached; this method never sets it
        // back.
        if (markModelEnd.getIsBuy() == 0 && vipChapter == 1) {
            markModelEnd.setIsBuy(vipChapter);
        }
        markModelEnd.setInitial(PinyinUtils.getChineseToInitial(markModelEnd.getBookName()));
        if (markModelEnd.getIsTop() == 0) {
            markModelEnd.setIsTop(1);
        }
        if (daoSession != null) {
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (bookMarkModelDao != null) {
                        bookMarkModelDao.get().updateInTx(markModelEnd);
                    }
                }
            });
        }
    }

    /***
     * 更新听书书签的最后阅读时间
     */
    public void insertOrUpdateLocalListionBookMark(String bookId) {
        // Refreshes last-read so the listening book rises in LastRead-sorted lists. The write goes
        // through updateBookMarkIsAddBookShelf as an async update.
        BookMarkModel bookMarkModel = seleteBookMarkByBookId(CommonUtils.createListenBookId(bookId));
        if (bookMarkModel != null) {
            bookMarkModel.setLastRead(TimeUtils.getNowString());
            bookMarkModel.setInitial(PinyinUtils.getChineseToInitial(bookMarkModel.getBookName()));
            updateBookMarkIsAddBookShelf(bookMarkModel);
        }
    }

    /***
     * 更新听书书签的播放进度
     */
    public void insertOrUpdateLocalListionBookMark(String bookId, long chapterTime) {
        // Stores the playback position chapterTime, refreshes last-read, and queues an async
        // update.
        BookMarkModel bookMarkModel = seleteBookMarkByBookId(CommonUtils.createListenBookId(bookId));
        if (bookMarkModel != null) {
            bookMarkModel.setChapterTime(chapterTime);
            bookMarkModel.setLastRead(TimeUtils.getNowString());
            updateBookMarkIsAddBookShelf(bookMarkModel);
        }
    }

    /***
     * 插入/更新下载的听书书籍
     */
    public void insertOrUpdateDownloadMP3(DownloadMP3 downloadMP3) {
        // If a record for this book already exists, only its last-read time is refreshed and the
        // passed object is replaced by it; otherwise the passed object is saved as it is. The
        // lookup is synchronous and the save is async.
        if (daoSession != null) {
            DownloadMP3 oldDownloadMP3 = downloadMP3Dao.get().queryBuilder().where(DownloadMP3Dao.Properties.BookId.eq(downloadMP3.getBookId())).build().unique();
            if (oldDownloadMP3 != null) {
                oldDownloadMP3.setLastReadTime(TimeUtils.getNowString());
                downloadMP3 = oldDownloadMP3;
            }
            final DownloadMP3 dlModel = downloadMP3;
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (downloadMP3Dao != null) {
                        // saveInTx inserts an entity that has no key and updates one that has a
                        // key.
                        downloadMP3Dao.get().saveInTx(dlModel);
                    }
                }
            });
        }
    }

    /***
     * 按书籍id插入/更新下载的听书书籍，不存在时用书签数据创建
     */
    public void insertOrUpdateDownloadMP3(String bookId) {
        // Refreshes the time on an existing download record, or builds a new one from the
        // listening shelf row (stored under the listen id) and hands it to the other overload.
        if (daoSession != null) {
            DownloadMP3 downloadMP3 = downloadMP3Dao.get().queryBuilder().where(DownloadMP3Dao.Properties.BookId.eq(bookId)).build().unique();
            if (downloadMP3 == null) {
                BookMarkModel bookMarkModel = bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.BookId.eq(CommonUtils.createListenBookId(bookId))).build().unique();
                downloadMP3 = new DownloadMP3();
                if (bookMarkModel != null) {
                    // The plain id is recovered from the listen id with
                    // CommonUtils.gainListenBookId.
                    downloadMP3.setBookId(CommonUtils.gainListenBookId(bookMarkModel.getBookId()));
                    downloadMP3.setBookName(bookMarkModel.getBookName());
                    downloadMP3.setBookImageUrl(bookMarkModel.getBookImageUrl());
                    downloadMP3.setAuthor(Base64Utils.getFromBASE64(bookMarkModel.getAuthor()));
                    // The intro is cut by StringUtils.getIntro_int with a limit of 30.
                    downloadMP3.setBookMark(StringUtils.getIntro_int(bookMarkModel.getBookMark(), 30));
                    downloadMP3.setNCount(bookMarkModel.getNCount());
                    downloadMP3.setSortNum(bookMarkModel.getSortNum());
                    downloadMP3.setUpdateTime(bookMarkModel.getLastUpdatetime());
                    downloadMP3.setLastReadTime(bookMarkModel.getLastRead());
                    // The other overload repeats the lookup, finds nothing, and saves this new
                    // object.
                    getInstance().insertOrUpdateDownloadMP3(downloadMP3);
                    return;
                }
            } else {
                downloadMP3.setLastReadTime(TimeUtils.getNowString());
            }
            // Reached either with an existing record or, when there is no shelf row either, with
            // an empty DownloadMP3 that has no book id.
            final DownloadMP3 dlModel = downloadMP3;
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (downloadMP3Dao != null) {
                        downloadMP3Dao.get().saveInTx(dlModel);
                    }
                }
            });
        }
    }

    /***
     * 分页查询下载的听书书籍，每页10条
     */
    public List<DownloadMP3> getDownloadMP3List(int page) {
        // Pages are 1-based with 10 rows each, most recently listened first. For example, page 3
        // skips 20 rows and returns rows 21 to 30. Returns null when there is no session.
        return daoSession != null
                ? downloadMP3Dao.get().queryBuilder().orderDesc(DownloadMP3Dao.Properties.LastReadTime).offset((page - 1) * 10).limit(10).list()
                : null;
    }

    /**
     * Returns all download records, most recently listened first, or null without a session.
     */
    public List<DownloadMP3> getDownloadMP3List() {
        return daoSession != null
                ? downloadMP3Dao.get().queryBuilder().orderDesc(DownloadMP3Dao.Properties.LastReadTime).list()
                : null;
    }

    /**
     * The ids are copied before queueing, so later changes to the caller's list do not affect the
     * async delete.
     */
    public void deleteDownloadMP3(List<Long> idList) {
        final List<Long> ids = new ArrayList<>();
        ids.addAll(idList);
        if (daoSession != null) {
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (downloadMP3Dao != null) {
                        downloadMP3Dao.get().deleteByKeyInTx(ids);
                    }
                }
            });
        }
    }

    /**
     * Runs on the caller's thread and passes the state to the manager DbHelperManager returns for
     * each book. Every id must parse as an int; otherwise Integer.parseInt throws
     * NumberFormatException to the caller.
     */
    public void updateChaptersDownloadState(List<String> bookIdList, EnumUtils.EnumPlayerDownLoadState state) {
        List<String> bookIds = new ArrayList<>();
        bookIds.addAll(bookIdList);
        if (daoSession != null && downloadMP3Dao != null) {
            for (String bookId : bookIds) {
                DbHelperManager.getInstance().getListenInDbManager(Integer.parseInt(bookId)).updateChapterDownloadState(state);
            }
        }
    }

    /**
     * Passes chapterIds, state and updateToState to the book's manager inside an async
     * transaction. downloadMP3Dao is only checked for being set.
     */
    public void updateChaptersDownloadState(final String bookId, final List<Integer> chapterIds,
                                            final EnumUtils.EnumPlayerDownLoadState state, final EnumUtils.EnumPlayerDownLoadState updateToState) {
        if (daoSession != null) {
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (downloadMP3Dao != null) {
                        DbHelperManager.getInstance().getListenInDbManager(Integer.parseInt(bookId)).updateChapterDownloadState(chapterIds, state, updateToState);
                    }
                }
            });
        }
    }

    public void updateChaptersDownloadStateOrIsBuy(final String bookId, final List<Integer> chapterIds,
                                                   final EnumUtils.EnumPlayerDownLoadState state, final EnumUtils.EnumPlayerDownLoadState updateToState) {
        if (daoSession != null) {
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (downloadMP3Dao != null) {
                        ContentInfoDbManager listenInDbManager = DbHelperManager.getInstance().getListenInDbManager(Integer.parseInt(bookId));
                        listenInDbManager.updateChapterDownloadState(chapterIds, state, updateToState);
                        // Then passes the first chapter id and the ordinal of updateToState to
                        // updateChapterIsBuy. An empty chapterIds list throws
                        // IndexOutOfBoundsException inside the transaction.
                        listenInDbManager.updateChapterIsBuy(chapterIds.get(0), updateToState.ordinal());
                    }
                }
            });
        }
    }

    /**
     * Saves the chapters in one async transaction, inserting those without a key and updating
     * those with one.
     */
    public void insertOrUpdateDownloadMP3Chapters(final List<DownloadMP3Chapters> models) {
        if (daoSession != null) {
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (downloadMP3ChaptersDao != null) {
                        downloadMP3ChaptersDao.get().saveInTx(models);
                    }
                }
            });
        }
    }

    /***
     * 查询不在下载中的章节
     */
    public synchronized List<DownloadMP3Chapters> getDownloadMP3Chapters() {
        // Synchronized on the instance, like the two chapter methods that follow, so these calls
        // do not overlap each other.
        if (daoSession != null && downloadMP3ChaptersDao != null) {
            return downloadMP3ChaptersDao.get().queryBuilder()
                    .where(DownloadMP3ChaptersDao.Properties.State.notEq(EnumUtils.EnumPlayerDownLoadState.正在下载.ordinal()))
                    .build().list();
        }
        return null;
    }

    public synchronized void updateDownloadMP3Chapters(DownloadMP3Chapters chapters) {
        if (daoSession != null && downloadMP3ChaptersDao != null) {
            // A synchronous update on the caller's thread.
            downloadMP3ChaptersDao.get().update(chapters);
        }
    }

    /**
     * The lock covers only the queueing; the delete itself runs later in the async session.
     */
    public synchronized void deleteDownloadMP3Chapters(final Long id) {
        if (daoSession != null) {
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (downloadMP3ChaptersDao != null) {
                        downloadMP3ChaptersDao.get().deleteByKeyInTx(id);
                    }
                }
            });
        }
    }

    /***
     * 删除指定书籍的全部下载章节
     */
    public void deleteDownloadMP3Chapters(List<String> bookIdList) {
        // The query and the delete both run inside one async transaction, on a copy of the id
        // list.
        if (daoSession != null) {
            final List<String> ids = new ArrayList<>();
            ids.addAll(bookIdList);
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (downloadMP3ChaptersDao != null) {
                        List<DownloadMP3Chapters> chaptersList = new ArrayList<>();
                        chaptersList.addAll(downloadMP3ChaptersDao.get().queryBuilder().where(DownloadMP3ChaptersDao.Properties.BookId.in(ids)).build().list());
                        downloadMP3ChaptersDao.get().deleteInTx(chaptersList);
                    }
                }
            });
        }
    }

    /**
     * Pins shelf entries and folders by writing each id's order from idKeyInt to isTop and
     * recording a ToTopModel row per item (booktype 0 for books, 2 for folders). Everything runs
     * in one async transaction, and errors are only logged.
     */
    public void updateListTop(List<String> bookIds, List<String> groupids, Map<String, Integer> idKeyInt) {
        if (daoSession != null) {
            List<String> bookids = new ArrayList<>();
            List<String> groupIds = new ArrayList<>();
            bookids.addAll(bookIds);
            groupIds.addAll(groupids);
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (bookMarkModelDao != null) {
                        try {
                            List<BookMarkModel> list_book = new ArrayList<>();
                            List<BookMarkModel> bookMarkModels = new ArrayList<>();
                            List<ClassifyInfo> classifyInfos = new ArrayList<>();
                            List<ToTopModel> toTopModels = new ArrayList<>();
                            if (bookids != null && bookids.size() > 0) {
                                bookMarkModels.addAll(bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.BookId.in(bookids), BookMarkModelDao.Properties.Word.notEq("a")).orderDesc(BookMarkModelDao.Properties.IsTop).list());
                                for (BookMarkModel bookMarkModel : bookMarkModels) {
                                    // Only items with isTop below 2 (not yet ordered) are changed.
                                    // idKeyInt must hold each such id, because unboxing a missing
                                    // value throws NullPointerException, which the catch logs.
                                    if ((bookMarkModel.getIsTop() < 2) && bookids.contains(bookMarkModel.getBookId())) {
                                        bookMarkModel.setIsTop(idKeyInt.get(bookMarkModel.getBookId()));
                                        bookMarkModel.setLastRead(TimeUtils.getNowString());
                                        list_book.add(bookMarkModel);

                                        ToTopModel toTopModel = new ToTopModel();
                                        toTopModel.setBookid(bookMarkModel.getBookId());
                                        toTopModel.setBooktype(0);
                                        toTopModel.setOrderid(bookMarkModel.getIsTop());
                                        toTopModels.add(toTopModel);
                                    }
                                }
                                bookMarkModelDao.get().insertOrReplaceInTx(list_book);
                            }

                            if (groupIds != null && groupIds.size() > 0) {
                                classifyInfos.addAll(classifyInfoDao.get().queryBuilder().where(ClassifyInfoDao.Properties.Groupid.in(groupIds)).orderDesc(ClassifyInfoDao.Properties.IsTop).list());
                                List<ClassifyInfo> list_group = new ArrayList<>();
                                for (ClassifyInfo classifyInfo : classifyInfos) {
                                    if ((classifyInfo.getIsTop() < 2) && groupIds.contains(classifyInfo.getGroupid())) {
                                        classifyInfo.setIsTop(idKeyInt.get(classifyInfo.getGroupid()));
                                        classifyInfo.setLastRead(TimeUtils.getNowString());
                                        list_group.add(classifyInfo);

                                        ToTopModel toTopModel = new ToTopModel();
                                        toTopModel.setBookid(classifyInfo.getGroupid());
                                        toTopModel.setBooktype(2);
                                        toTopModel.setOrderid(classifyInfo.getIsTop());
                                        toTopModels.add(toTopModel);
                                    }
                                }
                                classifyInfoDao.get().insertOrReplaceInTx(list_group);

                            }

                            // All collected pin rows are written together after both tables have
                            // been updated.
                            toTopDao.get().insertOrReplaceInTx(toTopModels);
                            bookMarkModels.clear();
                            classifyInfos.clear();
                        } catch (Exception e) {
                            LogUtils.e("toTopDao" + e.getMessage());
                        }

                    }
                }
            });
        }


    }

    /**
     * Reverses updateListTop. Items with isTop above 1 drop back to 1 and get a last-read time of
     * now, and their ToTopModel rows are deleted through deleteTop.
     */
    public void updateListNotTop(List<String> bookIds, List<String> groupids) {
        if (daoSession != null) {
            List<String> bookids = new ArrayList<>();
            List<String> groupIds = new ArrayList<>();
            bookids.addAll(bookIds);
            groupIds.addAll(groupids);
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (bookMarkModelDao != null) {
                        try {
                            List<BookMarkModel> list_book = new ArrayList<>();
                            List<BookMarkModel> bookMarkModels = new ArrayList<>();
                            List<ClassifyInfo> classifyInfos = new ArrayList<>();
                            // This local list shadows the bookIds parameter. It gathers the book
                            // and group ids that were actually unpinned, since pin rows key both
                            // kinds by the same column.
                            List<String> bookIds = new ArrayList<>();
                            if (bookids != null && bookids.size() > 0) {
                                bookMarkModels.addAll(bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.BookId.in(bookids), BookMarkModelDao.Properties.Word.notEq("a")).orderDesc(BookMarkModelDao.Properties.IsTop).list());
                                for (BookMarkModel bookMarkModel : bookMarkModels) {
                                    if ((bookMarkModel.getIsTop() > 1) && bookids.contains(bookMarkModel.getBookId())) {
                                        bookIds.add(bookMarkModel.getBookId());
                                        bookMarkModel.setIsTop(1);
                                        bookMarkModel.setLastRead(TimeUtils.getNowString());
                                        list_book.add(bookMarkModel);


                                    }
                                }
                                bookMarkModelDao.get().insertOrReplaceInTx(list_book);
                            }

                            if (groupIds != null && groupIds.size() > 0) {
                                classifyInfos.addAll(classifyInfoDao.get().queryBuilder().where(ClassifyInfoDao.Properties.Groupid.in(groupIds)).orderDesc(ClassifyInfoDao.Properties.IsTop).list());
                                List<ClassifyInfo> list_group = new ArrayList<>();
                                for (ClassifyInfo classifyInfo : classifyInfos) {
                                    if ((classifyInfo.getIsTop() > 1) && groupIds.contains(classifyInfo.getGroupid())) {
                                        bookIds.add(classifyInfo.getGroupid());
                                        classifyInfo.setIsTop(1);
                                        classifyInfo.setLastRead(TimeUtils.getNowString());
                                        list_group.add(classifyInfo);
                                    }
                                }
                                classifyInfoDao.get().insertOrReplaceInTx(list_group);

                            }

                            deleteTop(bookIds);


                            bookMarkModels.clear();
                            classifyInfos.clear();
                        } catch (Exception e) {
                            LogUtils.e("toTopDao" + e.getMessage());
                        }

                    }
                }
            });
        }
    }


    /**
     * Returns the pin rows ordered by orderid, highest first.
     */
    public List<ToTopModel> getToTopList() {
        List<ToTopModel> topModels = new ArrayList<>();
        topModels.addAll(toTopDao.get().queryBuilder().orderDesc(ToTopModelDao.Properties.Orderid).list());
        return topModels;
    }


    /**
     * Returns the highest pin order in use, or 1 when there are no pin rows or the highest is 0.
     * For example, orders 5, 3 and 2 give 5.
     */
    public int getTopListCount() {
        List<ToTopModel> topModels = getToTopList();
        int count = 0;
        if (topModels != null && topModels.size() > 0) {
            count = topModels.get(0).getOrderid();
        }
        if (count == 0) {
            return ++count;
        }
        return count;
    }


    /**
     * Changes isTop from 1 to 0 on every folder and shelf row, leaving ordered pins (2 and above)
     * alone. Runs synchronously.
     */
    public void updateBookMarkAndClassifyInfo() {
        List<ClassifyInfo> classifyInfoList = new ArrayList<>();
        List<BookMarkModel> bookMarkModelList = new ArrayList<>();
        classifyInfoList.addAll(classifyInfoDao.get().queryBuilder().where(ClassifyInfoDao.Properties.IsTop.eq(1)).list());
        bookMarkModelList.addAll(bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.IsTop.eq(1)).list());

        if (classifyInfoList.size() > 0) {
            for (ClassifyInfo classifyInfo : classifyInfoList) {
                classifyInfo.setIsTop(0);
            }
            classifyInfoDao.get().insertOrReplaceInTx(classifyInfoList);
        }
        if (bookMarkModelList.size() > 0) {
            for (BookMarkModel bookMarkModel : bookMarkModelList) {
                bookMarkModel.setIsTop(0);
            }
            bookMarkModelDao.get().insertOrReplaceInTx(bookMarkModelList);
        }
    }


    /**
     * Sets isTop to 0 on each given entry and writes them synchronously. Null or empty input does
     * nothing.
     */
    public void updateBookMark_Folder(List<BookMarkModel> bookMarkModelList) {
        if (bookMarkModelList != null && bookMarkModelList.size() > 0) {
            for (BookMarkModel bookMarkModel : bookMarkModelList) {
                bookMarkModel.setIsTop(0);
            }
            bookMarkModelDao.get().insertOrReplaceInTx(bookMarkModelList);
        }

    }


    /**
     * Moves books out of a folder onto the pinned shelf in one async transaction. Each book gets
     * its order from idkeyInt, book type 0 and a pin row, and its id is appended to the default
     * group and removed from the folder.
     */
    public void updateGroupBookToTop(List<String> bookIds, String groupid, Map<String, Integer> idkeyInt) {
        if (daoSession != null) {
            List<String> deleteBookids = new ArrayList<>();
            List<String> bookidsl = new ArrayList<>();
            bookidsl.addAll(bookIds);
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (bookMarkModelDao != null && classifyInfoDao != null) {
                        List<BookMarkModel> list_book = new ArrayList<>();
                        List<BookMarkModel> bookMarkModels = new ArrayList<>();
                        List<ToTopModel> toTopModels = new ArrayList<>();
                        if (bookidsl != null && bookidsl.size() > 0) {
                            bookMarkModels.addAll(bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.BookId.in(bookidsl)).orderDesc(BookMarkModelDao.Properties.IsTop).list());
                            for (BookMarkModel bookMarkModel : bookMarkModels) {
                                if (bookidsl.contains(bookMarkModel.getBookId())) {
                                    bookMarkModel.setIsTop(idkeyInt.get(bookMarkModel.getBookId()));
                                    bookMarkModel.setBookType(0);
                                    bookMarkModel.setLastRead(TimeUtils.getNowString());
                                    list_book.add(bookMarkModel);

                                    ToTopModel toTopModel = new ToTopModel();
                                    toTopModel.setBookid(bookMarkModel.getBookId());
                                    toTopModel.setBooktype(0);
                                    toTopModel.setOrderid(bookMarkModel.getIsTop());
                                    toTopModels.add(toTopModel);

                                    deleteBookids.add(bookMarkModel.getBookId());
                                }
                            }
                            bookMarkModelDao.get().insertOrReplaceInTx(list_book);

                            // Both the default group record and the folder record must exist here;
                            // a missing one throws inside the transaction.
                            ClassifyInfo classifyInfo = classifyInfoDao.get().queryBuilder().where(ClassifyInfoDao.Properties.Groupid.eq("")).orderDesc(ClassifyInfoDao.Properties.IsTop).build().unique();
                            String bookids = classifyInfo.getBookIds();
                            // Sized by the number of pin rows, which equals the number of moved
                            // ids because both lists grow in the same branch.
                            String[] strings = new String[toTopModels.size()];
                            deleteBookids.toArray(strings);
                            if (!StringUtils.isEmpty(bookids)) {
                                // Moved ids are appended at the end without a duplicate check. For
                                // example, default "1,2" plus moved "5,6" give "1,2,5,6".
                                bookids = bookids + "," + StringUtils.join(",", strings);
                            } else {
                                bookids = StringUtils.join(",", strings);
                            }
                            classifyInfo.setBookIds(bookids);
                            classifyInfoDao.get().insertOrReplaceInTx(classifyInfo);

                            ClassifyInfo classifyInfo2 = classifyInfoDao.get().queryBuilder().where(ClassifyInfoDao.Properties.Groupid.eq(groupid)).orderDesc(ClassifyInfoDao.Properties.IsTop).build().unique();
                            String bookids2 = classifyInfo2.getBookIds();
                            String[] bookidsArray = bookids2.split(",");
                            // The folder is deleted when the number of moved ids equals its member
                            // count; otherwise only the moved ids are taken out of its list.
                            if (bookIds.size() == bookidsArray.length) {//该书籍组所有子书籍全部置顶，删除该书籍组
                                classifyInfoDao.get().delete(classifyInfo2);

                                // The folder's own pin row, keyed by its group id, is removed
                                // along with it.
                                toTopDao.get().queryBuilder().where(ToTopModelDao.Properties.Bookid.in(groupid)).buildDelete().executeDeleteWithoutDetachingEntities();
                            } else {
                                List<String> bookidsnew = new ArrayList<>();
                                bookidsnew.addAll(Arrays.asList(bookidsArray));
                                for (String str : bookidsl) {
                                    if (bookidsnew.contains(str)) {
                                        bookidsnew.remove(str);
                                    }
                                }
                                String[] stringsNew = new String[bookidsnew.size()];
                                bookidsnew.toArray(stringsNew);
                                classifyInfo2.setBookIds(StringUtils.join(",", stringsNew));
                                classifyInfoDao.get().insertOrReplaceInTx(classifyInfo2);
                            }

                            toTopDao.get().insertOrReplaceInTx(toTopModels);


                            bookMarkModels.clear();
                        }
                    }
                }
            });
        }


    }


    /**
     * Deletes pin rows in batches of 100 ids, which keeps each IN clause bounded. For example, 250
     * ids give cstid 2 and batches 0–99, 100–199 and 200–249, while fewer than 100 ids go in a
     * single statement. Runs on the calling thread, which is often inside another async
     * transaction.
     */
    public void deleteTop(List<String> bookids) {
        if (toTopDao != null) {
            int couont = 100;
            int cstid = bookids.size() / couont;
            if (cstid != 0) {
                for (int i = 0; i <= cstid; i++) {
                    int start = i * couont;

                    List<String> deleteBookids = new ArrayList<>();

                    deleteBookids = (i == cstid ? bookids.subList(start, bookids.size()) : bookids.subList(start, couont + start));

                    toTopDao.get().queryBuilder().where(ToTopModelDao.Properties.Bookid.in(deleteBookids)).buildDelete().executeDeleteWithoutDetachingEntities();
                }
            } else {
                toTopDao.get().queryBuilder().where(ToTopModelDao.Properties.Bookid.in(bookids)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }

    }


    /**
     * Adds a session's minutes to the user's stored daily total on the AsyncUtil worker in SINGLE
     * mode. Every stored total carries a check value; a stored value that does not match is reset
     * to 0 with a new check value.
     */
    public void updateRecordTime(final ReadDurationModel readDurationModel) {
        if ((daoSession == null) || (recordTimeDao == null)) {
            return;
        }
        AsyncUtil.getInstance().async(() -> {

            // 查询原始数据
            ReadDurationModel readDurationModelOrigin = recordTimeDao.get().queryBuilder().where(ReadDurationModelDao.Properties.UserId.eq(readDurationModel.getUserId())).build().unique();

            if (readDurationModelOrigin != null) {
                // 如果原数据存在 则对原数据做修改
                String strMD5Origin = MD5.MD5(readDurationModelOrigin.getIntMinutes() + readDurationModel.getUserId() + AppUtils.getSingMd5(AppUtils.getContext()));

                if (StringUtils.isEmpty(strMD5Origin)) {
                    return "";
                }

                if (StringUtils.isEmpty(readDurationModelOrigin.getStrMD5()) || !strMD5Origin.equals(readDurationModelOrigin.getStrMD5())) {//校验失败
                    readDurationModelOrigin.setIntMinutes(0);
                    readDurationModelOrigin.setStrMD5(MD5.MD5("0" + readDurationModel.getUserId() + AppUtils.getSingMd5(AppUtils.getContext())));
                    readDurationModelOrigin.setStrTime(readDurationModel.getStrTime());
                    recordTimeDao.get().insertOrReplaceInTx(readDurationModelOrigin);
                    return "";
                }

                // The write is skipped when the new minutes are 0 and strTime is the same as the
                // stored one.
                if (readDurationModel.getIntMinutes() != 0 || (readDurationModel.getStrTime() != readDurationModelOrigin.getStrTime())) {
                    final long time = readDurationModelOrigin.getIntMinutes() + readDurationModel.getIntMinutes();
                    // If either time is 0 or both fall on the same day in the default time zone,
                    // the sum is kept, or 0 when the new record has both minutes and time 0. A
                    // different day gives 0. For example, stored 30 plus new 10 on the same day
                    // gives 40, but the next day gives 0.
                    readDurationModelOrigin.setIntMinutes(readDurationModel.getStrTime() == 0 || readDurationModelOrigin.getStrTime() == 0 || TimeUtils.isSameDay(readDurationModel.getStrTime(), readDurationModelOrigin.getStrTime(), TimeZone.getDefault()) ? (readDurationModel.getIntMinutes() == 0 && readDurationModel.getStrTime() == 0 ? 0 : time) : 0);
                    readDurationModelOrigin.setStrMD5(MD5.MD5(readDurationModelOrigin.getIntMinutes() + readDurationModel.getUserId() + AppUtils.getSingMd5(AppUtils.getContext())));
                    readDurationModelOrigin.setStrTime(readDurationModel.getStrTime());
                    recordTimeDao.get().insertOrReplaceInTx(readDurationModelOrigin);
                }
            } else {
                // 如果原数据不存在，则直接保存该数据
                final String strMD5 = MD5.MD5(readDurationModel.getIntMinutes() + readDurationModel.getUserId() + AppUtils.getSingMd5(AppUtils.getContext()));
                // A first record starts its all-time field from its own minutes, cast to int.
                readDurationModel.setIntMinutesAll((int) readDurationModel.getIntMinutes());
                readDurationModel.setStrMD5(strMD5);
                recordTimeDao.get().insertOrReplaceInTx(readDurationModel);
            }
            return "";
        }, s -> {
        }, throwable -> {
            LogUtils.e("seva read time error " + throwable.toString());
        }, () -> {
        }, AsyncUtil.SINGLE);
    }

    /**
     * Rolls the stored total over instead of adding to it. Uses AsyncUtil's default mode, and
     * errors are ignored.
     */
    public void updateRecordTime2(final ReadDurationModel readDurationModel) {
        if ((daoSession == null) || (recordTimeDao == null)) {
            return;
        }
        AsyncUtil.getInstance().async(() -> {

            // 查询原始数据
            ReadDurationModel readDurationModelOrigin = recordTimeDao.get().queryBuilder().where(ReadDurationModelDao.Properties.UserId.eq(readDurationModel.getUserId())).build().unique();

            if (readDurationModelOrigin != null) {
                // 如果原数据存在 则对原数据做修改
                String strMD5Origin = MD5.MD5(readDurationModelOrigin.getIntMinutes() + readDurationModel.getUserId() + AppUtils.getSingMd5(AppUtils.getContext()));

                if (StringUtils.isEmpty(strMD5Origin)) {
                    return "";
                }

                if (StringUtils.isEmpty(readDurationModelOrigin.getStrMD5()) || !strMD5Origin.equals(readDurationModelOrigin.getStrMD5())) {//校验失败
                    readDurationModelOrigin.setIntMinutes(0);
                    // A failed check zeroes the minutes but keeps the caller's all-time value.
                    readDurationModelOrigin.setIntMinutesAll(readDurationModel.getIntMinutesAll());
                    readDurationModelOrigin.setStrMD5(MD5.MD5("0" + readDurationModel.getUserId() + AppUtils.getSingMd5(AppUtils.getContext())));
                    readDurationModelOrigin.setStrTime(readDurationModel.getStrTime());
                    recordTimeDao.get().insertOrReplaceInTx(readDurationModelOrigin);
                    return "";
                }

                readDurationModel.getIntMinutes();
                int minutesALL = readDurationModel.getIntMinutesAll();
                long time = 0;
                // The remainder is the stored minutes past whole hours for non-negative values:
                // 135 - 2 × 60 = 15. It is kept on the same day (or when a time is 0), together
                // with the caller's all-time value; on a different day both become 0.
                long remainder = readDurationModelOrigin.getIntMinutes() - (readDurationModelOrigin.getIntMinutes() / 60) * 60;

                if (readDurationModel.getStrTime() != 0 && readDurationModelOrigin.getStrTime() != 0 &&
                        !TimeUtils.isSameDay(readDurationModel.getStrTime(), readDurationModelOrigin.getStrTime(), TimeZone.getDefault())) {//不是同一天
                    //强制设置今日时长为0
                    minutesALL = 0;
                } else {
                    time = remainder;
                }
                readDurationModelOrigin.setIntMinutes(time);
                readDurationModelOrigin.setIntMinutesAll(minutesALL);

                readDurationModelOrigin.setStrMD5(MD5.MD5(readDurationModelOrigin.getIntMinutes() + readDurationModel.getUserId() + AppUtils.getSingMd5(AppUtils.getContext())));
                readDurationModelOrigin.setStrTime(readDurationModel.getStrTime());
                recordTimeDao.get().insertOrReplaceInTx(readDurationModelOrigin);
            } else {
                // 如果原数据不存在，则直接保存该数据
                final String strMD5 = MD5.MD5(readDurationModel.getIntMinutes() + readDurationModel.getUserId() + AppUtils.getSingMd5(AppUtils.getContext()));
                readDurationModel.setIntMinutesAll(readDurationModel.getIntMinutesAll());
                readDurationModel.setStrMD5(strMD5);
                recordTimeDao.get().insertOrReplaceInTx(readDurationModel);
            }
            return "";
        }, s -> {
        }, throwable -> {
        }, () -> {
        });
    }

    /**
     * Returns the user's record only when its stored check value equals one recomputed from its
     * minutes and the user id. A mismatch, a missing record or a missing session gives null.
     */
    public ReadDurationModel getReadDuration(String userId) {
        ReadDurationModel duration = null;
        if ((daoSession != null) && (recordTimeDao != null)) {
            // 查询原始数据
            duration = recordTimeDao.get().queryBuilder().where(ReadDurationModelDao.Properties.UserId.eq(userId)).build().unique();
            if (duration == null) {
                return null;
            }
            // 如果原数据存在 则校验原数据的md5值是否一致和key值是否匹配
            String strMD5 = MD5.MD5(duration.getIntMinutes() + userId + AppUtils.getSingMd5(AppUtils.getContext()));
            if (!strMD5.equals(duration.getStrMD5())) {
                return null;
            }

            if (StringUtils.isEmpty(duration.getStrMD5())) {
                return null;
            }
            return duration;
        }
        return null;
    }


    /**
     * Applies the same accumulation as updateRecordTime to the tts minutes and time, but writes
     * with insertOrReplace outside a DAO transaction and ignores errors.
     */
    public void updateRecordTime_tts(final TtsReadTimeModel ttsModel) {
        if ((daoSession == null) || (ttsReadTimeDao == null)) {
            return;
        }

        AsyncUtil.getInstance().async(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // 查询原始数据
                TtsReadTimeModel readDurationModelOrigin = ttsReadTimeDao.get().queryBuilder().where(TtsReadTimeModelDao.Properties.UserId.eq(ttsModel.getUserId())).build().unique();

                if (readDurationModelOrigin != null) {
                    // 如果原数据存在 则对原数据做修改
                    String strMD5Origin = MD5.MD5(readDurationModelOrigin.getTtsIntMinutes() + ttsModel.getUserId() + AppUtils.getSingMd5(AppUtils.getContext()));

                    if (StringUtils.isEmpty(strMD5Origin)) {
                        return "";
                    }

                    if (StringUtils.isEmpty(readDurationModelOrigin.getStrMD5()) || !strMD5Origin.equals(readDurationModelOrigin.getStrMD5())) {//校验失败
                        readDurationModelOrigin.setTtsIntMinutes(0);
                        readDurationModelOrigin.setStrMD5(MD5.MD5("0" + ttsModel.getUserId() + AppUtils.getSingMd5(AppUtils.getContext())));
                        readDurationModelOrigin.setTtsStrTime(ttsModel.getTtsStrTime());
                        ttsReadTimeDao.get().insertOrReplaceInTx(readDurationModelOrigin);
                        return "";
                    }

                    if (ttsModel.getTtsIntMinutes() != 0 || (ttsModel.getTtsStrTime() != readDurationModelOrigin.getTtsStrTime())) {
                        final long time = readDurationModelOrigin.getTtsIntMinutes() + ttsModel.getTtsIntMinutes();
                        // Same rule as updateRecordTime. For example, stored 20 plus new 5 on the
                        // same day gives 25, and any day change resets the total to 0.
                        readDurationModelOrigin.setTtsIntMinutes(ttsModel.getTtsStrTime() == 0 || readDurationModelOrigin.getTtsStrTime() == 0 ||
                                TimeUtils.isSameDay(ttsModel.getTtsStrTime(), readDurationModelOrigin.getTtsStrTime(), TimeZone.getDefault()) ? (ttsModel.getTtsIntMinutes() == 0 && ttsModel.getTtsStrTime() == 0 ? 0 : time) : 0);
                        readDurationModelOrigin.setStrMD5(MD5.MD5(readDurationModelOrigin.getTtsIntMinutes() + ttsModel.getUserId() + AppUtils.getSingMd5(AppUtils.getContext())));
                        readDurationModelOrigin.setTtsStrTime(ttsModel.getTtsStrTime());
                    } else {
                        // Nothing changed, so the no-op is logged and the record is not rewritten.
                        LogUtils.e("Litepal 3 time == 0");
                        return "";
                    }
                    ttsReadTimeDao.get().insertOrReplace(readDurationModelOrigin);
                } else {
                    // 如果原数据不存在，则直接保存该数据
                    final String strMD5 = MD5.MD5(ttsModel.getTtsIntMinutes() + ttsModel.getUserId() + AppUtils.getSingMd5(AppUtils.getContext()));
                    ttsModel.setTtsIntMinutesAll((int) ttsModel.getTtsIntMinutes());
                    ttsModel.setStrMD5(strMD5);
                    ttsReadTimeDao.get().insertOrReplace(ttsModel);
                }
                return "";
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    /**
     * Mirrors updateRecordTime2 for the tts fields. For example, 61 stored minutes become 1 on the
     * same day, and the all-time value is replaced by the caller's.
     */
    public void updateRecordTime2_tts(final TtsReadTimeModel ttsModel) {
        if ((daoSession == null) || (ttsReadTimeDao == null)) {
            return;
        }

        AsyncUtil.getInstance().async(() -> {
            // 查询原始数据
            TtsReadTimeModel readDurationModelOrigin = ttsReadTimeDao.get().queryBuilder().where(TtsReadTimeModelDao.Properties.UserId.eq(ttsModel.getUserId())).build().unique();

            if (readDurationModelOrigin != null) {
                // 如果原数据存在 则对原数据做修改
                String strMD5Origin = MD5.MD5(readDurationModelOrigin.getTtsIntMinutes() + ttsModel.getUserId() + AppUtils.getSingMd5(AppUtils.getContext()));

                if (StringUtils.isEmpty(strMD5Origin)) {
                    return "";
                }

                if (StringUtils.isEmpty(readDurationModelOrigin.getStrMD5()) || !strMD5Origin.equals(readDurationModelOrigin.getStrMD5())) {//校验失败
                    readDurationModelOrigin.setTtsIntMinutes(0);
                    readDurationModelOrigin.setTtsIntMinutesAll(ttsModel.getTtsIntMinutesAll());
                    readDurationModelOrigin.setStrMD5(MD5.MD5("0" + ttsModel.getUserId() + AppUtils.getSingMd5(AppUtils.getContext())));
                    readDurationModelOrigin.setTtsStrTime(ttsModel.getTtsStrTime());
                    ttsReadTimeDao.get().insertOrReplaceInTx(readDurationModelOrigin);
                    return "";
                }

                int minutesALL = 0;
                long time = 0;
                ttsModel.getTtsIntMinutes();
                int ttsIntMinutesAll = ttsModel.getTtsIntMinutesAll();
                long remainder = readDurationModelOrigin.getTtsIntMinutes() - (readDurationModelOrigin.getTtsIntMinutes() / 60) * 60;

                // 同一天（或缺少时间）时保留时长，否则都置为0
                if (ttsModel.getTtsStrTime() == 0 || readDurationModelOrigin.getTtsStrTime() == 0 ||
                        TimeUtils.isSameDay(ttsModel.getTtsStrTime(), readDurationModelOrigin.getTtsStrTime(), TimeZone.getDefault())) {
                    minutesALL = ttsIntMinutesAll;
                    time = remainder;
                }
                readDurationModelOrigin.setTtsIntMinutes(time);
                readDurationModelOrigin.setTtsIntMinutesAll(minutesALL);
                readDurationModelOrigin.setStrMD5(MD5.MD5(readDurationModelOrigin.getTtsIntMinutes() + ttsModel.getUserId() + AppUtils.getSingMd5(AppUtils.getContext())));
                readDurationModelOrigin.setTtsStrTime(ttsModel.getTtsStrTime());

                ttsReadTimeDao.get().insertOrReplace(readDurationModelOrigin);
            } else {
                // 如果原数据不存在，则直接保存该数据
                final String strMD5 = MD5.MD5(ttsModel.getTtsIntMinutes() + ttsModel.getUserId() + AppUtils.getSingMd5(AppUtils.getContext()));
                ttsModel.setTtsIntMinutesAll(ttsModel.getTtsIntMinutesAll());
                ttsModel.setStrMD5(strMD5);
                ttsReadTimeDao.get().insertOrReplace(ttsModel);
            }
            return "";
        }, s -> {
        }, throwable -> {
        }, () -> {
        });
    }

    /**
     * The same check as getReadDuration, applied to the tts minutes.
     */
    public TtsReadTimeModel getReadDuration_tts(String userId) {
        TtsReadTimeModel duration = null;
        if ((daoSession != null) && (ttsReadTimeDao != null)) {
            // 查询原始数据
            duration = ttsReadTimeDao.get().queryBuilder().where(TtsReadTimeModelDao.Properties.UserId.eq(userId)).build().unique();
            if (duration == null) {
                return null;
            }
            // 如果原数据存在 则校验原数据的md5值是否一致和key值是否匹配
            String strMD5 = MD5.MD5(duration.getTtsIntMinutes() + userId + AppUtils.getSingMd5(AppUtils.getContext()));
            if (!strMD5.equals(duration.getStrMD5())) {
                return null;
            }

            if (StringUtils.isEmpty(duration.getStrMD5())) {
                return null;
            }
            return duration;
        }
        return null;
    }


    /***
     * 替换书架，书籍组
     * @param isAuto true 自动替换，false 手动从云端恢复
     * */
    public void setBookShelf(final SyncMarkBean syncBooksBean, boolean isAuto) {

        // Merges synced data into the local shelf on an io thread. A server book that matches a
        // local recommendation has that row and its cached files deleted and is added again. Books
        // already present as real entries are skipped, and the rest are added through
        // setSyncShelf.
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                List<BookBean> shelfBook_all = syncBooksBean.getBook();


                // Loaded once before any deletion, so every later comparison sees the shelf as it
                // was when the sync started.
                List<BookMarkModel> bookMarkModels = getInstance().seleteBookMarkAll();
                if (shelfBook_all != null && !shelfBook_all.isEmpty()) {

                    List<BookMarkModel> bookMarkModel_list = new ArrayList<>();
                    List<String> bookIdsDelete = new ArrayList<>();//删除的书籍id

                    List<BookBean> bookList = new ArrayList<>();
                    bookList.clear();
                    bookList.addAll(shelfBook_all);

                    for (int i = 0; i < shelfBook_all.size(); i++) {
                        BookBean bookBean = shelfBook_all.get(i);
                        if (bookBean == null) {
                            continue;
                        }
                        for (BookMarkModel bookMarkModel : bookMarkModels) {
                            if (bookMarkModel == null) {
                                continue;
                            }
                            // bookBean.getId() must be non-null, and ids are compared exactly.
                            if (bookBean.getId().equals(bookMarkModel.getBookId())) {
                                if ("a".equals(bookMarkModel.getWord())) {//推荐书籍先删除，再按云端数据重新加入
                                    bookMarkModel_list.add(bookMarkModel);
                                    bookIdsDelete.add(bookMarkModel.getBookId());

                                    LitepaldbUtils.getInstance().deleteBookMarkFile(bookMarkModel);//删除缓存文件夹

                                } else {
                                    // List.remove(Object) relies on BookBean equality and removes
                                    // the first equal bean from the working copy.
                                    bookList.remove(bookBean);
                                }
                            }
                        }
                    }

                    LitepaldbUtils.getInstance().deleteBookMarkList(bookMarkModel_list);
                    // Their ids are also removed from the record with the empty group id, which
                    // setBackupBooks then rewrites with an empty name, mode "0" and both flags
                    // true.
                    LitepaldbUtils.getInstance().deleteData3(bookIdsDelete, "", "", "0", true, true);
                    // The remaining books go to the default group: empty id and name, mode "0".
                    setSyncShelf(bookList, "", "", "0", false, false);
                }


                //收藏夹补充
                List<SInfoList> sInfoList = syncBooksBean.getsInfoList();
                // Existing folder names, used to rename incoming folders whose names clash.
                List<String> spaceNames = getInstance().getFolderNames();
                if (sInfoList != null && !sInfoList.isEmpty()) {

                    for (int i = 0; i < sInfoList.size(); i++) {
                        SInfoList sInfoList1 = sInfoList.get(i);
                        if (sInfoList1 == null) {
                            continue;
                        }

                        List<BookMarkModel> listDB = new ArrayList<>();
                        List<String> bookIdsDelete = new ArrayList<>();
                        List<BookBean> shelfBook_group = new ArrayList<>();

                        List<BookBean> bookList = sInfoList1.getBooks();
                        // getBooks() must not return null for any folder, since addAll throws on
                        // null.
                        shelfBook_group.addAll(bookList);

                        String spaceName = Base64Utils.getFromBASE64(sInfoList1.getGroupName());
                        String groupId = sInfoList1.getGroupId();

                        if (!StringUtils.isTrimEmpty(spaceName)) {//名称不能为空
                            if (spaceNames.contains(spaceName)) {//已存在该名称目录，直接修改名称
                                groupId = TimeUtils.getGroupId();//重新分配本地groupid
                                spaceName = StringUtils.getGroupName(spaceName, 1, spaceNames);//分配名称，如你的文件夹（2）
                                // The new name is added to the list, so later folders in the same
                                // sync also avoid it.
                                spaceNames.add(spaceName);
                            }
                        }


                        for (BookBean books : bookList) {
                            for (BookMarkModel book : bookMarkModels) {
                                if (book == null) {
                                    continue;
                                }
                                if (books.getId().equals(book.getBookId())) {
                                    if ("a".equals(book.getWord())) {//推荐书籍先删除，再按云端数据重新加入
                                        listDB.add(book);
                                        bookIdsDelete.add(book.getBookId());

                                        LitepaldbUtils.getInstance().deleteBookMarkFile(book);//删除缓存文件夹

                                    } else {
                                        shelfBook_group.remove(books);
                                    }
                                }
                            }
                        }

                        LitepaldbUtils.getInstance().deleteBookMarkList(listDB);
                        LitepaldbUtils.getInstance().deleteData3(bookIdsDelete, "", "", "0", true, true);

                        // Each folder is saved with mode "2" and marked as a group.
                        setSyncShelf(shelfBook_group, groupId, spaceName, "2", true, false);
                    }
                }
                // Signals success once all writes are queued. Several of them are async, so they
                // may still be pending when the event is posted.
                emitter.onSuccess(0);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Integer integer) {
                SPUtils.getInstance().put("sp_sync_book_mark_20230307", true);//防止下次登录重复覆盖

                // Type 1 on the event marks success; the error path posts an event with its
                // default type.
                SyncMarkEvent syncMarkEvent = new SyncMarkEvent();
                syncMarkEvent.setType(1);
                EventBus.getDefault().post(syncMarkEvent);

                // Only a manual restore shows a toast.
                if (!isAuto) {
                    ToastUtils.showShort(R.string.text326);
                }
            }

            @Override
            public void onError(Throwable e) {
                SPUtils.getInstance().put("sp_sync_book_mark_20230307", false);
                EventBus.getDefault().post(new SyncMarkEvent());

                if (!isAuto) {
                    ToastUtils.showShort(R.string.text361);
                }
            }
        });


    }


    //收藏夹补充
    public void setSyncShelf(List<BookBean> bookList, String groupId, String spaceName, String mode_type, boolean isGroud, boolean isChecked) {

        // Adds the books as shelf entries and stores their ids on the folder with this group id.
        // With a blank name, the ids are merged into the record with the empty group id, skipping
        // ones already there. The record is written through setBackupBooks2 with a century-old
        // lastRead.
        if (bookList != null && bookList.size() > 0) {
            StringBuilder bookIds = new StringBuilder();
            int rows = bookList.size() - 1;
            for (int i = 0; i <= rows; i++) {
                BookBean books = bookList.get(i);
                if (i < rows) {
                    bookIds.append(books.getId()).append(",");
                } else {
                    bookIds.append(books.getId());
                }
            }
            // mode_type must be numeric. It becomes the book type of new entries, for example 2
            // for folder books.
            getInstance().insertBookMark_Setting2(bookList, Integer.parseInt(mode_type));
            String bookids = bookIds.toString();


            if (StringUtils.isTrimEmpty(spaceName)) {//名称为空时合并到默认分组的书籍id
                ClassifyInfo classifyInfo2 = getInstance().getGroupData("");
                if (classifyInfo2 != null) {
                    StringBuilder bookids_all = new StringBuilder();
                    bookids_all.append(classifyInfo2.getBookIds().toString());
                    // Merge example: default "1,2" and new "2,3,4" give "1,2,", then "1,2,3,",
                    // then "1,2,3,4,". The trailing comma is then cut, leaving "1,2,3,4".
                    if (bookids.contains(",")) {
                        bookids_all.append(",");

                        String[] bookids_array = bookids.split(",");


                        int rows_j = bookids_array.length - 1;
                        for (int j = 0; j <= rows_j; j++) {
                            String id_each = bookids_array[j];
                            if (!Arrays.asList(bookids_all.toString().split(",")).contains(id_each)) {
                                bookids_all.append(id_each + ",");
                            }
                        }
                        if (bookids_all.charAt(bookids_all.length() - 1) == ',') {
                            bookids_all.setLength(bookids_all.length() - 1);
                        }
                        bookids = bookids_all.toString();

                    } else {
                        // A single new id goes in front, so "9" with "1,2" gives "9,1,2". An id
                        // that is already present leaves the list as it was.
                        if (!Arrays.asList(bookids_all.toString().split(",")).contains(bookids)) {
                            bookids = bookids + "," + bookids_all.toString();
                        } else {
                            bookids = bookids_all.toString();
                        }
                    }
                }
            }
            getInstance().setBackupBooks2(bookids, groupId, spaceName, mode_type, isGroud, isChecked, TimeUtils.getNowString());
        }

    }


    /**
     * Queues an update of the given entry, matched by primary key. Null input or a missing session
     * does nothing.
     */
    public void updateBookMarkIsAddBookShelf(final BookMarkModel bookMarkModel) {
        if (bookMarkModel == null) {
            return;
        }
        if (daoSession != null) {

            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (bookMarkModelDao != null) {
                        bookMarkModelDao.get().updateInTx(bookMarkModel);
                    }
                }
            });
        }
    }


    /**
     * Inserts or replaces by primary key in an async transaction. Null input does nothing.
     */
    public void insertOrReplaceBookMark(final BookMarkModel bookMarkModel) {
        if (bookMarkModel == null) {
            return;
        }
        if (daoSession != null) {

            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (bookMarkModelDao != null) {
                        bookMarkModelDao.get().insertOrReplaceInTx(bookMarkModel);
                    }
                }
            });
        }
    }


    /***
     * 存储/更新搜索记录
     */
    public void insertOrReplaceSearchRecordModel(final SearchRecordModel searchModel) {
        if (searchModel == null) {
            return;
        }
        // Uses a session taken straight from DbHelper, and the inner transaction reads its DAO
        // from that same session.
        DaoSession daoSession = DbHelper.getInstance().getDaoSession();

        if (daoSession != null) {


            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {

                    SearchRecordModelDao searchRecordModelDao = daoSession.getSearchRecordModelDao();
                    if (searchRecordModelDao != null) {
                        searchRecordModelDao.insertOrReplaceInTx(searchModel);
                    }
                }
            });
        }
    }

    /***
     * 根据分类名称查询数据
     * @param classifyName
     * @return
     */
    public ClassifyInfo searchClassifyInfoByName(String classifyName) {
        // Returns the first record with this exact class name, in whatever order the unordered
        // query yields, or null when there is none or on error.
        List<ClassifyInfo> classifyInfoList = null;
        ClassifyInfo classifyInfo = null;
        try {
            DaoSession daoSession = DbHelper.getInstance().getDaoSession();
            classifyInfoList = daoSession.getClassifyInfoDao().queryBuilder().where(ClassifyInfoDao.Properties.ClassName.eq(classifyName)).build().list();
            if (classifyInfoList != null && !classifyInfoList.isEmpty()) {
                classifyInfo = classifyInfoList.get(0);
                return classifyInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 清除bookRebate字段数据
     */
    public void clearBookRebate() {
        // Sets bookRebate to 0 on every row with a positive value, synchronously. Errors are
        // printed and skipped.
        try {
            List<BookMarkModel> bookMarkModelList = null;
            bookMarkModelList = bookMarkModelDao.get().queryBuilder().where(BookMarkModelDao.Properties.BookRebate.gt(0)).build().list();
            if (bookMarkModelList == null || bookMarkModelList.isEmpty()) {
                return;
            }
            for (int i = 0; i < bookMarkModelList.size(); i++) {
                bookMarkModelList.get(i).setBookRebate(0);
            }
            bookMarkModelDao.get().insertOrReplaceInTx(bookMarkModelList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 保存听书数据
     * @param bookId
     */
    public void insertReadListenerBook(String bookId) {
        // Ids containing "txt" are ignored, as in selectReadListenerBook. The entry is stamped
        // with the current time and written synchronously, replacing any row with the same key.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        if (bookId.contains("txt")) {
            return;
        }
        if (readListenerBookEntityDao == null) {
            return;
        }
        ReadListenerBookEntityDao listenerBookEntityDao = readListenerBookEntityDao.get();
        if (listenerBookEntityDao == null) {
            return;
        }
        ReadListenerBookEntity bookEntity = new ReadListenerBookEntity();
        bookEntity.setBookId(bookId);
        bookEntity.setTime(TimeUtils.getNowString());
        listenerBookEntityDao.insertOrReplace(bookEntity);
    }


    /**
     * Reports whether this book has a listen-history row. With insert true, a missing row is
     * recorded, but the call still returns false.
     */
    public boolean selectReadListenerBook(String bookId, boolean insert) {
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }
        if (bookId.contains("txt")) {
            return false;
        }
        if (readListenerBookEntityDao == null) {
            return false;
        }
        ReadListenerBookEntityDao listenerBookEntityDao = readListenerBookEntityDao.get();
        if (listenerBookEntityDao == null) {
            return false;
        }
        ReadListenerBookEntity entity = listenerBookEntityDao.queryBuilder().where(ReadListenerBookEntityDao.Properties.BookId.eq(bookId)).build().unique();
        if (entity != null) {
            //当前有听过的书
            return true;
        } else {
            //没有听过   如果insert为true则进行保存
            if (insert) {
                insertReadListenerBook(bookId);
            }
            return false;
        }
    }

    //保存统计数据
    public void addStatisticData(StatisticModel statisticModel) {
        // statisticsModelDao must have been set by getInstance. The save is queued in an async
        // transaction, and only errors raised while queueing are caught here.
        StatisticModelDao modelDao = statisticsModelDao.get();
        if (modelDao != null) {
            try {
                daoSession.startAsyncSession().runInTx(() -> modelDao.save(statisticModel));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the row count, or 0 when the DAO is unavailable or counting fails.
     */
    public Long getStatisticCount() {
        try {
            StatisticModelDao modelDao = statisticsModelDao.get();
            if (modelDao != null) {
                return modelDao.count();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * 获取所有数据
     */
    public List<StatisticModel> getStatisticAllData() {
        // Returns all rows, or an empty list instead of null when the DAO is unavailable or
        // loading fails.
        try {
            StatisticModelDao modelDao = statisticsModelDao.get();
            if (modelDao != null) {
                return modelDao.loadAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * Deletes by key on AsyncUtil's worker. Errors go to an empty consumer and are ignored.
     */
    public void deleteStatisticData(List<Long> ids) {
        AsyncUtil.getInstance().async(new Callable<String>() {
            public String call() throws Exception {
                statisticsModelDao.get().deleteByKeyInTx(ids);
                return "";
            }
        }, new Consumer<String>() {
            public void accept(String s) throws Exception {
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }
}
