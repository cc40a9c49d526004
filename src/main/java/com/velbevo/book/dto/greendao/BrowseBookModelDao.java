/*
 * Maps BrowseBookModel objects to rows of the BROWSE_BOOK_MODEL SQLite table for greenDAO.
 * createTable and dropTable manage the schema. The two bindValues overloads copy an object's
 * fields into a prepared insert statement, and the readEntity overloads turn a cursor row back
 * into a new or existing object. Column position is the shared contract: a field's Properties
 * ordinal, its place in CREATE TABLE, its cursor offset and its bind index minus one are the same
 * number, so all four must change together.
 */
package com.velbevo.book.dto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velbevo.book.dto.BrowseBookModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BROWSE_BOOK_MODEL".
*/
public class BrowseBookModelDao extends AbstractDao<BrowseBookModel, Long> {

    public static final String TABLENAME = "BROWSE_BOOK_MODEL";

    /**
     * Properties of entity BrowseBookModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "bookId");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "bookName");
        public final static Property Cover = new Property(3, String.class, "cover", false, "cover");
        public final static Property Pc_id = new Property(4, int.class, "pc_id", false, "pc_id");
        public final static Property Sc_id = new Property(5, int.class, "sc_id", false, "sc_id");
        public final static Property Pc_name = new Property(6, String.class, "pc_name", false, "pc_name");
        public final static Property Sc_name = new Property(7, String.class, "sc_name", false, "sc_name");
        /**
         * Declared Long, not long, because this column allows NULL; the bind and read code below
         * keeps a null instead of turning it into 0.
         */
        public final static Property InsertTime = new Property(8, Long.class, "insertTime", false, "insertTime");
        public final static Property InfoType = new Property(9, int.class, "infoType", false, "infoType");
    }


    public BrowseBookModelDao(DaoConfig config) {
        super(config);
    }
    
    public BrowseBookModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // bookId is UNIQUE, so an insertOrReplace whose bookId already has a row replaces that
        // row, and with a null id the new row gets a fresh _id; the int columns are NOT NULL and
        // the text columns nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"BROWSE_BOOK_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"bookId\" TEXT UNIQUE," + // 1: bookId
                "\"bookName\" TEXT," + // 2: bookName
                "\"cover\" TEXT," + // 3: cover
                "\"pc_id\" INTEGER NOT NULL," + // 4: pc_id
                "\"sc_id\" INTEGER NOT NULL," + // 5: sc_id
                "\"pc_name\" TEXT," + // 6: pc_name
                "\"sc_name\" TEXT," + // 7: sc_name
                "\"insertTime\" INTEGER," + // 8: insertTime
                "\"infoType\" INTEGER NOT NULL);"); // 9: infoType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROWSE_BOOK_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BrowseBookModel entity) {
        // greenDAO reuses the compiled statement, so without this clear a null field skipped below
        // would keep the previous object's value instead of going in as NULL.
        stmt.clearBindings();

        // A null id leaves slot 1 unbound, so SQLite assigns the next AUTOINCREMENT key, which
        // updateKeyAfterInsert then copies back.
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

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }
        stmt.bindLong(5, entity.getPc_id());
        stmt.bindLong(6, entity.getSc_id());

        String pc_name = entity.getPc_name();
        if (pc_name != null) {
            stmt.bindString(7, pc_name);
        }

        String sc_name = entity.getSc_name();
        if (sc_name != null) {
            stmt.bindString(8, sc_name);
        }

        Long insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.bindLong(9, insertTime);
        }
        // Bind slots are the property ordinal plus one: infoType has ordinal 9, so it binds at 10.
        stmt.bindLong(10, entity.getInfoType());
    }

    /**
     * Same binding for the platform statement type; edit it together with the DatabaseStatement
     * overload, or inserts would differ by path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BrowseBookModel entity) {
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

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }
        stmt.bindLong(5, entity.getPc_id());
        stmt.bindLong(6, entity.getSc_id());

        String pc_name = entity.getPc_name();
        if (pc_name != null) {
            stmt.bindString(7, pc_name);
        }

        String sc_name = entity.getSc_name();
        if (sc_name != null) {
            stmt.bindString(8, sc_name);
        }

        Long insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.bindLong(9, insertTime);
        }
        stmt.bindLong(10, entity.getInfoType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which may hold other columns
        // first, so the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BrowseBookModel readEntity(Cursor cursor, int offset) {
        // Values are passed by position, so this order must match BrowseBookModel's constructor;
        // int columns use getInt with no null check because the schema forbids NULL there.
        BrowseBookModel entity = new BrowseBookModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cover
            cursor.getInt(offset + 4), // pc_id
            cursor.getInt(offset + 5), // sc_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pc_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sc_name
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // insertTime
            cursor.getInt(offset + 9) // infoType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BrowseBookModel entity, int offset) {
        // Overwrites every field of an existing object, id included, instead of creating a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPc_id(cursor.getInt(offset + 4));
        entity.setSc_id(cursor.getInt(offset + 5));
        entity.setPc_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSc_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInsertTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setInfoType(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BrowseBookModel entity, long rowId) {
        // Copying rowId into id lets a later update or delete find this row: an object inserted
        // with a null id that SQLite stores as rowid 12 ends up with id 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BrowseBookModel entity) {
        // Tolerates a null entity and returns null, whereas hasKey below reads getId directly and
        // so needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BrowseBookModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells the base class that objects of this type can be changed in place, which the
        // setter-based readEntity relies on.
        return true;
    }
    
}
