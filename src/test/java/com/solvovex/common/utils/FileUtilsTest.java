/*
 * Builds a TTS download tree under Constants.TTS_FILE_PATH, laid out as user name, book id, voice
 * key and chapter folders. It stores a voice list in SPUtils under tts_json_v460_xf and inserts a
 * bookmark for the book. FileUtils.getDownloadTtsFiles then has to group the chapter folders by
 * book and by voice. The book name comes from the bookmark and the voice name from the stored
 * list.
 */
package com.solvovex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.DownloadFryDataBean;
import com.velbevo.book.bean.LocalDownloadTTsMp3Bean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    /**
     * Creates any missing parent folders, then writes a file of the given size filled with zero
     * bytes.
     */
    private static void write(File dir, String name, int bytes) throws Exception {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[bytes]);
        }
    }

    /** 一本书同一发音人下载了两章：列为一本书、两章，大小是两章之和；空的章节目录不算 */
    @Test
    public void downloadedTtsChaptersAreListedPerBookAndVoice() throws Exception {
        // Path layers: TTS root, current user name, book id "123", voice key "7". Chapter folders
        // are made beneath it.
        File voice = new File(Constants.TTS_FILE_PATH + File.separator
                + SolvovexBookApplication.getInstance().getUsername("") + File.separator + "123" + File.separator + "7");
        write(new File(voice, "11"), "a", 1024);
        write(new File(voice, "12"), "b", 2048);
        new File(voice, "13").mkdirs();
        // The entry's key "7" matches the voice folder's name, which is how the voice gets a name
        // in the result.
        SPUtils.getInstance().put("tts_json_v460_xf", "{\"code\":200,\"data\":[{\"key\":\"7\",\"name\":\"dm9pY2U=\"}]}");
        BookBean book = new BookBean();
        book.setId("123");
        book.setName("Ym9vaw==");
        // The loop polls up to 100 times at 50 ms, about five seconds, until the bookmark can be
        // read back, so the listing does not run before it exists.
        LitepaldbUtils.getInstance().insertBookMark(book, 0, null);
        for (int i = 0; i < 100 && LitepaldbUtils.getInstance().seleteBookMarkByBookId("123") == null; i++) {
            Thread.sleep(50);
        }

        List<LocalDownloadTTsMp3Bean> list = FileUtils.getDownloadTtsFiles();

        assertEquals(1, list.size());
        LocalDownloadTTsMp3Bean bean = list.get(0);
        assertEquals("book", bean.getBookName());
        assertEquals(2, bean.getAllDownloadChapterNum());
        // 1024 + 2048 = 3072 bytes = 3 × 1024, shown with two decimals as "3.00KB".
        assertEquals("3.00KB", bean.getFileSize());
        assertEquals(1, bean.getFyr_key_list().size());
        DownloadFryDataBean fyr = bean.getFyr_key_list().get(0);
        assertEquals("voice", fyr.getFyrName());
        assertEquals(2, fyr.getDownLoadChapterDataBeanList().size());
        // Each chapter carries its voice key as fyrType.
        assertTrue(fyr.getDownLoadChapterDataBeanList().stream().allMatch(c -> "7".equals(c.getFyrType())));
    }
}
