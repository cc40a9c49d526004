/*
 * Delivers a list of kind entries along with a sub id string, plus the two error callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.KindBean;

import java.util.List;

public interface ILikeBookClassView {
    void setKindBeanList(List<KindBean> kindBeanList, String subId);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);
}
