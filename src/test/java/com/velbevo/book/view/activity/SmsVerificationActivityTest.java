/*
 * One test runs a nickname change through the server's SMS check, on a server started inside the
 * test. The change is saved once, confirmed and diverted to the check screen, which shows the
 * bound phone. There the test asks for a code, lets the countdown run out by advancing the main
 * looper's clock, and is refused a wrong code. The code the server recorded for the phone then
 * closes the check. A second save then reaches the server's user record.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.bookserver.AccountEndpoints;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The server's SMS check (336) before an account change: the code sent to the bound phone lets
 * the change go on.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsVerificationActivityTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void smsCheckLetsTheNicknameChangeGoOn() throws Exception {
        BookServer server = TestBookServer.start();
        BookData.User user = Accounts.logIn(server, "checked1", "pw1234", "13900000051");
        // This is set after login and before the save, so the first save is held for the check.
        server.part(AccountEndpoints.class).requireSms("checked1");
        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.no_stv_login));
        PersonInfoActivity profile = next(PersonInfoActivity.class);
        tap(profile.getWindow().getDecorView(), "昵称");
        MofityNameActivity name = next(MofityNameActivity.class);
        ((EditText) name.findViewById(R.id.Mofity_Ed)).setText("谨慎的人");
        tap(name.findViewById(R.id.header_right_tv));
        Accounts.confirm();

        SmsVerificationActivity check = next(SmsVerificationActivity.class);
        // The check screen shows the phone bound at login, not one typed in.
        assertEquals("13900000051", texts(check.findViewById(R.id.tv_phone)).get(0));
        tap(check.getWindow().getDecorView(), "获取验证码");
        // The server keeps each sent code keyed by phone number, and the test reads the right code
        // from there later.
        waitFor(() -> server.data().smsCodes.containsKey("13900000051"));
        // once the minute is up, a new code can be asked for
        waitFor(() -> texts(check.findViewById(R.id.bind_get_code)).get(0).endsWith("秒"));
        // This advances Robolectric's main-looper clock by 61 seconds and runs the countdown ticks
        // due in that span, one second past the minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(check.getString(R.string.get_again), texts(check.findViewById(R.id.bind_get_code)).get(0));
        assertTrue(check.findViewById(R.id.bind_get_code).isClickable());
        ((EditText) check.findViewById(R.id.bind_phone_vercode)).setText("000000");
        tap(check.getWindow().getDecorView(), "确定");
        // The wrong code leaves the check screen open.
        waitFor(() -> "短信验证码不正确".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) check.findViewById(R.id.bind_phone_vercode)).setText(server.data().smsCodes.get("13900000051"));
        tap(check.getWindow().getDecorView(), "确定");
        waitFor(check::isFinishing);

        // The first save was held for the check, so the save is tapped again. `user.name` is the
        // server's record, and it changes only when this request lands.
        tap(name.findViewById(R.id.header_right_tv));
        waitFor(() -> "谨慎的人".equals(user.name));
    }
}
