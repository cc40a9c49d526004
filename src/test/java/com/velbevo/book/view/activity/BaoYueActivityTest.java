package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        tap(main.getWindow().getDecorView(), main.getString(R.string.text14));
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

    /**
     * CDKEY from the card screen: the server's page takes a key; a wrong one is refused, a right
     * one extends the card once, and the card screen opened again shows its new end.
     */
    @Test
    public void cdkeyExtendsTheCardOnce() throws Exception {
        BookServer server = TestBookServer.start();
        Accounts.logIn(server, "cdk104", "pw1041", "13900001041");
        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.linear_baoyue), main.getString(R.string.text10513));
        BaoYueActivity card = next(BaoYueActivity.class);
        waitFor(() -> texts(card.findViewById(R.id.tv_day)).contains(card.getString(R.string.text4)));
        tap(card.getWindow().getDecorView(), "兑换码兑换");
        WebActivity web = next(WebActivity.class);
        String page = web.getIntent().getStringExtra("url");

        assertTrue(submit(page, "CARD1M-0000-0000").contains("兑换码无效"));
        assertTrue(submit(page, "CARD1M-7Q2W-K9X4").contains("兑换成功"));
        assertTrue(submit(page, "CARD1M-7Q2W-K9X4").contains("兑换码已被使用"));
        web.finish();
        card.finish();
        // the Me tab reads the user anew: the card holder renews it
        tap(main.findViewById(R.id.linear_wd));
        tap(main.findViewById(R.id.linear_baoyue), main.getString(R.string.text10514));
        BaoYueActivity again = next(BaoYueActivity.class);
        String end = LocalDate.now().plusMonths(1).toString();
        waitFor(() -> texts(again.findViewById(R.id.tv_day)).contains(again.getString(R.string.sub_month_time) + end));
    }

    /**
     * The page's form sent with the key as a web view sends it: the form's fields in the query of
     * its action.
     */
    private static String submit(String page, String key) throws Exception {
        String form = read(page);
        Matcher action = Pattern.compile("<form action=\"([^\"]+)\"").matcher(form);
        assertTrue(form, action.find());
        StringBuilder query = new StringBuilder("?");
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\">").matcher(form);
        while (hidden.find()) {
            query.append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8")).append('&');
        }
        return read(new URL(new URL(page), action.group(1)) + query.toString() + "cdkey=" + key);
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
