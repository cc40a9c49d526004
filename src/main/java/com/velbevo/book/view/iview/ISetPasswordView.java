/*
 * Callbacks for a set-password screen: error reports and validated user info.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.UserBean;

public interface ISetPasswordView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void getValidateUserInfo(UserBean responseOtherBean);
}
