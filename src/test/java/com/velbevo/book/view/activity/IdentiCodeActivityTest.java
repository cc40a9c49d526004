/*
 * Logs a user in, has the server's AccountEndpoints require an image code for that user, and opens
 * the profile from the Me tab, so the session check meets the requirement. The test reads the code
 * the server drew from server.data().captchaCodes and enters a wrong code, then the drawn one. It
 * checks that the code screen stays open after the refusal and finishes after success.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.bookserver.AccountEndpoints;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server's image code (301) on the session check as the profile opens: the picture's code
 * lets the check pass, a wrong one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentiCodeActivityTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void imageCodeFromThePictureLetsTheSessionCheckPass() throws Exception {
        BookServer server = TestBookServer.start();
        Accounts.logIn(server, "captcha1", "pw1234", "13900000061");
        AccountEndpoints account = server.part(AccountEndpoints.class);
        account.requireCaptcha("captcha1");
        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.no_stv_login));
        next(PersonInfoActivity.class);
        // Accounts.confirm answers the dialog that follows the profile's opening; the code screen
        // is started after it.
        Accounts.confirm();

        IdentiCodeActivity code = next(IdentiCodeActivity.class);
        // A code is stored for the user only once the screen has asked for its picture, so the
        // test waits for it.
        waitFor(() -> server.data().captchaCodes.containsKey("captcha1"));
        String drawn = server.data().captchaCodes.get("captcha1");
        ((EditText) code.findViewById(R.id.edtverifyCode)).setText(drawn.equals("1111") ? "2222" : "1111");
        tap(code.getWindow().getDecorView(), "确定");
        waitFor(() -> Accounts.dialogText().contains("图片验证码错误"));
        // A refused code leaves the screen open for another try.
        assertFalse(code.isFinishing());

        ((EditText) code.findViewById(R.id.edtverifyCode)).setText(drawn);
        tap(code.getWindow().getDecorView(), "确定");
        // The screen finishes once the right code lets the session check pass.
        waitFor(code::isFinishing);
    }
}
