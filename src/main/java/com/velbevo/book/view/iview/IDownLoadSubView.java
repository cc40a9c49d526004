package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.SubLoadbookBean;

/**
 * Callback contract for a sub-download view: error reports, chapter results, a download result
 * tagged with from, and a subscription result.
 */
public interface IDownLoadSubView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void getBookChapterSuccess(BookChapterBean bookChapterBean);

    void downLoadSuccess(BaseResponse baseResponse,int from);

    void subscribeBookSuccess(SubLoadbookBean bookDetailBean);
}
