/*
 * Holds one reading background option: its name, cover, text and background colours, an optional
 * bitmap and drawable, a selection flag, a key and several separate colour settings. Objects are
 * filled mostly through the two long constructors, which differ only in whether imgBgId is set;
 * every field except bgBitmap can also be changed later through a setter. toString renders the
 * main fields as JSON-like text.
 */
package com.velbevo.book.app.read.weyue.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ReadBgBean implements Serializable {

    /**
     * Stays 0 unless the thirteen-argument constructor or setImgBgId sets it, so an object built
     * by either of the other constructors reports 0.
     */
    private int imgBgId = 0;
    /**
     * 是否是带阴影样式
     */
    private boolean isBgBitmapHasAlpha = false;

    //背景名称
    private String bgName;

    //小说封面
    private String bookCover;
    /**
     * 字体颜色
     */
    private int textColor;

    /**
     * 背景颜色
     */
    private int bgColor;


    /**
     * Has no setter, so the bitmap can only come in through a constructor; after the no-argument
     * constructor it stays null.
     */
    private Bitmap bgBitmap;
    /**
     * 对应的背景drawable
     */
    private Drawable imgDrawable;

    /**
     * 是否选中 点击更新状态
     */
    private boolean isSelect;
    /**
     * 此为 背景Key(自带的为0开始递增，自定义背景类型为每次getUUID不重复)
     */
    private String imgKey;

    /**
     * 单独的背景色
     */
    private int settBgColor;
    /**
     * 单独的文字颜色
     */
    private int settTvColor;
    /**
     * 单独存储间距的背景颜色
     */
    private int lineBgColoe;

    public int getSllColoe() {
        return sllColoe;
    }

    public void setSllColoe(int sllColoe) {
        this.sllColoe = sllColoe;
    }

    /**
     * Set only by the two long constructors and setSllColoe, and left out of toString.
     */
    private int sllColoe;


    /**
     * Copies every argument straight into its field; imgBgId keeps its default 0 and
     * isBgBitmapHasAlpha stays false until setBgBitmapHasAlpha changes it.
     */
    public ReadBgBean(String bgName, String bookCover,
                      int textColor, int bgColor,
                      Bitmap bgBitmap, Drawable imgDrawable, boolean isSelect, String imgKey, int settBgColor, int settTvColor, int lineBgColoe, int sllColoe) {
        this.bgName = bgName;
        this.bookCover = bookCover;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.bgBitmap = bgBitmap;
        this.imgDrawable = imgDrawable;
        this.isSelect = isSelect;
        this.imgKey = imgKey;
        this.settBgColor = settBgColor;
        this.settTvColor = settTvColor;
        this.lineBgColoe = lineBgColoe;
        this.sllColoe=sllColoe;
    }

    /**
     * Makes the same assignments as the twelve-argument constructor plus imgBgId, the only way
     * besides setImgBgId to give that field a value.
     */
    public ReadBgBean(String bgName, String bookCover,
                      int textColor, int bgColor,
                      Bitmap bgBitmap, Drawable imgDrawable, boolean isSelect, String imgKey, int settBgColor, int settTvColor, int lineBgColoe, int sllColoe, int imgBgId) {
        this.bgName = bgName;
        this.bookCover = bookCover;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.bgBitmap = bgBitmap;
        this.imgDrawable = imgDrawable;
        this.isSelect = isSelect;
        this.imgKey = imgKey;
        this.settBgColor = settBgColor;
        this.settTvColor = settTvColor;
        this.lineBgColoe = lineBgColoe;
        this.sllColoe=sllColoe;
        this.imgBgId=imgBgId;
    }

    /**
     * Leaves all colours and ids at 0, both booleans false and every reference null, including
     * bgBitmap for good.
     */
    public ReadBgBean() {
    }

    public boolean isBgBitmapHasAlpha() {
        return isBgBitmapHasAlpha;
    }

    public void setBgBitmapHasAlpha(boolean bgBitmapHasAlpha) {
        isBgBitmapHasAlpha = bgBitmapHasAlpha;
    }

    public String getBgName() {
        return bgName;
    }

    public void setBgName(String bgName) {
        this.bgName = bgName;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public Drawable getImgDrawable() {
        return imgDrawable;
    }

    public void setImgDrawable(Drawable imgDrawable) {
        this.imgDrawable = imgDrawable;
    }

    public String getImgKey() {
        return imgKey;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public int getSettBgColor() {
        return settBgColor;
    }

    public void setSettBgColor(int settBgColor) {
        this.settBgColor = settBgColor;
    }

    public int getSettTvColor() {
        return settTvColor;
    }

    public void setSettTvColor(int settTvColor) {
        this.settTvColor = settTvColor;
    }

    public int getLineBgColoe() {
        return lineBgColoe;
    }

    public void setLineBgColoe(int lineBgColoe) {
        this.lineBgColoe = lineBgColoe;
    }

    public int getImgBgId() {
        return imgBgId;
    }

    public void setImgBgId(int imgBgId) {
        this.imgBgId = imgBgId;
    }

    /**
     * Builds the text by plain concatenation: string fields are wrapped in quotes, so a null
     * bgName prints as the word null inside quotes, while bgBitmap and imgDrawable print through
     * their own toString without quotes. imgBgId, isBgBitmapHasAlpha and sllColoe are not
     * included, so two beans differing only there print the same.
     */
    @Override
    public String toString() {
        return "{" + "\"bgName\":\""
                + bgName + '\"' +
                ", \"bookCover\":\""
                + bookCover + '\"' +
                ", \"textColor\":"
                + textColor +
                ", \"bgColor\":"
                + bgColor +
                ", \"bgBitmap\":"
                + bgBitmap +
                ", \"imgDrawable\":"
                + imgDrawable +
                ", \"isSelect\":"
                + isSelect +
                ", \"imgKey\":\""
                + imgKey + '\"' +
                ", \"settBgColor\":"
                + settBgColor +
                ", \"settTvColor\":"
                + settTvColor +
                ", \"lineBgColoe\":"
                + lineBgColoe +
                '}';
    }
}
