/*
 * Adds to IBaseView callbacks for the link of an uploaded head image, a list of head tags, and
 * errors.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.TagsBean;

import java.util.List;

public interface IHeadSculptureView extends IBaseView {

    void upDateHeadImgSuccess(String link);

    void getHeadsSuccess(List<TagsBean> data);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

}
