/*
 * Declares a paged callback for liked-book entries together with their page number, plus the two
 * error callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.LikeBookBean;

import java.util.List;

public interface ILikeView {

    void setBookBeanList(List<LikeBookBean> bookBeans, int page);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);
}
