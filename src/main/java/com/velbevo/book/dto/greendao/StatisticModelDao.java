/*
 * Stores StatisticModel objects in the two-column STATISTIC_MODEL table (_id and statistics) for
 * greenDAO's AbstractDao. Saving passes the entity through bindValues into statement parameters 1
 * and 2, and loading uses readEntity to read the same two columns from a cursor starting at an
 * offset. The key is generated by SQLite on insert and written back by updateKeyAfterInsert, while
 * hasKey and getKey report whether it is set.
 */
package com.velbevo.book.dto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velbevo.book.dto.StatisticModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STATISTIC_MODEL".
*/
public class StatisticModelDao extends AbstractDao<StatisticModel, Long> {

    public static final String TABLENAME = "STATISTIC_MODEL";

    /**
     * Properties of entity StatisticModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 ties statistics to the second column, bind index 2 and cursor offset+1.
         */
        public final static Property Statistics = new Property(1, String.class, "statistics", false, "statistics");
    }


    public StatisticModelDao(DaoConfig config) {
        super(config);
    }
    
    public StatisticModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is used only on request, so repeated creation on an existing database does
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The statistics text has no UNIQUE or NOT NULL constraint, so duplicates and NULL values
        // are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"STATISTIC_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"statistics\" TEXT);"); // 1: statistics
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATISTIC_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatisticModel entity) {
        // Resets both parameters to NULL so that a null id or statistics value is stored as NULL
        // rather than as a leftover binding.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets AUTOINCREMENT pick the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String statistics = entity.getStatistics();
        if (statistics != null) {
            stmt.bindString(2, statistics);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatisticModel entity) {
        // Performs the same two bindings on Android's SQLiteStatement, and must be kept in step
        // with the overload above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String statistics = entity.getStatistics();
        if (statistics != null) {
            stmt.bindString(2, statistics);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so offset 0 reads column 0 and a
        // NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StatisticModel readEntity(Cursor cursor, int offset) {
        // Both columns may be NULL, so each read goes through isNull before the value is taken.
        StatisticModel entity = new StatisticModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // statistics
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StatisticModel entity, int offset) {
        // Fills an existing instance from the current row in the same column order, used instead
        // of creating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatistics(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StatisticModel entity, long rowId) {
        // Copies the row id assigned by SQLite into the entity so that it can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StatisticModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StatisticModel entity) {
        // greenDAO's save() relies on this check, inserting when the id is null and updating when
        // it is present.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class write into the entity, as updateKeyAfterInsert does.
        return true;
    }
    
}
