/*
 * Carries the same invitation page fields as ShareUMIDPageBean1, but umid is a long, and there is
 * no readTime count, vip or toString. It is also not Serializable, so instances cannot travel
 * through Java serialization as the other class can.
 */
package com.velbevo.book.bean;

public class ShareUMIDPageBeanNewT16 {
  private String name; //邀请人昵称
  private String photo; //邀请头像
  /**
   * 领奖时间
   */
  private String indate;
  /**
   * 是否已领取奖励
   */
  private int shareUmid;
  /**
   * A primitive long, so an unset umid reads as 0 and cannot be told apart from a real 0.
   */
  private long umid;

  private boolean readTime1;
  private boolean readTime2;
  private boolean readTime3;
  private boolean recharge;
  private String userid;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public long getUmid() {
    return umid;
  }

  public void setUmid(long umid) {
    this.umid = umid;
  }

  public String getPhoto() {
    return photo;
  }

  public void setPhoto(String photo) {
    this.photo = photo;
  }

  public String getIndate() {
    return indate;
  }

  public void setIndate(String indate) {
    this.indate = indate;
  }

  public int getShareUmid() {
    return shareUmid;
  }

  public void setShareUmid(int shareUmid) {
    this.shareUmid = shareUmid;
  }

  public boolean isReadTime1() {
    return readTime1;
  }

  public void setReadTime1(boolean readTime1) {
    this.readTime1 = readTime1;
  }

  public boolean isReadTime2() {
    return readTime2;
  }

  public void setReadTime2(boolean readTime2) {
    this.readTime2 = readTime2;
  }

  public boolean isReadTime3() {
    return readTime3;
  }

  public void setReadTime3(boolean readTime3) {
    this.readTime3 = readTime3;
  }

  public boolean isRecharge() {
    return recharge;
  }

  public void setRecharge(boolean recharge) {
    this.recharge = recharge;
  }

  public String getUserid() {
    return userid;
  }

  public void setUserid(String userid) {
    this.userid = userid;
  }
}
