/*
 * Logs a user in with the Accounts helpers, goes from the me tab's header to settings and then to
 * the feedback screen, and submits twice. The empty submit only shows a toast; the written one is
 * kept by the server's SettingsEndpoints under the user's id.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.bookserver.BookServer;
import com.velbevo.bookserver.SettingsEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Feedback from settings: an empty one is refused by the screen, a written one is kept by the
 * server for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintAndProposeActivityTest {

    /**
     * The server started before each test; its SettingsEndpoints part is read to get the reports
     * it kept.
     */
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
    public void emptyIsRefusedAndASuggestionIsKept() throws Exception {
        Accounts.logIn(server, "teller1", "pw1234", "13900000241");
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "设置");
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.getWindow().getDecorView(), "我要吐槽");
        ComplaintAndProposeActivity feedback = next(ComplaintAndProposeActivity.class);

        tap(feedback.getWindow().getDecorView(), "提交");
        // The empty submit stops at this toast, so no report from it reaches the server.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.report_content)).setText("书架能否按作者排序");
        tap(feedback.getWindow().getDecorView(), "提交");
        waitFor(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one report is kept for teller1, the written one, in the form in which the server
        // stores it.
        assertEquals(Collections.singletonList("11 书架能否按作者排序"),
                server.part(SettingsEndpoints.class).reports("teller1"));
    }
}
