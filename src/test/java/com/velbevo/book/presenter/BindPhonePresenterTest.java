/*
 * Runs BindPhonePresenter against the test book server, feeding each step with data returned by
 * the step before. It checks that the third-party id ends up on the existing account for the
 * phone.
 */
package com.velbevo.book.presenter;

import static com.velbevo.book.TestBookServer.recorder;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.PlatformBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.view.iview.IBindPhoneView;
import com.velbevo.bookserver.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding a phone after a third-party login, as BindPhoneActivity runs it: image code from
 * InfoPage t=28, its check, the SMS, then DoInfo t=40.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhonePresenterTest {

    @Test
    public void thirdPartyAccountIsBoundToThePhonesAccount() throws Exception {
        BookServer server = TestBookServer.start();
        // set from the version check at start
        SPUtils.getInstance().put("ipUrl", Constants.serverBase() + "cityjson");
        String phone = "13800000002";
        List<Object[]> calls = new ArrayList<>();
        BindPhonePresenter presenter = new BindPhonePresenter();
        // The recorder logs each view callback as an array of the method name followed by its
        // arguments, in call order, so calls.get(n) is the nth callback.
        presenter.attachView(recorder(IBindPhoneView.class, calls), null);

        presenter.getIngoPageT28(phone);
        waitFor(() -> calls.size() > 0);
        // The third element, the callback's second argument, is the image code; it is reused for
        // the check and for the final bind.
        String vcode = (String) calls.get(0)[2];
        UserInfoDto info = new UserInfoDto();
        info.setUsername(phone);
        info.setVerifyCode(vcode);
        presenter.registerVerifi(info, 86);
        waitFor(() -> calls.size() > 1);
        assertEquals(200, ((BaseResponse<?>) calls.get(1)[1]).getCode());
        presenter.getServerPhoneCode("userid=" + phone + "&phone=" + phone + "&ctc=86&tag=3", info);
        waitFor(() -> calls.size() > 2);
        assertEquals("sendPhoneCodeSuccess", calls.get(2)[0]);
        PlatformBean platform = new PlatformBean();
        platform.setUserID("qq-openid-91");
        platform.setUnionid("");
        platform.setNickname("qq friend");
        // The SMS code is read from the server's record of codes sent to the phone.
        presenter.btnYes(platform, phone, vcode, server.data().smsCodes.get(phone), 4, 1, "", 0, "", "");
        waitFor(() -> calls.size() > 3);

        assertEquals("getValidateUserInfo", calls.get(3)[0]);
        // The phone already belongs to reader2, so the app ends up logged in as that account and
        // the server stores the third-party id on it.
        assertEquals("reader2", SolvovexBookApplication.getInstance().getUsername(""));
        assertEquals("qq-openid-91", server.data().user("reader2").third);
    }
}
