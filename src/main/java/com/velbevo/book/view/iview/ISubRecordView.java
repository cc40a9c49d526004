/*
 * Callbacks that deliver a subscription record list of chapter items to a screen, with errors.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookChapterDto;

import java.util.List;

public interface ISubRecordView {
       void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void setSubRecordList(List<BookChapterDto> bookBeans);
}
