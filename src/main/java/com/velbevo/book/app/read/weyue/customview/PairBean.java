/*
 * Serializable pair used by the section title countdown: a start point and the seconds left as of
 * that point, with a JSON-like toString.
 */
package com.velbevo.book.app.read.weyue.customview;

import java.io.Serializable;

public class PairBean implements Serializable {

  /**
   * NewbieSectionTitleView stores whole seconds here: it divides milliseconds by 1000 before
   * constructing.
   */
  private long sysElapsedMillis;
  private int secLeft;

  public PairBean(long sysElapsedMillis, int secLeft) {
    this.sysElapsedMillis = sysElapsedMillis;
    this.secLeft = secLeft;
  }

  public long getSysElapsedMillis() {
    return sysElapsedMillis;
  }

  public void setSysElapsedMillis(long sysElapsedMillis) {
    this.sysElapsedMillis = sysElapsedMillis;
  }

  public int getSecLeft() {
    return secLeft;
  }

  public void setSecLeft(int secLeft) {
    this.secLeft = secLeft;
  }

  @Override
  public String toString() {
    return "{" + "\"sysElapsedMillis\":" + sysElapsedMillis + ", "
            + "\"secLeft\":" + secLeft + '}';
  }
}
