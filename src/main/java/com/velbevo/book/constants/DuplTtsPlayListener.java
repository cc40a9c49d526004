/*
 * Callback contract for the start, pause and stop events of playback.
 */
package com.velbevo.book.constants;

public interface DuplTtsPlayListener {
    /**
     * 开始播放
     */
    void playListener();

    /**
     * 暂停播放
     */
    void pauseListener();

    /**
     * 结束播放
     */
    void stopListener();
}
