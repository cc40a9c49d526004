/*
 * Callbacks for an older top-up screen: the package response as a raw string, account info, two
 * payment sign strings, validated user info and error reports. Here setAliPaySign takes no type
 * argument.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.InfoBean;
import com.velbevo.book.bean.UserBean;

public interface IRechargeMainView {

    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void setChongzhiandroid(String string);

    void setInfoBean(InfoBean bean, int type);

    void setWXliPaySign(String string);

    void setAliPaySign(String str);

    /**
     * 获取信息成功
     */
    void getValidateUserInfo(UserBean responseOtherBean);
}
