package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.dto.BookMarkModel;

/**
 * Callback contract for a comment screen that also serves reading actions: error reports, comment
 * totals and user info, apply-count results, a novel for listening, chapter retcode results,
 * content and chapter loads, a collect confirmation, and an optional evaluation bean.
 */
public interface ICommentView {

    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void setCommentData(CommentTotalBean commentData);

    void setApplyNumSuccess(BaseResponse<ApplyBean> applyBean, int position);

    void setLinstenNover(NovelInfoBean novelInfoBean);

    void setBuyNode(String cbid, int retcode, NovelInfoBean.VolsBean.ChaptersBean chaptersBeans, BookMarkModel bookMarkModel);

    void getBookContentSuccess(ResponseMessageDto objects);

    void AddCollectSuccess();

    void getBookChapterSuccess(BookChapterBean bookChapterBean);

    /**
     * The only member here with a default, an empty body, so implementers that do not use the
     * evaluation bean can skip it.
     */
    default void setIvaluateBean(IvaluateBean objects) {
    }

    void setCommentUserInfo(CommentUserInfoBean commentUserInfo);
}
