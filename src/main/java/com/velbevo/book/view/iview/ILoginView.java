/*
 * Declares login-flow callbacks for user info with a sex value, a chapter-purchase flag, server
 * time, a redirect to phone binding, and errors.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.velbevo.book.bean.PlatformBean;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.UserBean;

public interface ILoginView {

    /**
     * Has an empty default body, so only implementers that need verify-code results override this
     * and the failure callback below.
     */
    default void getVerifyCodeSuccess(BaseResponse<String> baseResponse) {
    }

    default void getVerifyCodeFail(int status, String info) {
    }

    void getValidateUserInfo(UserBean bean, int sex);

    void getKeysPageSuccess(boolean buy_chapter);

    void setServerTime(ServerTimeBean serverTime);

    void gotoBindPhoneActivity(PlatformBean platformBean);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

    /**
     * Also an empty default, as is the registration callback after it, so both are optional.
     */
    default void getIngoPageT28Success(String cpsConfig, String customerHelp) {
    }

    default void registerUsert46Success(UserInfoDto userInfoDto) {
    }
}
