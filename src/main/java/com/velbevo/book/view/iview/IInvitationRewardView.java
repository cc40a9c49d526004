/*
 * Declares two success callbacks, one for a list of share page entries and one for a single invite
 * rule bean, plus the two error callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.InvitefriendsruleBean;
import com.velbevo.book.bean.ShareUMIDPageBean1;

import java.util.List;

public interface IInvitationRewardView {

    void getShareUMIDPageSuccess(List<ShareUMIDPageBean1> data);

    void getShareUMIDPage9Success(InvitefriendsruleBean bean);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);
}
