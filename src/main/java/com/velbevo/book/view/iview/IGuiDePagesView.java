/*
 * Adds to IBaseView a callback for one page of kind entries, given as an ArrayList with its page
 * number, plus two error callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.KindBean;

import java.util.ArrayList;

public interface IGuiDePagesView extends IBaseView {
    void getkindTagSuccess(ArrayList<KindBean> kindBeanList, int page);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);


}
