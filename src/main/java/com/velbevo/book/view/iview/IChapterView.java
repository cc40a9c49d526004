/*
 * Callback contract for a chapter screen, extending IBaseView: error reports, chapter and content
 * results, and a lazy-mode result.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.ResponseMessageDto;

public interface IChapterView extends IBaseView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void getBookChapterSuccess(BookChapterBean bookChapter);

    void getBookContentSuccess(ResponseMessageDto objects);

    /**
     * The lazy-mode response comes with the list position it applies to.
     */
    void openLazyModeSuccess(BaseResponse<String> baseResponse, int position);
}
