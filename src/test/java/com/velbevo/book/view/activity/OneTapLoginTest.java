/*
 * Drives the login screen and the main screen against a test book server, on a phone whose
 * telephony shadow reports a ready SIM with mobile data on. One test taps the one-tap button and
 * expects a toast, then a switch from the one-tap panel to the account form. The other test stores
 * a guest user both on the server and in the app's stored user, then taps the guest banner and
 * expects the phone-binding screen. The SIM setup in the @Before method runs before each test, and
 * closeScreens runs after each.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.UserBean;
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
import org.robolectric.shadows.ShadowToast;

/**
 * One-tap login on a phone with a SIM, where the carrier sign-in is unavailable: each caller goes
 * on to its other way in.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTapLoginTest {

    private BookServer server;

    @Before
    public void phoneWithSim() throws Exception {
        server = TestBookServer.start();
        // The three shadow settings give the phone with a SIM this class's doc describes: the SIM
        // is ready, data is on and an operator code is set. The operator value is used as given.
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setDataEnabled(true);
        shadowOf(telephony).setSimOperator("46000");
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void loginScreenOffersTheAccountLogin() throws Exception {
        LoginActivity.startLoginActivity(RuntimeEnvironment.getApplication());
        LoginActivity login = next(LoginActivity.class);

        tap(login.findViewById(R.id.ll_one_key));
        // String.valueOf turns an absent toast into the text "null", so the condition stays false
        // instead of throwing until a toast with the message appears.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("一键登录不可用"));
        // Both parts must hold at the same time: the account form is shown and the one-tap panel
        // is hidden.
        waitFor(() -> login.findViewById(R.id.layout_login_user).isShown() && !login.findViewById(R.id.layout_login_one_key).isShown());
    }

    @Test
    public void guestBannerOffersBindingAnotherPhone() throws Exception {
        // Two stored preference flags are set to true before MainActivity opens; their keys are
        // used exactly as written.
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // Creates the guest on the server with type 10. The bean below copies that guest's id,
        // password and type into the app's stored user, so the app and the server agree on who is
        // logged in.
        BookData.User guest = server.data().addUser(null, null, "", 10);
        UserBean bean = new UserBean();
        bean.setId(guest.id);
        bean.setPwd(guest.pwd);
        bean.setUtype(10);
        UserInfoWrapper.getInstance().upDateUserBean(bean);
        MainActivity main = open(MainActivity.class, null);
        // The banner must be shown before it is tapped. Tapping it must open UploadTelActivity,
        // which next checks.
        waitFor(() -> main.findViewById(R.id.relative_yk).isShown());

        tap(main.findViewById(R.id.relative_yk));
        next(UploadTelActivity.class);
    }
}
