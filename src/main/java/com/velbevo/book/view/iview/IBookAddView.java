/*
 * Receives error reports, a string-typed error response, or the novel id and from_where code of a
 * book added to the shelf.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;

public interface IBookAddView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse<String> baseResponse);

    void getshelfAdd(String novelID, int from_where);
}
