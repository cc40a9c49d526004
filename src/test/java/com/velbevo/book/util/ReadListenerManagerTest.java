/*
 * Checks how ReadListenerManager reads a local TXT book aloud, chapter by chapter, reporting
 * paragraphs through its push-data listener. openLocalBook writes a two-chapter file and registers
 * it with the manager. It then fills the chapter list by hand and installs a listener that records
 * each report into heard. The first test starts the listening screen from the reader's paragraph
 * and runs to the end of the book. The second pauses and resumes playback, advancing the main
 * looper a minute each time.
 */
package com.velbevo.book.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.view.activity.ReadListenerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadListenerManagerTest {

    /**
     * The manager is a shared singleton, so tearDown stops it with exitBaseLog and clears both
     * listeners between tests.
     */
    private final ReadListenerManager manager = ReadListenerManager.getInstance();
    // chapter id : paragraph (section) id : first sentence, as the reader is told
    private final List<String> heard = new ArrayList<>();
    private String firstChapter;

    @After
    public void tearDown() {
        manager.exitBaseLog("");
        manager.setOnPlayMusicListener(null);
        manager.setOnPushDateListener(null);
    }

    /**
     * A local TXT book of two chapters, split as the local loader splits it (a chapter's text runs
     * from the end of its title line to the next title): "第一章" with three paragraphs, "第二章" with two.
     */
    private String openLocalBook() throws Exception {
        // Chapter one's paragraphs are title plus "天亮了。他起身！" (0), "门开着。" (1) and "风停了。" (2). The
        // empty line counts as none, and the leading full-width spaces do not show in the report.
        String text = "第一章\n天亮了。他起身！\n门开着。\n\n　　风停了。\n第二章\n夜深了。\n灯灭了。\n";
        File book = new File(RuntimeEnvironment.getApplication().getFilesDir(), "book.txt");
        try (FileOutputStream out = new FileOutputStream(book)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        // second is where the second title starts: chapter one runs from index 3, just past "第一章",
        // up to second, and chapter two from second + 3 to the end.
        int second = text.indexOf("第二章");
        manager.upDataListenBook("书", "第一章", book.getPath(), 0, "", 0, true);
        // The loaded list is cleared and refilled, so the manager works on exactly these two
        // ranges.
        manager.getmLocalChapterList().clear();
        manager.getmLocalChapterList().add(chapter("第一章", 3, second));
        manager.getmLocalChapterList().add(chapter("第二章", second + 3, text.length()));
        manager.setOnPushDateListener((isLocal, bookId, chapterId, chapterPos, pagePos, bean) ->
                heard.add(chapterId + ":" + bean.getSectionId() + ":" + bean.getContent()));
        // firstChapter is chapter one's text with its title line in front, the form the reader
        // hands over.
        firstChapter = "第一章\n" + ReadListenerManagerImpl.getInstance().getLocalChapterContent(manager.getmLocalChapterList().get(0), 0);
        return book.getPath();
    }

    private static TxtChapter chapter(String title, int start, int end) {
        TxtChapter chapter = new TxtChapter();
        chapter.setTitle(title);
        chapter.setStart(start);
        chapter.setEnd(end);
        return chapter;
    }

    @Test
    public void listenerScreenReadsFromTheReadersParagraphThenTheNextChapterToTheBookEnd() throws Exception {
        String bookId = openLocalBook();
        // The reader hands over the chapter and the first paragraph of its page (1).
        manager.startReadListenerActivity(bookId, firstChapter, 1, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity is built from the intent the manager started, and idling the main looper
        // runs the queued reading through the whole book.
        ReadListenerActivity activity = Robolectric.buildActivity(ReadListenerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A paragraph is reported once, at its first sentence; a chapter's title shares paragraph 0.
        assertEquals(List.of("0:1:门开着。", "0:2:风停了。", "1:0:第二章", "1:1:灯灭了。"), heard);
        // After the book's end, the screen shows the last chapter's name and playback has stopped.
        assertEquals("第二章", ((TextView) activity.findViewById(R.id.tv_chapter_name)).getText().toString());
        assertFalse(ReadListenerManager.isPlay);
    }

    @Test
    public void pauseHoldsAtTheEndOfTheSentenceAndResumeGoesOn() throws Exception {
        openLocalBook();
        manager.playerChapterContent(firstChapter, 1);
        // Pausing right after the start holds the reading, so even a minute of looper time yields
        // only the report of paragraph 1.
        manager.pause(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(List.of("0:1:门开着。"), heard);

        // resume continues from the held point, and the reports match an uninterrupted run.
        manager.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(List.of("0:1:门开着。", "0:2:风停了。", "1:0:第二章", "1:1:灯灭了。"), heard);
    }
}
