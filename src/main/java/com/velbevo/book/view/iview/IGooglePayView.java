/*
 * Extends IGetUserInfoView with callbacks for a purchase result string, a discount tag list, and a
 * lazy-mode result paired with its status, so implementers must also handle user info.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.TagsBean;

import java.util.List;

public interface IGooglePayView extends IGetUserInfoView {

    void setGooglePayResult(String data);

    void getDiscountSuccess(List<TagsBean> map);

    @Override
    void setOnError(int status, String info);

    void openLazyModeSuccess(BaseResponse baseResponse, int status);

    @Override
    void setOnCodeError(BaseResponse basebean);

}
