/*
 * Delivers a skin list to an IBaseView screen. It has one error path and no setOnCodeError.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.SkinBean;

import java.util.ArrayList;

public interface ISkinView extends IBaseView {

    void setOnError(int intRes, String str);

    void setSkinSuccess(ArrayList<SkinBean> bookChapterBean);
}
