/*
 * Carries the DownloadMP3Chapters record whose state changed; the inherited type tells which
 * action it was.
 */
package com.velbevo.book.event;

import com.velbevo.book.dto.DownloadMP3Chapters;

//下载服务的章节状态变化
public class DownloadServiceInfoEvent extends BaseEvent {
    private DownloadMP3Chapters object;

    public DownloadMP3Chapters getObject() {
        return object;
    }

    public void setObject(DownloadMP3Chapters object) {
        this.object = object;
    }
}
