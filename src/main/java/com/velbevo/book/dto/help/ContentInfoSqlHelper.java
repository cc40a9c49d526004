/*
 * Opens one SQLite database per book, using the book name passed in as the database name. When the
 * database is first created, onCreate builds three tables (content by node, chapter media, and a
 * flat chapter list) plus one index. onUpgrade is empty, so a version change alters no tables.
 */
package com.velbevo.book.dto.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velbevo.book.common.utils.LogErrorUtils;

public class ContentInfoSqlHelper extends SQLiteOpenHelper {
	/**
	 * The same value goes to the superclass in the constructor and is written by setVersion in
	 * onCreate. When a stored database reports a lower version, SQLiteOpenHelper calls onUpgrade.
	 */
	public static int DATABASE_VERSION = 21;// 数据库版本

    /**
     * The table names are instance fields, read only while onCreate builds its statements.
     */
    private  String TABLE_CONTENTINFO = "_ContentInfo";// 目录内容表

    private  String TABLE_CHAPTERLIST = "_ChapterList";// 段落列表

    private  String TABLE_CHAPTERMEDIALIST = "_ChapterMediaList";

    /**
     * Primary key column of the content table, so each node id has at most one content row.
     */
    private  String NovelNodeID = "NovelNodeID";// 段落编号

	// 构造函数
	public ContentInfoSqlHelper(Context context, String bookName) {
		// A null cursor factory selects SQLiteDatabase's default cursors.
		super(context, bookName, null, DATABASE_VERSION);
	}

	// 建表函数
	public void onCreate(SQLiteDatabase db) {
		// The statements run in order. The first one that fails skips the rest, and the error is
		// only logged, so the caller gets no exception.
		try {
			StringBuilder aChapterContent = new StringBuilder();
			aChapterContent.append("create table ").append(TABLE_CONTENTINFO)
                    .append("(").append(NovelNodeID).append(" int primary key,")
                    .append("CI_ContentInfo text,")// 段落信息内容
                    .append("CI_ChapyerOnly text,")// 段落信息摘要
                    .append("CI_IsChecked int,")// 是否已经订阅标志
                    .append("CI_Uline int,")
                    .append("CI_DateTime text,")// 最近的访问时间
                    .append("CI_Fyr0 text,CI_Fyr1 text,CI_Fyr2 text,CI_Fyr3 text,CI_Fyr4 text,")// 预留空间
                    .append("CI_Fyr5 text,CI_Fyr6 text,CI_Fyr7 text,CI_Fyr8 text,CI_Fyr9 text,")
                    .append("CI_PicUrl text)");
			// 声音频道表
            String sqltts = "create table "+TABLE_CHAPTERMEDIALIST+"(_id INTEGER PRIMARY KEY AUTOINCREMENT,chapter_id text unique,download_state int,chapterkey text,chapter_mp3url text)";
			db.execSQL(aChapterContent.toString());
			db.execSQL(sqltts);

			// Each row flattens book, volume and chapter fields together. The trailing numbers are
			// running column counts, reaching 41 after the autoincrement _id.
			String aChapterList = "create table " + TABLE_CHAPTERLIST + "(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "bookId text,book_name text,book_pc_id int,book_sc_id int,book_cover text,book_isfavorite int,book_isfatten int,book_isrefine int," +//8
                    "book_N_LastUpdateTime text,book_S_IsAutoBuy int,book_rebate float," +//11
                    "book_endTime text,book_rent int,book_finish int,book_intro text," +//15
                    "book_multirole int,book_dupl_tts_s int," +//17
                    "volume_name text,volume_nv_type int,volume_nv_id int,volume_NV_OrderBy int,volume_NV_IsVip text,"+//22
                    "chapter_nv_id int,chapter_NV_IsVip text,chapter_nv_type text,chapter_canshare text," +//26
                    "chapter_url text,chapter_is_vip_chapter int,chapter_name text,chapter_public_date text," +//30
                    "chapter_is_buy int,chapter_is_pic int,chapter_count int,chapter_uline int," +//34
                    "chapter_NovelNodeID int,chapter_NV_OrderBy int,chapter_NN_OrderBy int," +//37
                    "chapter_price text,chapter_paydate text,chapter_hvrecmd int,chapter_is_cover int" +//41
                    ")";
            // Because chapter_nv_id is the leading column, SQLite can use this index for filters
            // on that column alone or on both columns.
            String indexSQL = "CREATE INDEX chapter_nv on " + TABLE_CHAPTERLIST +
                    " (chapter_nv_id, chapter_NV_IsVip);";
			db.execSQL(aChapterList);
			db.execSQL(indexSQL);

            // This records version 21 inside the creation step itself, before the helper's own
            // bookkeeping.
            db.setVersion(DATABASE_VERSION);
		} catch (Exception e) {
			LogErrorUtils.e("DataBase","创建本地数据库出错 ： "+e);
		}
	}

    // 升级函数
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
