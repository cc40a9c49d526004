/*
 * Maps ReadDurationModel objects to rows of the READ_DURATION_MODEL SQLite table for greenDAO's
 * AbstractDao, which calls the overridden hooks below when it inserts, loads, refreshes or
 * updates. Writes flow from the entity through bindValues into statement parameters 1 to 6, and
 * reads flow from a cursor through readEntity starting at a column offset. Property ordinals, the
 * CREATE TABLE column order, the bind indices (ordinal plus one) and the cursor offsets must stay
 * in the same order. The _id column is the key: readKey, getKey and hasKey expose it, and
 * updateKeyAfterInsert copies a generated row id back into the entity.
 */
package com.velbevo.book.dto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velbevo.book.dto.ReadDurationModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "READ_DURATION_MODEL".
*/
public class ReadDurationModelDao extends AbstractDao<ReadDurationModel, Long> {

    public static final String TABLENAME = "READ_DURATION_MODEL";

    /**
     * Properties of entity ReadDurationModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position shared by bindValues and readEntity, and true
         * marks Id as the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "userId");
        public final static Property StrMD5 = new Property(2, String.class, "strMD5", false, "strMD5");
        /**
         * StrTime and IntMinutes are primitive long and IntMinutesAll is primitive int, so these
         * columns are declared NOT NULL and are always bound.
         */
        public final static Property StrTime = new Property(3, long.class, "strTime", false, "strTime");
        public final static Property IntMinutes = new Property(4, long.class, "intMinutes", false, "intMinutes");
        public final static Property IntMinutesAll = new Property(5, int.class, "intMinutesAll", false, "intMinutesAll");
    }


    public ReadDurationModelDao(DaoConfig config) {
        super(config);
    }
    
    public ReadDurationModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // userId is UNIQUE: a plain insert of a second row with the same non-null userId fails
        // with a constraint error, while SQLite lets several rows hold a NULL userId.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_DURATION_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"userId\" TEXT UNIQUE," + // 1: userId
                "\"strMD5\" TEXT," + // 2: strMD5
                "\"strTime\" INTEGER NOT NULL," + // 3: strTime
                "\"intMinutes\" INTEGER NOT NULL," + // 4: intMinutes
                "\"intMinutesAll\" INTEGER NOT NULL);"); // 5: intMinutesAll
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_DURATION_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadDurationModel entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below because it is
        // null is stored as NULL rather than as a value left over from the entity previously bound
        // to this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT key assigns a new row id, for
        // example 7, which updateKeyAfterInsert then writes back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String strMD5 = entity.getStrMD5();
        if (strMD5 != null) {
            stmt.bindString(3, strMD5);
        }
        // The primitive fields are bound without a null check, and the int from getIntMinutesAll
        // is widened to long by bindLong.
        stmt.bindLong(4, entity.getStrTime());
        stmt.bindLong(5, entity.getIntMinutes());
        stmt.bindLong(6, entity.getIntMinutesAll());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload but on Android's
     * SQLiteStatement, so a column change has to be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadDurationModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String strMD5 = entity.getStrMD5();
        if (strMD5 != null) {
            stmt.bindString(3, strMD5);
        }
        stmt.bindLong(4, entity.getStrTime());
        stmt.bindLong(5, entity.getIntMinutes());
        stmt.bindLong(6, entity.getIntMinutesAll());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor: 0 for a plain query, or
        // higher when other columns come first, so offset 2 reads the key from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadDurationModel readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that a NULL id or string stays null, while
        // the three NOT NULL columns at offset+3 to offset+5 are read directly.
        ReadDurationModel entity = new ReadDurationModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // strMD5
            cursor.getLong(offset + 3), // strTime
            cursor.getLong(offset + 4), // intMinutes
            cursor.getInt(offset + 5) // intMinutesAll
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReadDurationModel entity, int offset) {
        // Refills an existing instance from the current row in the same column order as the
        // constructor call above, so the object is reused instead of a new one being created.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStrMD5(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStrTime(cursor.getLong(offset + 3));
        entity.setIntMinutes(cursor.getLong(offset + 4));
        entity.setIntMinutesAll(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReadDurationModel entity, long rowId) {
        // rowId is the id SQLite assigned during the insert, and storing it lets later updates and
        // deletes locate this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReadDurationModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadDurationModel entity) {
        // greenDAO's save() uses this check, updating when an id is present and inserting when it
        // is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write into entities, for example setting the
        // generated id after an insert.
        return true;
    }
    
}
