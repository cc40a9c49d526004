/*
 * Tests the account and security screen, reached from Me through the profile page. Each test
 * starts the server and logs in its own account. The phone change is refused with a wrong code,
 * then succeeds with the code the server sent to the new phone. The password screen refuses a
 * five-character password, then sets an eight-character one, which the server's login accepts in
 * place of the old one. Deleting the account runs two terms screens and a phone code, after which
 * the account is gone from both the server and the app.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.widget.SolvovexClearEditText;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Profile → account and security: changing the bound phone, setting a password, deleting the
 * account.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSecurityActivityTest {

    private BookServer server;

    @Before
    public void server() throws Exception {
        server = TestBookServer.start();
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * Opens Me, taps the login area to reach the profile page, then opens the account and security
     * item.
     */
    private UserSecurityActivity security() throws Exception {
        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.no_stv_login));
        PersonInfoActivity profile = next(PersonInfoActivity.class);
        tap(profile.getWindow().getDecorView(), "账号与安全");
        return next(UserSecurityActivity.class);
    }

    @Test
    public void changedPhoneNeedsTheNewPhonesCode() throws Exception {
        // The server's user record is kept so its tel field can be read directly after each
        // attempt.
        BookData.User user = Accounts.logIn(server, "mover1", "pw1234", "13900000031");
        UserSecurityActivity security = security();
        tap(security.getWindow().getDecorView(), "手机号码");
        UploadTelActivity upload = next(UploadTelActivity.class);
        // The screen shows the change_phone_number title here, the change case rather than a first
        // binding.
        assertEquals(upload.getString(R.string.change_phone_number), ((android.widget.TextView) upload.findViewById(R.id.title)).getText().toString());

        ((EditText) upload.findViewById(R.id.edit_pwd)).setText("pw1234");
        ((EditText) upload.findViewById(R.id.edit_tel)).setText("13900000032");
        tap(upload.findViewById(R.id.tv_get_codes));
        waitFor(() -> server.data().smsCodes.containsKey("13900000032"));

        ((EditText) upload.findViewById(R.id.edit_phone_codes)).setText("wrong1");
        tap(upload.findViewById(R.id.register_btn));
        waitFor(() -> "短信验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000031", user.tel);

        ((EditText) upload.findViewById(R.id.edit_phone_codes)).setText(server.data().smsCodes.get("13900000032"));
        tap(upload.findViewById(R.id.register_btn));
        waitFor(() -> "手机号更换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000032", user.tel);
        // Hands the upload screen's result back to the security screen, whose bound-phone row must
        // then show the new number.
        Accounts.returned(security, upload);
        waitFor(() -> texts(security.findViewById(R.id.bindphone_tv)).contains("13900000032"));
    }

    @Test
    public void setPasswordScreenSetsTheNewPassword() throws Exception {
        BookData.User user = Accounts.logIn(server, "setpw1", "654321", "13900000033");
        // pwdlevel is set to 1 both on the server's record and in SPUtils, so the two agree before
        // the screen opens.
        user.pwdlevel = 1;
        com.velbevo.book.common.utils.SPUtils.getInstance().put("pwdlevel", 1);
        UserSecurityActivity security = security();
        tap(security.getWindow().getDecorView(), "设置/修改密码");
        SetPasswordActivity set = next(SetPasswordActivity.class);

        ((SolvovexClearEditText) set.findViewById(R.id.edit_password)).getEditText().setText("abc12");
        ((SolvovexClearEditText) set.findViewById(R.id.edit_confirm_password)).getEditText().setText("abc12");
        tap(set.getWindow().getDecorView(), "确认");
        // The five-character password is answered with the text452 toast.
        assertEquals(set.getString(R.string.text452), ShadowToast.getTextOfLatestToast());

        ((SolvovexClearEditText) set.findViewById(R.id.edit_password)).getEditText().setText("abc12345");
        ((SolvovexClearEditText) set.findViewById(R.id.edit_confirm_password)).getEditText().setText("abc12345");
        tap(set.getWindow().getDecorView(), "确认");
        next(SuccessActivity.class);
        // The server's login accepts the new password and returns null for the old one.
        assertNotNull(server.data().login("setpw1", "abc12345"));
        assertNull(server.data().login("setpw1", "654321"));
    }

    @Test
    public void deletedAccountIsGoneFromServerAndApp() throws Exception {
        Accounts.logIn(server, "quitter1", "pw1234", "13900000041");
        UserSecurityActivity security = security();
        tap(security.getWindow().getDecorView(), "注销当前账号");
        LogoutUserActicity terms = next(LogoutUserActicity.class);
        // The terms checkbox is ticked before moving to the next step.
        tap(terms.findViewById(R.id.chbox_zxxy));
        tap(terms.getWindow().getDecorView(), "下一步");
        LogoutUserActicity2 reasons = next(LogoutUserActicity2.class);
        tap(reasons.getWindow().getDecorView(), "想换一个新账号");
        tap(reasons.getWindow().getDecorView(), "确认注销");
        UploadTelActivity upload = next(UploadTelActivity.class);
        // The code screen comes prefilled with the account's own phone.
        assertEquals("13900000041", ((EditText) upload.findViewById(R.id.edit_tel)).getText().toString());

        tap(upload.findViewById(R.id.tv_get_codes));
        waitFor(() -> server.data().smsCodes.containsKey("13900000041"));
        ((EditText) upload.findViewById(R.id.edit_phone_codes)).setText(server.data().smsCodes.get("13900000041"));
        tap(upload.findViewById(R.id.register_btn));
        // Confirms the dialog that follows the code.
        Accounts.confirm();

        // The account must vanish from the server's data and the app's stored user bean must be
        // cleared. The old password can then no longer log in.
        waitFor(() -> server.data().user("quitter1") == null);
        waitFor(() -> UserInfoWrapper.getInstance().getSpUserBean() == null);
        assertNull(server.data().login("quitter1", "pw1234"));
    }
}
