package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in: what a reader who isn't logged in meets on an action that needs it, and the account
 * login with username and password.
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
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), "1001", 0, "精选");
        BookDetailActivity detail = next(BookDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("星河剑歌"));

        tap(detail.findViewById(R.id.include_commentdata));

        next(LoginActivity.class);
    }

    @Test
    public void accountLoginRefusesAWrongPasswordAndKeepsTheRightOne() throws Exception {
        LoginActivity.startLoginActivity(RuntimeEnvironment.getApplication());
        LoginActivity login = next(LoginActivity.class);
        tap(login.findViewById(R.id.ll_user));
        ((EditText) login.findViewById(R.id.et_login_username)).setText("reader2");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("wrong");
        tap(login.findViewById(R.id.chbox_xieyi));

        tap(login.findViewById(R.id.login_btn));
        waitFor(() -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("", SolvovexBookApplication.getInstance().getUsername(""));

        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("pass222");
        tap(login.findViewById(R.id.login_btn));
        waitFor(() -> "reader2".equals(SolvovexBookApplication.getInstance().getUsername("")));
        assertEquals("pass222", SolvovexBookApplication.getInstance().getPassword());
    }
}
