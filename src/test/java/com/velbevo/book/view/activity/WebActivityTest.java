/*
 * Drives the app's web screens against a test server started before each test. Each test logs in
 * and opens the Me tab, then reaches a WebActivity or WebViewNewActivity by tapping. It checks the
 * URL last loaded into the WebView, then calls the page's JavaScript bridge by reflection and
 * waits for the screen each call should start. Some checks go through the WebView's own clients: a
 * JavaScript alert through the chrome client, and a certificate error through the web client. In
 * both pages, confirming the certificate dialog makes the page cancel the load.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.bookserver.BookServer;
import com.velbevo.bookserver.WalletEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's web pages: each opens from the server setting, and the bridge the app adds to the
 * page opens the screen each of its calls names.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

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
    public void pagesScriptOpensLoginRechargeAndReadingTime() throws Exception {
        Accounts.logIn(server, "web134", "pw1234", "13900001340");
        MainActivity main = Accounts.meTab();
        // The Me tab must show the logged-in name before the balance tap, so the page opened
        // belongs to this user.
        until(() -> texts(main.getWindow().getDecorView()).contains("读者web134"));
        tap(main.getWindow().getDecorView(), "余额");
        WebActivity web = next(WebActivity.class);
        WebView page = web.findViewById(R.id.webView);
        String loaded = shadowOf(page).getLastLoadedUrl();
        // WebActivity swaps http for https, so the expected prefix is built from the server base
        // the same way.
        assertTrue(loaded, loaded.startsWith(Constants.serverBase().replace("http://", "https://") + "wap/ChongzhiDetails.aspx?userid=web134"));

        // The bridge is reached only by its registered name and invoked by reflection, so its
        // methods must be public.
        Object bridge = shadowOf(page).getJavascriptInterface("Android");
        bridge.getClass().getMethod("enterLogin").invoke(bridge);
        next(LoginActivity.class);
        bridge.getClass().getMethod("enterRecharge").invoke(bridge);
        next(RechargeMainActivity_new.class);
        // the page's alert that sends the reader to the reading time
        Constructor<JsResult> result = JsResult.class.getDeclaredConstructor(JsResult.ResultReceiver.class);
        result.setAccessible(true);
        // JsResult's constructor isn't public, hence setAccessible above; the receiver ignores the
        // answer, since only the screen the alert text starts is checked.
        shadowOf(page).getWebChromeClient().onJsAlert(page, page.getUrl(), "去看看听读时长", result.newInstance((JsResult.ResultReceiver) r -> { }));
        next(ReadDurationActivity.class);
    }

    @Test
    public void serversPageOpensABookAndOrdersThroughTheRecharge() throws Exception {
        Accounts.logIn(server, "pay134", "pw1234", "13900001341");
        // Shaped as a server ad: name and content are Base64 of UTF-8 text; the assertion below
        // shows the page is loaded from the server setting under the ad url's path, with the
        // userid added.
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("adid", 218);
        ad.put("name", b64("包月活动"));
        ad.put("sourceurl", Constants.serverBase() + "images/ad218.png");
        ad.put("content", b64("{\"objectType\":\"200000015\",\"title\":\"包月活动\",\"url\":\"https://act.bookapp.example/h5/baoyue.htm\"}"));
        // The ads list is changed, added to and removed from, only under the data object's lock.
        synchronized (server.data()) {
            server.data().ads.add(ad);
        }
        // The finally removes the ad even when an assertion fails, so it doesn't outlive this test
        // in the server data.
        try {
            MainActivity main = Accounts.meTab();
            View entry = main.findViewById(R.id.img_yqm);
            // The entry is only shown once the ad has reached the Me tab, so tapping earlier would
            // hit a hidden view.
            until(entry::isShown);
            tap(entry);
            WebViewNewActivity web = next(WebViewNewActivity.class);
            WebView page = web.findViewById(R.id.webView);
            assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(Constants.serverBase() + "h5/baoyue.htm?userid=pay134"));

            Object bridge = shadowOf(page).getJavascriptInterface("solvovex2android");
            bridge.getClass().getMethod("bookDetail", String.class).invoke(bridge, "1002");
            assertEquals("1002", next(BookDetailActivity.class).getIntent().getStringExtra("bookId"));
            // Only the money argument is checked: an order of 30 for pay134 appears, still unpaid
            // since nothing pays it.
            bridge.getClass().getMethod("pay", String.class, String.class, String.class, int.class).invoke(bridge, "1", "P134", "30", 1);
            until(() -> server.part(WalletEndpoints.class).orders("pay134").size() == 1);
            WalletEndpoints.Order order = server.part(WalletEndpoints.class).orders("pay134").get(0);
            assertEquals("30", order.money);
            assertFalse(order.paid);
            // The same certificate rule holds on this screen as on WebActivity.
            assertEquals(List.of("cancel"), confirmOnBadCertificate(page));
        } finally {
            synchronized (server.data()) {
                server.data().ads.remove(ad);
            }
        }
    }

    /**
     * Encodes text as the ad fields carry it: UTF-8 bytes, then Base64.
     */
    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void writerZoneOpensTheServersAuthorPage() throws Exception {
        Accounts.logIn(server, "writer1", "pw1234", "13900001331");
        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.me_recyclerView), "作家专区");
        WebActivity web = next(WebActivity.class);
        // The header shows the entry's label, which is the same text the test tapped.
        assertEquals("作家专区", ((TextView) web.findViewById(R.id.header_title_tv)).getText().toString());
        // WebActivity asks for the page over https, as it does every page
        // (the author page's address is a constant: the setting as it was when the app loaded it)
        assertEquals(Constants.URL_H5_AUTHOR.replace("http://", "https://") + "?channel=MAIN",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void pageWithABadCertificateStopsWhenTheUserConfirms() throws Exception {
        Accounts.logIn(server, "writer2", "pw1234", "13900001332");
        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.me_recyclerView), "作家专区");
        WebView page = next(WebActivity.class).findViewById(R.id.webView);
        // One answer, cancel, with no proceed.
        assertEquals(List.of("cancel"), confirmOnBadCertificate(page));
    }

    /**
     * What the page's dialog on a bad certificate tells the page when the user confirms it (the
     * dialog asks whether to leave the page).
     */
    private static List<String> confirmOnBadCertificate(WebView page) throws Exception {
        // Records each call the page's client makes on the handler, in order.
        List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // The untrusted-certificate error reaches the page's own WebViewClient, which shows the
        // dialog tapped below.
        shadowOf(page).getWebViewClient().onReceivedSslError(page, handler, new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("bookapp", "unknown", "2024-01-01", "2034-01-01"), page.getUrl()));
        // The dialog's confirm button makes the client answer the handler.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
        // The caller compares the list as a whole, so an extra proceed or a second cancel would
        // fail it.
        return answers;
    }
}
