/*
 * Registers a phone number through RegisterPresenter with the view calls recorded, in the order
 * the flow needs. The order is: fetch the image code, check it with registerVerifi, request the
 * SMS code with getServerPhoneCode, then set the password with registerPwd. Each presenter call
 * answers once and asynchronously, so each step waits for the recorder to grow by one. The image
 * and SMS codes are read from the server's data by phone number, where a user would read them from
 * the screen and the phone.
 */
package com.velbevo.book.presenter;

import static com.velbevo.book.TestBookServer.recorder;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.view.iview.IRegisterView;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Phone registration against the book server's replacement: image code check, SMS, code and
 * password.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterPresenterTest {

    /**
     * Builds the registration form: the phone number goes in the username field and the typed
     * image code in verifyCode.
     */
    private static UserInfoDto user(String phone, String imageCode) {
        UserInfoDto info = new UserInfoDto();
        info.setUsername(phone);
        info.setVerifyCode(imageCode);
        return info;
    }

    /**
     * Reads the response code from a callback whose second argument is a BaseResponse.
     */
    private static int code(Object[] call) {
        return ((BaseResponse<?>) call[1]).getCode();
    }

    @Test
    public void phoneAccountIsRegisteredOnlyPastTheImageCode() throws Exception {
        BookServer server = TestBookServer.start();
        String phone = "13900000090";
        // the screen shows validateimage.aspx?userid= and the user types its code
        assertNotNull(ImageIO.read(new URL(Constants.GET_NET_IP(1) + "validateimage.aspx?userid=" + phone)));
        // The image is fetched before the code is read, as the screen shows it first.
        String imageCode = server.data().captchaCodes.get(phone);
        List<Object[]> calls = new ArrayList<>();
        RegisterPresenter presenter = new RegisterPresenter();
        presenter.attachView(recorder(IRegisterView.class, calls), null);

        // Sends an image code sure to differ from the stored one; the check answers 300, and so
        // does the SMS request that follows.
        presenter.registerVerifi(user(phone, "0000".equals(imageCode) ? "1111" : "0000"), 86);
        waitFor(() -> calls.size() > 0);
        presenter.getServerPhoneCode();
        waitFor(() -> calls.size() > 1);
        assertEquals(300, code(calls.get(0)));
        assertEquals("sendPhoneCodeSuccess", calls.get(1)[0]);
        assertEquals(300, code(calls.get(1)));

        // With the right image code, both the check and the SMS request answer 200, and the SMS
        // code the server stored completes registration.
        presenter.registerVerifi(user(phone, imageCode), 86);
        waitFor(() -> calls.size() > 2);
        assertEquals(200, code(calls.get(2)));
        presenter.getServerPhoneCode();
        waitFor(() -> calls.size() > 3);
        assertEquals(200, code(calls.get(3)));
        UserInfoDto info = user(phone, imageCode);
        info.setPassword("secret9");
        presenter.registerPwd(server.data().smsCodes.get(phone), info, "MAIN");
        waitFor(() -> calls.size() > 4);

        assertEquals("getValidateUserInfo", calls.get(4)[0]);
        assertEquals(phone, SolvovexBookApplication.getInstance().getUsername(""));
        BookData.User account = server.data().userByTel(phone);
        // The server keeps the password given at registration for the account found by its phone
        // number.
        assertEquals("secret9", account.pwd);
    }
}
