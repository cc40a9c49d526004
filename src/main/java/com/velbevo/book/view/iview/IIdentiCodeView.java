/*
 * Has the same user-info and error callbacks as IGetUserInfoView, but is built on IBaseView
 * instead.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.UserBean;

public interface IIdentiCodeView extends IBaseView {

    void getValidateUserInfo(UserBean bean);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);


}
