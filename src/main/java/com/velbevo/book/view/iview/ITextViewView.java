/*
 * Delivers HTML content as a string to an IBaseView screen for display, plus error reports.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;

public interface ITextViewView extends IBaseView{
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    /**
     * data 返回的html内容
     */
    void getInfoPage26Success(String data);
}
