/*
 * Lets greenDAO's AbstractDao store and load ReadListenerBookEntity rows in the
 * READ_LISTENER_BOOK_ENTITY table, with columns _id, bookId and time. When the entity is saved,
 * bindValues copies its fields into parameters 1 to 3, and when it is loaded, readEntity reads
 * them back from the cursor beginning at a given offset. The ordinals in Properties, the CREATE
 * TABLE column order, the bind indices and the cursor offsets all follow the same sequence. The
 * _id key is read by readKey and getKey, tested by hasKey, and filled in after an insert by
 * updateKeyAfterInsert.
 */
package com.velbevo.book.dto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velbevo.book.dto.ReadListenerBookEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "READ_LISTENER_BOOK_ENTITY".
*/
public class ReadListenerBookEntityDao extends AbstractDao<ReadListenerBookEntity, Long> {

    public static final String TABLENAME = "READ_LISTENER_BOOK_ENTITY";

    /**
     * Properties of entity ReadListenerBookEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with true marks the primary key, and the Java name id maps to the "_id"
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "bookId");
        /**
         * time is held as a String and stored as TEXT, so the database compares and sorts it as
         * text, not as a number.
         */
        public final static Property Time = new Property(2, String.class, "time", false, "time");
    }


    public ReadListenerBookEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ReadListenerBookEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when requested, which makes repeated creation a no-op
        // instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // bookId is UNIQUE, so a plain insert that repeats a non-null bookId is rejected by
        // SQLite, while rows with a NULL bookId do not conflict.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_LISTENER_BOOK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"bookId\" TEXT UNIQUE," + // 1: bookId
                "\"time\" TEXT);"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_LISTENER_BOOK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadListenerBookEntity entity) {
        // Resets all parameters to NULL so that a null field skipped below is stored as NULL, not
        // as a value from an earlier bind on this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // When the id is null, parameter 1 stays NULL and AUTOINCREMENT picks the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadListenerBookEntity entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement, so both methods
        // must bind the same indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, so with offset 4 it reads column
        // 4, and a NULL there returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadListenerBookEntity readEntity(Cursor cursor, int offset) {
        // Every column is nullable here, so each read is guarded by isNull to keep NULL as null.
        ReadListenerBookEntity entity = new ReadListenerBookEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReadListenerBookEntity entity, int offset) {
        // Overwrites the fields of an existing instance from the row in the same order as the
        // constructor above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReadListenerBookEntity entity, long rowId) {
        // Stores the row id generated by the insert so that later updates and deletes target this
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReadListenerBookEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadListenerBookEntity entity) {
        // A null id means the entity has not been stored yet, and greenDAO's save() inserts it
        // instead of updating it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows the base class to set fields on entities, such as the key after an insert.
        return true;
    }
    
}
