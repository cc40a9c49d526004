/*
 * Callbacks that hand a reading or listening screen its results: book detail, chapter list,
 * chapter content, download status, content paired with a bookmark model, related books and an
 * audio track list, alongside error reports.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.ReadListenerMp3Bean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.dto.BookMarkModel;

import java.util.ArrayList;
import java.util.List;

public interface IReadPlayingView {

    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);
    /**
     * Unlike setOnCodeError, this variant has an empty default body, so an implementor ignores it
     * unless it overrides it.
     */
    default void setOnCodeErrorNoFlag(BaseResponse baseResponse) {
    }

    void setDownLoadChapterSuccess(boolean b);//下载章节成功

    void getBookContentSuccess(ResponseMessageDto dto, boolean autoBuy);//获取章节内容成功

    void getBookChapterSuccess(BookChapterBean bookChapterBean, boolean boo);//获取章节列表成功

    void setBookDetail(BookDetailBean bookDetailBean);//详情成功

    void setChapterContentSuccess(BookBean bookBean, BookMarkModel bookMarkModel);

    /**
     * Only this hook, getReadListenerMp3List and setOnCodeErrorNoFlag have default bodies; every
     * other method must be implemented.
     */
    default void getRelevantListPageSuccess(List<BookBean> relevantListPageBeans) {

    }

    default void getReadListenerMp3List(ArrayList<ReadListenerMp3Bean> readListenerMp3Beans) {

    }
}
