/*
 * Declares callbacks for a loaded list of follow or fan entries, for a completed follow of one
 * user id, and for errors.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.FollowAndFansbean;

import java.util.List;

public interface IFollowAndFansView {
    void getFansPageSuccess(List<FollowAndFansbean> datas);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

    void  getFansPage_followSuccess(int userId);
}
