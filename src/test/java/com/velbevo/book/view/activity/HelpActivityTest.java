package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertTrue;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Help's notes of the latest version come from the server's version answer; the Me tab's chat
 * opens the server's chat page for the user.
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
        Object info = server.data().version.get("info");
        server.data().version.put("info", "书架可以按分组整理了");
        try {
            MainActivity main = Accounts.meTab();
            tap(main.findViewById(R.id.header_right_img));
            SettingActivity settings = next(SettingActivity.class);
            tap(settings.getWindow().getDecorView(), "关于本站");
            HelpActivity help = next(HelpActivity.class);
            tap(help.getWindow().getDecorView(), "最新版本更新");
            TextViewActivity notes = next(TextViewActivity.class);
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
        assertTrue(url, url.startsWith(System.getProperty("book.server") + "WapChat_Welcome.aspx?userid=help131&"));
    }
}
