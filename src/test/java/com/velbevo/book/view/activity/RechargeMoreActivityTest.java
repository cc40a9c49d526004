/*
 * Runs one Robolectric test that goes from the quick-recharge screen, with 50 chosen, to the
 * screen of more pay methods. Choosing the web bank method must start WebActivity with a pay URL
 * built from the book.server property, and fetching that URL from the test server must return a
 * page that shows the account and the amount. Choosing Google Play opens GooglePayActivity, and
 * the test waits for one of two billing-failure toasts.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The recharge screen's other channels: a web pay page on the server setting for the amount
 * chosen, and Google Play, whose billing answers that it can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeMoreActivityTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void theWebPayPageTakesTheAmountAndGooglePlayAnswersUnavailable() throws Exception {
        // The server is started inside the test because the class has no @Before method; the
        // @After cleanup still runs.
        BookServer server = TestBookServer.start();
        Accounts.logIn(server, "more103", "pw103", "13900000103");
        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.tv_fast_pay));
        RechargeMainActivity_new recharge = next(RechargeMainActivity_new.class);
        tap(recharge.findViewById(R.id.rl_recylerview), "50元");
        tap(recharge.getWindow().getDecorView(), "更多支付方式");
        RechargeMoreActivity more = next(RechargeMoreActivity.class);

        tap(more.getWindow().getDecorView(), "网银充值");
        // Robolectric records the intent instead of launching WebActivity, so the URL is read from
        // the intent and fetched directly.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // The property is joined straight to "wap/", so it must end with a slash. startsWith lets
        // further query parameters follow userid, and the URL is the failure message.
        assertTrue(url, url.startsWith(System.getProperty("book.server") + "wap/Pay4Bank.aspx?money=50元&userid=more103"));
        String page;
        // The raw 元 in the query is replaced with its UTF-8 percent encoding, so the request line
        // sent to the server is pure ASCII.
        try (InputStream in = new URL(url.replace("50元", "50%E5%85%83")).openStream()) {
            // The page is decoded as UTF-8 so that the Chinese labels in the next check compare
            // correctly.
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("账号：more103") && page.contains("金额：50元"));

        tap(more.getWindow().getDecorView(), "谷歌充值");
        next(GooglePayActivity.class);
        // Either message string passes, so the test does not depend on which of the two the
        // unavailable billing produces.
        waitFor(() -> more.getString(R.string.text11020).equals(ShadowToast.getTextOfLatestToast())
                || more.getString(R.string.text11021).equals(ShadowToast.getTextOfLatestToast()));
    }
}
