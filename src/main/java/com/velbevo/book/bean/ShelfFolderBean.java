package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Represents one bookshelf folder: a name, the BookBean list inside it and an int tagMode. The
 * class is Serializable, which works only if the list and its books are serializable too.
 */
public class ShelfFolderBean implements Serializable {
  private String folderName;
  private List<BookBean> bookBeanList;
  /**
   * Defaults to 0 until setTagMode is called, and any int is accepted.
   */
  private int tagMode;

  public String getFolderName() {
    return folderName;
  }

  public void setFolderName(String folderName) {
    this.folderName = folderName;
  }

  public void setTagMode(int tagMode) {
    this.tagMode = tagMode;
  }

  public List<BookBean> getBookBeanList() {
    return bookBeanList;
  }

  public int getTagMode() {
    return tagMode;
  }

  public void setBookBeanList(List<BookBean> bookBeanList) {
    this.bookBeanList = bookBeanList;
  }

  @Override
  public String toString() {
    // tagMode is left out of this text, so two folders that differ only in mode print the same.
    return "ShelfFolderBean{"
        + "folderName='"
        + folderName
        + '\''
        + ", bookBeanList="
        + bookBeanList
        + '}';
  }
}
