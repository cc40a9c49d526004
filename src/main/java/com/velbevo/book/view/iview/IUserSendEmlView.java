/*
 * Callbacks for email registration: account creation returns user info, and errors take a
 * string-typed response.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;

public interface IUserSendEmlView {

    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse<String> baseResponse);

    void registerUsert46Success(UserInfoDto userInfoDto);
}
