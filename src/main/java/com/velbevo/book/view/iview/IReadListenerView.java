/*
 * Callbacks that deliver chapter lists, chapter content, download, subscription and speech-audio
 * results to an implementing screen, plus two error paths.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.SubLoadbookBean;

public interface IReadListenerView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    /**
     * Every success hook here has an empty default body, so an implementor that ignores a result
     * does not need to override it.
     */
    default void downLoadSuccess(BaseResponse baseResponse, int chapterId) {
    }

    default void subscribeBookSuccess(SubLoadbookBean subLoadbookBean) {

    }

    default void getBookChapterSuccess_DownLoad(BookChapterBean bookChapterBean) {
    }

    default void getBookContentSuccess(ResponseMessageDto responseMessageDto) {
    }

    default void getBookChapterSuccess(BookChapterBean bookChapterBean, int requestId) {
    }

    default void downLoadTTsSuccess() {
    }
}
