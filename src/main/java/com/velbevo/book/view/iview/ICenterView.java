/*
 * Callback contract for a user centre screen: error reports, the sign-in record, a banner payload,
 * and an ad shelf result tagged with a type.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.InfoPageBeanT19;
import com.velbevo.book.bean.SignInBean;

public interface ICenterView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void setSingInRecord(SignInBean signInBean);

    void setBannerShow(InfoPageBeanT19 infoPageBeanT19);

    void getAdShelfSuccess(int type, AdShelfBean shelfBean);
}
