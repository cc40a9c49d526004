package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Job 6: the ads the server configures for the slots the screens ask for show there, and a tap
 * opens their target.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAdsTest {

    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
    }

    @After
    public void closeTheApp() {
        closeScreens();
        synchronized (server.data()) {
            server.data().ads.clear();
        }
    }

    private Map<String, Object> ad(int adid, String name) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("adid", adid);
        ad.put("name", Base64.getEncoder().encodeToString(name.getBytes(StandardCharsets.UTF_8)));
        ad.put("sourceurl", System.getProperty("book.server") + "images/ad" + adid + ".png");
        synchronized (server.data()) {
            server.data().ads.add(ad);
        }
        return ad;
    }

    /**
     * The main pop-up (204) shows the configured picture; a tap on it opens the book it links.
     */
    @Test
    public void mainPopUpOpensItsBook() throws Exception {
        ad(204, "新书上架").put("url", "http://b.novel.example/f/1003.html");
        open(MainActivity.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ad_img) != null);
        Dialog popUp = ShadowDialog.getLatestDialog();

        tap(popUp.findViewById(R.id.ad_img));
        BookDetailActivity detail = next(BookDetailActivity.class);
        assertEquals("1003", detail.getIntent().getStringExtra("bookId"));
    }

    /**
     * The Me tab's entry (218) shows the configured picture; its type 10 opens a screen by class name.
     */
    @Test
    public void meTabEntryOpensItsScreen() throws Exception {
        Map<String, Object> ad = ad(218, "签到");
        ad.put("type", 10);
        ad.put("url", SigninActivity_new.class.getName());
        MainActivity again = open(MainActivity.class, null);
        tap(again.getWindow().getDecorView(), again.getString(R.string.text570));
        View shown = again.findViewById(R.id.img_yqm);
        waitFor(() -> shown.getVisibility() == View.VISIBLE);
        tap(shown);
        next(SigninActivity_new.class);
    }
}
