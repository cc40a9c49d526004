/*
 * Callback contract for a shelf-folder screen: error reports, book content and chapter results,
 * message status per novel, shelf-add results, a retcode result for a chapter and bookmark, and a
 * loaded novel for listening.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.dto.BookMarkModel;

public interface IBookShelfFolderView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void getBookContentSuccess(ResponseMessageDto objects);

    void bookChapters(BookChapterBean bookChapter);

    void setMsgStatus(String novelID, int status);

    /**
     * Unlike IBookAddView's two-argument form, this shelf-add result also receives status,
     * bookCity, pubType and from.
     */
    void getshelfAdd(String novelID, int status, String bookCity,String pubType,int from);

    void setBuyNode(String cbid, int retcode, NovelInfoBean.VolsBean.ChaptersBean chaptersBeans, BookMarkModel bookMarkModel);

    void setLinstenNover(NovelInfoBean novelInfoBean);
}
