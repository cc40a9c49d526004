/*
 * Persists SearchRecordModel objects in the SEARCH_RECORD_MODEL table for greenDAO's AbstractDao,
 * converting between entity fields and table columns in both directions. For writes, bindValues
 * puts the id and six strings into parameters 1 to 7 of a prepared statement, and for reads, the
 * readEntity methods take the same fields from seven consecutive cursor columns starting at the
 * offset. The layout matches that of SearchRecordKeyWordModelDao, but the rows are stored in a
 * different table. The column order in Properties, the DDL, the bind indices and the cursor reads
 * must change together, and the key generated by SQLite is returned to the entity after each
 * insert.
 */
package com.velbevo.book.dto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velbevo.book.dto.SearchRecordModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_RECORD_MODEL".
*/
public class SearchRecordModelDao extends AbstractDao<SearchRecordModel, Long> {

    public static final String TABLENAME = "SEARCH_RECORD_MODEL";

    /**
     * Properties of entity SearchRecordModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with true is the primary key, mapped to "_id" and read at offset+0 or bound at
         * index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SearchName = new Property(1, String.class, "searchName", false, "searchName");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        /**
         * The ordinals continue in DDL order, so searchType is column 3, parameter 4 and cursor
         * offset+3.
         */
        public final static Property SearchType = new Property(3, String.class, "searchType", false, "searchType");
        /**
         * searchTime is kept as TEXT, so sorting on it compares characters: "2" sorts after "11".
         */
        public final static Property SearchTime = new Property(4, String.class, "searchTime", false, "searchTime");
        public final static Property TagId = new Property(5, String.class, "tagId", false, "tagId");
        public final static Property TagName = new Property(6, String.class, "tagName", false, "tagName");
    }


    public SearchRecordModelDao(DaoConfig config) {
        super(config);
    }
    
    public SearchRecordModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is included only when ifNotExists is true, which turns a second creation
        // into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // searchName is UNIQUE, so a plain insert that repeats an existing non-null searchName is
        // rejected, while NULL values may repeat.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_RECORD_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"searchName\" TEXT UNIQUE," + // 1: searchName
                "\"name\" TEXT," + // 2: name
                "\"searchType\" TEXT," + // 3: searchType
                "\"searchTime\" TEXT," + // 4: searchTime
                "\"tagId\" TEXT," + // 5: tagId
                "\"tagName\" TEXT);"); // 6: tagName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists prevents an error when the table is not present.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_RECORD_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchRecordModel entity) {
        // Clears earlier bindings so that each field skipped below because it is null is stored as
        // NULL and not as a stale value.
        stmt.clearBindings();

        Long id = entity.getId();
        // If the id is null, parameter 1 stays NULL and SQLite assigns a fresh AUTOINCREMENT id,
        // for example 12, which updateKeyAfterInsert then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String searchName = entity.getSearchName();
        // Each string is bound only when it is non-null, and the earlier clear provides NULL for
        // the others.
        if (searchName != null) {
            stmt.bindString(2, searchName);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String searchType = entity.getSearchType();
        if (searchType != null) {
            stmt.bindString(4, searchType);
        }

        String searchTime = entity.getSearchTime();
        if (searchTime != null) {
            stmt.bindString(5, searchTime);
        }

        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(6, tagId);
        }

        String tagName = entity.getTagName();
        if (tagName != null) {
            // Parameter 7 is the last one and corresponds to the tagName column.
            stmt.bindString(7, tagName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchRecordModel entity) {
        // Keeps the same index mapping as the DatabaseStatement overload but for Android's
        // SQLiteStatement, so both must be edited together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String searchName = entity.getSearchName();
        if (searchName != null) {
            stmt.bindString(2, searchName);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String searchType = entity.getSearchType();
        if (searchType != null) {
            stmt.bindString(4, searchType);
        }

        String searchTime = entity.getSearchTime();
        if (searchTime != null) {
            stmt.bindString(5, searchTime);
        }

        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(6, tagId);
        }

        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(7, tagName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key from the first column of this entity's block, or null if it is NULL, so
        // with offset 3 it reads column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchRecordModel readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow columns offset+0 to offset+6 in order, and every read is
        // guarded by isNull because every column allows NULL.
        SearchRecordModel entity = new SearchRecordModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // searchName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // searchType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // searchTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tagId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // tagName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchRecordModel entity, int offset) {
        // Refreshes an existing instance from the same seven positions rather than building a new
        // object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSearchType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSearchTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTagId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTagName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SearchRecordModel entity, long rowId) {
        // The rowId returned by the insert becomes the entity's key, so later updates and deletes
        // find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SearchRecordModel entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchRecordModel entity) {
        // Used by greenDAO's save(), which inserts when the id is null and updates when it is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true permits the base class to modify entities, such as assigning the id after an
        // insert.
        return true;
    }
    
}
