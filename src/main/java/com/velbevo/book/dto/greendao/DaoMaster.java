/*
 * Builds the database schema and the per-DAO configuration for the fourteen DAO classes listed
 * here, and hands out DaoSession objects. The constructor registers each DAO class so the base
 * class fills daoConfigMap, which every newSession call passes on. OpenHelper creates all tables
 * when the database file is first created. DevOpenHelper rebuilds them when the stored version is
 * older than SCHEMA_VERSION.
 */
package com.velbevo.book.dto.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version. Raising it makes the helper call
     * onUpgrade on devices holding a database with a lower version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call creates one table. A failing CREATE throws and ends the sequence, leaving the
        // tables after it uncreated.
        BookMarkModelDao.createTable(db, ifNotExists);
        BrowseBookModelDao.createTable(db, ifNotExists);
        BrowseTopicModelDao.createTable(db, ifNotExists);
        ClassifyInfoDao.createTable(db, ifNotExists);
        DownloadMP3Dao.createTable(db, ifNotExists);
        DownloadMP3ChaptersDao.createTable(db, ifNotExists);
        ReadDurationModelDao.createTable(db, ifNotExists);
        ReadListenerBookEntityDao.createTable(db, ifNotExists);
        SearchRecordModelDao.createTable(db, ifNotExists);
        SearchRecordKeyWordModelDao.createTable(db, ifNotExists);
        StatisticModelDao.createTable(db, ifNotExists);
        ToTopModelDao.createTable(db, ifNotExists);
        TtsReadTimeModelDao.createTable(db, ifNotExists);
        UserModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true this also works on a database where some of these tables are missing.
        BookMarkModelDao.dropTable(db, ifExists);
        BrowseBookModelDao.dropTable(db, ifExists);
        BrowseTopicModelDao.dropTable(db, ifExists);
        ClassifyInfoDao.dropTable(db, ifExists);
        DownloadMP3Dao.dropTable(db, ifExists);
        DownloadMP3ChaptersDao.dropTable(db, ifExists);
        ReadDurationModelDao.dropTable(db, ifExists);
        ReadListenerBookEntityDao.dropTable(db, ifExists);
        SearchRecordModelDao.dropTable(db, ifExists);
        SearchRecordKeyWordModelDao.dropTable(db, ifExists);
        StatisticModelDao.dropTable(db, ifExists);
        ToTopModelDao.dropTable(db, ifExists);
        TtsReadTimeModelDao.dropTable(db, ifExists);
        UserModelDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase adapter, so both constructors
        // share the Database-based path below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call makes the base class build that DAO's DaoConfig and store it
        // in daoConfigMap. A class left out here would have no entry when DaoSession looks it up.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BookMarkModelDao.class);
        registerDaoClass(BrowseBookModelDao.class);
        registerDaoClass(BrowseTopicModelDao.class);
        registerDaoClass(ClassifyInfoDao.class);
        registerDaoClass(DownloadMP3Dao.class);
        registerDaoClass(DownloadMP3ChaptersDao.class);
        registerDaoClass(ReadDurationModelDao.class);
        registerDaoClass(ReadListenerBookEntityDao.class);
        registerDaoClass(SearchRecordModelDao.class);
        registerDaoClass(SearchRecordKeyWordModelDao.class);
        registerDaoClass(StatisticModelDao.class);
        registerDaoClass(ToTopModelDao.class);
        registerDaoClass(TtsReadTimeModelDao.class);
        registerDaoClass(UserModelDao.class);
    }

    public DaoSession newSession() {
        // The default session uses IdentityScopeType.Session, so within one session the same row
        // loaded twice yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope; for example, IdentityScopeType.None gives a
        // new object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is correct because onCreate runs only for a newly created database file, where
            // none of the tables exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every row in all fourteen tables is lost: the tables are dropped, skipping missing
            // ones, and onCreate recreates them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
