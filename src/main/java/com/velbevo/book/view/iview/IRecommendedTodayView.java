/*
 * Callbacks that deliver a daily recommendation screen's chapter list, chapter content and typed
 * book lists, with two error paths.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.ResponseMessageDto;

import java.util.List;

public interface IRecommendedTodayView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void getBookChapterSuccess(BookChapterBean bookChapterBean);

    void getBookContentSuccess(ResponseMessageDto responseMessageDto);

    void setBookBeanList(List<BookBean> bookBeanList, int type);

}
