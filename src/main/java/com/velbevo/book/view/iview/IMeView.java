/*
 * Declares callbacks for comment totals, user info, paged ad contents, a share page result, info
 * page ad data, a daily read duration given as an int, and a gift bag value.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.CommentMine;
import com.velbevo.book.bean.ShareUMIDPageBeanNewT16;
import com.velbevo.book.bean.UserBean;

public interface IMeView {

    void setCommentTotalBean(CommentMine commentMine);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

    void getValidateUserInfo(UserBean bean);

    void getAdContentsSuccess(int page, AdShelfBean adShelfBean);


    void getShareUMIDPageSuccessT16(ShareUMIDPageBeanNewT16 data);


    void getInfoPage2Success(AdShelfBean adShelfBean);

    void getDayReadDurationSuccess(int data);

    void getIngoPageT26Success(int giftBagBuyReal);
}
