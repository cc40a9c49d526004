/*
 * Keeps one book's or audio album's data in its own SQLite file under the user's directory, across
 * three tables. _ContentInfo caches chapter text keyed by NovelNodeID. _ChapterList holds the
 * table of contents, one row per chapter, with book-level fields repeated on each row.
 * _ChapterMediaList holds per-chapter download state, key and audio address. addBookList and
 * addAlbumChapter replace the whole chapter list inside a transaction, and the readers rebuild
 * volumes from it in _id order. Album readers join the list with the media table on chapter id, so
 * media rows outlive list refreshes.
 */
package com.velbevo.book.dto.help;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.common.EnumUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一本书（或一张听书专辑）的本地数据库 BOOKS_PATH/用户名/书籍id/书籍id.flnb，表由 ContentInfoSqlHelper 建立：
 * _ContentInfo 存章节内容，_ChapterList 存书籍信息和目录（每章一行），_ChapterMediaList 存听书章节的下载状态和购买后的密钥、地址。
 */
public class ContentInfoDbManager {

    /**
     * These names are concatenated into SQL text, not bound, and must match the tables
     * ContentInfoSqlHelper creates.
     */
    private static final String TABLE_CONTENTINFO = "_ContentInfo";
    private static final String TABLE_CHAPTERLIST = "_ChapterList";
    private static final String TABLE_CHAPTERMEDIALIST = "_ChapterMediaList";

    /**
     * Every method asks this helper for a database on each call; no method here closes it.
     */
    private final ContentInfoSqlHelper helper;

    public ContentInfoDbManager(Context context, String userName, String bookId) {
        // For example, user u1 and book 42 give BOOKS_PATH/u1/42/42.flnb, so each user and book
        // gets a separate file.
        String dir = Constants.BOOKS_PATH + File.separator + userName + File.separator + bookId;
        // mkdirs also returns false when the directory already exists; the result is ignored.
        new File(dir).mkdirs();
        helper = new ContentInfoSqlHelper(context, dir + File.separator + bookId + ".flnb");
    }

