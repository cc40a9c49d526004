/*
 * Pairs a list of TtsOnlineBean items with one DownloadTTSSecond so both travel as a single task
 * object; the setters store the references they are given.
 */
package com.velbevo.book.bean;

import java.util.List;

public class DownLoadSingleDownTaskBean {
    private List<TtsOnlineBean> ttsOnlineBeanList;//在线列表
    /**
     * Either reference may be null, and the getters return whatever was last set, with no
     * defaults.
     */
    private DownloadTTSSecond downloadTTSSecond;//离线章节

    public List<TtsOnlineBean> getTtsOnlineBeanList() {
        return ttsOnlineBeanList;
    }

    public void setTtsOnlineBeanList(List<TtsOnlineBean> ttsOnlineBeanList) {
        this.ttsOnlineBeanList = ttsOnlineBeanList;
    }

    public DownloadTTSSecond getDownloadTTSSecond() {
        return downloadTTSSecond;
    }

    public void setDownloadTTSSecond(DownloadTTSSecond downloadTTSSecond) {
        this.downloadTTSSecond = downloadTTSSecond;
    }
}
