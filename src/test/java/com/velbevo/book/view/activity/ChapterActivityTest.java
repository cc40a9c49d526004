/*
 * Drives the app under Robolectric against the test book server: it opens book 1002's detail page,
 * taps its all-chapters entry, reads the catalogue rows, then taps a chapter and checks that the
 * reader opens on it. The TestBookServer helpers carry the flow: next takes the activity that was
 * just started, waitFor is handed conditions to wait on, and texts collects a view tree's visible
 * strings. The main looper is idled by hand inside the waits, so that the list and the page loader
 * get to fill in between checks. The tall-screen qualifier gives room for more than three
 * catalogue rows to be laid out.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.common.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The catalogue, opened from a book's page: its chapters, and reading the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ChapterActivityTest {

    /**
     * Runs before each test: it starts the test server and stores two preference flags as true
     * before any screen opens, so every run starts from the same stored state.
     */
    @Before
    public void pastTheGuide() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void catalogueListsTheChaptersAndOpensTheOneTapped() throws Exception {
        // Opens the detail page directly, without the main screen; the title 天门之外 is waited for
        // before the tap, because tap looks for the entry's text on the page.
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), "1002", 0, "书架");
        BookDetailActivity detail = next(BookDetailActivity.class);
        waitFor(() -> texts(detail.findViewById(R.id.tv_bookname)).contains("天门之外"));
        tap(detail.getWindow().getDecorView(), "全部章节");

        ChapterActivity catalogue = next(ChapterActivity.class);
        ExpandableListView list = catalogue.findViewById(R.id.listView);
        // Each check idles the main looper for 50 ms so that posted work runs; more than three
        // children means the volume row and at least three chapter rows are laid out.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getChildCount() > 3;
        });
        // Each row's texts are joined with | so that the row can be split later and only its first
        // text, the chapter title, compared.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("|", texts(list.getChildAt(i))).trim());
        }
        // the volume, then its chapters in order
        assertEquals(List.of("第一章 昆仑", "第二章 群雄", "第三章 门开"), rows.subList(1, 4).stream()
                .map(row -> row.split("\\|")[0].trim()).collect(Collectors.toList()));
        // a moment to read the list (the list takes a tap within a second of the last for a double)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clicks the third laid-out child, at position first-visible plus two; with the volume row
        // at index zero, that is the second chapter, 第二章 群雄.
        list.performItemClick(list.getChildAt(2), list.getFirstVisiblePosition() + 2, 2);

        ReadActivity reader = next(ReadActivity.class);
        // Waits for the page loader to reach STATUS_FINISH, idling the looper between checks,
        // before the test reads the page it built.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH;
        });
        // Chapter positions count from zero, so 1 is the second chapter, and the first line of the
        // current page holds its title.
        assertEquals(1, reader.mPageLoader.getChapterPos());
        assertEquals("第二章 群雄", reader.mPageLoader.getmCurPage().getLines().get(0));
    }
}
