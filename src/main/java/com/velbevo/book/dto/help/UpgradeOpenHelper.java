package com.velbevo.book.dto.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velbevo.book.dto.greendao.BookMarkModelDao;
import com.velbevo.book.dto.greendao.BrowseBookModelDao;
import com.velbevo.book.dto.greendao.ClassifyInfoDao;
import com.velbevo.book.dto.greendao.DaoMaster;
import com.velbevo.book.dto.greendao.SearchRecordModelDao;
import com.velbevo.book.dto.greendao.UserModelDao;

import org.greenrobot.greendao.database.Database;

/**
 * greenDAO helper whose upgrade migrates existing rows instead of using DevOpenHelper's
 * drop-and-recreate.
 */
public class UpgradeOpenHelper extends DaoMaster.DevOpenHelper {
    /**
     * Creates a new {@link SQLiteOpenHelper} with upgrade-capabilities. Note: For actual database
     * operations, use {@link #getWritableDb()} or {@link #getReadableDb()}.
     *
     * @param context Context to use to open or create the database
     * @param name    Name of the database file, e.g. "my_database.db". Pass null for an in-memory database.
     * @param factory Pass null to use {@link SQLiteDatabase}s default {@link SQLiteDatabase.CursorFactory}.
     */
    public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The callbacks let the migration drop and recreate every greenDAO table. Only the DAO
        // classes listed after them are passed in for their data to be carried over.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, BookMarkModelDao.class,
                BrowseBookModelDao.class,
                ClassifyInfoDao.class,
                SearchRecordModelDao.class,
                UserModelDao.class);
    }
}
