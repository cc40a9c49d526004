/*
 * Stores BookMarkModel objects as rows of a 38-column SQLite table through greenDAO's AbstractDao,
 * which drives the SQL and calls the hooks here. Properties, createTable, both bindValues
 * overloads and both readEntity overloads describe one shared column order: a field's Property
 * ordinal is its column position, its cursor offset from the row start, and, plus one, its
 * statement parameter index. Writing goes entity → bindValues → statement, while reading goes
 * cursor → readEntity → entity. The _id column is the key: SQLite assigns it on insert and
 * updateKeyAfterInsert copies it back into the entity.
 */
package com.solvovex.dto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velbevo.book.dto.BookMarkModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_MARK_MODEL".
 */
public class BookMarkModelDao extends AbstractDao<BookMarkModel, Long> {

    /**
     * The same table name is written out again as separate quoted literals in createTable and
     * dropTable, so renaming the table means changing all three strings.
     */
    public static final String TABLENAME = "BOOK_MARK_MODEL";

    /**
     * Properties of entity BookMarkModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties
    {
        /**
         * Constructor arguments are ordinal, Java type, entity property name, primary-key flag and
         * column name. Id is the only property flagged as primary key, and it maps to the column
         * "_id" rather than "id". The ordinal must equal the column's position in createTable,
         * because readEntity reads column offset + ordinal and bindValues binds parameter ordinal
         * + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "bookId");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "bookName");
        public final static Property BookImageUrl = new Property(3, String.class, "bookImageUrl", false, "bookImageUrl");
        /**
         * Primitive types such as int.class here match NOT NULL columns in createTable, and boxed
         * or String types match nullable ones. ChapterTime is a boxed Long and its column has no
         * NOT NULL, while SortNum is a primitive long and its column is NOT NULL.
         */
        public final static Property ChapterId = new Property(4, int.class, "chapterId", false, "chapterId");
        public final static Property ChapterName = new Property(5, String.class, "chapterName", false, "chapterName");
        public final static Property VipChapter = new Property(6, int.class, "vipChapter", false, "vipChapter");
        public final static Property TagId = new Property(7, String.class, "tagId", false, "tagId");
        public final static Property NovelParentCategoryID = new Property(8, int.class, "novelParentCategoryID", false, "novelParentCategoryID");
        public final static Property NovelSubCategoryID = new Property(9, int.class, "novelSubCategoryID", false, "novelSubCategoryID");
        public final static Property ParentCategoryName = new Property(10, String.class, "parentCategoryName", false, "parentCategoryName");
        public final static Property SubCategoryName = new Property(11, String.class, "subCategoryName", false, "subCategoryName");
        public final static Property Word = new Property(12, String.class, "word", false, "word");
        public final static Property StorageType = new Property(13, int.class, "storageType", false, "storageType");
        public final static Property LastRead = new Property(14, String.class, "lastRead", false, "lastRead");
        public final static Property LastUpdatetime = new Property(15, String.class, "lastUpdatetime", false, "lastUpdatetime");
        /**
         * boolean properties have no SQLite type of their own, so they are stored as INTEGER 1 or
         * 0 and turned back into booleans in readEntity.
         */
        public final static Property ChapterRefreshFlag = new Property(16, boolean.class, "chapterRefreshFlag", false, "chapterRefreshFlag");
        public final static Property PagePos = new Property(17, int.class, "pagePos", false, "pagePos");
        public final static Property BookType = new Property(18, int.class, "bookType", false, "bookType");
        public final static Property BookinfoType = new Property(19, int.class, "bookinfoType", false, "bookinfoType");
        public final static Property ChapterTime = new Property(20, Long.class, "chapterTime", false, "chapterTime");
        public final static Property BookMark = new Property(21, String.class, "bookMark", false, "bookMark");
        public final static Property SortNum = new Property(22, long.class, "sortNum", false, "sortNum");
        public final static Property NCount = new Property(23, long.class, "nCount", false, "nCount");
        public final static Property Author = new Property(24, String.class, "author", false, "author");
        public final static Property Initial = new Property(25, String.class, "initial", false, "initial");
        public final static Property IsTop = new Property(26, int.class, "isTop", false, "isTop");
        public final static Property IsAddBookShelf = new Property(27, boolean.class, "isAddBookShelf", false, "isAddBookShelf");
        public final static Property MCurChapterPos = new Property(28, int.class, "mCurChapterPos", false, "mCurChapterPos");
        public final static Property BookOffShelf = new Property(29, int.class, "bookOffShelf", false, "bookOffShelf");
        public final static Property BookFinish = new Property(30, int.class, "bookFinish", false, "bookFinish");
        /**
         * A float property is stored in a REAL column. bindValues writes it with bindDouble and
         * readEntity reads it back with getFloat.
         */
        public final static Property BookRebate = new Property(31, float.class, "bookRebate", false, "bookRebate");
        public final static Property IsBuy = new Property(32, int.class, "isBuy", false, "isBuy");
        public final static Property IsDownLoad = new Property(33, int.class, "isDownLoad", false, "isDownLoad");
        public final static Property BookBeanJson = new Property(34, String.class, "bookBeanJson", false, "bookBeanJson");
        public final static Property PageContent = new Property(35, String.class, "pageContent", false, "pageContent");
        public final static Property StartId = new Property(36, int.class, "startId", false, "startId");
        public final static Property Nn_name = new Property(37, String.class, "nn_name", false, "nn_name");
    }


    public BookMarkModelDao(DaoConfig config)
    {
        super(config);
    }

    /**
     * Variant that also passes a DaoSession up to AbstractDao together with the table
     * configuration.
     */
    public BookMarkModelDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists)
    {
        // When ifNotExists is false the statement is a plain CREATE TABLE, which makes SQLite
        // raise an error if BOOK_MARK_MODEL already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Property ordinals. Because _id is INTEGER PRIMARY KEY
        // it is the row id, and AUTOINCREMENT keeps SQLite from handing out ids of deleted rows
        // again. bookId is UNIQUE, so inserting a second row with the same non-null bookId breaks
        // the constraint, while SQLite lets any number of rows hold NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_MARK_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"bookId\" TEXT UNIQUE ," + // 1: bookId
                "\"bookName\" TEXT," + // 2: bookName
                "\"bookImageUrl\" TEXT," + // 3: bookImageUrl
                "\"chapterId\" INTEGER NOT NULL ," + // 4: chapterId
                "\"chapterName\" TEXT," + // 5: chapterName
                "\"vipChapter\" INTEGER NOT NULL ," + // 6: vipChapter
                "\"tagId\" TEXT," + // 7: tagId
                "\"novelParentCategoryID\" INTEGER NOT NULL ," + // 8: novelParentCategoryID
                "\"novelSubCategoryID\" INTEGER NOT NULL ," + // 9: novelSubCategoryID
                "\"parentCategoryName\" TEXT," + // 10: parentCategoryName
                "\"subCategoryName\" TEXT," + // 11: subCategoryName
                "\"word\" TEXT," + // 12: word
                "\"storageType\" INTEGER NOT NULL ," + // 13: storageType
                "\"lastRead\" TEXT," + // 14: lastRead
                "\"lastUpdatetime\" TEXT," + // 15: lastUpdatetime
                "\"chapterRefreshFlag\" INTEGER NOT NULL ," + // 16: chapterRefreshFlag
                "\"pagePos\" INTEGER NOT NULL ," + // 17: pagePos
                "\"bookType\" INTEGER NOT NULL ," + // 18: bookType
                "\"bookinfoType\" INTEGER NOT NULL ," + // 19: bookinfoType
                "\"chapterTime\" INTEGER," + // 20: chapterTime
                "\"bookMark\" TEXT," + // 21: bookMark
                "\"sortNum\" INTEGER NOT NULL ," + // 22: sortNum
                "\"nCount\" INTEGER NOT NULL ," + // 23: nCount
                "\"author\" TEXT," + // 24: author
                "\"initial\" TEXT," + // 25: initial
                "\"isTop\" INTEGER NOT NULL ," + // 26: isTop
                "\"isAddBookShelf\" INTEGER NOT NULL ," + // 27: isAddBookShelf
                "\"mCurChapterPos\" INTEGER NOT NULL ," + // 28: mCurChapterPos
                "\"bookOffShelf\" INTEGER NOT NULL ," + // 29: bookOffShelf
                "\"bookFinish\" INTEGER NOT NULL ," + // 30: bookFinish
                "\"bookRebate\" REAL NOT NULL ," + // 31: bookRebate
                "\"isBuy\" INTEGER NOT NULL ," + // 32: isBuy
                "\"isDownLoad\" INTEGER NOT NULL ," + // 33: isDownLoad
                "\"bookBeanJson\" TEXT," + // 34: bookBeanJson
                "\"pageContent\" TEXT," + // 35: pageContent
                "\"startId\" INTEGER NOT NULL ," + // 36: startId
                "\"nn_name\" TEXT);"); // 37: nn_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists)
    {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error
        // instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_MARK_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookMarkModel entity)
    {
        // Null fields below are skipped rather than bound. A statement can be bound again for
        // another entity, so without this clear a skipped parameter would keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so NULL goes into _id and SQLite assigns the next
        // row id on insert. A non-null id is written as given.
        if (id != null)
        {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        // A null bookId is stored as NULL, which the UNIQUE constraint does not check against
        // other NULL rows.
        if (bookId != null)
        {
            stmt.bindString(2, bookId);
        }

        String bookName = entity.getBookName();
        if (bookName != null)
        {
            stmt.bindString(3, bookName);
        }

        String bookImageUrl = entity.getBookImageUrl();
        if (bookImageUrl != null)
        {
            stmt.bindString(4, bookImageUrl);
        }
        // Primitive fields cannot be null, so they are bound every time without a check. Their
        // columns are NOT NULL in createTable.
        stmt.bindLong(5, entity.getChapterId());

        String chapterName = entity.getChapterName();
        if (chapterName != null)
        {
            stmt.bindString(6, chapterName);
        }
        stmt.bindLong(7, entity.getVipChapter());

        String tagId = entity.getTagId();
        if (tagId != null)
        {
            stmt.bindString(8, tagId);
        }
        stmt.bindLong(9, entity.getNovelParentCategoryID());
        stmt.bindLong(10, entity.getNovelSubCategoryID());

        String parentCategoryName = entity.getParentCategoryName();
        if (parentCategoryName != null)
        {
            stmt.bindString(11, parentCategoryName);
        }

        String subCategoryName = entity.getSubCategoryName();
        if (subCategoryName != null)
        {
            stmt.bindString(12, subCategoryName);
        }

        String word = entity.getWord();
        if (word != null)
        {
            stmt.bindString(13, word);
        }
        stmt.bindLong(14, entity.getStorageType());

        String lastRead = entity.getLastRead();
        if (lastRead != null)
        {
            stmt.bindString(15, lastRead);
        }

        String lastUpdatetime = entity.getLastUpdatetime();
        if (lastUpdatetime != null)
        {
            stmt.bindString(16, lastUpdatetime);
        }
        // The boolean is stored as 1L for true and 0L for false. readEntity turns it back with
        // getShort != 0.
        stmt.bindLong(17, entity.getChapterRefreshFlag() ? 1L : 0L);
        stmt.bindLong(18, entity.getPagePos());
        stmt.bindLong(19, entity.getBookType());
        stmt.bindLong(20, entity.getBookinfoType());

        Long chapterTime = entity.getChapterTime();
        // chapterTime is a boxed Long, so unlike sortNum and nCount it can be left unbound and
        // stored as NULL.
        if (chapterTime != null)
        {
            stmt.bindLong(21, chapterTime);
        }

        String bookMark = entity.getBookMark();
        if (bookMark != null)
        {
            stmt.bindString(22, bookMark);
        }
        stmt.bindLong(23, entity.getSortNum());
        stmt.bindLong(24, entity.getNCount());

        String author = entity.getAuthor();
        if (author != null)
        {
            stmt.bindString(25, author);
        }

        String initial = entity.getInitial();
        if (initial != null)
        {
            stmt.bindString(26, initial);
        }
        stmt.bindLong(27, entity.getIsTop());
        stmt.bindLong(28, entity.getIsAddBookShelf() ? 1L : 0L);
        stmt.bindLong(29, entity.getMCurChapterPos());
        stmt.bindLong(30, entity.getBookOffShelf());
        stmt.bindLong(31, entity.getBookFinish());
        // The float is widened to double for the REAL column. For example 0.85f becomes the double
        // 0.8500000238418579, and readEntity's getFloat narrows it back to exactly 0.85f.
        stmt.bindDouble(32, entity.getBookRebate());
        stmt.bindLong(33, entity.getIsBuy());
        stmt.bindLong(34, entity.getIsDownLoad());

        String bookBeanJson = entity.getBookBeanJson();
        if (bookBeanJson != null)
        {
            stmt.bindString(35, bookBeanJson);
        }

        String pageContent = entity.getPageContent();
        if (pageContent != null)
        {
            stmt.bindString(36, pageContent);
        }
        // Parameter indexes run from 1 to 38 without gaps, always one more than the Property
        // ordinal; startId has ordinal 36, so it is parameter 37.
        stmt.bindLong(37, entity.getStartId());

        String nn_name = entity.getNn_name();
        if (nn_name != null)
        {
            // nn_name is the last column, ordinal 37, so it is bound at parameter 38.
            stmt.bindString(38, nn_name);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's own SQLiteStatement type.
     * Any column that is added, removed or moved must be changed identically in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookMarkModel entity)
    {
        // Clearing is needed here for the same reason: null String and Long fields below are
        // skipped, not bound to NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null)
        {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null)
        {
            stmt.bindString(2, bookId);
        }

        String bookName = entity.getBookName();
        if (bookName != null)
        {
            stmt.bindString(3, bookName);
        }

        String bookImageUrl = entity.getBookImageUrl();
        if (bookImageUrl != null)
        {
            stmt.bindString(4, bookImageUrl);
        }
        stmt.bindLong(5, entity.getChapterId());

        String chapterName = entity.getChapterName();
        if (chapterName != null)
        {
            stmt.bindString(6, chapterName);
        }
        stmt.bindLong(7, entity.getVipChapter());

        String tagId = entity.getTagId();
        if (tagId != null)
        {
            stmt.bindString(8, tagId);
        }
        stmt.bindLong(9, entity.getNovelParentCategoryID());
        stmt.bindLong(10, entity.getNovelSubCategoryID());

        String parentCategoryName = entity.getParentCategoryName();
        if (parentCategoryName != null)
        {
            stmt.bindString(11, parentCategoryName);
        }

        String subCategoryName = entity.getSubCategoryName();
        if (subCategoryName != null)
        {
            stmt.bindString(12, subCategoryName);
        }

        String word = entity.getWord();
        if (word != null)
        {
            stmt.bindString(13, word);
        }
        stmt.bindLong(14, entity.getStorageType());

        String lastRead = entity.getLastRead();
        if (lastRead != null)
        {
            stmt.bindString(15, lastRead);
        }

        String lastUpdatetime = entity.getLastUpdatetime();
        if (lastUpdatetime != null)
        {
            stmt.bindString(16, lastUpdatetime);
        }
        // Booleans are again written as 1L or 0L so that both overloads store the same values.
        stmt.bindLong(17, entity.getChapterRefreshFlag() ? 1L : 0L);
        stmt.bindLong(18, entity.getPagePos());
        stmt.bindLong(19, entity.getBookType());
        stmt.bindLong(20, entity.getBookinfoType());

        Long chapterTime = entity.getChapterTime();
        if (chapterTime != null)
        {
            stmt.bindLong(21, chapterTime);
        }

        String bookMark = entity.getBookMark();
        if (bookMark != null)
        {
            stmt.bindString(22, bookMark);
        }
        stmt.bindLong(23, entity.getSortNum());
        stmt.bindLong(24, entity.getNCount());

        String author = entity.getAuthor();
        if (author != null)
        {
            stmt.bindString(25, author);
        }

        String initial = entity.getInitial();
        if (initial != null)
        {
            stmt.bindString(26, initial);
        }
        stmt.bindLong(27, entity.getIsTop());
        stmt.bindLong(28, entity.getIsAddBookShelf() ? 1L : 0L);
        stmt.bindLong(29, entity.getMCurChapterPos());
        stmt.bindLong(30, entity.getBookOffShelf());
        stmt.bindLong(31, entity.getBookFinish());
        // The float is again widened with bindDouble, so both overloads store the same REAL value.
        stmt.bindDouble(32, entity.getBookRebate());
        stmt.bindLong(33, entity.getIsBuy());
        stmt.bindLong(34, entity.getIsDownLoad());

        String bookBeanJson = entity.getBookBeanJson();
        if (bookBeanJson != null)
        {
            stmt.bindString(35, bookBeanJson);
        }

        String pageContent = entity.getPageContent();
        if (pageContent != null)
        {
            stmt.bindString(36, pageContent);
        }
        stmt.bindLong(37, entity.getStartId());

        String nn_name = entity.getNn_name();
        if (nn_name != null)
        {
            stmt.bindString(38, nn_name);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(BookMarkModel entity, long rowId)
    {
        // rowId is the id SQLite gave the new row, and since _id is INTEGER PRIMARY KEY it is the
        // _id value. Setting it here means the caller's object carries its key after insert, e.g.
        // a first insert into an empty table gives id 1. The returned Long is the key AbstractDao
        // ties to this entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        // offset is the cursor index of this entity's first column, which is not 0 when the
        // entity's columns do not start the row. A NULL _id gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookMarkModel readEntity(Cursor cursor, int offset)
    {
        // Builds a new entity from columns offset + 0 to offset + 37. With offset 5, nn_name comes
        // from cursor column 42. Arguments go in column order, so they must match the parameter
        // order of BookMarkModel's full constructor. Nullable columns are checked with isNull so
        // NULL becomes null. NOT NULL columns are read directly into primitives.
        BookMarkModel entity = new BookMarkModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookImageUrl
                cursor.getInt(offset + 4), // chapterId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterName
                cursor.getInt(offset + 6), // vipChapter
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tagId
                cursor.getInt(offset + 8), // novelParentCategoryID
                cursor.getInt(offset + 9), // novelSubCategoryID
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // parentCategoryName
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // subCategoryName
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // word
                cursor.getInt(offset + 13), // storageType
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // lastRead
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // lastUpdatetime
                cursor.getShort(offset + 16) != 0, // chapterRefreshFlag
                cursor.getInt(offset + 17), // pagePos
                cursor.getInt(offset + 18), // bookType
                cursor.getInt(offset + 19), // bookinfoType
                cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // chapterTime
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // bookMark
                cursor.getLong(offset + 22), // sortNum
                cursor.getLong(offset + 23), // nCount
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // author
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // initial
                cursor.getInt(offset + 26), // isTop
                cursor.getShort(offset + 27) != 0, // isAddBookShelf
                cursor.getInt(offset + 28), // mCurChapterPos
                cursor.getInt(offset + 29), // bookOffShelf
                cursor.getInt(offset + 30), // bookFinish
                cursor.getFloat(offset + 31), // bookRebate
                cursor.getInt(offset + 32), // isBuy
                cursor.getInt(offset + 33), // isDownLoad
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // bookBeanJson
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // pageContent
                cursor.getInt(offset + 36), // startId
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37) // nn_name
        );
        return entity;
    }

    /**
     * Fills an existing instance in place from the same columns instead of making a new one. It
     * uses the same mapping as the constructor-based overload, so both must change together.
     */
    @Override
    public void readEntity(Cursor cursor, BookMarkModel entity, int offset)
    {
        // The id is read from the cursor like every other field, so the instance's id is replaced
        // by the stored one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterId(cursor.getInt(offset + 4));
        entity.setChapterName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVipChapter(cursor.getInt(offset + 6));
        entity.setTagId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNovelParentCategoryID(cursor.getInt(offset + 8));
        entity.setNovelSubCategoryID(cursor.getInt(offset + 9));
        entity.setParentCategoryName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSubCategoryName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWord(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStorageType(cursor.getInt(offset + 13));
        entity.setLastRead(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLastUpdatetime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // A stored 1 gives true and a stored 0 gives false; any other non-zero value also reads as
        // true.
        entity.setChapterRefreshFlag(cursor.getShort(offset + 16) != 0);
        entity.setPagePos(cursor.getInt(offset + 17));
        entity.setBookType(cursor.getInt(offset + 18));
        entity.setBookinfoType(cursor.getInt(offset + 19));
        // A NULL chapterTime comes back as null, not 0, so callers can tell a missing time from
        // zero.
        entity.setChapterTime(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setBookMark(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSortNum(cursor.getLong(offset + 22));
        entity.setNCount(cursor.getLong(offset + 23));
        entity.setAuthor(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setInitial(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIsTop(cursor.getInt(offset + 26));
        entity.setIsAddBookShelf(cursor.getShort(offset + 27) != 0);
        entity.setMCurChapterPos(cursor.getInt(offset + 28));
        entity.setBookOffShelf(cursor.getInt(offset + 29));
        entity.setBookFinish(cursor.getInt(offset + 30));
        // Reads the REAL column written with bindDouble back as a float.
        entity.setBookRebate(cursor.getFloat(offset + 31));
        entity.setIsBuy(cursor.getInt(offset + 32));
        entity.setIsDownLoad(cursor.getInt(offset + 33));
        entity.setBookBeanJson(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setPageContent(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setStartId(cursor.getInt(offset + 36));
        // nn_name sits at offset + 37, the last of the 38 columns.
        entity.setNn_name(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
    }

    @Override
    public Long getKey(BookMarkModel entity)
    {
        // Returns null both for a null entity and for an entity that has not been inserted yet and
        // so has no id.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BookMarkModel entity)
    {
        // Unlike getKey, this reads the id without a null check, so entity must not be null. It
        // returns true once an id is set, for example by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable()
    {
        // Reports to AbstractDao that these entities may be changed in place, which
        // updateKeyAfterInsert and the in-place readEntity both do.
        return true;
    }

}
