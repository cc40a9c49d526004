/*
 * Stores DownloadMP3 objects in the DOWNLOAD_MP3 table, where bookId is UNIQUE. Each row holds
 * book name, cover image URL, author, bookmark text, two long counters (nCount and sortNum) and
 * two time strings kept as TEXT. createTable and dropTable handle the schema. The bindValues
 * overloads copy fields into statement parameters, and the readEntity methods copy cursor columns
 * back into fields. All four depend on one fixed column order shared with Properties. After an
 * insert, the base class hands the new row id to updateKeyAfterInsert, so the entity carries its
 * key from then on.
 */
package com.velbevo.book.dto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velbevo.book.dto.DownloadMP3;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_MP3".
*/
public class DownloadMP3Dao extends AbstractDao<DownloadMP3, Long> {

    public static final String TABLENAME = "DOWNLOAD_MP3";

    /**
     * Properties of entity DownloadMP3.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n means cursor offset+n and statement index n+1. For example, LastReadTime
         * (ordinal 9) is bound at index 10 and read at offset+9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "bookId");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "bookName");
        public final static Property BookImageUrl = new Property(3, String.class, "bookImageUrl", false, "bookImageUrl");
        public final static Property Author = new Property(4, String.class, "author", false, "author");
        public final static Property BookMark = new Property(5, String.class, "bookMark", false, "bookMark");
        /**
         * NCount and SortNum are primitive longs, so their columns are NOT NULL and the code
         * always binds them.
         */
        public final static Property NCount = new Property(6, long.class, "nCount", false, "nCount");
        public final static Property SortNum = new Property(7, long.class, "sortNum", false, "sortNum");
        /**
         * UpdateTime and LastReadTime are plain Strings in TEXT columns; nothing here parses or
         * formats them.
         */
        public final static Property UpdateTime = new Property(8, String.class, "updateTime", false, "updateTime");
        public final static Property LastReadTime = new Property(9, String.class, "lastReadTime", false, "lastReadTime");
    }


    public DownloadMP3Dao(DaoConfig config) {
        super(config);
    }
    
    public DownloadMP3Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds "IF NOT EXISTS ", which makes the statement a no-op on an existing
        // table. With false, SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because of the UNIQUE constraint on bookId, SQLite rejects an insert whose non-null
        // bookId is already stored. Rows with a NULL bookId do not conflict with each other.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_MP3\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"bookId\" TEXT UNIQUE," + // 1: bookId
                "\"bookName\" TEXT," + // 2: bookName
                "\"bookImageUrl\" TEXT," + // 3: bookImageUrl
                "\"author\" TEXT," + // 4: author
                "\"bookMark\" TEXT," + // 5: bookMark
                "\"nCount\" INTEGER NOT NULL," + // 6: nCount
                "\"sortNum\" INTEGER NOT NULL," + // 7: sortNum
                "\"updateTime\" TEXT," + // 8: updateTime
                "\"lastReadTime\" TEXT);"); // 9: lastReadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_MP3\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadMP3 entity) {
        // Clears bindings from the previous entity, so a null field here becomes NULL rather than
        // keeping an earlier value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 unbound, so SQLite stores NULL and the AUTOINCREMENT key
            // assigns a new row id.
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

        String bookImageUrl = entity.getBookImageUrl();
        if (bookImageUrl != null) {
            stmt.bindString(4, bookImageUrl);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }

        String bookMark = entity.getBookMark();
        if (bookMark != null) {
            stmt.bindString(6, bookMark);
        }
        // The two long counters are bound on every call at indexes 7 and 8, matching ordinals 6
        // and 7.
        stmt.bindLong(7, entity.getNCount());
        stmt.bindLong(8, entity.getSortNum());

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }

        String lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            // Index 10 is the last parameter, matching the tenth column, lastReadTime. A null
            // value leaves it unbound, which stores NULL.
            stmt.bindString(10, lastReadTime);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload above, for Android's
     * SQLiteStatement. A column change must be applied to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadMP3 entity) {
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

        String bookImageUrl = entity.getBookImageUrl();
        if (bookImageUrl != null) {
            stmt.bindString(4, bookImageUrl);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }

        String bookMark = entity.getBookMark();
        if (bookMark != null) {
            stmt.bindString(6, bookMark);
        }
        stmt.bindLong(7, entity.getNCount());
        stmt.bindLong(8, entity.getSortNum());

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }

        String lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            stmt.bindString(10, lastReadTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the entity's starting offset. A NULL _id gives null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DownloadMP3 readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. The two long counters are read directly with getLong,
        // matching their NOT NULL columns, and every other column goes through isNull so that NULL
        // becomes null.
        DownloadMP3 entity = new DownloadMP3( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookImageUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // author
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bookMark
            cursor.getLong(offset + 6), // nCount
            cursor.getLong(offset + 7), // sortNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // lastReadTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DownloadMP3 entity, int offset) {
        // Overwrites all ten fields of an existing object using the same offsets as the
        // constructor form, so an object already in use reflects the current row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookMark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNCount(cursor.getLong(offset + 6));
        entity.setSortNum(cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastReadTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DownloadMP3 entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity can afterwards be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DownloadMP3 entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadMP3 entity) {
        // Requires a non-null entity, unlike getKey. An entity whose id is set counts as having a
        // database key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks DownloadMP3 objects as changeable in place, matching the setters used in
        // readEntity and updateKeyAfterInsert.
        return true;
    }
    
}
