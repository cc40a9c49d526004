/*
 * Gives one shared helper that loads a book's chapter list from that book's own content database
 * and returns it as an RxJava Observable. getsInstance builds the instance under double-checked
 * locking and, in the same step, fills the static greenDAO session and bookmark dao, so those
 * statics are set only after the first getsInstance call.
 */
package com.velbevo.book.app.read.weyue.db.helper;

import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.greendao.BookMarkModelDao;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;

import io.reactivex.Observable;

import java.util.List;

public class BookChapterHelper {

    private static volatile BookChapterHelper sInstance;

    public static BookChapterHelper getsInstance() {
        if (sInstance == null) {
            synchronized (BookChapterHelper.class) {
                if (sInstance == null) {
                    sInstance = new BookChapterHelper();
                    daoSession = DbHelper.getInstance().getDaoSession();
                    bookMarkModelDao = daoSession.getBookMarkModelDao();
                }
            }
        }
        return sInstance;
    }

    private static DaoSession daoSession;
    private static BookMarkModelDao bookMarkModelDao;

    /**
     * Nothing runs until subscription, and the read happens on whichever thread subscribes; bookId
     * is converted with StringUtils.stringToInt to pick the per-book database manager.
     */
    public Observable<List<BookChapterDto>> findBookChaptersInRx(String bookId) {
        return Observable.create(e -> {
            //直接从数据库中读取
            ContentInfoDbManager contentInfoDbManager = DbHelperManager.getInstance().
                    getDbManager(StringUtils.stringToInt(bookId));

            List<BookChapterDto> bookChapterDtoList = null;

            if (contentInfoDbManager != null) {
                bookChapterDtoList = contentInfoDbManager.getBookChapterList(bookId);
            }

            // Emits at most one list. With no manager or no list the stream completes without any
            // onNext, so subscribers must treat that as no chapters rather than as an error.
            if (bookChapterDtoList != null) {
                e.onNext(bookChapterDtoList);
            }
            e.onComplete();
        });
    }
    
}
