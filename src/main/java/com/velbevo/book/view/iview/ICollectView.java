package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.ResponseMessageDto;

import java.util.List;

/**
 * Callback contract for a collection list: error reports, the favourite book list, message status
 * for a novel, and chapter and content results.
 */
public interface ICollectView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void setFavoriate(List<BookBean> cityList);

    void setMsgStatus(String novelID);

    /**
     * The chapter result is paired with the BookBean it was fetched for, so the implementer knows
     * which book it belongs to.
     */
    void getBookChapterSuccess(BookChapterBean bookChapterBean, BookBean bookBean);

    void getBookContentSuccess(ResponseMessageDto objects);
}
