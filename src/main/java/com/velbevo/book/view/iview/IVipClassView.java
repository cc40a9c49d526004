/*
 * Callbacks for a VIP class screen: a typed status response, validated user info and the two error
 * paths.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.bean.VipClassBean;

public interface IVipClassView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void getStatus(BaseResponse<VipClassBean> responseString);

    void getValidateUserInfo(UserBean responseOtherBean);
}
