/*
 * Callbacks for a sign-in screen: server time and its failure, sign-in success or failure, gift
 * info, the sign-in record, push settings, and a doubled reward result.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.SignInBean;
import com.velbevo.book.bean.SwitchPushBean;

public interface ISigninView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void setServerTime(ServerTimeBean bookDetailBean);

    void setServerTimeError();

    void setSingInSucess(String message, SignInBean signInBean);

    void setSingInFail(String message, String code);

    void setTypeUserMessage(BookPingJiaBean signInBean);//获取礼物从意向票集合

    void setSingInRecord(SignInBean signInBeans);

    /**
     * Has the same signature as ISwitchPushView.getGxlistPageSuccess, so one implementor can
     * satisfy both.
     */
    void getGxlistPageSuccess(int isOpenNotice, int disturbedLevel, SwitchPushBean switchPushBean);

    void getSignDoubleTheRewardSuccess(SignInBean signInBean);
}
