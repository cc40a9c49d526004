package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.UserBean;

/**
 * Extends IBaseView; receives error reports, a string-typed error response, or the validated
 * UserBean.
 */
public interface IEnterPasswordView extends IBaseView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse<String> baseResponse);

    void getValidateUserInfo(UserBean userBean);
}
