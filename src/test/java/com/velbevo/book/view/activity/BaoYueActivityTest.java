package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * The monthly reading card from the Me tab: the server's card and books, bought off the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class BaoYueActivityTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void cardIsBoughtOffTheBalanceAndShortBalanceGoesToRecharge() throws Exception {
        BookServer server = TestBookServer.start();
        BookData.User user = Accounts.logIn(server, "card104", "pw1040", "13900000104");
        server.data().setCash(user.id, 2000);
        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.linear_baoyue));
        BaoYueActivity card = next(BaoYueActivity.class);
        waitFor(() -> texts(card.findViewById(R.id.tv_day)).contains(card.getString(R.string.text4)));
        waitFor(() -> texts(card.findViewById(R.id.lv_rankmorelist)).contains("晚风与你"));

        // three months cost more than the balance: 306 goes to recharge
        tap(card.getWindow().getDecorView(), "开通3个月");
        Accounts.confirm();
        next(RechargeMainActivity_new.class);
        assertEquals(card.getString(R.string.text10406), ShadowToast.getTextOfLatestToast());
        assertEquals(2000, user.cash);

        tap(card.getWindow().getDecorView(), "开通1个月");
        Accounts.confirm();
        String end = LocalDate.now().plusMonths(1).toString();
        waitFor(() -> texts(card.findViewById(R.id.tv_day)).contains(card.getString(R.string.sub_month_time) + end));
        assertEquals(500, user.cash);
        card.finish();
        // the Me tab reads the user anew: a card holder is offered renewal
        tap(main.findViewById(R.id.linear_wd));
        until(() -> texts(main.findViewById(R.id.tv_baoyue)).contains(main.getString(R.string.text10514)));
    }
}
