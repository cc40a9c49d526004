/*
 * Covers the Settings screen's exit button, with and without a password on the account, and the
 * store-rating page. Each test logs in a user on the test server through Accounts.logIn, goes to
 * Settings from the Me tab, then checks the local user store (UserInfoWrapper, SPUtils), the
 * server's own records (BookData.login) and the toasts and intents the screens produce.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings' exit button: logging out, and the password a user without one sets on the way out;
 * the store rating.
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
        // The header shows 读者 followed by the user name once the login is loaded, so exiting only
        // starts after that.
        waitFor(() -> texts(main.findViewById(R.id.no_stv_login)).contains("读者leaver1"));
        Accounts.meHeader(main, "设置");
        SettingActivity settings = next(SettingActivity.class);

        tap(settings.getWindow().getDecorView(), "退出登录");
        Accounts.confirm();

        assertNull(UserInfoWrapper.getInstance().getSpUserBean());
        assertFalse(SPUtils.getInstance().getBoolean("isLogin"));
        // After logout the same main screen shows the guest text from text10253, without being
        // opened again.
        waitFor(() -> texts(main.findViewById(R.id.no_stv_login)).contains(main.getString(R.string.text10253)));
    }

    @Test
    public void userWithoutPasswordSetsOneOnExit() throws Exception {
        BookData.User user = Accounts.logIn(server, "smsonly1", "123456", "13900000022");
        // pwdlevel 1 is set both on the server's user and in the local key, so both sides treat
        // the account as having no password, and exiting asks for one.
        user.pwdlevel = 1;
        SPUtils.getInstance().put("pwdlevel", 1);
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "设置");
        SettingActivity settings = next(SettingActivity.class);

        tap(settings.getWindow().getDecorView(), "退出登录");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // stv_qd is present only in the set-password dialog, which shows it came up in place of a
        // plain logout confirmation.
        assertNotNull(dialog.findViewById(R.id.stv_qd));
        ((EditText) dialog.findViewById(R.id.et_login_pwd)).setText("newpass1");
        ((EditText) dialog.findViewById(R.id.et_login_pwd2)).setText("newpass2");
        tap(dialog.getWindow().getDecorView(), "确定");
        // Two passwords that differ give the text20115 toast and leave the dialog open, so the
        // same dialog is filled in again below.
        assertEquals(settings.getString(R.string.text20115), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_login_pwd2)).setText("newpass1");
        tap(dialog.getWindow().getDecorView(), "确定");
        waitFor(() -> settings.getString(R.string.text20022).equals(ShadowToast.getTextOfLatestToast()));
        // The server now accepts the new password and refuses the old one, and the app has kept
        // the new one too.
        assertNotNull(server.data().login("smsonly1", "newpass1"));
        assertNull(server.data().login("smsonly1", "123456"));
        assertEquals("newpass1", SolvovexBookApplication.getInstance().getPassword());
    }

    /**
     * The store rating, offered to the users the server asks (store_reviews), shows the server's
     * explanation and hands the rating to the market's intent.
     */
    @Test
    public void settingsOfferTheRatingWhichGoesToTheMarket() throws Exception {
        // An empty phone number is passed; this user's login is expected to set store_reviews.
        Accounts.logIn(server, "store132", "pw132", "");
        MainActivity main = Accounts.meTab();
        // Settings is opened only once store_reviews is stored as 1, because the rating row is
        // offered only to those users.
        until(() -> SPUtils.getInstance().getInt("user_bean_store_reviews", 0) == 1);
        Accounts.meHeader(main, "设置");
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.getWindow().getDecorView(), "给个好评");

        AppStoreOpinionActivity opinion = next(AppStoreOpinionActivity.class);
        TextView explanation = opinion.findViewById(R.id.tv_msg);
        // The text comes from the server, so it is read with until() and not right away.
        until(() -> explanation.getText().toString().contains("到应用市场给我们好评，截图发给客服，可领300VIP点"));
        ImageView vip = opinion.findViewById(R.id.img_hp_vip);
        // The 300-point picture matches the 300 VIP points named in the explanation.
        assertEquals(R.mipmap.haoping_3_300, shadowOf(vip.getBackground()).getCreatedFromResId());

        touch(opinion.getWindow().getDecorView(), "立即好评");
        // The market intent is read from the application's list of started activities, so nothing
        // needs to handle it.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market URI carries the app's package id.
        assertEquals("market://details?id=com.velbevo.book", market.getDataString());
    }
}
