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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Account login (username + password, DoInfo t=0) against the book server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    @BeforeClass
    public static void server() throws Exception {
        TestBookServer.start();
    }

    private static Object[] login(String password) throws Exception {
        List<Object[]> calls = new ArrayList<>();
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(recorder(ILoginView.class, calls), null);
        UserInfoDto data = new UserInfoDto();
        data.setUsername("reader2");
        data.setPassword(password);
        data.setMessage("nonce");
        presenter.validateUserInfo(data, System.currentTimeMillis(), "2024-01-01 00:00:00");
        waitFor(() -> !calls.isEmpty());
        return calls.get(0);
    }

    @Test
    public void wrongPasswordIsRefusedAndStaysLoggedOut() throws Exception {
        Object[] call = login("wrong");

        assertEquals("setOnCodeError", call[0]);
        assertEquals(300, ((BaseResponse<?>) call[1]).getCode());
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
}
