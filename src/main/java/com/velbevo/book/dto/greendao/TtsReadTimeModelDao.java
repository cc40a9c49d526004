/*
 * Maps TtsReadTimeModel objects to the TTS_READ_TIME_MODEL table for greenDAO's AbstractDao.
 * bindValues writes an entity into a statement, the readEntity forms rebuild one from a cursor
 * row, and updateKeyAfterInsert stores the new row id. Six columns keep the same positions in
 * Properties, CREATE TABLE, binding and reading: _id, userId, strMD5, ttsStrTime, ttsIntMinutes,
 * ttsIntMinutesAll. Binding parameters are those positions plus one. userId is UNIQUE, so the
 * table holds at most one row per non-null userId.
 */
package com.velbevo.book.dto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velbevo.book.dto.TtsReadTimeModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TTS_READ_TIME_MODEL".
*/
public class TtsReadTimeModelDao extends AbstractDao<TtsReadTimeModel, Long> {

    public static final String TABLENAME = "TTS_READ_TIME_MODEL";

    /**
     * Properties of entity TtsReadTimeModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's position in cursor rows, and the last argument is its SQL
         * name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "userId");
        public final static Property StrMD5 = new Property(2, String.class, "strMD5", false, "strMD5");
        /**
         * ttsStrTime and ttsIntMinutes are declared long, while ttsIntMinutesAll is int. The reads
         * below use getLong or getInt to match.
         */
        public final static Property TtsStrTime = new Property(3, long.class, "ttsStrTime", false, "ttsStrTime");
        public final static Property TtsIntMinutes = new Property(4, long.class, "ttsIntMinutes", false, "ttsIntMinutes");
        public final static Property TtsIntMinutesAll = new Property(5, int.class, "ttsIntMinutesAll", false, "ttsIntMinutesAll");
    }


    public TtsReadTimeModelDao(DaoConfig config) {
        super(config);
    }
    
    public TtsReadTimeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of causing an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three numeric columns are NOT NULL, matching primitive fields. userId and strMD5 may
        // be NULL, and several rows may have a NULL userId despite UNIQUE.
        db.execSQL("CREATE TABLE " + constraint + "\"TTS_READ_TIME_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"userId\" TEXT UNIQUE," + // 1: userId
                "\"strMD5\" TEXT," + // 2: strMD5
                "\"ttsStrTime\" INTEGER NOT NULL," + // 3: ttsStrTime
                "\"ttsIntMinutes\" INTEGER NOT NULL," + // 4: ttsIntMinutes
                "\"ttsIntMinutesAll\" INTEGER NOT NULL);"); // 5: ttsIntMinutesAll
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TTS_READ_TIME_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TtsReadTimeModel entity) {
        // Null strings are skipped rather than bound. Clearing first makes sure they end up NULL,
        // not the previous entity's value on the reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving the id unbound lets SQLite pick the next AUTOINCREMENT id on insert.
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
        // The primitive fields are always bound, so a value of 0 is stored as 0, not NULL.
        stmt.bindLong(4, entity.getTtsStrTime());
        stmt.bindLong(5, entity.getTtsIntMinutes());
        stmt.bindLong(6, entity.getTtsIntMinutesAll());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TtsReadTimeModel entity) {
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
        stmt.bindLong(4, entity.getTtsStrTime());
        stmt.bindLong(5, entity.getTtsIntMinutes());
        stmt.bindLong(6, entity.getTtsIntMinutesAll());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, where offset is the first column of this entity in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TtsReadTimeModel readEntity(Cursor cursor, int offset) {
        // NULL text columns become Java null. Reading column 5 with getInt matches the int field;
        // a value beyond int range would not fit.
        TtsReadTimeModel entity = new TtsReadTimeModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // strMD5
            cursor.getLong(offset + 3), // ttsStrTime
            cursor.getLong(offset + 4), // ttsIntMinutes
            cursor.getInt(offset + 5) // ttsIntMinutesAll
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TtsReadTimeModel entity, int offset) {
        // Same column positions as the constructor form, applied to an existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStrMD5(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTtsStrTime(cursor.getLong(offset + 3));
        entity.setTtsIntMinutes(cursor.getLong(offset + 4));
        entity.setTtsIntMinutesAll(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TtsReadTimeModel entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so it can be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TtsReadTimeModel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TtsReadTimeModel entity) {
        // Dereferences entity, so null must not be passed here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
