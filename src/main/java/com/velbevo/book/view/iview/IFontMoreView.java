/*
 * Declares a callback for a loaded font list plus two error callbacks, on top of everything
 * IBaseView requires of an implementer.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model.FontListDto;

import java.util.List;

public interface IFontMoreView extends IBaseView {

    void fontMoreSuccess(List<FontListDto> data);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

}
