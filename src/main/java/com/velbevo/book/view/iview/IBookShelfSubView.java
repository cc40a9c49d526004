/*
 * Callback contract for the shelf screen, extending IBaseView: shelf sync and cloud backup
 * outcomes, shelf lists, message status, shelf-add results, chapter retcode results, content and
 * chapter loads, ad results, update tags, and an optional list callback. Every member except
 * setBUBookList is abstract and must be implemented.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.SyncMarkBean;
import com.velbevo.book.bean.UpdateTagBean;
import com.velbevo.book.dto.BookMarkModel;

import java.util.ArrayList;
import java.util.List;

public interface IBookShelfSubView extends IBaseView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    /**
     * setBookShelf is overloaded: this form takes a SyncMarkBean with a success flag, the other a
     * plain BookBean list, and Java picks by argument type at compile time.
     */
    void setBookShelf(SyncMarkBean syncMarkBean, boolean isSuccess);

    /**
     * Cloud backup reports its outcome as a message plus a success flag rather than through
     * setOnError.
     */
    void getBackUpCloud(String msg,boolean isSuccess);

    void setBookShelf(List<BookBean> shelf);

    void setAdDayBookShelfSuccess(List<BookBean> shelf);

    void setMsgStatus(String novelID, int status);

    void getshelfAdd(String novelID, int status, String bookCity,String pubType,int from);

    void setBuyNode(String cbid, int retcode, NovelInfoBean.VolsBean.ChaptersBean chaptersBeans, BookMarkModel bookMarkModel);

    void getBookContentSuccess(ResponseMessageDto objects);

    void getAdShelfSuccess(int type, AdShelfBean shelfBean);

    void setLinstenNover(NovelInfoBean novelInfoBean);

    void bookChapters(BookChapterBean bookChapter);

    void setBookUpdateTag(List<UpdateTagBean> updateTagBeans);

    /**
     * Empty default body, so implementers that do not show this list need not override it.
     */
    default void setBUBookList(ArrayList<BookBean> list, int from, String text, int nums) {
    }
}
