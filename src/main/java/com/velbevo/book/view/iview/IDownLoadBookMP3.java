package com.velbevo.book.view.iview;

import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.dto.DownloadMP3Chapters;

import java.util.List;

/**
 * Lets a caller drive an MP3 chapter download screen: show and stop a dialog, load data and
 * chapter lists, check books, pass chapters on for sizing, report a checked count, set
 * loading-text visibility, and report an error code.
 */
public interface IDownLoadBookMP3 {

    void startDialog();

    void stopDialog();

    void initData();

    void initDataUI(List<NovelInfoBean.VolsBean.ChaptersBean> chapters);

    void checkBooks();

    void gotoDownLoadSize(List<DownloadMP3Chapters> chapters);

    void setCheckNum(int size);

    void showOrhideLoadingText(int visibility);
    void erroBack(int error);
}
