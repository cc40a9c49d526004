package com.velbevo.book.bean;

import java.io.Serializable;

/**
 * Describes one app skin entry: display names, image paths, the apk name, package, path, an int
 * type, a size text and a download flag. The sample in the comment below shows the expected shape
 * of the values. toString prints all ten fields.
 */
public class SkinBean implements Serializable {

  /**
   * skin_name : 武侠羊皮卷 skin_package : com.velbevo.book.skinone skin_path : skin/skinone.apk
   * skin_type : 0 skin_volume : 69.1MB
   */

  private String skin_img;
  private String skin_apk;
  private String skin_name;
  private String skin_package;
  private String skin_path;
  private String skin_img_selec;
  private String skin_name2;
  /**
   * An int code; the setter stores any value without a check.
   */
  private int skin_type;
  /**
   * Kept as text, such as the "69.1MB" sample above, so it must be parsed before any numeric
   * comparison.
   */
  private String skin_volume;
  /**
   * Defaults to false; its accessors are isDownLoad and setDownLoad, following the bean rule of
   * dropping "is" from the setter name.
   */
  private boolean isDownLoad;

  public boolean isDownLoad() {
    return isDownLoad;
  }

  public void setDownLoad(boolean downLoad) {
    isDownLoad = downLoad;
  }

  public String getSkin_img() {
    return skin_img;
  }

  public void setSkin_img(String skin_img) {
    this.skin_img = skin_img;
  }

  public String getSkin_apk() {
    return skin_apk;
  }

  public void setSkin_apk(String skin_apk) {
    this.skin_apk = skin_apk;
  }

  public String getSkin_package() {
    return skin_package;
  }

  public void setSkin_package(String skin_package) {
    this.skin_package = skin_package;
  }

  public String getSkin_path() {
    return skin_path;
  }

  public void setSkin_path(String skin_path) {
    this.skin_path = skin_path;
  }

  public String getSkin_name() {
    return skin_name;
  }

  public void setSkin_name(String skin_name) {
    this.skin_name = skin_name;
  }

  public String getSkin_img_selec() {
    return skin_img_selec;
  }

  public void setSkin_img_selec(String skin_img_selec) {
    this.skin_img_selec = skin_img_selec;
  }

  public String getSkin_name2() {
    return skin_name2;
  }

  public void setSkin_name2(String skin_name2) {
    this.skin_name2 = skin_name2;
  }

  public int getSkin_type() {
    return skin_type;
  }

  public void setSkin_type(int skin_type) {
    this.skin_type = skin_type;
  }

  public String getSkin_volume() {
    return skin_volume;
  }

  public void setSkin_volume(String skin_volume) {
    this.skin_volume = skin_volume;
  }

  @Override
  public String toString() {
    // Lists the fields in declaration order, quoting every String and leaving skin_type and
    // isDownLoad bare.
    return "SkinBean{"
        + "skin_img='"
        + skin_img
        + '\''
        + ", skin_apk='"
        + skin_apk
        + '\''
        + ", skin_name='"
        + skin_name
        + '\''
        + ", skin_package='"
        + skin_package
        + '\''
        + ", skin_path='"
        + skin_path
        + '\''
        + ", skin_img_selec='"
        + skin_img_selec
        + '\''
        + ", skin_name2='"
        + skin_name2
        + '\''
        + ", skin_type="
        + skin_type
        + ", skin_volume='"
        + skin_volume
        + '\''
        + ", isDownLoad="
        + isDownLoad
        + '}';
  }
}
