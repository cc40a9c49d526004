/*
 * Callback contract for a phone-binding flow, extending IBaseView: results of sending and checking
 * a verification code, validated user info, requests to move to registration or password entry,
 * server time, and key and salt lookups.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.UserBean;

public interface IBindPhoneView extends IBaseView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void sendPhoneCodeSuccess(BaseResponse<String> baseResponse);

    /**
     * Failures in sending a code or checking a registration code have their own error callbacks,
     * separate from the general setOnError above.
     */
    void sendPhoneCodeError(int errorCode, String errorMsg);

    void registerVerifiCodeOnSuccess(BaseResponse<String> baseResponse);

    void registerVerifiCodeOnError(int errorCode, String errorMsg);

    void getValidateUserInfo(UserBean userBean);

    void setSkip(String type, UserBean userBean);

    void goToRegister();

    void gotoEnterPasswordActivity();

    void setServerTime(ServerTimeBean serverTimeBean);

    void getKeysPageSuccess(boolean isAdd);

    /**
     * Receives both a salt and an imei string in one call.
     */
    void getIngoPageT28Success(String salt, String imei);
}
