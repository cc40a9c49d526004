package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;

/**
 * Receives error reports, or a no-argument notice that the invitation code step succeeded.
 */
public interface IEnterInvitationCodeView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void getShareUMIDPageSuccess();
}
