package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's web pages: each opens in WebActivity from the server setting.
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
    public void writerZoneOpensTheServersAuthorPage() throws Exception {
        Accounts.logIn(server, "writer1", "pw1234", "13900001331");
        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.me_recyclerView), "作家专区");
        WebActivity web = next(WebActivity.class);
        assertEquals("作家专区", ((TextView) web.findViewById(R.id.header_title_tv)).getText().toString());
        // WebActivity asks for the page over https, as it does every page
        assertEquals(Constants.serverBase().replace("http://", "https://") + "H5/author.htm?channel=MAIN",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
