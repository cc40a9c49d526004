/*
 * Carries the DownloadMP3Chapters record to remove through setObject and getObject, alongside the
 * inherited type.
 */
package com.velbevo.book.event;

import com.velbevo.book.dto.DownloadMP3Chapters;

//删除下载的听书章节
public class DownloadDeleteBookEvent extends BaseEvent {
    private DownloadMP3Chapters object;

    public DownloadMP3Chapters getObject() {
        return object;
    }

    public void setObject(DownloadMP3Chapters object) {
        this.object = object;
    }
}
