/*
 * Callback contract for an album detail screen: error reports, a loaded novel catalogue, a retcode
 * result for one chapter and bookmark, and a collect confirmation.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.dto.BookMarkModel;

public interface AlbumDetailMainView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void setNoverList(NovelInfoBean bean);

    void setBuyNode(String cbid, int retcode, NovelInfoBean.VolsBean.ChaptersBean chapter, BookMarkModel item);

    void AddCollectSuccess();
}
