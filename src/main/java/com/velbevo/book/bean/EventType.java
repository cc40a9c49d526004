/*
 * Defines int codes for music playback events so senders and receivers can switch on a shared
 * constant. Each value from 0x01 to 0x1d is used exactly once, and the class holds only constants.
 */
package com.velbevo.book.bean;

public class EventType {
    public static final int MUSIC_TIME_INFO = 0x01;
    public static final int MUSIC_ERROR = 0x02;
    public static final int MUSIC_LOAD = 0x03;
    public static final int MUSIC_COMPLETE = 0x04;
    public static final int MUSIC_PAUSE_NOTIFY = 0x05;
    public static final int MUSIC_NEXT = 0x06;
    public static final int MUSIC_PLAY_NOTIFY = 0x07;
    public static final int MUSIC_SEEK_TIME = 0x08;
    public static final int MUSIC_PLAY_SPEED = 0x09;
    public static final int MUSIC_POSITION_CHANGED = 0x0a;
    public static final int MUSIC_BUFFER = 0x0b;
    public static final int MUSIC_PLAY = 0x0c;
    public static final int MUSIC_PAUSE = 0x0d;
    public static final int MUSIC_BACK = 0x0e;
    public static final int MUSIC_BUFFER_UPDATE = 0x0f;
    public static final int MUSIC_PLAY_TONOTIFY = 0x10;
    public static final int MUSIC_PAUSE_TONOTIFY = 0x11;
    public static final int MUSIC_COMPLETE_TONOTIFY = 0x12;
    public static final int MUSIC_FAST_FORWARD = 0x13;
    public static final int MUSIC_FAST_REWIND = 0x14;
    /**
     * These three are declared out of numeric order (0x17, 0x16, 0x15); a new code should take
     * 0x1e, the next unused value, rather than follow the textual order.
     */
    public static final int MUSIC_CHAPTERS_NUM = 0x17;
    public static final int MUSIC_CLOSE = 0x16;
    public static final int MUSIC_PLAY_INDEX = 0x15;
    public static final int MUSIC_CLOSE_EVENT = 0x18;

    public static final int MUSIC_LAN_REN = 0x19;
    public static final int MUSIC_LAN_REN_COMPLETE = 0x1a;

    public static final int MUSIC_NOTIFY = 0x1b;

    public static final int MUSIC_STOP_UPDATE = 0x1c;


    /**
     * The highest code; these are plain ints, so the compiler does not stop a caller from passing
     * an unrelated int where one of them is expected.
     */
    public static final int MUSIC_PAUSE_AUDIOFOCUS_LOSS_TRANSIENT =
            0x1d;

}
