/*
 * Describes one chapter of a book for the page widgets: ids, title, purchase and picture flags, a
 * start/end pair of longs and several display flags. Most members are plain accessors. The title
 * is the exception: setTitle and ontextChange both pass it through getLanguageLines, which
 * converts simplified Chinese to traditional when the stored language preference is "zh-hant".
 * Because that conversion runs only when the title is written, ontextChange has to be called after
 * the preference changes so the current title picks up the new setting.
 */
package com.velbevo.book.app.read.weyue.widget.page;

import android.text.TextUtils;

import com.velbevo.book.common.utils.SPUtils;
import com.taobe.tec.jcc.JChineseConvertor;

import java.io.IOException;

public class TxtChapter {

    /**
     * Public as well as exposed through getStart/getEnd, so callers can write these directly
     * without going through the setters.
     */
    public long start;
    public long end;
    boolean isDrawSo;
    public int getVolsType() {
        return volsType;
    }

    public void setVolsType(int volsType) {
        this.volsType = volsType;
    }

    int volsType = 0;

    public int getUline() {
        return uline;
    }

    public void setUline(int uline) {
        this.uline = uline;
    }


    int uline = 0;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    int chapterId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    String bookId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // Stores the converted form, so getTitle returns text in the reader's chosen script and
        // never null once set; a null or empty argument is stored as "".
        this.title = getLanguageLines(title);
    }

    private String title;

    public int getIsVipChapter() {
        return isVipChapter;
    }

    public void setIsVipChapter(int isVipChapter) {
        this.isVipChapter = isVipChapter;
    }

    int isVipChapter = 0;

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    int isBuy = 0;

    public int getIsPic() {
        return isPic;
    }

    public void setIsPic(int isPic) {
        this.isPic = isPic;
    }

    int isPic = 0;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    String picUrl;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    boolean isSelect;
    private boolean isSubPage;
    private int count;

    public void setIsCover(int isCover) {
        this.isCover = isCover;
    }

    int isCover = 0;

    public int getIsCover() {
        return isCover;
    }


    /**
     * Lists the main fields for logging; isDrawSo, isSubPage, count, volsType, isCover and hvrecmd
     * are left out.
     */
    @Override
    public String toString() {
        return "TxtChapter{" +
                "bookId='" + bookId + '\'' +
                ", chapterId=" + chapterId +
                ", title='" + title + '\'' +
                ", isVipChapter=" + isVipChapter +
                ", isBuy=" + isBuy +
                ", isPic=" + isPic +
                ", uline=" + uline +
                ", picUrl='" + picUrl + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", isSelect=" + isSelect +
                ", jChineseConvertor=" + jChineseConvertor +
                '}';
    }

    /**
     * Filled on every getLanguageLines call and printed by toString; it stays null only if every
     * getInstance call so far has thrown.
     */
    JChineseConvertor jChineseConvertor;

    /**
     * Fetches the shared converter on each call. If getInstance throws IOException, the stack
     * trace is printed and the converter already in the field is used, which is null if no call
     * has succeeded yet.
     */
    private String getLanguageLines(String str) {
        try {
            jChineseConvertor = JChineseConvertor.getInstance();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Converts only when a converter exists, the preference (default "zh_CN") equals "zh-hant"
        // and the input is non-empty. For example, with the default preference "第一章" comes back
        // unchanged, and a null input skips conversion and is returned as "".
        if (jChineseConvertor != null && SPUtils.getInstance().getString("SP_LANGUAGE", "zh_CN").equals("zh-hant") && !TextUtils.isEmpty(str)) {
            str = jChineseConvertor.s2t(str);
        } else {
            if (TextUtils.isEmpty(str)) {
                str = null;
            }
        }
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Runs the conversion again on the stored title in place; a title that was never set becomes
     * "".
     */
    public void ontextChange() {
        title = getLanguageLines(title);
    }

    public boolean isDrawSo() {
        return isDrawSo;
    }
    public void setDrawSo(boolean drawSo) {
        isDrawSo = drawSo;
    }

    public boolean isSubPage() {
        return isSubPage;
    }

    public void setSubPage(boolean subPage) {
        isSubPage = subPage;
    }

    public int getCount() {
        return count;
    }

    /**
     * Plain counter with no bounds check; negative values are stored as given.
     */
    public void setCount(int count) {
        this.count = count;
    }

    private int hvrecmd;

    public int getHvrecmd() {
        return hvrecmd;
    }

    public void setHvrecmd(int hvrecmd) {
        this.hvrecmd = hvrecmd;
    }
}
