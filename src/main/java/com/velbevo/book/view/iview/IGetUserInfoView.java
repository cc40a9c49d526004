/*
 * Declares a callback that receives a user bean, plus the numeric-status and response-object error
 * callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.UserBean;

public interface IGetUserInfoView {

    void getValidateUserInfo(UserBean bean);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

}
