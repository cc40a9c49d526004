/*
 * Keeps one process-wide database holder that opens a greenDAO database through UpgradeOpenHelper,
 * creates a DaoMaster and a DaoSession from it, and hands out typed DBManager wrappers, one per
 * entity type. getInstance must be followed by one of the init overloads before any wrapper is
 * used, because every wrapper asks the current mDaoSession for its DAO each time it is called.
 * clear drops the session, and close clears it and then closes the helper; a later init builds
 * fresh objects that the existing wrappers then pick up.
 */
package com.velbevo.book.dto;

import android.content.Context;

import com.velbevo.book.dto.database.DBManager;
import com.velbevo.book.dto.greendao.DaoMaster;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.dto.help.UpgradeOpenHelper;

import org.greenrobot.greendao.AbstractDao;

public class DbHelper {
    /**
     * The wrappers are static and created lazily on first request; each anonymous subclass reads
     * the instance's mDaoSession at call time rather than holding a DAO, so a re-init does not
     * require rebuilding them.
     */
    private static DBManager<BookMarkModel, Long> bookMarkAuthor;
    private static DBManager<UserModel, Long> userAuthor;
    private static DBManager<SearchRecordModel, Long> searchRecordModel;
    private static DBManager<ClassifyInfo, Long> classifyInfoModel;
    private static DBManager<BrowseBookModel, Long> browseBookModel;
    private static DBManager<DownloadMP3, Long> downloadMP3Model;
    private static DBManager<DownloadMP3Chapters, Long> downloadMP3ChaptersModel;
    private static DBManager<StatisticModel, Long> statisticModel;
    private static DBManager<ReadListenerBookEntity,Long> readListenerBookEntity;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private UpgradeOpenHelper mHelper;

    private static DbHelper instance;

    private DbHelper() {
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from each creating one.
     */
    public static DbHelper getInstance() {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 使用默认数据库名初始化数据库和会话
     */
    public void init(Context context) {
        try {
            // Failures while opening are only printed; if getWritableDatabase throws, mHelper is
            // already replaced but mDaoMaster and mDaoSession keep their previous values, which
            // are null on a first call.
            mHelper = new UpgradeOpenHelper(context, DB_NAME, null);
            mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
            mDaoSession = mDaoMaster.newSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 使用指定的数据库名初始化数据库和会话
    public void init(Context context, String filePath) {
        // Same steps as the default overload, with the caller's name or path passed to the helper
        // instead of DB_NAME.
        try {
            mHelper = new UpgradeOpenHelper(context, filePath, null);
            mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
            mDaoSession = mDaoMaster.newSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the bookmark wrapper, building it on the first call; later calls return the same
     * object, and the other entity accessors below follow the same pattern.
     */
    public DBManager<BookMarkModel, Long> bookMark() {
        if (bookMarkAuthor == null) {
            bookMarkAuthor = new DBManager<BookMarkModel, Long>() {
                @Override
                public AbstractDao<BookMarkModel, Long> getAbstractDao() {
                    return mDaoSession.getBookMarkModelDao();
                }
            };
        }
        return bookMarkAuthor;
    }

    public DBManager<UserModel, Long> userModel() {
        if (userAuthor == null) {
            userAuthor = new DBManager<UserModel, Long>() {
                @Override
                public AbstractDao<UserModel, Long> getAbstractDao() {
                    return mDaoSession.getUserModelDao();
                }
            };
        }
        return userAuthor;
    }

    public DBManager<SearchRecordModel, Long> searchRecord() {
        if (searchRecordModel == null) {
            searchRecordModel = new DBManager<SearchRecordModel, Long>() {
                @Override
                public AbstractDao<SearchRecordModel, Long> getAbstractDao() {
                    return mDaoSession.getSearchRecordModelDao();
                }
            };
        }
        return searchRecordModel;
    }


    public DBManager<ClassifyInfo, Long> classifyInfo() {
        if (classifyInfoModel == null) {
            classifyInfoModel = new DBManager<ClassifyInfo, Long>() {
                @Override
                public AbstractDao<ClassifyInfo, Long> getAbstractDao() {
                    return mDaoSession.getClassifyInfoDao();
                }
            };
        }
        return classifyInfoModel;
    }

    public DBManager<BrowseBookModel, Long> browseBookModel() {
        if (browseBookModel == null) {
            browseBookModel = new DBManager<BrowseBookModel, Long>() {
                @Override
                public AbstractDao<BrowseBookModel, Long> getAbstractDao() {
                    return mDaoSession.getBrowseBookModelDao();
                }
            };
        }
        return browseBookModel;
    }

    public DBManager<DownloadMP3, Long> downloadMP3Dao() {
        if (downloadMP3Model == null) {
            downloadMP3Model = new DBManager<DownloadMP3, Long>() {
                @Override
                public AbstractDao<DownloadMP3, Long> getAbstractDao() {
                    return mDaoSession.getDownloadMP3Dao();
                }
            };
        }
        return downloadMP3Model;
    }

    public DBManager<DownloadMP3Chapters, Long> downloadMP3ChaptersDao() {
        if (downloadMP3ChaptersModel == null) {
            downloadMP3ChaptersModel = new DBManager<DownloadMP3Chapters, Long>() {
                @Override
                public AbstractDao<DownloadMP3Chapters, Long> getAbstractDao() {
                    return mDaoSession.getDownloadMP3ChaptersDao();
                }
            };
        }
        return downloadMP3ChaptersModel;
    }

    public DBManager<StatisticModel, Long> statisticModelDao() {
        if (statisticModel == null) {
            statisticModel = new DBManager<StatisticModel, Long>() {
                @Override
                public AbstractDao<StatisticModel, Long> getAbstractDao() {
                    return mDaoSession.getStatisticModelDao();
                }
            };
        }
        return statisticModel;
    }

    public DBManager<ReadListenerBookEntity, Long> readListenerBookEntityDao() {
        if (null == readListenerBookEntity) {
            readListenerBookEntity = new DBManager<ReadListenerBookEntity, Long>() {
                @Override
                public AbstractDao<ReadListenerBookEntity, Long> getAbstractDao() {
                    return mDaoSession.getReadListenerBookEntityDao();
                }
            };
        }
        return readListenerBookEntity;
    }

    /**
     * Both getters return whatever the last successful init created, or null before init; the
     * session getter also returns null after clear.
     */
    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * Clears the session's cached entities and drops the reference; calling it again, or before
     * init, does nothing because of the null check.
     */
    public void clear() {
        if (this.mDaoSession != null) {
            mDaoSession.clear();
            mDaoSession = null;
        }
    }

    /**
     * 清除会话并关闭数据库，释放相关的资源。
     */
    public void close() {
        // The session is cleared before the helper closes the underlying database, and mHelper is
        // nulled so a repeated close skips the helper step.
        clear();
        if (this.mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
    }

    /**
     * Default database file name used by the single-argument init.
     */
    private static final String DB_NAME = "solvovex_db.db";
}
