package com.velbevo.book.bean;

/**
 * 说明：mp3播放
 */
public class ReadListenerMp3Bean extends BookBean {
}
