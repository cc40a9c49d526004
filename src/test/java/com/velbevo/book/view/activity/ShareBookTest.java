/*
 * Opens a book's detail page as a logged-in user, opens the share menu from the header's right
 * icon and taps two targets in turn, checking the toast each one leaves. The menu has to be open
 * again before the second target is tapped.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a book from its detail page: the share menu hands it to the WeChat SDK, which finds no
 * WeChat installed here, or to the QQ stand-in, which is unavailable.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBookTest {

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
    public void theDetailPagesMenuHandsTheBookToWeChatAndQq() throws Exception {
        Accounts.logIn(server, "share120", "pw1234", "13900001200");
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), "1003", 0, "精选");
        BookDetailActivity detail = next(BookDetailActivity.class);
        // The book's description only shows once the detail data has arrived, so the share menu is
        // opened with the book's title already known.
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("实习医生意外获得古老医术传承，在城市里悬壶济世。"));
        tap(detail.findViewById(R.id.header_right_img2));
        Dialog[] menu = new Dialog[1];
        // The menu must be the latest dialog, showing, and holding share_wechat, since another
        // dialog can be the latest one first.
        waitFor(() -> (menu[0] = ShadowDialog.getLatestDialog()) != null && menu[0].isShowing()
                && menu[0].findViewById(R.id.share_wechat) != null);
        View page = menu[0].getWindow().getDecorView();
        // The menu names the book in 《》 brackets, so its title came from the loaded detail.
        assertTrue(texts(page).toString(), texts(page).contains("《都市灵医》"));

        tap(page, "微信好友");
        waitFor(() -> "请先安装应用".equals(ShadowToast.getTextOfLatestToast()));

        // The menu is opened again before QQ is tapped, so the second tap hits a menu that is
        // showing.
        tap(detail.findViewById(R.id.header_right_img2));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ");
        waitFor(() -> "抱歉分享异常，请重试！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
