/*
 * Walks from the Me tab through Settings and the about screen to the help screen, and checks that
 * its entries open pages built from the server's answers. One test changes the server's version
 * info and puts the old value back in a finally block, even when a check fails. shown reads the
 * url extra a WebActivity was started with and checks that it lies under the book.server system
 * property plus a path. It then fetches that address and returns the body.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Help's notes of the latest version come from the server's version answer, its customer service
 * and questions are the server's pages; the Me tab's chat opens the server's chat page for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    private BookServer server;

    @Before
    public void server() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void versionNotesShowTheServersInfo() throws Exception {
        // The old value, which may be null, is kept so the finally block can restore it.
        Object info = server.data().version.get("info");
        server.data().version.put("info", "书架可以按分组整理了");
        try {
            MainActivity main = Accounts.meTab();
            Accounts.meHeader(main, "设置");
            SettingActivity settings = next(SettingActivity.class);
            tap(settings.getWindow().getDecorView(), "关于本站");
            HelpActivity help = next(HelpActivity.class);
            tap(help.getWindow().getDecorView(), "最新版本更新");
            TextViewActivity notes = next(TextViewActivity.class);
            // The notes text joins 7.1.3 and the info just set with a newline.
            until(() -> texts(notes.findViewById(R.id.tv_update)).contains("7.1.3\n书架可以按分组整理了"));
        } finally {
            server.data().version.put("info", info);
        }
    }

    @Test
    public void meTabsChatOpensTheServersChatPageForTheUser() throws Exception {
        Accounts.logIn(server, "help131", "pw131", "");
        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.ll_contact_customer_service));
        WebActivity chat = next(WebActivity.class);
        String url = chat.getIntent().getStringExtra("url");
        // The user id help131 must appear as the userid parameter, and the trailing & means more
        // parameters follow; on a mismatch the assertion message shows the actual url.
        assertTrue(url, url.startsWith(System.getProperty("book.server") + "WapChat_Welcome.aspx?userid=help131&"));
    }

    @Test
    public void helpsServiceAndQuestionsOpenTheServersPages() throws Exception {
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "设置");
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.getWindow().getDecorView(), "关于本站");
        View help = next(HelpActivity.class).getWindow().getDecorView();
        tap(help, "在线客服");
        // The body fetched from the server must hold the expected text, so more than the address
        // is checked.
        assertTrue(shown(next(WebActivity.class), "WapChat_Welcome.aspx").contains("客服在线时间"));
        tap(help, "常见问题");
        assertTrue(shown(next(WebActivity.class), "help/kefu.aspx").contains("书币怎么获得"));
    }

    /**
     * What the server answers at the address the web page opens, which is path on the server.
     */
    private static String shown(WebActivity web, String path) throws Exception {
        // The address is taken from the Intent's url extra, not from what the web view loaded.
        String url = web.getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith(System.getProperty("book.server") + path));
        // try-with-resources closes the stream whether reading succeeds or fails; the body is
        // decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
