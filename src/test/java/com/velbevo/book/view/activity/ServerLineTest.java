/*
 * Checks Settings' choice of server line and the network check screen, both reached from the Me
 * tab through Accounts' helpers. One test picks line two in a dialog and reads the choice back
 * from SPUtils' netIp and from the settings row. The other points line two at an address where
 * nothing answers, using a system property that closeTheApp removes again, then steps through the
 * checks until line two's row reports an error.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Settings' server line: the chosen line is kept and shown, and the network check asks each line
 * for its test page, a line that doesn't answer shown as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerLineTest {

    @Before
    public void server() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
    }

    @After
    public void closeTheApp() {
        // Removes the override set in the second test so that line two points at its usual address
        // in later tests.
        System.clearProperty(Constants.SERVER_PROPERTY + ".2");
        closeScreens();
    }

    private static SettingActivity settings() throws Exception {
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "设置");
        return next(SettingActivity.class);
    }

    @Test
    public void theSecondLineIsKeptAndShown() throws Exception {
        SettingActivity settings = settings();
        tap(settings.getWindow().getDecorView(), "默认服务器");
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), "线路二");
        tap(dialog.getWindow().getDecorView(), "确定");

        // The default 1 is returned only when no value is stored, so a stored 2 shows the choice
        // was saved.
        assertEquals(2, SPUtils.getInstance().getInt("netIp", 1));
        closeScreens();
        // Settings is opened again, so the row's text comes from the stored choice and not from
        // the dialog just closed.
        assertEquals("线路二", texts(settings().findViewById(R.id.sett_tv_mrfwq)).get(0));
    }

    @Test
    public void theCheckShowsALineThatDoesNotAnswerAsFailed() throws Exception {
        System.setProperty(Constants.SERVER_PROPERTY + ".2", "http://127.0.0.1:1/");
        SettingActivity settings = settings();
        tap(settings.getWindow().getDecorView(), "IP检测");
        PingIpActivity ping = next(PingIpActivity.class);
        View rows = ping.findViewById(R.id.rv_cycler);

        tap(ping.findViewById(R.id.tv_ping1));
        // The main line has to report OK, with its \r\n ending, before line two is checked.
        until(() -> texts(rows).contains("主线路OK\r\n"));

        // A line is checked only once the one before is done.
        for (int i = 0; i < 10 && !line2Failed(texts(rows)); i++) {
            tap(ping.findViewById(R.id.tv_ping2));
            // Ten tries 300 ms apart allow about three seconds for the check to be accepted.
            Thread.sleep(300);
        }
        until(() -> line2Failed(texts(rows)));
    }

    private static boolean line2Failed(List<String> rows) {
        // The row for the line set through the ".2" property is labelled 备用线路一; any row that
        // starts with its error prefix counts, whatever text follows.
        return rows.stream().anyMatch(row -> row.startsWith("备用线路一error "));
    }
}
