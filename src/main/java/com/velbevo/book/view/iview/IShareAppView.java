/*
 * Callbacks for an app sharing screen, extending IBaseView. They deliver share pictures as a list
 * of tag beans and report errors.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.TagsBean;

import java.util.ArrayList;

public interface IShareAppView extends IBaseView {

    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void getsharePicSuccess(ArrayList<TagsBean> bookChapterBean);
}
