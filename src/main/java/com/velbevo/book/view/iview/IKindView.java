/*
 * Declares a callback that receives one kind bean, plus the two error callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.KindBean;

public interface IKindView {
    void setKindData(KindBean kindBean);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

}
