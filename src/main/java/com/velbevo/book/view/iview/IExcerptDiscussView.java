package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.ResponseMessageDto;

import java.util.List;

/**
 * Callback contract for an excerpt discussion view: error reports, the comment list, content
 * results, and a lazy-mode result with its position.
 */
public interface IExcerptDiscussView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void setExcerptDiscussSuccess(List<CommentBean> commentBeanList);

    void getBookContentSuccess(ResponseMessageDto objects);

    void openLazyModeSuccess(BaseResponse<String> baseResponse, int position);

    /**
     * Lets the caller close the loading dialog on its own, apart from any result callback.
     */
    void stopLodingDialog();
}
