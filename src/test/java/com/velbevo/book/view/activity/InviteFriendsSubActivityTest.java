/*
 * Uses two accounts on the server: one binds the other's code, either through the entry screen or
 * directly through SettingsEndpoints.bind. The inviter then checks the invite screen, the rules
 * page and the reward detail. The first test tries the user's own name, an unknown name, a valid
 * code and then a repeat, reading toasts and the preference that records a bound code. The second
 * test changes the server's version usurl so the sign-in page shows its invite card, and restores
 * the old value in a finally block once the app has stored it.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static com.velbevo.book.view.activity.SigninActivity_newTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.bookserver.BookServer;
import com.velbevo.bookserver.SettingsEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Inviting friends: a friend binds the user's invite code, the server rewards the user, who sees
 * the friend counted and claims the reward.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsSubActivityTest {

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
    public void aFriendsCodeIsBoundOnceAndNeitherOwnNorUnknown() throws Exception {
        Accounts.logIn(server, "host119", "pw1234", "13900001190");
        // guest119 logs in last and becomes the current user, so its own name is refused as a code
        // and host119's is another user's.
        Accounts.logIn(server, "guest119", "pw1234", "13900001191");
        EnterInvitationCodeNewActivity.start(RuntimeEnvironment.getApplication(), "我的");
        EnterInvitationCodeNewActivity enter = next(EnterInvitationCodeNewActivity.class);
        EditText code = enter.findViewById(R.id.set_code);

        code.setText("guest119");
        tap(enter.getWindow().getDecorView(), "确认");
        // The own-code refusal is checked straight after the tap, with no wait for the server.
        assertEquals("不能填写自己的邀请码", ShadowToast.getTextOfLatestToast());
        code.setText("nobody119");
        tap(enter.getWindow().getDecorView(), "确认");
        // An unknown code needs the server's answer, so the test waits for the toast.
        waitFor(() -> "邀请码不存在，请核对后再填".equals(ShadowToast.getTextOfLatestToast()));

        code.setText("host119");
        tap(enter.getWindow().getDecorView(), "确认");
        // sp_is_into_welcome_code turns true once the code is bound and a dialog opens; tapping
        // 下次再说 dismisses it.
        waitFor(() -> SPUtils.getInstance().getBoolean("sp_is_into_welcome_code", false));
        Dialog bound = ShadowDialog.getLatestDialog();
        tap(bound.getWindow().getDecorView(), "下次再说");

        tap(enter.getWindow().getDecorView(), "确认");
        // A second confirm for the same user is refused with a toast from the server's answer.
        waitFor(() -> "您已填写过邀请码".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theInviterSeesTheFriendAndClaimsTheReward() throws Exception {
        // host118 is created straight in the server data, then guest118 logs in and binds host118
        // through the endpoint.
        server.data().addUser("host118", "pw1234", "13900001180", 1);
        Accounts.logIn(server, "guest118", "pw1234", "13900001181");
        // The test expects bind to return null for this binding.
        assertNull(server.part(SettingsEndpoints.class).bind("guest118", "host118"));
        // host118 logs in afterwards and becomes the user whose invite screen is checked.
        Accounts.logIn(server, "host118", "pw1234", "13900001180");
        // the phone's storage, where the invite poster is kept
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the shelf's sign-in icon, then the sign-in page's invite card, which shows when the
        // server's start answer names an invite address
        Object usurl = server.data().version.put("usurl", Constants.serverBase() + "invite");
        MainActivity main;
        try {
            main = open(MainActivity.class, null);
            // Once the app has stored a non-empty user_usurl from the start answer, the server's
            // old usurl can be restored.
            until(() -> !SPUtils.getInstance().getString("user_usurl").isEmpty());
        } finally {
            server.data().version.put("usurl", usurl);
        }
        tap(main.findViewById(R.id.linear_sj));
        // The one-element array lets the lambda below store the view it finds.
        View[] icon = new View[1];
        // until repeats SigninActivity_newTest.shown until it returns a header_right_img2_new view
        // from the main screen.
        until(() -> (icon[0] = SigninActivity_newTest.shown(main.getWindow().getDecorView(), R.id.header_right_img2_new)) != null);
        tap(icon[0]);
        SigninActivity_new signIn = next(SigninActivity_new.class);
        tap(signIn.getWindow().getDecorView(), "去邀请");
        InviteFriendsSubActivity invite = next(InviteFriendsSubActivity.class);

        // Waiting for 50 to claim shows the invite data has arrived, with one bound friend.
        until(() -> "50".equals(text(invite, R.id.tv_cash_wait)));
        assertEquals("host118", text(invite, R.id.tv_welcome_code));
        assertEquals("1", text(invite, R.id.tv_count));
        assertEquals("好友填写你的邀请码，你得50VIP点", text(invite, R.id.tv_rule_one));
        assertTrue(texts(invite.findViewById(R.id.recyclerView)).contains("读者host118"));

        // Claiming moves the 50 from waiting to claimed.
        tap(invite.findViewById(R.id.iv_get_vip_dot));
        until(() -> "0".equals(text(invite, R.id.tv_cash_wait)));
        assertEquals("已领取50VIP点", text(invite, R.id.tv_cash_got));

        tap(invite.getWindow().getDecorView(), "活动规则");
        WebActivity rules = next(WebActivity.class);
        String page = shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(Constants.serverBase().replace("http://", "https://") + "html/h5/Invitefriendsrule_new.htm?userid=host118"));

        tap(invite.getWindow().getDecorView(), "我的奖励");
        RewardDetailActivity detail = next(RewardDetailActivity.class);
        // The reward detail lists guest118 as having entered the code and shows 50 in tv_vip_dot.
        until(() -> texts(detail.findViewById(R.id.recyclerView)).contains("好友读者guest118填写了您的邀请码"));
        assertEquals("50", text(detail, R.id.tv_vip_dot));
    }
}
