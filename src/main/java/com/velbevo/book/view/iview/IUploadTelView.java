/*
 * Callbacks for phone binding and account screens on an IBaseView screen: saving a phone number,
 * verifying a code, fetching the bound number, verifying the old number and logging out the user.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;

public interface IUploadTelView extends IBaseView {


    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    /**
     * 保存用户手机号成功
     */
    void saveUserTelNumSuccess(String responseObject);

    /**
     * 注册验证码校验成功
     */
    void registerVerifiSuccess();


    /**
     * 获取服务器上绑定的手机号码
     */
    void getServerPhoneCode(BaseResponse oldCodeBeans);

    /**
     * 验证旧手机绑定码成功
     */
    void verificationOldTelCode();

    /**
     * 注销用户
     */
    void setLogoutUserSucess(BaseResponse mBaseResponse);

}
