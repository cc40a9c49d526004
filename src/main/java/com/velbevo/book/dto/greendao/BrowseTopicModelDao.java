/*
 * Converts BrowseTopicModel objects to and from rows of the BROWSE_TOPIC_MODEL SQLite table for
 * greenDAO. Schema creation and removal are static helpers. On insert the base class calls a
 * bindValues overload to copy the getters into statement slots. On queries it calls readKey and
 * readEntity to rebuild objects from a cursor. Each of the fifteen columns holds one position
 * everywhere, from ordinal 0 for id to 14 for objectSN, so Properties, CREATE TABLE, bind slots
 * and cursor offsets have to change together.
 */
package com.velbevo.book.dto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velbevo.book.dto.BrowseTopicModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BROWSE_TOPIC_MODEL".
*/
public class BrowseTopicModelDao extends AbstractDao<BrowseTopicModel, Long> {

    public static final String TABLENAME = "BROWSE_TOPIC_MODEL";

    /**
     * Properties of entity BrowseTopicModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Commentid = new Property(1, String.class, "commentid", false, "commentid");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        /**
         * UPDATE is an SQL keyword; createTable quotes every column name, this one included, so it
         * is read as a column name.
         */
        public final static Property Update = new Property(3, String.class, "update", false, "update");
        public final static Property BooksNum = new Property(4, String.class, "booksNum", false, "booksNum");
        public final static Property Reply_num = new Property(5, String.class, "reply_num", false, "reply_num");
        public final static Property TaolunNum = new Property(6, int.class, "taolunNum", false, "taolunNum");
        public final static Property Apply_num = new Property(7, String.class, "apply_num", false, "apply_num");
        public final static Property Commentindexid = new Property(8, String.class, "commentindexid", false, "commentindexid");
        public final static Property Author = new Property(9, int.class, "author", false, "author");
        public final static Property Cover = new Property(10, String.class, "cover", false, "cover");
        /**
         * Typed long, unlike the Long insertTime of the book table, because this column is NOT
         * NULL and is read with getLong without a null check.
         */
        public final static Property InsertTime = new Property(11, long.class, "insertTime", false, "insertTime");
        public final static Property Content = new Property(12, String.class, "content", false, "content");
        public final static Property ObjectType = new Property(13, String.class, "objectType", false, "objectType");
        public final static Property ObjectSN = new Property(14, String.class, "objectSN", false, "objectSN");
    }


    public BrowseTopicModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to the base class; the one-argument constructor supplies none.
     */
    public BrowseTopicModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS, a no-op when the table is present; false makes a
        // second call on the same database fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every name is wrapped in double quotes; commentid is UNIQUE, so an insertOrReplace whose
        // commentid is already stored replaces that row instead of adding a second one.
        db.execSQL("CREATE TABLE " + constraint + "\"BROWSE_TOPIC_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"commentid\" TEXT UNIQUE," + // 1: commentid
                "\"title\" TEXT," + // 2: title
                "\"update\" TEXT," + // 3: update
                "\"booksNum\" TEXT," + // 4: booksNum
                "\"reply_num\" TEXT," + // 5: reply_num
                "\"taolunNum\" INTEGER NOT NULL," + // 6: taolunNum
                "\"apply_num\" TEXT," + // 7: apply_num
                "\"commentindexid\" TEXT," + // 8: commentindexid
                "\"author\" INTEGER NOT NULL," + // 9: author
                "\"cover\" TEXT," + // 10: cover
                "\"insertTime\" INTEGER NOT NULL," + // 11: insertTime
                "\"content\" TEXT," + // 12: content
                "\"objectType\" TEXT," + // 13: objectType
                "\"objectSN\" TEXT);"); // 14: objectSN
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop throws when the table is absent; true makes it a no-op in
        // that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROWSE_TOPIC_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BrowseTopicModel entity) {
        // Slots keep their last value between uses of the cached statement, so clearing first
        // makes each null field skipped below go in as NULL rather than as the previous topic's
        // value.
        stmt.clearBindings();

        // An unset id is left unbound so SQLite picks the AUTOINCREMENT key, which
        // updateKeyAfterInsert later copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String commentid = entity.getCommentid();
        if (commentid != null) {
            stmt.bindString(2, commentid);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String update = entity.getUpdate();
        if (update != null) {
            stmt.bindString(4, update);
        }

        String booksNum = entity.getBooksNum();
        if (booksNum != null) {
            stmt.bindString(5, booksNum);
        }

        String reply_num = entity.getReply_num();
        if (reply_num != null) {
            stmt.bindString(6, reply_num);
        }
        // taolunNum, author and insertTime are primitives with NOT NULL columns, so they are
        // always bound, as 0 when never set.
        stmt.bindLong(7, entity.getTaolunNum());

        String apply_num = entity.getApply_num();
        if (apply_num != null) {
            stmt.bindString(8, apply_num);
        }

        String commentindexid = entity.getCommentindexid();
        if (commentindexid != null) {
            stmt.bindString(9, commentindexid);
        }
        stmt.bindLong(10, entity.getAuthor());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(11, cover);
        }
        // insertTime has ordinal 11, so it goes in slot 12; every slot here is its ordinal plus
        // one.
        stmt.bindLong(12, entity.getInsertTime());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(13, content);
        }

        String objectType = entity.getObjectType();
        if (objectType != null) {
            stmt.bindString(14, objectType);
        }

        String objectSN = entity.getObjectSN();
        if (objectSN != null) {
            // objectSN, ordinal 14, is the last slot at 15; another column would need a new slot
            // here and in the SQLiteStatement overload below.
            stmt.bindString(15, objectSN);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload slot by slot for the platform statement type, so an
     * edit to one must be copied into the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BrowseTopicModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String commentid = entity.getCommentid();
        if (commentid != null) {
            stmt.bindString(2, commentid);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String update = entity.getUpdate();
        if (update != null) {
            stmt.bindString(4, update);
        }

        String booksNum = entity.getBooksNum();
        if (booksNum != null) {
            stmt.bindString(5, booksNum);
        }

        String reply_num = entity.getReply_num();
        if (reply_num != null) {
            stmt.bindString(6, reply_num);
        }
        stmt.bindLong(7, entity.getTaolunNum());

        String apply_num = entity.getApply_num();
        if (apply_num != null) {
            stmt.bindString(8, apply_num);
        }

        String commentindexid = entity.getCommentindexid();
        if (commentindexid != null) {
            stmt.bindString(9, commentindexid);
        }
        stmt.bindLong(10, entity.getAuthor());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(11, cover);
        }
        stmt.bindLong(12, entity.getInsertTime());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(13, content);
        }

        String objectType = entity.getObjectType();
        if (objectType != null) {
            stmt.bindString(14, objectType);
        }

        String objectSN = entity.getObjectSN();
        if (objectSN != null) {
            stmt.bindString(15, objectSN);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this table's columns start in the cursor, so the key is read at
        // offset + 0 even when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BrowseTopicModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the BrowseTopicModel constructor's parameter order; taolunNum, author
        // and insertTime skip the null check because their columns are NOT NULL, while each String
        // column maps NULL to null.
        BrowseTopicModel entity = new BrowseTopicModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // commentid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // update
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // booksNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // reply_num
            cursor.getInt(offset + 6), // taolunNum
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // apply_num
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // commentindexid
            cursor.getInt(offset + 9), // author
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cover
            cursor.getLong(offset + 11), // insertTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // content
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // objectType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // objectSN
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BrowseTopicModel entity, int offset) {
        // Refills an existing topic through its setters, replacing every field including id, so
        // any value set on it beforehand is lost.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommentid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBooksNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReply_num(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTaolunNum(cursor.getInt(offset + 6));
        entity.setApply_num(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCommentindexid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuthor(cursor.getInt(offset + 9));
        entity.setCover(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInsertTime(cursor.getLong(offset + 11));
        entity.setContent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setObjectType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setObjectSN(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BrowseTopicModel entity, long rowId) {
        // Writing the new rowId into the object lets later update and delete calls address this
        // row: a topic inserted with a null id that SQLite stores as rowid 5 comes back with id 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BrowseTopicModel entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BrowseTopicModel entity) {
        // A null id means the topic has not been stored; the entity itself must be non-null, since
        // getId is called on it directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write into existing topic objects, which the setter-based
        // readEntity overload relies on.
        return true;
    }
    
}
