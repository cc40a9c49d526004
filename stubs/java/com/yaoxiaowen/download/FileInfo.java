// Part of the file-download replacement (stubs/): the state of one download, sent with each
// broadcast under DownloadHelper.EXTRA.
package com.yaoxiaowen.download;

import java.io.Serializable;

public class FileInfo implements Serializable {
    public static final int DOWNLOAD_STATUS_WAIT = 42;
    public static final int DOWNLOAD_STATUS_LOADING = 44;
    public static final int DOWNLOAD_STATUS_COMPLETE = 46;
    public static final int DOWNLOAD_STATUS_FAIL = 47;

    private final String url;
    private final String filePath;
    private long size;
    private long downloadLocation;
    private int downloadStatus = DOWNLOAD_STATUS_WAIT;

    FileInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    String getUrl() {
        return url;
    }

    String getFilePath() {
        return filePath;
    }

    /** bytes in all; 0 until the server says */
    public long getSize() {
        return size;
    }

    /** bytes written so far */
    public long getDownloadLocation() {
        return downloadLocation;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    void update(long size, long downloadLocation, int downloadStatus) {
        this.size = size;
        this.downloadLocation = downloadLocation;
        this.downloadStatus = downloadStatus;
    }
}
