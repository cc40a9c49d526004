/*
 * Opens UserActivity400 with a push message in its "message_json" extra, then follows which
 * screens start after it, using the test server's open and next helpers. The book id sits under
 * extras.fjson. With no main screen, the path is splash, then main, then book detail, each
 * carrying the id; with the main screen already open, only the detail screen starts. A missing or
 * unparsable payload must finish the activity and start nothing.
 */
package com.velbevo.book.service.jpush.component;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tapped push (a book id under fjson) opens that book, through the start when the app
 * is not running, straight away when the main screen is.
 */
@RunWith(RobolectricTestRunner.class)
public class UserActivity400Test {

    /**
     * Marks the user protocol and the guide as already seen before each test.
     */
    @Before
    public void pastTheGuide() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
    }

    /**
     * Closing every screen after each test keeps one test's activities out of the next test's
     * started-activity queue.
     */
    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * Builds the push intent, with the book id as the extras.fjson string of the JSON message.
     */
    private static Intent push(String bookId) {
        return new Intent(RuntimeEnvironment.getApplication(), UserActivity400.class)
                .putExtra("message_json", "{\"title\":\"新章节\",\"extras\":{\"fjson\":\"" + bookId + "\"}}");
    }

    @Test
    public void pushColdStartsTheAppAndOpensTheBook() throws Exception {
        open(UserActivity400.class, push("1002"));
        next(SplashActivity.class);
        MainActivity main = next(MainActivity.class);
        // The main screen receives the id as "bookId", and the detail screen started after it
        // carries the same id.
        assertEquals("1002", main.getIntent().getStringExtra("bookId"));
        BookDetailActivity detail = next(BookDetailActivity.class);
        assertEquals("1002", detail.getIntent().getStringExtra("bookId"));
    }

    /**
     * A push without a payload, or with one that is not JSON, opens nothing and closes.
     */
    @Test
    public void pushWithoutAPayloadOpensNothing() throws Exception {
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), UserActivity400.class);
        // "{extras" cannot be parsed as JSON, so the loop covers the malformed case beside the
        // missing extra.
        Intent broken = new Intent(RuntimeEnvironment.getApplication(), UserActivity400.class).putExtra("message_json", "{extras");
        for (Intent push : new Intent[]{empty, broken}) {
            assertTrue(open(UserActivity400.class, push).isFinishing());
            // After each push, the application's next started activity must be null.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void pushWithTheMainScreenOpenGoesStraightToTheBook() throws Exception {
        // The main screen is opened first, so the push finds the app running.
        open(MainActivity.class, null);
        open(UserActivity400.class, push("1005"));
        BookDetailActivity detail = next(BookDetailActivity.class);
        assertEquals("1005", detail.getIntent().getStringExtra("bookId"));
    }
}
