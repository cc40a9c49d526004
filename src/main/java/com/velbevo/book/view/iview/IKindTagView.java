/*
 * Declares a callback for a list of kind entries and the two error callbacks used throughout this
 * package.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.KindBean;

import java.util.List;

public interface IKindTagView {
    void setKindBeanList(List<KindBean> kindBeanList);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);
}
