/*
 * Exercises the login screens against the test server. It covers a login prompted by an action
 * that needs one, account login from settings, registration from the login hub, and the hand-off
 * of an unknown third-party account to phone binding. Each test starts the server in @Before and
 * closes every screen afterwards. Results are read from the screens' texts and toasts, from the
 * username and password the application stores, and from the codes the server records for a phone.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.PlatformBean;
import com.velbevo.book.view.fragment.regist.PhoneRegistFragment;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Logging in: what a reader who isn't logged in meets on an action that needs it, the account
 * login with username and password, the login hub with its registration, and a third-party
 * account's way on to binding a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void server() throws Exception {
        TestBookServer.start();
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void writingAReviewWithoutLoginOpensTheLogin() throws Exception {
        // The book's detail opens with no one logged in, so the review action on it has to ask for
        // a login.
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), "1001", 0, "精选");
        BookDetailActivity detail = next(BookDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("星河剑歌"));

        tap(detail.getWindow().getDecorView(), "写书评");

        LoginActivity login = next(LoginActivity.class);
        // it opens on the account form, and each other way in says what it is
        waitFor(() -> login.findViewById(R.id.layout_login_user).isShown());
        assertTrue(texts(login.getWindow().getDecorView()).containsAll(List.of("登录", "微信登录", "QQ登录", "手机号登录", "Facebook登录", "Google登录")));
    }

    @Test
    public void accountLoginRefusesAWrongPasswordAndKeepsTheRightOne() throws Exception {
        // Logs an account in first, so the later checks can tell whether a failed login replaces
        // it.
        Accounts.logIn(TestBookServer.start(), "switcher2", "pw2222", "");
        SettingActivity settings = open(SettingActivity.class, null);
        tap(settings.getWindow().getDecorView(), "切换账号");
        LoginActivity login = next(LoginActivity.class);
        // the screen opens on the account form alone, its button reading 登录
        View screen = login.getWindow().getDecorView();
        assertTrue(login.findViewById(R.id.layout_login_user).isShown());
        assertFalse(login.findViewById(R.id.layout_login_phone).isShown() || login.findViewById(R.id.layout_login_common_register).isShown());
        ((EditText) login.findViewById(R.id.et_login_username)).setText("reader2");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("wrong");
        // The agreement box is ticked once, and both login attempts below are made with it ticked.
        tap(login.findViewById(R.id.chbox_xieyi));

        tap(screen, "登录");
        waitFor(() -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused password leaves the earlier account, switcher2, as the stored user.
        assertEquals("switcher2", SolvovexBookApplication.getInstance().getUsername(""));

        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("pass222");
        tap(screen, "登录");
        waitFor(() -> "reader2".equals(SolvovexBookApplication.getInstance().getUsername("")));
        // The new password is stored along with the new username.
        assertEquals("pass222", SolvovexBookApplication.getInstance().getPassword());
    }

    /**
     * The login hub's agreement line links both agreements, and its register button leads to a
     * registration that ends in the welcome dialog.
     */
    @Test
    public void hubLinksTheAgreementsAndRegistersWithAWelcome() throws Exception {
        BookServer server = TestBookServer.start();
        String phone = "13600000085";
        SplashLoginActivity hub = open(SplashLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashLoginActivity.class));
        View screen = hub.getWindow().getDecorView();
        assertTrue(texts(screen).containsAll(List.of("账号登录", "本机号码一键登录", "微信登录", "QQ登录")));
        Spanned agreement = (Spanned) ((TextView) hub.findViewById(R.id.tv_xieyi)).getText();
        // The agreement line's text carries exactly two clickable spans, one for each agreement.
        assertEquals(2, agreement.getSpans(0, agreement.length(), ClickableSpan.class).length);

        tap(screen, "立即注册");
        RegisterPageActivity register = next(RegisterPageActivity.class);
        View form = null;
        for (Fragment fragment : register.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the PhoneRegistFragment among the register screen's fragments; if
            // there is none, form stays null.
            form = fragment instanceof PhoneRegistFragment ? fragment.getView() : form;
        }
        ((EditText) form.findViewById(R.id.regedtuser)).setText(phone);
        // 换一张 asks for a new picture code for the phone typed above, and the server records it
        // under that phone.
        touch(form, "换一张");
        waitFor(() -> server.data().captchaCodes.containsKey(phone));
        // the code the screen's picture shows
        ((EditText) form.findViewById(R.id.edtvalidatenum)).setText(server.data().captcha(phone, false));
        tap(form, "获取验证码");
        // The server records the SMS code under the phone, and the test types it back from there.
        waitFor(() -> server.data().smsCodes.containsKey(phone));
        ((EditText) form.findViewById(R.id.edit_phone_codes)).setText(server.data().smsCodes.get(phone));
        ((EditText) form.findViewById(R.id.regedtpsd)).setText("secret85");
        // The agreement is ticked on the register screen itself before registering.
        tap(register.findViewById(R.id.chbox_xieyi));
        tap(register.findViewById(R.id.register_btn));

        // The welcome dialog is recognised by its xpop_btn; any earlier dialog without that button
        // doesn't end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.xpop_btn) != null);
        List<String> welcome = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(welcome.toString(), welcome.containsAll(List.of("恭喜您", "注册成功", "去充值")));
        // Registration also logs the new user in under the phone number.
        assertEquals(phone, SolvovexBookApplication.getInstance().getUsername(""));
    }

    /**
     * A third-party account the server doesn't know yet (302) goes on to binding a phone, whose
     * screen asks for a password.
     */
    @Test
    public void unknownThirdPartyAccountGoesOnToBindAPhone() throws Exception {
        // No real third-party sign-in takes place: the login screen is opened and
        // gotoBindPhoneActivity is called directly with the account's id and nickname.
        LoginActivity.startLoginActivity(RuntimeEnvironment.getApplication());
        LoginActivity login = next(LoginActivity.class);
        PlatformBean platform = new PlatformBean();
        platform.setUserID("qq-openid-85");
        platform.setNickname("qq friend");
        login.gotoBindPhoneActivity(platform);

        BindPhoneActivity bind = next(BindPhoneActivity.class);
        EditText password = bind.findViewById(R.id.et_login_pwd);
        password.setText("secret91");
        // The bind screen's password field is present and takes text.
        assertEquals("secret91", password.getText().toString());
    }
}
