/*
 * Drives the local text-file reader under Robolectric. openBook writes a book into the app's files
 * directory and opens it through a 480 by 800 PageView. Each test then turns, skips or cancels
 * pages on the LocalPageLoader that view returns. The book has an untitled opening line and three
 * titled chapters of 40, 40 and 1 paragraphs, so chapter indexes run from 0, the preface, to 3.
 */
package com.velbevo.book.app.read.weyue.widget.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.solvovex.base.app.BaseApplication;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LocalPageLoaderTest {

    private LocalPageLoader loader;

    /**
     * Each paragraph is a full-width indent, the word plus its index, thirty more copies of the
     * word, and a CRLF. The index marks where a chapter body starts; for example, 山0 opens chapter
     * 1.
     */
    private static String paragraphs(String word, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append("　　").append(word).append(i).append("，");
            for (int j = 0; j < 30; j++) {
                sb.append(word);
            }
            sb.append("。\r\n");
        }
        return sb.toString();
    }

    private static File write(String name, String text, Charset charset) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(charset));
        }
        return file;
    }

    @Before
    public void openBook() throws IOException {
        // Titles end in LF while paragraphs end in CRLF, so both line endings occur in one file.
        File book = write("book.txt", "写在前面的话。\n第一章 出发\n" + paragraphs("山", 40)
                + "第二章 路上\n" + paragraphs("水", 40) + "第三章 到达\n" + paragraphs("云", 1), StandardCharsets.UTF_8);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageView pageView = new PageView(activity);
        activity.setContentView(pageView, new ViewGroup.LayoutParams(480, 800));
        loader = (LocalPageLoader) pageView.getPageLoader(true);
        CollBookBean collBook = new CollBookBean();
        collBook.set_id(book.getPath());
        collBook.setTitle("book");
        collBook.setLocal(true);
        loader.openBook(collBook, null);
        // Runs the work openBook posted to the main looper, so chapters are split before any test
        // starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void chapterPagesTurnForwardAndBackAcrossTheChapterEnd() {
        assertEquals(PageLoader.STATUS_FINISH, loader.getPageStatus());
        assertEquals(0, loader.getChapterPos());
        assertTrue(loader.skipToChapter(1, 0));
        int pages = loader.getCurPageList().size();
        assertTrue(pages > 1);
        assertEquals("第一章 出发", loader.getmCurPage().getLines().get(0));
        // Lines from getTitleLines() onward are body text, and the test expects the full-width
        // indent to appear there as two ASCII spaces.
        assertTrue(loader.getmCurPage().getLines().get(loader.getmCurPage().getTitleLines()).startsWith("  山0"));

        // pages - 1 turns move from page 0 to the last page; with 5 pages, 4 calls end on page 4.
        for (int i = 1; i < pages; i++) {
            assertTrue(loader.next());
        }
        assertEquals(1, loader.getChapterPos());
        assertTrue(loader.next());
        assertEquals(2, loader.getChapterPos());
        assertEquals(0, loader.getPagePos());
        assertEquals("第二章 路上", loader.getmCurPage().getLines().get(0));

        assertTrue(loader.prev());
        assertEquals(1, loader.getChapterPos());
        assertEquals(pages - 1, loader.getPagePos());
        // 每段最后一行以换行结束，段内的行不以换行结束
        List<String> lines = loader.getmCurPage().getLines();
        assertTrue(lines.get(lines.size() - 1).endsWith("\n"));
    }

    /**
     * Stops on the current chapter's last page without crossing into the next chapter, and relies
     * on next() moving one page per call.
     */
    private void toLastPage() {
        while (loader.getPagePos() < loader.getCurPageList().size() - 1) {
            loader.next();
        }
    }

    @Test
    public void aCancelledTurnGoesBackToThePageBeforeIt() {
        loader.skipToChapter(2, 0);
        toLastPage();
        int last = loader.getPagePos();
        assertTrue(loader.next());
        assertEquals(3, loader.getChapterPos());
        // Cancelling the chapter-crossing turn restores chapter 2, its last page and its own page
        // list, which has size last + 1.
        loader.pageCancel();
        assertEquals(2, loader.getChapterPos());
        assertEquals(last, loader.getPagePos());
        assertEquals(last + 1, loader.getCurPageList().size());

        // 进入下一章后在章内翻页再取消，仍留在这一章
        loader.skipToChapter(1, 0);
        toLastPage();
        loader.next();
        loader.next();
        loader.prev();
        loader.pageCancel();
        assertEquals(2, loader.getChapterPos());
        assertEquals(1, loader.getPagePos());
    }

    @Test
    public void aBiggerFontSizeGivesMorePages() {
        loader.skipToChapter(1, 0);
        int textSize = ReadSettingManager.getInstance().getTextSize();
        int pages = loader.getCurPageList().size();

        loader.setTextSize(textSize * 2);

        assertTrue(loader.getCurPageList().size() > pages);
        assertEquals(textSize * 2, ReadSettingManager.getInstance().getTextSize());
    }

    @Test
    public void theTextBeforeTheFirstTitleIsAPrefaceChapter() {
        List<TxtChapter> chapters = loader.mChapterList;
        assertEquals(4, chapters.size());
        assertEquals("序章", chapters.get(0).getTitle());
        assertEquals("第三章 到达", chapters.get(3).getTitle());
        assertEquals(3, chapters.get(3).getChapterId());
        // getStart() is an offset into the decoded text. trim() removes ASCII whitespace, such as
        // a leading line break, but keeps the U+3000 indent, so the first five characters are the
        // indent, 云0 and the comma.
        assertEquals("　　云0，", LocalPageLoader.readText(new File(loader.mCollBook.get_id()))
                .substring((int) chapters.get(3).getStart()).trim().substring(0, 5));
    }

    @Test
    public void aGbkFileWithoutTitlesIsSplitByLength() throws IOException {
        // No titles means chapters must come from length alone, and the GBK bytes make readText
        // detect a non-UTF-8 encoding.
        File file = write("gbk.txt", paragraphs("风", 400), Charset.forName("GBK"));
        String text = LocalPageLoader.readText(file);
        assertTrue(text.startsWith("　　风0，风风"));

        List<TxtChapter> chapters = LocalPageLoader.splitChapters(file.getPath(), text);
        assertTrue(chapters.size() > 1);
        assertEquals("第2章", chapters.get(1).getTitle());
        // Adjacent pieces share a boundary and the last ends at text.length(), so they cover the
        // text with no gap or overlap.
        assertEquals(chapters.get(0).getEnd(), chapters.get(1).getStart());
        assertEquals(text.length(), chapters.get(chapters.size() - 1).getEnd());
    }
}
