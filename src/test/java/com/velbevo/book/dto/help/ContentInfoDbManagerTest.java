/*
 * Exercises ContentInfoDbManager's caches for a book's catalogue, its chapter text and a listening
 * album's chapters, with each manager bound to the reader01 user and one book id. Each test writes
 * through the manager and reads back through its getters. The tests check what survives a second
 * save of the same catalogue.
 */
package com.velbevo.book.dto.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.common.EnumUtils.EnumPlayerDownLoadState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentInfoDbManagerTest {

    /**
     * Binds a new manager to user reader01 and the given book id.
     */
    private ContentInfoDbManager manager(String bookId) {
        return new ContentInfoDbManager(RuntimeEnvironment.getApplication(), "reader01", bookId);
    }

    /**
     * Builds a volume whose chapters carry only ids, in the order given.
     */
    private static ChapterAllInf volume(String name, String vip, int... chapterIds) {
        ChapterAllInf vol = new ChapterAllInf();
        vol.setName(name);
        vol.setVip(vip);
        BookChapterDto[] chapters = new BookChapterDto[chapterIds.length];
        for (int i = 0; i < chapterIds.length; i++) {
            chapters[i] = new BookChapterDto();
            chapters[i].setId(chapterIds[i]);
        }
        vol.setChapters(Arrays.asList(chapters));
        return vol;
    }

    @Test
    public void catalogueIsRebuiltIntoItsVolumesAndReplacedBySaving() {
        ContentInfoDbManager db = manager("123");
        BookChapterBean book = new BookChapterBean();
        book.setId("123");
        book.setUpdate("2024-01-02 10:00:00");
        book.setRebate(100);
        book.endtime = "2030-01-01 00:00:00";
        book.setVols(Arrays.asList(volume("dm9sMQ==", "0", 11, 12), volume("dm9sMg==", "1", 13)));
        // The three saved chapters come back grouped into their two volumes, with their VIP flags
        // and the book's update time, rebate and end time.
        db.addBookList(book);

        BookChapterBean saved = db.getBookInfoDto("123");
        assertEquals("2024-01-02 10:00:00", saved.getUpdate());
        assertEquals(100f, saved.getRebate(), 0f);
        assertEquals("2030-01-01 00:00:00", saved.getEndtime());
        assertEquals(2, saved.getVols().size());
        assertEquals(2, saved.getVols().get(0).getChapters().size());
        assertEquals("1", saved.getVols().get(1).getVip());
        List<BookChapterDto> chapters = db.getBookChapterList("123");
        // getBookChapterList flattens the volumes in order, so index 2 is chapter 13, tagged with
        // its volume's name.
        assertEquals(13, chapters.get(2).getId());
        assertEquals("dm9sMg==", chapters.get(2).getVolsName());

        book.setVols(Collections.singletonList(volume("dm9sMQ==", "0", 11)));
        db.addBookList(book);
        // Saving again replaces the catalogue instead of merging it: chapter 12 and the second
        // volume are gone, leaving one chapter.
        assertEquals(1, db.getBookChapterList("123").size());
        // A book that was never saved gives null, not an empty bean.
        assertNull(manager("124").getBookInfoDto("124"));
    }

    @Test
    public void chapterTextIsCachedWithItsSaveTimeAndUncheckedTextIsDropped() {
        ContentInfoDbManager db = manager("200");
        ResponseMessageDto checked = new ResponseMessageDto();
        checked.setId(21);
        checked.setContent("text");
        checked.setKey("key21");
        // Only the chapter with ichecked 1 counts as verified; the other keeps the default value.
        checked.setIchecked(1);
        ResponseMessageDto unchecked = new ResponseMessageDto();
        unchecked.setId(22);
        unchecked.setContent("draft");
        db.addContentInfoByNodeId(checked, "200");
        db.addContentInfoByNodeId(unchecked, "200");

        ResponseMessageDto cached = db.getContentInfoByNodeId(21, "200");
        assertEquals("text", cached.getContent());
        assertEquals("key21", cached.getKey());
        // The cache adds its own insert time on save.
        assertNotNull(cached.getInsertTime());
        assertNull(db.getContentInfoByNodeId(99, "200"));

        // Drops the unverified chapter 22 and keeps the checked chapter 21.
        db.deleteUnverifiedChapters("200");
        assertNull(db.getContentInfoByNodeId(22, "200"));
        assertNotNull(db.getContentInfoByNodeId(21, "200"));
    }

    @Test
    public void listenChaptersKeepDownloadStateAndPurchaseAcrossCatalogueRefresh() {
        ContentInfoDbManager db = manager("7_L");
        NovelInfoBean album = new NovelInfoBean();
        album.setId(7);
        NovelInfoBean.VolsBean vol = new NovelInfoBean.VolsBean();
        NovelInfoBean.VolsBean.ChaptersBean first = new NovelInfoBean.VolsBean.ChaptersBean();
        first.setId(71);
        NovelInfoBean.VolsBean.ChaptersBean second = new NovelInfoBean.VolsBean.ChaptersBean();
        second.setId(72);
        vol.setChapters(Arrays.asList(first, second));
        album.setVols(Collections.singletonList(vol));
        db.addAlbumChapter(album);

        // Marks 72 as downloaded first, so the next call can change only 71.
        db.updateChapterDownloadState("72", EnumPlayerDownLoadState.已下载);
        // Moves only chapters still in the first state to the second, so 71 goes to 下载中 while 72
        // stays 已下载.
        db.updateChapterDownloadState(Arrays.asList(71, 72), EnumPlayerDownLoadState.未下载, EnumPlayerDownLoadState.下载中);
        first.setMp3Address("encrypted-url");
        // Saving the chapter key records chapter 71 as bought, along with its audio address.
        db.insertOrReplaceVipChapters(first, "key71");
        // The album is saved again, as a catalogue refresh would do, to show that download state
        // and purchase survive it.
        db.addAlbumChapter(album);

        assertTrue(db.checkSubScribe(71));
        assertFalse(db.checkSubScribe(72));
        NovelInfoBean.VolsBean.ChaptersBean bought = db.getAlbumChapterInfo(71);
        assertEquals("key71", bought.getChapterKey());
        assertEquals("encrypted-url", bought.getMp3Address());
        assertEquals(EnumPlayerDownLoadState.下载中.ordinal(), bought.getDownloadState());
        List<NovelInfoBean.VolsBean.ChaptersBean> list = db.getBookChapterList_MP3(7);
        // Each listed chapter carries the album id 7 as its nid.
        assertEquals(7, list.get(1).getNid());
        assertEquals(EnumPlayerDownLoadState.已下载.ordinal(), list.get(1).getDownloadState());
        assertNull(db.getAlbumChapterInfo(79));
    }
}
