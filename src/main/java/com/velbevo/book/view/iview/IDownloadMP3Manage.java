/*
 * Groups two callback contracts for MP3 downloads: one for whole downloaded books, with the list
 * plus a retCode and delete notices, and one for in-progress chapters, with per-item delete and
 * update results. Both share the error and dialog callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.dto.DownloadMP3;
import com.velbevo.book.dto.DownloadMP3Chapters;

import java.util.List;

public interface IDownloadMP3Manage {

    /**
     * Nested interfaces are implicitly public and static, so each can be implemented on its own
     * without any IDownloadMP3Manage instance.
     */
    interface IDownloadBookManage {
        void setOnError(int errorCode, String errorMsg);

        void setOnCodeError(BaseResponse baseResponse);

        void setBookList(List<DownloadMP3> shelfList, int retCode);

        void startDialog();

        void stopDialog();

        void deleteBookSuccess();

        /**
         * deleteBookSuccess and deleteToRefresh are separate notices, so an implementer can react
         * to a deletion and to a refresh request differently.
         */
        void deleteToRefresh();
    }

    interface IDownloadingMP3 {
        void setOnError(int errorCode, String errorMsg);

        void setOnCodeError(BaseResponse baseResponse);

        void setBookList(List<DownloadMP3Chapters> shelfList);

        void startDialog();

        void stopDialog();

        /**
         * Delete and update results carry the affected DownloadMP3Chapters item, so only that
         * entry needs changing.
         */
        void deleteSuccess(DownloadMP3Chapters bean);

        void updateSuccess(DownloadMP3Chapters bean);
    }

}
