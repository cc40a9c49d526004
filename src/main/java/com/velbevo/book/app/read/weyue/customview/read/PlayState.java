/*
 * Playback states as String constants; compare them with equals, since they are plain Strings.
 */
package com.velbevo.book.app.read.weyue.customview.read;

public class PlayState {

  /**
   * 初始状态
   */
  public static final String INIT = "INIT";

  /**
   * 播放中状态
   */
  public static final String PLAYING = "PLAYING";

  /**
   * 暂停状态
   */
  public static final String PAUSE = "PAUSE";

  /**
   * 停止状态
   */
  public static final String STOP = "STOP";
}
