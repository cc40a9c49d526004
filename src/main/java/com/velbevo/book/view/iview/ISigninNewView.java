/*
 * Callbacks for a sign-in screen: server time with its own error hook, sign-in success or failure
 * with a message and code, gift info and the sign-in record. The methods match ISigninView without
 * push settings and reward doubling.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.SignInBean;

public interface ISigninNewView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void setServerTime(ServerTimeBean bookDetailBean);

    void setServerTimeError();

    void setSingInSucess(String message, SignInBean signInBean);

    void setSingInFail(String message, String code);

    void setTypeUserMessage(BookPingJiaBean signInBean);//获取礼物从意向票集合

    void setSingInRecord(SignInBean signInBeans);
}
