/*
 * Checks an offline book download in Robolectric. From book 1003's page, the test starts a
 * download and confirms the purchase. Then, with the server stopped, it opens the reader and turns
 * from the first chapter to the second. The balance going from 10 to 0 and "1003#2" among the
 * bought items show that the paid chapter was bought. The server is started again on its old port
 * in finally, so later tests can reach it.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.URI;

/**
 * Downloading a book for reading offline, from its page: its chapters are bought and stored,
 * and the reader opens them with the server stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class DownloadbookActivity_bakTest {

    private BookServer server;

    @Before
    public void freshStart() throws Exception {
        server = TestBookServer.start();
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void aDownloadedBookIsReadWithTheServerStopped() throws Exception {
        BookData.User user = Accounts.logIn(server, "down50", "pw50", "13900000050");
        // The whole balance of 10 is spent: it is 0 after the purchase.
        user.cash = 10;
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), "1003", 0, "书架");
        BookDetailActivity detail = next(BookDetailActivity.class);
        until(() -> texts(detail.findViewById(R.id.tv_bookname)).contains("都市灵医"));
        tap(detail.getWindow().getDecorView(), "下载");
        DownloadbookActivity_bak download = next(DownloadbookActivity_bak.class);
        // The download screen is ready once the first chapter's name and the text1721 entry have
        // both loaded.
        waitFor(() -> texts(download.findViewById(R.id.tv_chapterName)).contains("第一章 夜班")
                && texts(download.findViewById(R.id.rv)).contains(download.getString(R.string.text1721)));

        tap(download.getWindow().getDecorView(), "立即下载");
        // Confirms the purchase of the paid chapter.
        Accounts.confirm();
        // The dialog with text1829 reports the download as done.
        waitFor(() -> Accounts.dialogText().contains(download.getString(R.string.text1829)));
        assertEquals(0, user.cash);
        assertTrue(user.bought.contains("1003#2"));

        // With the server stopped, every page the reader shows must come from the stored chapters.
        server.stop();
        try {
            // Confirming the finished dialog opens the reader.
            Accounts.confirm();
            ReadActivity reader = next(ReadActivity.class);
            until(() -> reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
            assertEquals("第一章 夜班", reader.mPageLoader.getmCurPage().getLines().get(0));
            View page = reader.mPvReadPage;
            long now = SystemClock.uptimeMillis();
            // A tap on the right side of the page, at 90% of its width and half its height, with
            // the up 50 ms after the down, turns forward to chapter position 1.
            page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, page.getWidth() * 0.9f, page.getHeight() * 0.5f, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, page.getWidth() * 0.9f, page.getHeight() * 0.5f, 0));
            until(() -> reader.mPageLoader.getChapterPos() == 1 && reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
            assertEquals("第二章 银针", reader.mPageLoader.getmCurPage().getLines().get(0));
        } finally {
            // The port is read back from the book.server property, so the server returns at the
            // address the app uses.
            server.start(URI.create(System.getProperty("book.server")).getPort());
        }
    }
}
