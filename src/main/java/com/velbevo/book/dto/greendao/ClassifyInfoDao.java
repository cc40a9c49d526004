/*
 * Maps ClassifyInfo objects to rows of the CLASSIFY_INFO table and back, on behalf of the greenDAO
 * AbstractDao base class. The static createTable and dropTable methods issue the DDL, and
 * Properties fixes each field's column position. The bindValues and readEntity methods convert
 * field values using those same positions. On insert, the base class binds the entity, runs the
 * statement and passes the new row id to updateKeyAfterInsert, so an entity whose id was null
 * comes back holding its key. Columns are addressed only by position, so the order in Properties,
 * createTable, bindValues and readEntity must stay identical.
 */
package com.velbevo.book.dto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velbevo.book.dto.ClassifyInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLASSIFY_INFO".
*/
public class ClassifyInfoDao extends AbstractDao<ClassifyInfo, Long> {

    public static final String TABLENAME = "CLASSIFY_INFO";

    /**
     * Properties of entity ClassifyInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A Property's ordinal is its column position: ordinal n is read at cursor offset+n and
         * bound at statement index n+1. For example, Groupid (ordinal 1) is read at offset+1 and
         * bound at index 2. Id is the only property flagged as primary key, and it maps to the
         * "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Groupid = new Property(1, String.class, "groupid", false, "groupid");
        public final static Property ClassName = new Property(2, String.class, "className", false, "className");
        public final static Property BookIds = new Property(3, String.class, "bookIds", false, "bookIds");
        public final static Property ModeType = new Property(4, String.class, "modeType", false, "modeType");
        /**
         * Declared as boolean but kept in an INTEGER column, written as 1 or 0 by bindValues and
         * turned back into a boolean by readEntity.
         */
        public final static Property IsGroup = new Property(5, boolean.class, "isGroup", false, "isGroup");
        public final static Property LastRead = new Property(6, String.class, "lastRead", false, "lastRead");
        public final static Property IsTop = new Property(7, int.class, "isTop", false, "isTop");
    }


    public ClassifyInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ClassifyInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes "CREATE TABLE IF NOT EXISTS ..." and does
        // nothing on an existing table. With false, SQLite raises an error if the table is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIQUE on groupid makes SQLite reject a second row with the same non-null groupid, while
        // NULL values do not collide. isGroup and isTop are NOT NULL to match their primitive Java
        // types.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASSIFY_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"groupid\" TEXT UNIQUE," + // 1: groupid
                "\"className\" TEXT," + // 2: className
                "\"bookIds\" TEXT," + // 3: bookIds
                "\"modeType\" TEXT," + // 4: modeType
                "\"isGroup\" INTEGER NOT NULL," + // 5: isGroup
                "\"lastRead\" TEXT," + // 6: lastRead
                "\"isTop\" INTEGER NOT NULL);"); // 7: isTop
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASSIFY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassifyInfo entity) {
        // Statements are reused from one entity to the next, so old bindings are cleared first.
        // Otherwise a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which SQLite stores as NULL, so the AUTOINCREMENT
        // primary key receives a fresh row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupid = entity.getGroupid();
        if (groupid != null) {
            stmt.bindString(2, groupid);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(3, className);
        }

        String bookIds = entity.getBookIds();
        if (bookIds != null) {
            stmt.bindString(4, bookIds);
        }

        String modeType = entity.getModeType();
        if (modeType != null) {
            stmt.bindString(5, modeType);
        }
        // getIsGroup() true binds 1; false binds 0.
        stmt.bindLong(6, entity.getIsGroup() ? 1L : 0L);

        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(7, lastRead);
        }
        stmt.bindLong(8, entity.getIsTop());
    }

    /**
     * Binds the same values as the DatabaseStatement overload above, but for Android's
     * SQLiteStatement. The two must change together, or rows would differ depending on which
     * statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassifyInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupid = entity.getGroupid();
        if (groupid != null) {
            stmt.bindString(2, groupid);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(3, className);
        }

        String bookIds = entity.getBookIds();
        if (bookIds != null) {
            stmt.bindString(4, bookIds);
        }

        String modeType = entity.getModeType();
        if (modeType != null) {
            stmt.bindString(5, modeType);
        }
        stmt.bindLong(6, entity.getIsGroup() ? 1L : 0L);

        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(7, lastRead);
        }
        stmt.bindLong(8, entity.getIsTop());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is nonzero when a
        // query returns other columns first. A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassifyInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order.
        // Nullable columns are checked with isNull so that NULL becomes null. isGroup is true for
        // any nonzero stored value, so a stored 1 gives true.
        ClassifyInfo entity = new ClassifyInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // className
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookIds
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // modeType
            cursor.getShort(offset + 5) != 0, // isGroup
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lastRead
            cursor.getInt(offset + 7) // isTop
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassifyInfo entity, int offset) {
        // Overwrites every field of an existing object using the same offsets as the constructor
        // form above, so an object already handed out picks up the row's current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookIds(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModeType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsGroup(cursor.getShort(offset + 5) != 0);
        entity.setLastRead(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsTop(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClassifyInfo entity, long rowId) {
        // Receives the row id SQLite assigned on insert; storing it in the entity lets later
        // update or delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassifyInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassifyInfo entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null. An entity
        // with a non-null id counts as already having a database key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that ClassifyInfo objects may be changed in place,
        // consistent with the setters called in readEntity and updateKeyAfterInsert.
        return true;
    }
    
}
