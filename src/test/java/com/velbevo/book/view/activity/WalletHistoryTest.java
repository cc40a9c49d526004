/*
 * Checks the balance entry of the Me tab against the server's consumption history. The test gives
 * a logged-in user 100 of cash and buys one chapter through the server data, then waits until the
 * Me tab shows the new balance. It then taps the entry and takes the WebActivity intent the tap
 * starts. Finally it reads that page straight from the server over HTTP and checks that it shows
 * the balance and the bought chapter.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The Me tab's balance: the consumption history page on the server setting, listing what the user
 * bought. (This build is Chinese: MyWalletActivity is the English build's way there.)
 */
@RunWith(RobolectricTestRunner.class)
public class WalletHistoryTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void theHistoryListsTheChaptersTheUserBought() throws Exception {
        BookServer server = TestBookServer.start();
        BookData.User user = Accounts.logIn(server, "wallet106", "pw106", "13900000106");
        // 100 in and a chapter at 10 out, so the Me tab should show 100 − 10 = 90 and the history
        // row should carry -10.
        server.data().setCash(user.id, 100);
        BookData.Book book = server.data().book(1001);
        // The third chapter (index 2) is bought; its title is the one the page's row must name.
        assertEquals(BookData.Buy.OK, server.data().open(user, book, book.chapters.get(2), 10));
        MainActivity main = Accounts.meTab();
        // the Me tab reads the user anew
        waitFor(() -> UserInfoWrapper.getInstance().getSpUserBean() != null && "90".equals(UserInfoWrapper.getInstance().getSpUserBean().getCash()));

        // The tap starts the activity itself, so the test catches its intent rather than opening
        // the screen.
        tap(main.getWindow().getDecorView(), "余额");
        Intent[] web = new Intent[1];
        // getNextStartedActivity consumes the queue, so each poll skips one earlier intent; the
        // one-slot array lets the lambda keep the intent it matched.
        waitFor(() -> (web[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && WebActivity.class.getName().equals(web[0].getComponent().getClassName()));
        String url = web[0].getStringExtra("url");
        // The server setting comes from the book.server system property; the userid in the address
        // is the login name.
        assertTrue(url, url.startsWith(System.getProperty("book.server") + "wap/ChongzhiDetails.aspx?userid=wallet106"));
        String page;
        // The page is fetched without any WebView; try-with-resources closes the stream even if
        // reading fails.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Each assertion's message is the whole page, so a failure shows what the server sent.
        assertTrue(page, page.contains("余额：90书币"));
        assertTrue(page, page.contains("《星河剑歌》第三章 入门</td><td>-10"));
    }
}
