/*
 * Checks that book 1001, added to the shelf from its detail page and not yet read, opens in the
 * reader at its first chapter. Setup must run before any screen opens: it starts the book server,
 * writes two preference flags and clears LitepaldbUtils' static session. The test opens the main
 * screen, puts the detail page on top, adds the book, waits for its bookmark row in the local
 * database, then taps the book in the shelf tab and reads the page loader's chapter and first
 * line.
 */
package com.velbevo.book.view.fragment.bookshelftab;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Continuing a book from the shelf that the reader put there from its page, on the default
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinueReadingTest {

    @Before
    public void pastTheGuide() throws Exception {
        // Started before the flags are written and before any screen exists, so every screen
        // opened later talks to this server.
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // a fresh start: the shelf's database session is the new Application's
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        // getDeclaredField also reaches non-public fields, and setAccessible lets the write below
        // go through whatever the field's access is.
        session.setAccessible(true);
        // A null target works only because the field is static; it leaves no session, so the next
        // LitepaldbUtils call has none cached from an earlier test.
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * A book added from its page and not read yet opens at its first chapter, not at its last
     * (paid) one.
     */
    @Test
    public void bookAddedFromItsPageOpensFromTheShelfAtItsFirstChapter() throws Exception {
        // Opened first so that it stays underneath the detail page, and its shelf tab can be
        // tapped once that page is finished.
        MainActivity main = open(MainActivity.class, null);
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), "1001", 0, "精选");
        BookDetailActivity detail = next(BookDetailActivity.class);
        // Tapping before the book name shows could hit a page whose data has not arrived yet.
        waitFor(() -> texts(detail.findViewById(R.id.tv_bookname)).contains("星河剑歌"));
        tap(detail.getWindow().getDecorView(), "加入书架");
        // The add is done only once the local bookmark row for "1001" exists; the shelf is read
        // from that database, so tapping it earlier could miss the book.
        waitFor(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("1001") != null);
        detail.finish();

        tap(main.findViewById(R.id.linear_sj));
        View shelf = SolvovexBookApplication.getInstance().getBookShelfSubFargment().getView();
        until(() -> texts(shelf.findViewById(R.id.recyclerView)).contains("星河剑歌"));
        tap(shelf, "星河剑歌");

        ReadActivity reader = next(ReadActivity.class);
        // Chapter position and current page are only filled in once the loader reaches
        // STATUS_FINISH.
        until(() -> reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(0, reader.mPageLoader.getChapterPos());
        // The first line of the current page is expected to be the first chapter's heading, which
        // is what shows the book opened at its start.
        assertEquals("第一章 断剑", reader.mPageLoader.getmCurPage().getLines().get(0));
    }
}
