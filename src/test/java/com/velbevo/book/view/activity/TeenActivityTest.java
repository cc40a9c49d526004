/*
 * One test turns teen mode on with a password and off again, on a server started fresh for each
 * case. The password is entered from Settings after a confirm, and the detail list must then show
 * the server's teen books and not another one. Closing every screen and opening `MainActivity`
 * again must land on the teen detail screen. A wrong password there shows a toast and leaves the
 * stored flag set; the first password clears it and finishes both screens.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Teen mode: turned on with a new password, it keeps the app to the server's teen list, at the
 * next start too, until the same password turns it off.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenActivityTest {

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
    public void aPasswordTurnsItOnAndOnlyTheSameTurnsItOff() throws Exception {
        Accounts.logIn(server, "teen129", "pw1234", "13900001290");
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "设置");
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.getWindow().getDecorView(), "青少年模式");
        TeenActivity teen = next(TeenActivity.class);
        tap(teen.getWindow().getDecorView(), "开启青少年模式");
        // The mode is entered only after the confirm dialog is accepted.
        Accounts.confirm();
        TeenPwdActivity setPwd = next(TeenPwdActivity.class);
        ((EditText) setPwd.findViewById(R.id.piv)).setText("2580");
        tap(setPwd.getWindow().getDecorView(), "确定");
        TeenDetailActivity detail = next(TeenDetailActivity.class);
        // This waits for one teen book, then checks that a book known elsewhere is left out.
        until(() -> texts(detail.findViewById(R.id.recyclerView)).contains("街角书店"));
        assertTrue(texts(detail.findViewById(R.id.recyclerView)).contains("晚风与你"));
        assertFalse(texts(detail.findViewById(R.id.recyclerView)).contains("星河剑歌"));

        // A new `MainActivity` with no intent stands for the next start, and the stored flag sends
        // it to the teen detail screen.
        closeScreens();
        open(MainActivity.class, null);
        TeenDetailActivity again = next(TeenDetailActivity.class);
        tap(again.getWindow().getDecorView(), "退出青少年模式");
        TeenPwdActivity checkPwd = next(TeenPwdActivity.class);
        ((EditText) checkPwd.findViewById(R.id.piv)).setText("1111");
        tap(checkPwd.getWindow().getDecorView(), "确定");
        // The toast is read right after the tap, with no wait, so the password check must happen
        // on the tap itself.
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // The default `false` makes this pass only if the flag is stored as on.
        assertTrue(SPUtils.getInstance().getBoolean("sp_teen_tag_20230217", false));

        ((EditText) checkPwd.findViewById(R.id.piv)).setText("2580");
        tap(checkPwd.getWindow().getDecorView(), "确定");
        // The default `true` makes this pass only if the flag is stored as off.
        assertFalse(SPUtils.getInstance().getBoolean("sp_teen_tag_20230217", true));
        // Both the password screen and the teen detail screen close once the mode ends.
        assertTrue(checkPwd.isFinishing() && again.isFinishing());
    }
}
