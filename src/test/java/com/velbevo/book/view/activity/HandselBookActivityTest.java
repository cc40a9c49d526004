/*
 * Opens a book's detail page by id and waits for its title, then opens the gift screen from one of
 * the page's gift bars and uses the reward tab against the server's account data. The book and
 * gifts helpers are shared, and GetFlowersActivityTest calls them with the flower bar. Balances
 * are set on the server's user object or through setCash, and each check waits for the tab to show
 * the new amount before comparing user.cash.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Rewarding a book's author from the book's page: the coins come off the balance, short of it
 * the recharge screen opens, and the reward shows on the book's reward leaderboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class HandselBookActivityTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    static BookDetailActivity book(String bookId, String name) throws Exception {
        // The page is started from the application context; next then picks up the new
        // BookDetailActivity, and until waits for the given title, so callers get a page that has
        // loaded.
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), bookId, 0, "书架");
        BookDetailActivity detail = next(BookDetailActivity.class);
        until(() -> texts(detail.findViewById(R.id.tv_bookname)).contains(name));
        return detail;
    }

    /**
     * The gift screen on the tab the book page's gift bar opens.
     */
    static HandselBookActivity gifts(BookDetailActivity detail, int bar) throws Exception {
        // bar is the id of a gift bar on the detail page, such as R.id.linear_ds for rewards or
        // R.id.linear_xh for flowers.
        tap(detail.findViewById(bar));
        return next(HandselBookActivity.class);
    }

    @Test
    public void aRewardIsPaidFromTheBalanceAndRanksTheRewarder() throws Exception {
        BookServer server = TestBookServer.start();
        BookData.User user = Accounts.logIn(server, "reward46", "pw46", "13900000046");
        user.cash = 500;
        HandselBookActivity gifts = gifts(book("1005", "街角书店"), R.id.linear_ds);
        View reward = gifts.rewardFragment.getView();
        // Waiting for the 500 shows the balance has loaded from the server before any amount is
        // chosen.
        waitFor(() -> texts(reward).contains("您当前剩余500书币"));

        // 1000 coins are chosen first; 588 are chosen by their cell
        tap(reward, "588书币");
        // With 588 chosen and only 500 held, the reward falls short, so confirming opens the
        // recharge screen and the balance stays at 500.
        tap(reward, "打赏");
        Accounts.confirm();
        waitFor(() -> BatchSubActivityTest.started(RechargeMainActivity_new.class));
        assertEquals(500, user.cash);

        // setCash raises the account to 1500 on the server side before the second attempt.
        server.data().setCash("reward46", 1500);
        TestBookServer.settle();
        tap(reward, "打赏");
        Accounts.confirm();
        waitFor(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> texts(reward).contains("您当前剩余912书币"));
        // 1500 − 588 = 912, so the reward was paid with the 588 chosen earlier and not the 1000
        // chosen at first.
        assertEquals(912, user.cash);

    }

    /**
     * A reward just given puts the reader at the top of the book's leaderboard, which the gift
     * screen opens.
     */
    @Test
    public void theLeaderboardListsAJustGivenReward() throws Exception {
        BookServer server = TestBookServer.start();
        BookData.User user = Accounts.logIn(server, "top47", "pw47", "13900000047");
        // With 2000 coins and no cell tapped, the first choice of 1000 is paid, which leaves the
        // 1000 checked below.
        user.cash = 2000;
        BookDetailActivity detail = book("1003", "都市灵医");
        HandselBookActivity gifts = gifts(detail, R.id.linear_ds);
        View reward = gifts.rewardFragment.getView();
        waitFor(() -> texts(reward).contains("您当前剩余2000书币"));
        tap(reward, "打赏");
        Accounts.confirm();
        waitFor(() -> texts(reward).contains("您当前剩余1000书币"));
        // Closing the screen and reopening it from the same detail page makes the reward tab load
        // its leaderboard banner again.
        gifts.finish();

        TestBookServer.settle();
        HandselBookActivity again = gifts(detail, R.id.linear_ds);
        View banner = again.rewardFragment.getView().findViewById(R.id.ds_top_linear_layout);
        // The banner must be visible and must name the rewarder before its start view is tapped.
        waitFor(() -> banner.getVisibility() == View.VISIBLE && texts(banner).contains("读者top47"));
        tap(again.rewardFragment.getView().findViewById(R.id.ds_top_start_view));
        DaShangTopActivity top = next(DaShangTopActivity.class);
        // The full leaderboard lists the reader together with the 1000 coins just given.
        waitFor(() -> texts(top.getWindow().getDecorView()).containsAll(List.of("读者top47", "1000")));
    }
}
