package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.DiscountBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.SubLoadbookBean;

/**
 * Callback contract for a book download screen, extending IBaseView: error reports, chapter and
 * content results, book detail, download and subscription results, and a discount result.
 */
public interface IDownloadbookView extends IBaseView{
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void getBookChapterSuccess(BookChapterBean bookChapter);

    /**
     * setBookDetail and downLoadSuccess both carry an int from alongside their result, passed back
     * for the implementer to branch on.
     */
    void setBookDetail(BookDetailBean bookDetailBean, int from);

    void downLoadSuccess(BaseResponse baseResponse,int from);

    void subscribeBookSuccess(SubLoadbookBean bookDetailBean);

    void bookShellSuccess(DiscountBean discountBean);

    void getBookContentSuccess(ResponseMessageDto objects);
}
