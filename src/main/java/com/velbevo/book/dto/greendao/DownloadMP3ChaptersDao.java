/*
 * Converts DownloadMP3Chapters objects to and from rows of DOWNLOAD_MP3_CHAPTERS. Each row holds a
 * book id and name, a chapter id and name, and three integer fields: vip, buy and state.
 * createTable and dropTable manage the table, the bindValues overloads write fields to statement
 * parameters, and the readEntity methods read them back from a cursor. All of them address columns
 * by position, so the order in Properties, the DDL, binding and reading must match. After an
 * insert, the base class passes the assigned row id to updateKeyAfterInsert, which stores it in
 * the entity.
 */
package com.velbevo.book.dto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velbevo.book.dto.DownloadMP3Chapters;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_MP3_CHAPTERS".
*/
public class DownloadMP3ChaptersDao extends AbstractDao<DownloadMP3Chapters, Long> {

    public static final String TABLENAME = "DOWNLOAD_MP3_CHAPTERS";

    /**
     * Properties of entity DownloadMP3Chapters.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n means cursor offset+n and statement index n+1. For example, State (ordinal 7)
         * is bound at index 8 and read at offset+7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "bookId");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "bookName");
        public final static Property ChapterId = new Property(3, String.class, "chapterId", false, "chapterId");
        public final static Property ChapterName = new Property(4, String.class, "chapterName", false, "chapterName");
        /**
         * Vip, Buy and State are primitive ints, so their columns are NOT NULL and the code always
         * binds them.
         */
        public final static Property Vip = new Property(5, int.class, "vip", false, "vip");
        public final static Property Buy = new Property(6, int.class, "buy", false, "buy");
        public final static Property State = new Property(7, int.class, "state", false, "state");
    }


    public DownloadMP3ChaptersDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadMP3ChaptersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // bookId carries no UNIQUE constraint here, so several rows may share the same bookId. The
        // three INTEGER columns are NOT NULL to match their primitive types.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_MP3_CHAPTERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"bookId\" TEXT," + // 1: bookId
                "\"bookName\" TEXT," + // 2: bookName
                "\"chapterId\" TEXT," + // 3: chapterId
                "\"chapterName\" TEXT," + // 4: chapterName
                "\"vip\" INTEGER NOT NULL," + // 5: vip
                "\"buy\" INTEGER NOT NULL," + // 6: buy
                "\"state\" INTEGER NOT NULL);"); // 7: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_MP3_CHAPTERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadMP3Chapters entity) {
        // Clears bindings left from the previous entity, so a null field in this one becomes NULL
        // instead of reusing an old value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 unbound, so SQLite stores NULL and the AUTOINCREMENT key
        // assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
        // Primitive ints cannot be null, so indexes 6 to 8 are bound on every call, matching
        // ordinals 5 to 7.
        stmt.bindLong(6, entity.getVip());
        stmt.bindLong(7, entity.getBuy());
        stmt.bindLong(8, entity.getState());
    }

    /**
     * Binds the same values as the DatabaseStatement overload above, for Android's
     * SQLiteStatement. Any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadMP3Chapters entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
        stmt.bindLong(6, entity.getVip());
        stmt.bindLong(7, entity.getBuy());
        stmt.bindLong(8, entity.getState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the entity's starting offset. A NULL _id gives null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DownloadMP3Chapters readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. The nullable text columns and the id go
        // through isNull. vip, buy and state are read directly with getInt, matching their NOT
        // NULL columns.
        DownloadMP3Chapters entity = new DownloadMP3Chapters( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterName
            cursor.getInt(offset + 5), // vip
            cursor.getInt(offset + 6), // buy
            cursor.getInt(offset + 7) // state
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DownloadMP3Chapters entity, int offset) {
        // Overwrites every field of an existing object using the same offsets as the constructor
        // form, so an object already in use reflects the current row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVip(cursor.getInt(offset + 5));
        entity.setBuy(cursor.getInt(offset + 6));
        entity.setState(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DownloadMP3Chapters entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity can afterwards be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DownloadMP3Chapters entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadMP3Chapters entity) {
        // Requires a non-null entity, unlike getKey. An entity whose id is set counts as having a
        // database key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks DownloadMP3Chapters objects as changeable in place, matching the setters used
        // in readEntity and updateKeyAfterInsert.
        return true;
    }
    
}
