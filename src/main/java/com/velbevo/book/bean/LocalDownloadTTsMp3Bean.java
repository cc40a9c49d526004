/*
 * Immutable per-book summary built by the constructor: allDownloadChapterNum is an int count, and
 * fileSize is a ready-made string that is not recomputed here. The list is stored by reference,
 * not copied, so changes the caller makes to it later show through getFyr_key_list.
 */
package com.velbevo.book.bean;

import java.util.List;

/** 本地已下载的听书文件，按书汇总 */
public class LocalDownloadTTsMp3Bean {
    private String bookName;
    private String img;
    private int allDownloadChapterNum;
    private String fileSize;
    private List<DownloadFryDataBean> fyr_key_list;

    public LocalDownloadTTsMp3Bean(String bookName, String img, int allDownloadChapterNum, String fileSize,
                                   List<DownloadFryDataBean> fyr_key_list) {
        this.bookName = bookName;
        this.img = img;
        this.allDownloadChapterNum = allDownloadChapterNum;
        this.fileSize = fileSize;
        this.fyr_key_list = fyr_key_list;
    }

    public String getBookName() {
        return bookName;
    }

    public String getImg() {
        return img;
    }

    public int getAllDownloadChapterNum() {
        return allDownloadChapterNum;
    }

    public String getFileSize() {
        return fileSize;
    }

    public List<DownloadFryDataBean> getFyr_key_list() {
        return fyr_key_list;
    }
}