    /**
     * 保存一章内容，同一章再次保存时覆盖；保存时间记为现在
     */
    public void addContentInfoByNodeId(ResponseMessageDto dto, String novelId) {
        // A null dto is silently ignored.
        if (dto == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("NovelNodeID", dto.getId());
        values.put("CI_ContentInfo", dto.getContent());
        values.put("CI_ChapyerOnly", dto.getKey());
        values.put("CI_IsChecked", dto.getIchecked());
        values.put("CI_Uline", dto.getUline());
        // The save time is taken now rather than from dto, and comes back as insertTime from
        // getContentInfoByNodeId.
        values.put("CI_DateTime", TimeUtils.getNowString());
        values.put("CI_PicUrl", dto.getPicurl());
        // CONFLICT_REPLACE makes the new row take the place of any row it clashes with on a unique
        // column. That is how saving the same chapter again overwrites it.
        helper.getWritableDatabase().insertWithOnConflict(TABLE_CONTENTINFO, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 读取保存的一章内容，没有时返回 null；insertTime 为保存时间
     */
    public ResponseMessageDto getContentInfoByNodeId(int nodeId, String novelId) {
        // nodeId is bound as a string parameter; only the first matching row is read.
        Cursor c = helper.getReadableDatabase().rawQuery("select * from " + TABLE_CONTENTINFO + " where NovelNodeID = ?",
                new String[]{String.valueOf(nodeId)});
        try {
            // No saved row gives null, so callers must check before using the content.
            if (!c.moveToFirst()) {
                return null;
            }
            ResponseMessageDto dto = new ResponseMessageDto();
            // The id comes from the argument, not from the row.
            dto.setId(nodeId);
            dto.setContent(c.getString(c.getColumnIndexOrThrow("CI_ContentInfo")));
            dto.setKey(c.getString(c.getColumnIndexOrThrow("CI_ChapyerOnly")));
            dto.setIchecked(c.getInt(c.getColumnIndexOrThrow("CI_IsChecked")));
            dto.setUline(c.getInt(c.getColumnIndexOrThrow("CI_Uline")));
            dto.setInsertTime(c.getString(c.getColumnIndexOrThrow("CI_DateTime")));
            dto.setPicurl(c.getString(c.getColumnIndexOrThrow("CI_PicUrl")));
            return dto;
        } finally {
            // Runs on every path, including the early null return, so the cursor is never left
            // open.
            c.close();
        }
    }

    /**
     * 删除未审核（CI_IsChecked 为 0）的章节内容，下次阅读时重新获取
     */
    public void deleteUnverifiedChapters(String bookId) {
        // Every row with CI_IsChecked 0 is removed. Rows with any other value stay, and since the
        // file holds one book, this covers that book's unchecked chapters.
        helper.getWritableDatabase().delete(TABLE_CONTENTINFO, "CI_IsChecked = 0", null);
    }

    /**
     * 保存书籍信息和目录，替换之前保存的目录
     */
    public void addBookList(BookChapterBean book) {
        // A null book or volume list leaves the saved list untouched rather than clearing it.
        if (book == null || book.getVols() == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete and all inserts form one transaction. endTransaction in finally commits only
        // if setTransactionSuccessful was reached, so a failure part-way keeps the old list.
        db.beginTransaction();
        try {
            // All rows go, not just this bookId's, so the table only ever holds the most recently
            // saved list.
            db.delete(TABLE_CHAPTERLIST, null, null);
            // The volume's position i is written as its order and nv id. getBookInfoDto later
            // groups chapters on it; for example, every chapter of the third volume gets 2.
            for (int i = 0; i < book.getVols().size(); i++) {
                ChapterAllInf vol = book.getVols().get(i);
                // A volume with null chapters writes no rows, so it is absent when read back. For
                // example, volumes [A, B with null chapters, C] are stored as orders 0 and 2 and
                // read back as two volumes.
                if (vol.getChapters() == null) {
                    continue;
                }
                for (BookChapterDto chapter : vol.getChapters()) {
                    ContentValues values = new ContentValues();
                    // Book-level values are repeated on every chapter row; getBookInfoDto takes
                    // them from the first row only.
                    values.put("bookId", book.getId());
                    values.put("book_name", book.name);
                    values.put("book_pc_id", book.pc_id);
                    values.put("book_sc_id", book.sc_id);
                    values.put("book_cover", book.cover);
                    values.put("book_isfavorite", book.isfavorite);
                    values.put("book_isfatten", book.isfatten);
                    values.put("book_isrefine", book.isrefine);
                    values.put("book_N_LastUpdateTime", book.getUpdate());
                    values.put("book_S_IsAutoBuy", book.getAuto());
                    values.put("book_rebate", book.rebate);
                    values.put("book_endTime", book.endtime);
                    values.put("book_rent", book.rent);
                    values.put("book_finish", book.finish);
                    values.put("book_intro", book.intro);
                    values.put("book_multirole", book.multirole);
                    values.put("book_dupl_tts_s", book.dupl_tts_s);
                    values.put("volume_name", vol.getName());
                    values.put("volume_nv_type", vol.getType());
                    values.put("volume_nv_id", i);
                    values.put("volume_NV_OrderBy", i);
                    values.put("volume_NV_IsVip", vol.getVip());
                    values.put("chapter_nv_id", i);
                    values.put("chapter_NV_IsVip", vol.getVip());
                    values.put("chapter_nv_type", vol.getType());
                    // Stored as the text "true" or "false"; readChapter turns it back with
                    // Boolean.parseBoolean.
                    values.put("chapter_canshare", String.valueOf(chapter.isCanshare()));
                    values.put("chapter_url", chapter.getCover());
                    values.put("chapter_is_vip_chapter", chapter.getVip());
                    values.put("chapter_name", chapter.getName());
                    values.put("chapter_public_date", chapter.getPublicDate());
                    values.put("chapter_is_buy", chapter.getBuy());
                    values.put("chapter_is_pic", chapter.getPic());
                    values.put("chapter_count", chapter.getCount());
                    values.put("chapter_uline", chapter.getUline());
                    values.put("chapter_NovelNodeID", chapter.getId());
                    values.put("chapter_NV_OrderBy", i);
                    values.put("chapter_NN_OrderBy", chapter.getOrder());
                    values.put("chapter_price", chapter.getPrice());
                    values.put("chapter_paydate", chapter.getPaydate());
                    values.put("chapter_hvrecmd", chapter.getHvrecmd());
                    values.put("chapter_is_cover", chapter.getIsCover());
                    db.insert(TABLE_CHAPTERLIST, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 读取保存的书籍信息和分卷目录，没有保存过时返回 null
     */
    public BookChapterBean getBookInfoDto(String bookId) {
        // Rows come ordered by _id, so chapters come back in the order they were inserted into the
        // table.
        Cursor c = queryChapters(bookId);
        try {
            // Nothing saved for this bookId gives null.
            if (!c.moveToFirst()) {
                return null;
            }
            // The book fields are read from the first row, and the cursor then stays on that row
            // for the loop below.
            BookChapterBean book = new BookChapterBean();
            book.setId(bookId);
            book.name = c.getString(c.getColumnIndexOrThrow("book_name"));
            book.pc_id = c.getInt(c.getColumnIndexOrThrow("book_pc_id"));
            book.sc_id = c.getInt(c.getColumnIndexOrThrow("book_sc_id"));
            book.cover = c.getString(c.getColumnIndexOrThrow("book_cover"));
            book.isfavorite = c.getInt(c.getColumnIndexOrThrow("book_isfavorite"));
            book.isfatten = c.getInt(c.getColumnIndexOrThrow("book_isfatten"));
            book.isrefine = c.getInt(c.getColumnIndexOrThrow("book_isrefine"));
            book.setUpdate(c.getString(c.getColumnIndexOrThrow("book_N_LastUpdateTime")));
            book.setAuto(c.getInt(c.getColumnIndexOrThrow("book_S_IsAutoBuy")));
            book.rebate = c.getFloat(c.getColumnIndexOrThrow("book_rebate"));
            book.endtime = c.getString(c.getColumnIndexOrThrow("book_endTime"));
            book.rent = c.getInt(c.getColumnIndexOrThrow("book_rent"));
            book.finish = c.getInt(c.getColumnIndexOrThrow("book_finish"));
            book.intro = c.getString(c.getColumnIndexOrThrow("book_intro"));
            book.multirole = c.getInt(c.getColumnIndexOrThrow("book_multirole"));
            book.dupl_tts_s = c.getInt(c.getColumnIndexOrThrow("book_dupl_tts_s"));
            List<ChapterAllInf> vols = new ArrayList<>();
            int volIndex = -1;
            do {
                int index = c.getInt(c.getColumnIndexOrThrow("volume_NV_OrderBy"));
                // A new volume starts whenever volume_NV_OrderBy differs from the previous row's
                // value. For example, orders 0,0,1 give one volume of two chapters and one of one.
                // The isEmpty check guarantees the first row opens a volume.
                if (index != volIndex || vols.isEmpty()) {
                    volIndex = index;
                    ChapterAllInf vol = new ChapterAllInf();
                    vol.setName(c.getString(c.getColumnIndexOrThrow("volume_name")));
                    vol.setType(c.getInt(c.getColumnIndexOrThrow("volume_nv_type")));
                    vol.setVip(c.getString(c.getColumnIndexOrThrow("volume_NV_IsVip")));
                    vol.setChapters(new ArrayList<>());
                    vols.add(vol);
                }
                // The chapter goes into the most recently opened volume.
                vols.get(vols.size() - 1).getChapters().add(readChapter(c));
            } while (c.moveToNext());
            book.setVols(vols);
            return book;
        } finally {
            c.close();
        }
    }

    /**
     * 保存的目录按顺序排成一列，每章带上所在卷的名称和类型
     */
    public List<BookChapterDto> getBookChapterList(String bookId) {
        // Returns an empty list, never null, when nothing is saved.
        List<BookChapterDto> list = new ArrayList<>();
        Cursor c = queryChapters(bookId);
        try {
            // The cursor starts before the first row, so moveToNext alone visits every row.
            while (c.moveToNext()) {
                list.add(readChapter(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Both book readers share this query, so their row order agrees.
     */
    private Cursor queryChapters(String bookId) {
        return helper.getReadableDatabase().rawQuery("select * from " + TABLE_CHAPTERLIST + " where bookId = ? order by _id",
                new String[]{bookId});
    }

    /**
     * Reads columns by name, so any select * cursor over _ChapterList works. Each chapter also
     * carries its volume's name and type.
     */
    private BookChapterDto readChapter(Cursor c) {
        BookChapterDto chapter = new BookChapterDto();
        chapter.setNid(c.getString(c.getColumnIndexOrThrow("bookId")));
        chapter.setVolsName(c.getString(c.getColumnIndexOrThrow("volume_name")));
        chapter.setVolsType(c.getInt(c.getColumnIndexOrThrow("volume_nv_type")));
        chapter.setCanshare(Boolean.parseBoolean(c.getString(c.getColumnIndexOrThrow("chapter_canshare"))));
        chapter.setCover(c.getString(c.getColumnIndexOrThrow("chapter_url")));
        chapter.setVip(c.getInt(c.getColumnIndexOrThrow("chapter_is_vip_chapter")));
        chapter.setName(c.getString(c.getColumnIndexOrThrow("chapter_name")));
        chapter.setPublicDate(c.getString(c.getColumnIndexOrThrow("chapter_public_date")));
        chapter.setBuy(c.getInt(c.getColumnIndexOrThrow("chapter_is_buy")));
        chapter.setPic(c.getInt(c.getColumnIndexOrThrow("chapter_is_pic")));
        chapter.setCount(c.getInt(c.getColumnIndexOrThrow("chapter_count")));
        chapter.setUline(c.getInt(c.getColumnIndexOrThrow("chapter_uline")));
        // The stored NovelNodeID becomes the chapter id, the same value _ContentInfo rows are
        // keyed by.
        chapter.setId(c.getInt(c.getColumnIndexOrThrow("chapter_NovelNodeID")));
        chapter.setOrder(c.getInt(c.getColumnIndexOrThrow("chapter_NN_OrderBy")));
        chapter.setPrice(c.getString(c.getColumnIndexOrThrow("chapter_price")));
        chapter.setPaydate(c.getString(c.getColumnIndexOrThrow("chapter_paydate")));
        chapter.setHvrecmd(c.getInt(c.getColumnIndexOrThrow("chapter_hvrecmd")));
        chapter.setIsCover(c.getInt(c.getColumnIndexOrThrow("chapter_is_cover")));
        return chapter;
    }

    /**
     * 保存听书专辑的目录，替换之前保存的目录；已有的下载状态和购买记录保留，新章节记下它的下载状态
     */
    public void addAlbumChapter(NovelInfoBean album) {
        // A null album or volume list leaves the saved list untouched.
        if (album == null || album.getVols() == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The whole chapter list is replaced, but _ChapterMediaList is not cleared, so
            // download state, keys and addresses from earlier saves remain.
            db.delete(TABLE_CHAPTERLIST, null, null);
            for (int i = 0; i < album.getVols().size(); i++) {
                NovelInfoBean.VolsBean vol = album.getVols().get(i);
                if (vol.getChapters() == null) {
                    continue;
                }
                for (NovelInfoBean.VolsBean.ChaptersBean chapter : vol.getChapters()) {
                    ContentValues values = new ContentValues();
                    values.put("bookId", String.valueOf(album.getId()));
                    values.put("book_N_LastUpdateTime", album.getUpdate());
                    values.put("book_finish", album.getFinish());
                    // Only the volume order and book-level update time and finish flag are
                    // written. Volume names and the other book columns are left unset for albums.
                    values.put("volume_NV_OrderBy", i);
                    values.put("chapter_nv_id", i);
                    values.put("chapter_NovelNodeID", chapter.getId());
                    values.put("chapter_name", chapter.getName());
                    values.put("chapter_is_vip_chapter", chapter.getVip());
                    values.put("chapter_is_buy", chapter.getBuy());
                    values.put("chapter_count", chapter.getCount());
                    values.put("chapter_public_date", chapter.getPublicDate());
                    db.insert(TABLE_CHAPTERLIST, null, values);

                    ContentValues media = new ContentValues();
                    // The id is stored as its decimal string, the same form saveChapterMedia and
                    // the lookups bind.
                    media.put("chapter_id", String.valueOf(chapter.getId()));
                    media.put("download_state", chapter.getDownloadState());
                    // CONFLICT_IGNORE keeps any media row already present for this chapter. As the
                    // method's own description says, only chapters new to the table get their
                    // current download state recorded.
                    db.insertWithOnConflict(TABLE_CHAPTERMEDIALIST, null, media, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
            // Both tables change in one transaction, so the list and new media rows are saved
            // together or not at all.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * readAlbumChapter reads this result by column position: 0 bookId, 3 volume order, 4 chapter
     * id, 5–9 list fields, 10–12 download state, key and mp3 url. Any column added or moved here
     * must be matched there. The left join keeps chapters that have no media row, with those three
     * columns NULL.
     */
    private static final String ALBUM_QUERY = "select l.bookId, l.book_N_LastUpdateTime, l.book_finish, l.volume_NV_OrderBy, "
            + "l.chapter_NovelNodeID, l.chapter_name, l.chapter_is_vip_chapter, l.chapter_is_buy, l.chapter_count, "
            + "l.chapter_public_date, m.download_state, m.chapterkey, m.chapter_mp3url from " + TABLE_CHAPTERLIST
            + " l left join " + TABLE_CHAPTERMEDIALIST + " m on m.chapter_id = l.chapter_NovelNodeID";

    /**
     * 读取保存的听书专辑目录，没有保存过时返回 null
     */
    public NovelInfoBean getAlbumChapterInfos(String albumId) {
        // Ordering by l._id keeps the list in stored order, so the volume grouping below sees each
        // volume's chapters together.
        Cursor c = helper.getReadableDatabase().rawQuery(ALBUM_QUERY + " where l.bookId = ? order by l._id", new String[]{albumId});
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            NovelInfoBean album = new NovelInfoBean();
            // bookId was written as String.valueOf of the album id, so reading column 0 as an int
            // gives that id back.
            album.setId(c.getInt(0));
            album.setUpdate(c.getString(1));
            album.setFinish(c.getInt(2));
            List<NovelInfoBean.VolsBean> vols = new ArrayList<>();
            int volIndex = -1;
            do {
                // Groups chapters into volumes the same way as getBookInfoDto; the volumes get no
                // names because none are stored for albums.
                if (c.getInt(3) != volIndex || vols.isEmpty()) {
                    volIndex = c.getInt(3);
                    NovelInfoBean.VolsBean vol = new NovelInfoBean.VolsBean();
                    vol.setChapters(new ArrayList<>());
                    vols.add(vol);
                }
                vols.get(vols.size() - 1).getChapters().add(readAlbumChapter(c));
            } while (c.moveToNext());
            album.setVols(vols);
            return album;
        } finally {
            c.close();
        }
    }

    /**
     * 保存的专辑章节排成一列
     */
    public List<NovelInfoBean.VolsBean.ChaptersBean> getBookChapterList_MP3(int albumId) {
        List<NovelInfoBean.VolsBean.ChaptersBean> list = new ArrayList<>();
        // The int id is turned into the same string form addAlbumChapter stored in bookId.
        Cursor c = helper.getReadableDatabase().rawQuery(ALBUM_QUERY + " where l.bookId = ? order by l._id",
                new String[]{String.valueOf(albumId)});
        try {
            while (c.moveToNext()) {
                list.add(readAlbumChapter(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * 一章的保存信息（下载状态、密钥、地址），这一章没有记录时返回 null
     */
    public NovelInfoBean.VolsBean.ChaptersBean getAlbumChapterInfo(int chapterId) {
        // This query starts from the media table, so a chapter with a media row but no list row is
        // still found, with its list columns NULL. Position 4 is m.chapter_id so the id is filled
        // in even then.
        Cursor c = helper.getReadableDatabase().rawQuery("select l.bookId, l.book_N_LastUpdateTime, l.book_finish, l.volume_NV_OrderBy, "
                        + "m.chapter_id, l.chapter_name, l.chapter_is_vip_chapter, l.chapter_is_buy, l.chapter_count, "
                        + "l.chapter_public_date, m.download_state, m.chapterkey, m.chapter_mp3url from " + TABLE_CHAPTERMEDIALIST
                        + " m left join " + TABLE_CHAPTERLIST + " l on l.chapter_NovelNodeID = m.chapter_id where m.chapter_id = ?",
                new String[]{String.valueOf(chapterId)});
        try {
            // Only the first row is used if several match; with no media row for the chapter the
            // result is null.
            return c.moveToFirst() ? readAlbumChapter(c) : null;
        } finally {
            c.close();
        }
    }

    private NovelInfoBean.VolsBean.ChaptersBean readAlbumChapter(Cursor c) {
        NovelInfoBean.VolsBean.ChaptersBean chapter = new NovelInfoBean.VolsBean.ChaptersBean();
        // The chapter's nid is the owning album id from column 0.
        chapter.setNid(c.getInt(0));
        chapter.setId(c.getInt(4));
        chapter.setName(c.getString(5));
        chapter.setVip(c.getInt(6));
        chapter.setBuy(c.getInt(7));
        chapter.setCount(c.getInt(8));
        chapter.setPublicDate(c.getString(9));
        chapter.setDownloadState(c.getInt(10));
        chapter.setChapterKey(c.getString(11));
        chapter.setMp3Address(c.getString(12));
        return chapter;
    }

    /**
     * 记下购买后得到的密钥（key）和加密的音频地址（chapter.getMp3Address()），下载状态不变
     */
    public void insertOrReplaceVipChapters(NovelInfoBean.VolsBean.ChaptersBean chapter, String key) {
        if (chapter != null) {
            // The chapter's own download state only matters when it has no media row yet; an
            // existing row keeps its state.
            saveChapterMedia(chapter.getId(), chapter.getMp3Address(), key, chapter.getDownloadState());
        }
    }

    /**
     * 记下下载时取到的加密音频地址和密钥，下载状态不变
     */
    public void updateChapterDownloadState(int chapterId, String mp3Address, String chapterKey) {
        // If the chapter has no media row yet, the new row starts in the 未下载 state; an existing
        // row keeps its state.
        saveChapterMedia(chapterId, mp3Address, chapterKey, EnumUtils.EnumPlayerDownLoadState.未下载.ordinal());
    }

    /**
     * 已有记录时只改地址和密钥，没有时新增一条，下载状态为 downloadState
     */
    private void saveChapterMedia(int chapterId, String mp3Address, String key, int downloadState) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("chapterkey", key);
        values.put("chapter_mp3url", mp3Address);
        String[] args = {String.valueOf(chapterId)};
        // update returns the number of rows changed. 0 means this chapter has no media row, so one
        // is inserted with the address, key and given state. Updating first is what keeps an
        // existing download_state unchanged.
        if (db.update(TABLE_CHAPTERMEDIALIST, values, "chapter_id = ?", args) == 0) {
            values.put("chapter_id", args[0]);
            values.put("download_state", downloadState);
            db.insert(TABLE_CHAPTERMEDIALIST, null, values);
        }
    }

    /**
     * 这一章是否已有购买记录（保存过密钥）
     */
    public boolean checkSubScribe(int chapterId) {
        // NULL and empty keys both count as not bought. For example, a row added only by
        // addAlbumChapter has no key set and gives false.
        Cursor c = helper.getReadableDatabase().rawQuery("select chapterkey from " + TABLE_CHAPTERMEDIALIST
                + " where chapter_id = ? and chapterkey is not null and chapterkey != ''", new String[]{String.valueOf(chapterId)});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /**
     * 所有章节改为同一下载状态
     */
    public void updateChapterDownloadState(EnumUtils.EnumPlayerDownLoadState state) {
        // Saved as the enum's ordinal, so reordering the constants of EnumPlayerDownLoadState
        // changes the meaning of values already stored.
        ContentValues values = new ContentValues();
        values.put("download_state", state.ordinal());
        // A null where clause updates every media row in this file.
        helper.getWritableDatabase().update(TABLE_CHAPTERMEDIALIST, values, null, null);
    }

    /**
     * 一章改为 state
     */
    public void updateChapterDownloadState(String chapterId, EnumUtils.EnumPlayerDownLoadState state) {
        ContentValues values = new ContentValues();
        values.put("download_state", state.ordinal());
        // chapterId must be in the same decimal string form the rows were stored with to match.
        helper.getWritableDatabase().update(TABLE_CHAPTERMEDIALIST, values, "chapter_id = ?", new String[]{chapterId});
    }

    /**
     * 列出的章节中下载状态为 state 的改为 updateToState
     */
    public void updateChapterDownloadState(List<Integer> chapterIds, EnumUtils.EnumPlayerDownLoadState state,
                                           EnumUtils.EnumPlayerDownLoadState updateToState) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("download_state", updateToState.ordinal());
        // All updates commit together, and a failure part-way rolls every one back.
        db.beginTransaction();
        try {
            for (Integer chapterId : chapterIds) {
                // Only listed chapters currently in state change. For example, with state A and
                // updateToState B, a listed chapter in state C is left unchanged, and unlisted
                // chapters are never touched.
                db.update(TABLE_CHAPTERMEDIALIST, values, "chapter_id = ? and download_state = ?",
                        new String[]{String.valueOf(chapterId), String.valueOf(state.ordinal())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Changes only the list row's flag. A later addBookList or addAlbumChapter rewrites it from
     * the bean being saved.
     */
    public void updateChapterIsBuy(Integer chapterId, int isBuy) {
        ContentValues values = new ContentValues();
        values.put("chapter_is_buy", isBuy);
        helper.getWritableDatabase().update(TABLE_CHAPTERLIST, values, "chapter_NovelNodeID = ?", new String[]{String.valueOf(chapterId)});
    }
}
