package com.velbevo.book.event;

/**
 * TTS mp3播放事件
 */
public class TtsMp3PlayEvent{
}
