/*
 * Adds to IBaseView the two error callbacks and two optional callbacks, with empty default bodies,
 * for a logout result and a logout reason tag.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.TagsBean;

public interface ILogoutUserView extends IBaseView {
    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

    default void setLogoutUserSucess(BaseResponse<String> basebean) {
    }

    default void getLogoutReasonSuccess(TagsBean tagsBean) {
    }
}
