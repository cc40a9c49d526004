/*
 * Declares one callback for a single share page bean, plus the numeric-status and response-object
 * error callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.ShareUMIDPageBean;

public interface IInviteFriendsView {

    void getShareUMIDPageSuccess(ShareUMIDPageBean bean);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);
}
