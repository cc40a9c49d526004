/*
 * Declares callbacks for a paged share page result and for errors.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.ShareUMIDPageBeanNew;
import com.velbevo.book.bean.ShareUMIDPageBeanNewT14;

import java.util.List;

public interface IInviteFriendsSubView {

    void getShareUMIDPageSuccess(ShareUMIDPageBeanNew data, int page);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

    /**
     * Has an empty default body, so implementers that ignore this paged list result need not
     * override it.
     */
    default void getShareUMIDPageSuccessT14(List<ShareUMIDPageBeanNewT14> data, int page) {
    }
}
