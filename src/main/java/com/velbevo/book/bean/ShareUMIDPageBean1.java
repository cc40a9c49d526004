/*
 * Holds the state of an invitation page. It stores the inviter's name and photo, three boolean
 * reading-progress flags, a recharge flag and a shareUmid action code. It also keeps string ids, a
 * date, a view count and a VIP stage. It is Serializable, and toString prints every field.
 */
package com.velbevo.book.bean;

import java.io.Serializable;

public class ShareUMIDPageBean1 implements Serializable {
  private String name; //邀请人昵称
  private String photo; //邀请头像
  /**
   * These three flags are separate from the String readTime field below, which holds the view
   * count. Their accessors are isReadTime1 to isReadTime3.
   */
  private boolean readTime1;
  private boolean readTime2;
  private boolean readTime3;
  private boolean recharge;
  /**
   * 1.去充值2.去阅读3.领奖
   */
  private int shareUmid;
  /**
   * A String here, whereas ShareUMIDPageBeanNewT16 keeps umid as a long, so values do not pass
   * between the two classes without conversion.
   */
  private String umid;
  private String indate;
  /**
   * 通过邀请人ID 判断是否已被邀请过
   */
  private String userid;
  /**
   * 浏览量
   */
  private String readTime;
  /**
   * VIP 阶段
   */
  private String vip;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPhoto() {
    return photo;
  }

  public void setPhoto(String photo) {
    this.photo = photo;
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

  public int getShareUmid() {
    return shareUmid;
  }

  public void setShareUmid(int shareUmid) {
    this.shareUmid = shareUmid;
  }

  public String getUmid() {
    return umid;
  }

  public void setUmid(String umid) {
    this.umid = umid;
  }

  public String getIndate() {
    return indate;
  }

  public void setIndate(String indate) {
    this.indate = indate;
  }

  public String getUserid() {
    return userid;
  }

  public void setUserid(String userid) {
    this.userid = userid;
  }

  public String getReadTime() {
    return readTime;
  }

  public void setReadTime(String readTime) {
    this.readTime = readTime;
  }

  public String getVip() {
    return vip;
  }

  public void setVip(String vip) {
    this.vip = vip;
  }

  public boolean isRecharge() {
    return recharge;
  }

  public void setRecharge(boolean recharge) {
    this.recharge = recharge;
  }
  @Override
  public String toString() {
    // The printed order differs from the declaration order: indate follows photo, and recharge
    // comes before shareUmid. String fields use single quotes, while booleans and the int are
    // bare.
    return "ShareUMIDPageBean1{" +
        "name='" + name + '\'' +
        ", photo='" + photo + '\'' +
        ", indate='" + indate + '\'' +
        ", readTime1=" + readTime1 +
        ", readTime2=" + readTime2 +
        ", readTime3=" + readTime3 +
        ", recharge=" + recharge +
        ", shareUmid=" + shareUmid +
        ", umid='" + umid + '\'' +
        ", userid='" + userid + '\'' +
        ", readTime='" + readTime + '\'' +
        ", vip='" + vip + '\'' +
        '}';
  }
}
