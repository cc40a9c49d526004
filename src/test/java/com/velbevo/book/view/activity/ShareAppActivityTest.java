/*
 * Opens the share screen directly with an explicit intent for a logged-in user, waits for the
 * pager's adapter to hold two pages (one for each poster the test server offers) and checks that a
 * card's text names the user.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sharing the app (no screen of the app starts it): one card for each of the server's posters.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAppActivityTest {

    private BookServer server;

    @Before
    public void server() throws Exception {
        server = TestBookServer.start();
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void showsACardForEachOfTheServersPosters() throws Exception {
        Accounts.logIn(server, "share121", "pw1234", "13900001210");
        // The screen is opened directly with an explicit intent, since no screen of the app starts
        // it.
        ShareAppActivity share = open(ShareAppActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareAppActivity.class));
        ViewPager pager = share.findViewById(R.id.viewPager);
        // Two pages match the two posters the test server supplies; the adapter may be set late,
        // so it is checked for null first.
        until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // The card text is 我 followed by the display name, which for this user is 读者share121.
        assertTrue(texts(pager).toString(), texts(pager).contains("我读者share121"));
    }
}
