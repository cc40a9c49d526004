/*
 * Maps ToTopModel objects to rows of the TO_TOP_MODEL table for greenDAO's AbstractDao, which
 * calls the methods here. bindValues fills an insert or update statement from an entity. readKey
 * and readEntity turn a cursor row back into a key or an entity, and updateKeyAfterInsert copies
 * the generated row id back. All of them share one column layout: position 0 is _id, 1 bookid, 2
 * booktype and 3 orderid. This matches the Properties ordinals and the CREATE TABLE order, so a
 * new column must go in the same place in every one.
 */
package com.velbevo.book.dto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velbevo.book.dto.ToTopModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TO_TOP_MODEL".
*/
public class ToTopModelDao extends AbstractDao<ToTopModel, Long> {

    public static final String TABLENAME = "TO_TOP_MODEL";

    /**
     * Properties of entity ToTopModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position in cursor rows, and the last is its SQL
         * name; the key property is stored as "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bookid = new Property(1, String.class, "bookid", false, "bookid");
        public final static Property Booktype = new Property(2, int.class, "booktype", false, "booktype");
        public final static Property Orderid = new Property(3, int.class, "orderid", false, "orderid");
    }


    public ToTopModelDao(DaoConfig config) {
        super(config);
    }
    
    public ToTopModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // bookid is UNIQUE, so a plain insert of a second row with the same non-null bookid fails.
        // booktype and orderid are NOT NULL, matching the entity's primitive int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"TO_TOP_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"bookid\" TEXT UNIQUE," + // 1: bookid
                "\"booktype\" INTEGER NOT NULL," + // 2: booktype
                "\"orderid\" INTEGER NOT NULL);"); // 3: orderid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TO_TOP_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ToTopModel entity) {
        // The statement is reused, and a null id or bookid is simply not bound. Clearing first
        // makes such a slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(2, bookid);
        }
        stmt.bindLong(3, entity.getBooktype());
        stmt.bindLong(4, entity.getOrderid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ToTopModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(2, bookid);
        }
        stmt.bindLong(3, entity.getBooktype());
        stmt.bindLong(4, entity.getOrderid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, which is nonzero when other
        // columns come before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ToTopModel readEntity(Cursor cursor, int offset) {
        // Only the nullable columns are checked with isNull, so a stored NULL becomes a Java null;
        // the NOT NULL int columns are read directly.
        ToTopModel entity = new ToTopModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookid
            cursor.getInt(offset + 2), // booktype
            cursor.getInt(offset + 3) // orderid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ToTopModel entity, int offset) {
        // Refills an existing object in place, using the same column positions as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBooktype(cursor.getInt(offset + 2));
        entity.setOrderid(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ToTopModel entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so a later update or delete
        // targets the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ToTopModel entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ToTopModel entity) {
        // Unlike getKey, this dereferences entity, so it must not be called with null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
