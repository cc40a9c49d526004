/*
 * Three tests of the subscriptions screen, on a fresh server for each. `@Before` also nulls a
 * static database session so that one left by an earlier case is not reused. `boughtInTheReader`
 * does the shared setup: it funds the user, opens the reader, optionally turns auto-subscribe on,
 * batch-buys chapters, closes every screen, and reaches the subscriptions screen from the Me tab.
 * The tests then read the purchase records, switch auto-subscribe off from the auto list, and
 * check the night background of the tab band. `list` finds each page's list inside a fragment's
 * view.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadMenuTest;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;
import com.velbevo.bookserver.WalletEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Set;

/**
 * My subscriptions from the Me tab: the books whose chapters the reader bought in a batch, each
 * book's purchase records, and the auto-subscribed books, whose switch turns auto-subscribe off at
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class SubscriptionActivityTest {

    private BookServer server;

    @Before
    public void freshStart() throws Exception {
        server = TestBookServer.start();
        // `set(null, ...)` works only because the field is static. Static state outlives a case
        // within the same JVM, so it is cleared before each case.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * The reader buys the chapters after the first of 星河剑歌 in a batch, then the Me tab opens
     * my subscriptions.
     */
    private SubscriptionActivity boughtInTheReader(BookData.User user, boolean autoSubscribe) throws Exception {
        // This sets the balance on the server's user record before any purchase is made.
        user.cash = 50;
        ReadActivity reader = ReadMenuTest.read("1001", "星河剑歌");
        if (autoSubscribe) {
            // the menu's auto-subscribe, confirmed
            ReadMenuTest.moreMenu(reader);
            touch(reader.getWindow().getDecorView(), "自动订阅");
            Accounts.confirm();
            // The server must list book 1001 as auto-subscribed before the batch purchase starts.
            waitFor(() -> server.part(WalletEndpoints.class).autoBooks(user.id).contains(1001));
        }
        ReadMenuTest.menu(reader);
        touch(reader.getWindow().getDecorView(), "批量订阅");
        BatchSubActivity batch = next(BatchSubActivity.class);
        // `text1721` showing in the list marks the batch choices as loaded.
        waitFor(() -> texts(batch.mRecyclerView).contains(batch.getString(R.string.text1721)));
        tap(batch.getWindow().getDecorView(), "订阅并下载");
        Accounts.confirm();
        // Purchases are keyed as book id, `#`, chapter number, so this waits for the fourth
        // chapter of book 1001.
        waitFor(() -> user.bought.contains("1001#4"));
        // the chapters are stored before the screens close
        waitFor(() -> Accounts.dialogText().contains(batch.getString(R.string.text20127)));
        // Screens close only after the save, so the Me tab below starts from a fresh
        // `MainActivity`.
        closeScreens();

        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.ll_purchase_history));
        return next(SubscriptionActivity.class);
    }

    private static View list(Fragment page) {
        // This needs the fragment's view to exist; `getView` is null before the view is created.
        return page.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void aBookBoughtInTheReaderListsItsChapterRecords() throws Exception {
        BookData.User user = Accounts.logIn(server, "sub108", "pw108", "13900000108");
        SubscriptionActivity subscriptions = boughtInTheReader(user, false);
        waitFor(() -> texts(list(subscriptions.allSubscriptionFragment)).contains("星河剑歌"));

        // `text20033` is the row's button that opens that book's records.
        tap(list(subscriptions.allSubscriptionFragment), subscriptions.getString(R.string.text20033));
        SubRecordActivity records = next(SubRecordActivity.class);
        // This waits on one record and then checks the rest, since the records load together.
        waitFor(() -> texts(records.recyclerView).contains("订阅：第四章 试炼"));
        assertTrue(texts(records.recyclerView).contains("《星河剑歌》"));
        assertTrue(texts(records.recyclerView).contains("订阅：第三章 入门"));
        assertTrue(texts(records.recyclerView).contains("10VIP书币"));
        // The shown time must equal the server's stored string for chapter 3 character for
        // character.
        assertTrue(texts(records.recyclerView).contains("订阅时间：" + user.boughtAt.get("1001#3")));
    }

    @Test
    public void autoSubscribeIsTurnedOffFromTheAutoList() throws Exception {
        BookData.User user = Accounts.logIn(server, "sub109", "pw109", "13900000109");
        SubscriptionActivity subscriptions = boughtInTheReader(user, true);
        // The auto-subscribe page is reached through its tab, and only then does its fragment
        // fill.
        tap(subscriptions.findViewById(R.id.magic_indicator7), subscriptions.getString(R.string.text589));
        waitFor(() -> texts(list(subscriptions.autoSubscriptionFragment)).contains("星河剑歌")
                && texts(list(subscriptions.autoSubscriptionFragment)).contains(subscriptions.getString(R.string.text10228)));

        // `findViewById` returns the first switch in the list, which is the only book here.
        tap(list(subscriptions.autoSubscriptionFragment).findViewById(R.id.iv_manager_sub));
        WalletEndpoints wallet = server.part(WalletEndpoints.class);
        // This waits for the server side first, then for the list to be re-read.
        waitFor(() -> wallet.autoBooks(user.id).isEmpty());
        // the auto list is read anew, without the book
        until(() -> !texts(list(subscriptions.autoSubscriptionFragment)).contains("星河剑歌"));
        // `Set.equals` compares contents, so this holds for any empty set the server returns.
        assertEquals(Set.of(), wallet.autoBooks(user.id));
    }

    /**
     * At night the tabs, which the code colours light grey for night, lie on the night band.
     */
    @Test
    public void atNightTheTabsLieOnTheNightBand() throws Exception {
        Accounts.logIn(server, "sub62", "pw62", "13900000062");
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "夜间模式");
        tap(main.findViewById(R.id.ll_purchase_history));
        SubscriptionActivity subscriptions = next(SubscriptionActivity.class);
        // The tab strip's parent view is the band that carries the background.
        View band = (View) subscriptions.magicIndicator.getParent();
        // The shadow reports the resource id the drawable was loaded from, so this checks the
        // night image and not just any colour.
        assertEquals(R.mipmap.title_group_night, shadowOf(band.getBackground()).getCreatedFromResId());
    }
}
