/*
 * Callbacks that walk a registration screen through key lookup, phone code sending, code
 * verification, account creation and fetching user info. Sending and verifying codes each have
 * their own error callback, besides the shared setOnError and setOnCodeError.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.velbevo.book.bean.UserBean;

public interface IRegisterView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse<String> baseResponse);

    void getKeysPageSuccess(boolean success);

    void goToRegister();

    void sendPhoneCodeSuccess(BaseResponse<String> s);

    void sendPhoneCodeError(int intRes, String str);

    /**
     * 注册验证码校验成功
     */
    void registerVerifiCodeOnSuccess(BaseResponse<String> stringBaseResponse);

    void registerVerifiCodeOnError(int intRes, String str);

    /**
     * 注册账号密码成功
     */
    void registerUsert46Success(UserInfoDto userInfoDto);

    public void getValidateUserInfo(UserBean responseOtherBean) ;
}
