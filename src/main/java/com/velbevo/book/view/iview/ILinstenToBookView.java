/*
 * Declares the two error callbacks and one callback that receives a list of strings.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;

import java.util.List;

public interface ILinstenToBookView {

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

    void setRelevantPage(List<String> data);

}
