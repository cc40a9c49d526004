/*
 * Declares callbacks for a choose-book status, kind entries with a sub id, like settings and
 * errors, with signatures that also appear in IMainView and ILikeBookClassView.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.bean.MyLikeSetBean;

import java.util.List;

public interface IMyExclusiveBookView {
    void setChooseBook(int status);

    void setKindBeanList(List<KindBean> kindBeanList, String subId);

    void setMyLikeSetting(MyLikeSetBean data);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);
}
