package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings' exit button: logging out, and the password a user without one sets on the way out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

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
    public void exitClearsTheUserAndTheMeTabShowsTheGuest() throws Exception {
        Accounts.logIn(server, "leaver1", "pw1234", "13900000021");
        MainActivity main = Accounts.meTab();
        waitFor(() -> texts(main.findViewById(R.id.no_stv_login)).contains("读者leaver1"));
        tap(main.findViewById(R.id.header_right_img));
        SettingActivity settings = next(SettingActivity.class);

        tap(settings.findViewById(R.id.setting_tcdl));
        Accounts.confirm();

        assertNull(UserInfoWrapper.getInstance().getSpUserBean());
        assertFalse(SPUtils.getInstance().getBoolean("isLogin"));
        waitFor(() -> texts(main.findViewById(R.id.no_stv_login)).contains(main.getString(R.string.text10253)));
    }

    @Test
    public void userWithoutPasswordSetsOneOnExit() throws Exception {
        BookData.User user = Accounts.logIn(server, "smsonly1", "123456", "13900000022");
        user.pwdlevel = 1;
        SPUtils.getInstance().put("pwdlevel", 1);
        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.header_right_img));
        SettingActivity settings = next(SettingActivity.class);

        tap(settings.findViewById(R.id.setting_tcdl));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.stv_qd));
        ((EditText) dialog.findViewById(R.id.et_login_pwd)).setText("newpass1");
        ((EditText) dialog.findViewById(R.id.et_login_pwd2)).setText("newpass2");
        tap(dialog.findViewById(R.id.stv_qd));
        assertEquals(settings.getString(R.string.text20115), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_login_pwd2)).setText("newpass1");
        tap(dialog.findViewById(R.id.stv_qd));
        waitFor(() -> settings.getString(R.string.text20022).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.data().login("smsonly1", "newpass1"));
        assertNull(server.data().login("smsonly1", "123456"));
        assertEquals("newpass1", SolvovexBookApplication.getInstance().getPassword());
    }
}
