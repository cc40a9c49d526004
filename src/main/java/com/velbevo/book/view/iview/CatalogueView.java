/*
 * Callback contract for a catalogue screen: error reports, the loaded novel, a per-chapter retcode
 * result with a jump flag, and a lazy-mode result carrying the chapter, its on/off state and its
 * list position.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.NovelInfoBean;

public interface CatalogueView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void setNoverList(NovelInfoBean bean);

    void setBuyNode(String cbid, int retcode, NovelInfoBean.VolsBean.ChaptersBean chapter, boolean isjump);

    void openLazyModeSuccess(NovelInfoBean.VolsBean.ChaptersBean chapter, boolean isOpen, int position);
}
