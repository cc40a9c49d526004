/*
 * Delivers push settings (notice-open flag, disturb level and settings bean) to an IBaseView
 * screen, with errors.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.SwitchPushBean;

public interface ISwitchPushView extends IBaseView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void getGxlistPageSuccess(int isOpenNotice, int disturbedLevel, SwitchPushBean switchPushBeans);
}
