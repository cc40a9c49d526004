/*
 * Declares callbacks for a profile update that echoes back the sex, image path and nickname, for
 * user info, and for errors.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.UserBean;

public interface IPersonInfoView {

    void updateUserInformationSuccess(int sex, String path, String nickName);

    void getValidateUserInfo(UserBean bean);

    void setOnError(int status, String info);

    /**
     * Has an empty default body, so implementers may ignore it.
     */
    default void openLazyModeSuccess(BaseResponse baseResponse, int status) {
    }

    void setOnCodeError(BaseResponse basebean);
}
