/*
 * Receives error reports, a user-experience request and reward results; only the two error
 * callbacks and getUserExp must be implemented.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.AchievedBean;
import com.velbevo.book.bean.LuckDrawBean;

public interface IAchievementCenterView {

    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void getUserExp();

    /**
     * The remaining members have empty default bodies, so an implementer overrides only the
     * results it handles.
     */
    default void redeemPrizesSuccess(BaseResponse<String>baseResponse){}

    /**
     * 领取奖励
     */
    default void getLuckSuccess(AchievedBean achievedBean) {
    }

    /**
     * This overload differs from the one above only by parameter type, and Java picks between them
     * from the argument's static type at compile time.
     */
    default void getLuckSuccess(LuckDrawBean luckDrawBean) {
    }
}
