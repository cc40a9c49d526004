package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.view.activity.SigninActivity_newTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadMenuTest;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.ReadDurationModel;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Reading time: the reader records the time a logged-in user reads and uploads its whole hours
 * when the user leaves it; today's reading time, opened from the shelf's header, shows them and
 * claims the gifts they reach, each once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp")
public class ReadDurationActivityTest {

    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * Reads book 1004 from its page, opened by its read button that shows word, for the given
     * minutes (the reader's clock of the session is put back by them), then goes back out of it.
     */
    private static void read(int minutes, String word) throws Exception {
        ReadActivity reader = ReadMenuTest.read("1004", "晚风与你", word);
        Field start = ReadActivity.class.getDeclaredField("readStartTime");
        start.setAccessible(true);
        until(() -> get(start, reader) != 0);
        // the start is stored on a thread of its own: left before that, its write would come
        // after the minutes' and put them back to 0
        long begun = get(start, reader);
        String user = SolvovexBookApplication.getInstance().getUsername("");
        until(() -> stored(user) != null && stored(user).getStrTime() == begun);
        start.set(reader, begun - minutes * 60000L);
        // back a second after the tap that opened the reader, and again a second later while
        // the reader stays: within 100 ms of that tap, or of a redraw of the page that an answer
        // coming in meanwhile makes, it counts as a double
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            reader.onBackPressed();
            return reader.isFinishing();
        });
        // leaving uploads the time on timers of five seconds (on the way back and on pausing):
        // their answers come in before the next reading, which an answer that came later would
        // reset
        long uploaded = System.currentTimeMillis() + 8000;
        until(() -> System.currentTimeMillis() > uploaded);
    }

    private static long get(Field field, Object owner) {
        try {
            return field.getLong(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The main screen, once the analytics SDK it starts ten seconds later (which leaving the reader
     * logs to) is up.
     */
    private static MainActivity start() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        until(FacebookSdk::isInitialized);
        return main;
    }

    private static boolean claimed(View tier) {
        ImageView icon = tier.findViewById(R.id.iv_gift);
        return icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.over;
    }

    private static ReadDurationModel stored(String id) {
        return LitepaldbUtils.getInstance().getReadDuration(id);
    }

    /**
     * The whole minutes uploaded, -1 while the row is missing or being written (its checksum then
     * does not match and the app reads no row).
     */
    private static int uploaded(String id) {
        ReadDurationModel row = stored(id);
        return row == null ? -1 : row.getIntMinutesAll();
    }

    @Test
    public void readerUploadsWholeHoursAndKeepsTheRest() throws Exception {
        Accounts.logIn(server, "time61", "pw61", "");
        start();
        read(150, "在线阅读");
        until(() -> uploaded("time61") == 120);
        assertEquals(30, stored("time61").getIntMinutes());

        read(40, "继续阅读");
        until(() -> uploaded("time61") == 180);
        assertEquals(10, stored("time61").getIntMinutes());
    }

    @Test
    public void todaysHoursReachGiftsThatAreClaimedOnce() throws Exception {
        Accounts.logIn(server, "time117", "pw117", "");
        MainActivity main = start();
        read(150, "在线阅读");
        until(() -> uploaded("time117") == 120);

        main.findViewById(R.id.linear_sj).performClick();
        View[] header = new View[1];
        until(() -> (header[0] = shown(main.getWindow().getDecorView(), R.id.sj_header_img_ydsc)) != null);
        tap(header[0]);
        ReadDurationActivity today = next(ReadDurationActivity.class);
        View give = today.findViewById(R.id.give_btn);
        // the tiers' list is laid out after the button is enabled
        until(() -> give.isEnabled() && texts(today.findViewById(R.id.recyclerView)).contains("今日阅读满2小时可领取"));

        tap(give);
        Dialog[] gift = new Dialog[1];
        until(() -> (gift[0] = ShadowDialog.getLatestDialog()) != null && gift[0].isShowing());
        // the gift of the first tier, 2 hours
        assertEquals("+10书券", ((TextView) gift[0].findViewById(R.id.xpop_exp)).getText().toString());
        assertFalse(give.isEnabled());
        // by day the idle button and 权益规则 read on their grounds
        assertTrue(RewardShopActivityTest.reads(give, give));
        assertTrue(RewardShopActivityTest.reads(today.findViewById(R.id.header_right_tv), today.findViewById(R.id.night_relative)));
        tap(gift[0].getWindow().getDecorView(), "我知道了");

        // opened again, the gifts stay claimed
        today.finish();
        tap(header[0]);
        ReadDurationActivity again = next(ReadDurationActivity.class);
        RecyclerView tiers = again.findViewById(R.id.recyclerView);
        until(() -> tiers.getChildCount() > 1 && claimed(tiers.getChildAt(0)));
        assertFalse(claimed(tiers.getChildAt(1)));
        assertFalse(again.findViewById(R.id.give_btn).isEnabled());
    }
}
