/*
 * Bundles a book id, a volume number vn, an ids string and a list of DownloadTTSSecond rows into
 * one task object; the accessors store and return references with no checks or defaults.
 */
package com.velbevo.book.bean;

import java.util.List;

public class DownloadTaskBean {
    private List<DownloadTTSSecond> downloadTTSSecondList;
    private String bookId;
    private int vn;
    /**
     * ids is held as a single String; nothing here splits it or checks it against the list.
     */
    private String ids;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getVn() {
        return vn;
    }

    public void setVn(int vn) {
        this.vn = vn;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public List<DownloadTTSSecond> getDownloadTTSSecondList() {
        return downloadTTSSecondList;
    }

    public void setDownloadTTSSecondList(List<DownloadTTSSecond> downloadTTSSecondList) {
        this.downloadTTSSecondList = downloadTTSSecondList;
    }
}
