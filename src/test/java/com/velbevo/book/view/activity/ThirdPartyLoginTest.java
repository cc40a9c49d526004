package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.util.login.WeChatShareAndLoginManager;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat login from the login screen: the WeChat user the login answer names logs in through the
 * server (DoInfo t=1); one bound to no account goes on to bind a phone (DoInfo t=40), and
 * sets a password for a phone with no account. QQ, Google and Facebook, which can't sign in
 * here, end as the login screen's code has them end.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    private BookServer server;

    @Before
    public void phoneWithWeChat() throws Exception {
        server = TestBookServer.start();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * Taps WeChat on the login screen, then hands on the WeChat user as WXEntryActivity does once
     * WeChat answered (WeChat's app and servers are the host's part here).
     */
    private LoginActivity weChatAnswers(String openId) throws Exception {
        LoginActivity.startLoginActivity(RuntimeEnvironment.getApplication());
        LoginActivity login = next(LoginActivity.class);
        tap(login.findViewById(R.id.chbox_xieyi));
        tap(login.findViewById(R.id.ll_weixin));
        // the SDK's request to WeChat, after the screen's two seconds
        waitFor(() -> "注册app失败,请检查是否安装app。".equals(ShadowToast.getTextOfLatestToast()) || sentToWeChat());
        WeChatShareAndLoginManager.getInstance().onLoginSuccess(WeChatShareAndLoginManager.LoginType.kLoginTypeWeChat,
                "微信书友", "", 1, "union-" + openId, openId);
        return login;
    }

    private static boolean sentToWeChat() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent != null && intent.getComponent() != null && "com.tencent.mm".equals(intent.getComponent().getPackageName());
    }

    @Test
    public void weChatUserWithoutAccountBindsAPhoneAndLogsIn() throws Exception {
        String phone = "13900000072";
        weChatAnswers("openid-new1");

        // the bind screen is asked for with the WeChat user
        Intent[] bind = new Intent[1];
        waitFor(() -> (bind[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && bind[0].getComponent().getClassName().equals(BindPhoneActivity.class.getName()));
        assertEquals(1, bind[0].getExtras().getInt("tid"));
        assertEquals("", SolvovexBookApplication.getInstance().getUsername(""));

        BindPhoneActivity screen = open(BindPhoneActivity.class, bind[0]);
        ((EditText) screen.findViewById(R.id.bind_phone)).setText(phone);
        tap(screen.getWindow().getDecorView(), "获取验证码");
        waitFor(() -> server.data().smsCodes.containsKey(phone));
        ((EditText) screen.findViewById(R.id.bind_phone_vercode)).setText(server.data().smsCodes.get(phone));
        tap(screen.getWindow().getDecorView(), "确定");

        // a phone with no account yet: the password screen sets one
        EnterPasswordActivity password = next(EnterPasswordActivity.class);
        ((EditText) password.findViewById(R.id.enter_psw)).setText("wx1234");
        // the agreement line links both agreements, and a tap on it ticks the box
        TextView agreement = password.findViewById(R.id.tv_xieyi);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals(password.getString(R.string.text10293), agreement.getText().subSequence(
                ((Spanned) agreement.getText()).getSpanStart(links[0]), ((Spanned) agreement.getText()).getSpanEnd(links[0])).toString());
        tap(agreement);
        assertTrue(((CheckBox) password.findViewById(R.id.chbox_xieyi)).isChecked());
        // a mistyped repeat keeps the account from being made
        ((EditText) password.findViewById(R.id.enter_again_psw)).setText("wx1243");
        tap(password.getWindow().getDecorView(), "确定");
        assertEquals(password.getString(R.string.text20115), ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.enter_again_psw)).setText("wx1234");
        tap(password.getWindow().getDecorView(), "确定");

        waitFor(() -> phone.equals(SolvovexBookApplication.getInstance().getUsername("")));
        assertEquals("openid-new1", server.data().userByTel(phone).third);
        assertEquals(server.data().userByTel(phone), server.data().login(phone, "wx1234"));
    }

    @Test
    public void weChatUserBoundToAnAccountLogsIn() throws Exception {
        server.data().addUser("wxreader1", "pw1234", "13900000071", 1).third = "openid-bound1";

        weChatAnswers("openid-bound1");

        waitFor(() -> "wxreader1".equals(SolvovexBookApplication.getInstance().getUsername("")));
    }

    @Test
    public void qqGoogleAndFacebookThatCannotSignInLeaveTheGuestOnTheLoginScreen() throws Exception {
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        MainActivity main = open(MainActivity.class, null);
        // the app sets up the Facebook SDK ten seconds after its start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        LoginActivity.startLoginActivity(main);
        LoginActivity login = next(LoginActivity.class);
        tap(login.findViewById(R.id.chbox_xieyi));

        // QQ isn't on the phone
        tap(login.findViewById(R.id.ll_qq));
        waitFor(() -> login.getString(R.string.text1910).equals(ShadowToast.getTextOfLatestToast()));

        // Google's sign-in screen can't sign in here
        tap(login.findViewById(R.id.google_login));
        sdkScreenAnswers(login);
        waitFor(() -> "error".equals(ShadowToast.getTextOfLatestToast()));

        // Facebook's screen closes without a login, which the code passes over: the guest stays
        String guest = SolvovexBookApplication.getInstance().getUsername("");
        tap(login.findViewById(R.id.face_book_login));
        sdkScreenAnswers(login);
        assertEquals(guest, SolvovexBookApplication.getInstance().getUsername(""));
        assertTrue(!login.isFinishing());
    }

    /**
     * Runs the SDK's own screen that the login screen started for a result, and hands its answer
     * back as Android does.
     */
    private static void sdkScreenAnswers(LoginActivity login) throws Exception {
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (sent[0] = shadowOf(login).getNextStartedActivityForResult()) != null);
        Activity sdk = open(Class.forName(sent[0].intent.getComponent().getClassName()).asSubclass(Activity.class), sent[0].intent);
        waitFor(sdk::isFinishing);
        shadowOf(login).receiveResult(sent[0].intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
    }
}
