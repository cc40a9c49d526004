/*
 * Declares a callback for a list of ChengJiuBean entries and the two error callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.ChengJiuBean;

import java.util.List;

public interface IMedalView {

    void getChengJiuSuccess(List<ChengJiuBean> data);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

}
