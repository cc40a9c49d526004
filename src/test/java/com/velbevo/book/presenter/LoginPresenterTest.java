/*
 * Drives LoginPresenter against the test book server and records each ILoginView call as an array:
 * the method name first, then its arguments. login() fills a UserInfoDto for account reader2,
 * starts validation and returns the first recorded call. The tests then check which view callback
 * fired and whether the application now holds a username. The SMS test runs a whole flow on one
 * presenter: request a code, send a wrong one, then send the code the server stored for the phone.
 */
package com.velbevo.book.presenter;

import static com.velbevo.book.TestBookServer.recorder;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.view.iview.ILoginView;
import com.velbevo.bookserver.BookServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Account login (username + password, DoInfo t=0) and phone login (SMS code) against the book
 * server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    /**
     * Starts the server once for the class; the SMS test calls start() itself to get a handle on
     * the server's data.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestBookServer.start();
    }

    /**
     * Returns only the first view call, indexed as [method name, arguments...].
     */
    private static Object[] login(String password) throws Exception {
        List<Object[]> calls = new ArrayList<>();
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(recorder(ILoginView.class, calls), null);
        UserInfoDto data = new UserInfoDto();
        data.setUsername("reader2");
        data.setPassword(password);
        data.setMessage("nonce");
        presenter.validateUserInfo(data, System.currentTimeMillis(), "2024-01-01 00:00:00");
        // validateUserInfo answers asynchronously, so the recorder list is polled until the view
        // has been called.
        waitFor(() -> !calls.isEmpty());
        return calls.get(0);
    }

    @Test
    public void wrongPasswordIsRefusedAndStaysLoggedOut() throws Exception {
        Object[] call = login("wrong");

        assertEquals("setOnCodeError", call[0]);
        assertEquals(300, ((BaseResponse<?>) call[1]).getCode());
        // A refused login must leave no stored username, and getUsername("") then returns the
        // empty default.
        assertEquals("", SolvovexBookApplication.getInstance().getUsername(""));
    }

    @Test
    public void rightPasswordLogsTheUserIn() throws Exception {
        Object[] call = login("pass222");

        assertEquals("getValidateUserInfo", call[0]);
        assertEquals("reader2", ((UserBean) call[1]).getId());
        assertEquals(5, call[2]);
        assertEquals("reader2", SolvovexBookApplication.getInstance().getUsername(""));
        assertEquals("pass222", SolvovexBookApplication.getInstance().getPassword());
    }

    @Test
    public void smsCodeLogsInTheAccountOfThePhone() throws Exception {
        BookServer server = TestBookServer.start();
        List<Object[]> calls = new ArrayList<>();
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(recorder(ILoginView.class, calls), null);
        presenter.getVerifyCode("13800000001", "86");
        waitFor(() -> calls.size() > 0);
        assertEquals("getVerifyCodeSuccess", calls.get(0)[0]);
        String code = server.data().smsCodes.get("13800000001");

        // Sends a code sure to differ from the stored one: "111111" if the server stored "000000",
        // otherwise "000000".
        presenter.otherPhoneLogin("13800000001", "000000".equals(code) ? "111111" : "000000", "86");
        waitFor(() -> calls.size() > 1);
        assertEquals("setOnCodeError", calls.get(1)[0]);
        assertEquals("", SolvovexBookApplication.getInstance().getUsername(""));

        presenter.otherPhoneLogin("13800000001", code, "86");
        waitFor(() -> calls.size() > 2);
        assertEquals("getValidateUserInfo", calls.get(2)[0]);
        // The third callback argument is 4 here, where account login gives 5; the phone belongs to
        // reader1, so that name is stored.
        assertEquals(4, calls.get(2)[2]);
        assertEquals("reader1", SolvovexBookApplication.getInstance().getUsername(""));
    }
}
