package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadMenuTest;
import com.velbevo.book.common.encry.UserInfoWrapper;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Buying the chapters after the one being read in a batch, from the reader's top bar: the price
 * comes off the balance and the chapters are stored for reading; short of balance the recharge
 * screen opens; a second batch of the same book within 48 hours is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class BatchSubActivityTest {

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

    /**
     * The reader at the first chapter of the book, opened by "read online" on its page, with its
     * menu shown.
     */
    static ReadActivity read(String bookId, String title) throws Exception {
        ReadActivity reader = ReadMenuTest.read(bookId, title);
        ReadMenuTest.menu(reader);
        return reader;
    }

    /**
     * Whether the app asked Android to start the screen of type.
     */
    static boolean started(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aBatchIsPaidFromTheBalanceOnlyWhenItCoversThePrice() throws Exception {
        BookData.User user = Accounts.logIn(server, "batch49", "pw49", "13900000049");
        user.cash = 15;
        ReadActivity reader = read("1001", "星河剑歌");
        touch(reader.getWindow().getDecorView(), "批量订阅");
        BatchSubActivity batch = next(BatchSubActivity.class);
        // the three chapters after the first: all of them chosen
        waitFor(() -> texts(batch.findViewById(R.id.tv_chapterName)).contains("第一章 断剑")
                && texts(batch.mRecyclerView).contains(batch.getString(R.string.text1721)));

        // chapters 3 and 4: the price shown (from their words) is the 20 the server takes, and
        // buying VIP chapters is asked first
        assertEquals(List.of("价格：", "20.0书币"), texts(batch.findViewById(R.id.llayout_book_price)));
        tap(batch.getWindow().getDecorView(), "订阅并下载");
        assertTrue(Accounts.dialogText().contains(batch.getString(R.string.text20126)));
        Accounts.confirm();
        waitFor(() -> started(RechargeMainActivity_new.class));
        assertEquals(15, user.cash);
        assertFalse(user.bought.contains("1001#3"));

        server.data().setCash("batch49", 30);
        TestBookServer.settle();
        tap(batch.getWindow().getDecorView(), "订阅并下载");
        Accounts.confirm();
        waitFor(() -> Accounts.dialogText().contains(batch.getString(R.string.text20127)));
        assertEquals(10, user.cash);
        assertTrue(user.bought.containsAll(List.of("1001#3", "1001#4")));

        // a count under 2, typed in its cell, shows the tip that a batch takes at least 2
        assertTrue(texts(batch.findViewById(R.id.down_tip)).isEmpty());
        ((EditText) batch.mRecyclerView.getChildAt(1).findViewById(R.id.edit_num)).setText("1");
        assertEquals(List.of(batch.getString(R.string.text10136)), texts(batch.findViewById(R.id.down_tip)));
    }

    /**
     * A count under 2 typed in its cell, then the 全部章节 tile picked: the tile's chapters are
     * bought.
     */
    @Test
    public void aTilePickedAfterACountUnderTwoIsBought() throws Exception {
        BookData.User user = Accounts.logIn(server, "batch83", "pw83", "13900000083");
        user.cash = 100;
        BatchSubActivity batch = batch("1001", "星河剑歌");
        ((EditText) batch.mRecyclerView.getChildAt(1).findViewById(R.id.edit_num)).setText("1");
        tap(batch.getWindow().getDecorView(), batch.getString(R.string.text1721));
        buy(batch);
        assertTrue(user.bought.containsAll(List.of("1001#3", "1001#4")));
    }

    /**
     * What a batch shows before buying is what it takes, at 普通 (5 coins a thousand words) and,
     * once 提升等级 on the profile's VIP等级 raised the user, at 初级 (4.5).
     */
    @Test
    public void aBatchTakesThePriceItShowsAtTheUsersVipLevel() throws Exception {
        BookData.User user = Accounts.logIn(server, "batch105", "pw105", "13900000105");
        // 31 yuan: after the first batch still the 30 that 初级 asks
        user.cash = 3100;
        BatchSubActivity batch = batch("1002", "天门之外");
        assertEquals(List.of("价格：", "20.0书币"), texts(batch.findViewById(R.id.llayout_book_price)));
        buy(batch);
        assertEquals(3080, user.cash);
        closeScreens();

        MainActivity main = Accounts.meTab();
        waitFor(() -> "3080".equals(UserInfoWrapper.getInstance().getSpUserBean().getCash()));
        tap(main.getWindow().getDecorView(), "读者batch105");
        tap(next(PersonInfoActivity.class).getWindow().getDecorView(), "VIP等级");
        VipClassActivity vip = next(VipClassActivity.class);
        waitFor(() -> texts(vip.findViewById(R.id.viprank_tv)).contains("普通会员"));
        tap(vip.getWindow().getDecorView(), "提升等级");
        waitFor(() -> texts(vip.findViewById(R.id.tv_m4vc)).contains("VIP订阅价：4.5书币/千字（9折）"));
        closeScreens();

        // chapters 3 and 4 of 星河剑歌, 2000 words each
        BatchSubActivity again = batch("1001", "星河剑歌");
        assertEquals(List.of("价格：", "18.0书币"), texts(again.findViewById(R.id.llayout_book_price)));
        buy(again);
        assertEquals(3062, user.cash);
    }

    /**
     * The batch screen opened from the reader's top bar at the book's first chapter, with its
     * chapters listed.
     */
    private static BatchSubActivity batch(String bookId, String title) throws Exception {
        ReadActivity reader = read(bookId, title);
        touch(reader.getWindow().getDecorView(), "批量订阅");
        BatchSubActivity batch = next(BatchSubActivity.class);
        waitFor(() -> texts(batch.mRecyclerView).contains(batch.getString(R.string.text1721)));
        return batch;
    }

    /**
     * Buys the chosen chapters, confirming the VIP chapters, until the download is done.
     */
    private static void buy(BatchSubActivity batch) throws Exception {
        tap(batch.getWindow().getDecorView(), "订阅并下载");
        Accounts.confirm();
        waitFor(() -> Accounts.dialogText().contains(batch.getString(R.string.text20127)));
    }

    @Test
    public void aSecondBatchOfTheBookWithin48HoursIsRefused() throws Exception {
        BookData.User user = Accounts.logIn(server, "batch317", "pw317", "13900000317");
        user.cash = 100;
        BatchSubActivity batch = batch("1002", "天门之外");
        tap(batch.getWindow().getDecorView(), "订阅并下载");
        Accounts.confirm();
        waitFor(() -> user.bought.contains("1002#3"));
        assertEquals(80, user.cash);
        waitFor(() -> Accounts.dialogText().contains(batch.getString(R.string.text20127)));

        TestBookServer.settle();
        tap(batch.getWindow().getDecorView(), "订阅并下载");
        Accounts.confirm();
        waitFor(() -> "非VIP会员，48小时内不能订阅。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(80, user.cash);
    }
}
