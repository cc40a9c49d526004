/*
 * Gives one shared helper for the bookmark table: it deletes a book's rows through greenDAO and
 * looks one up by book id through LitepaldbUtils. getsInstance creates the instance once under
 * double-checked locking and sets the static session and dao that removeBook relies on, so
 * removeBook must be reached through getsInstance.
 */
package com.velbevo.book.app.read.weyue.db.helper;

import com.solvovex.util.AppUtils;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.greendao.BookMarkModelDao;
import com.velbevo.book.dto.greendao.DaoSession;

/**
 * @Description: 存储书签到mark表
 */
public class BookMarkHelper {

    private static volatile BookMarkHelper sInstance;

    public static BookMarkHelper getsInstance() {
        if (sInstance == null) {
            synchronized (BookMarkHelper.class) {
                if (sInstance == null) {
                    sInstance = new BookMarkHelper();
                    daoSession = DbHelper.getInstance().getDaoSession();
                    // If the database helper has no session yet, it is initialised with the
                    // application context and the session is read again, so the dao lookup below
                    // does not start from a null session.
                    if (daoSession==null){
                        DbHelper.getInstance()
                                .init(AppUtils.getContext());
                        daoSession = DbHelper.getInstance().getDaoSession();
                    }
                    bookMarkModelDao = daoSession.getBookMarkModelDao();
                }
            }
        }
        return sInstance;
    }

    private static DaoSession daoSession;
    private static BookMarkModelDao bookMarkModelDao;

    public void saveRecordBook(CollBookBean collBookBean) {
    }

    /**
     * 删除表中的书籍
     */
    public void removeBook(String bookId) {
        // Deletes every row whose BookId matches, directly in the database; entities already held
        // in the session's cache are not detached by this call.
        bookMarkModelDao.queryBuilder()
                .where(BookMarkModelDao.Properties.BookId.eq(bookId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据id找bookMarkModal
     */
    public BookMarkModel findBookMarkById(String bookId) {
        // Goes through LitepaldbUtils rather than the greenDAO dao held by this class.
        return LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
    }
}
