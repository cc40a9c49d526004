/*
 * Holds what is needed to draw one page of a chapter: its position, the title and how many lines
 * it takes, the text lines, and per-page extras such as excerpt replies, highlight beans, a
 * section index list and price strings. Page-building code fills it and drawing code reads it
 * back. Apart from isDrawSo, every accessor stores or returns the value unchanged, and lists are
 * held by reference. chapterId and chapterIndex start at -1, so a page whose chapter was never
 * assigned can be told apart from the first chapter at index 0.
 */
package com.velbevo.book.app.read.weyue.widget.page;

import com.solvovex.util.AppUtils;
import com.velbevo.book.bean.ExcerptReplyBean;
import com.velbevo.book.bean.GaoLiangBean;

import java.util.List;

public class TxtPage {
    int position = 0;
    String title;
    int titleLines;
    int chapterId = -1;
    int chapterIndex = -1;
    /**
     * Body lines of the page; getLines and getsLines both return this same reference, null until
     * setsLines is called.
     */
    private List<String> sLines;
    private List<ExcerptReplyBean> excerptReplyBeans;
    /**
     * Key and line-index list are kept as given; nothing in this class derives them from sLines or
     * checks that they match it.
     */
    private String currentPageKey;
    private List<String> currentPageLineIndex;
    /**
     * Plain defaults: no update requested, height 0 until a caller sets it, cover flag off.
     */
    boolean updatePage = false;
    int pageHeight = 0;
    boolean isReedCover = false;
    /**
     * Reply entries tied to individual lines via LineReply's index; the index is not checked
     * against the size of sLines.
     */
    private List<LineReply> lineReply;

    int volsType = 0;

    // 段落数
    int paragraphNum = 0;

    public List<String> getsLines() {
        return sLines;
    }

    public void setsLines(List<String> sLines) {
        this.sLines = sLines;
    }

    public int getParagraphNum() {
        return paragraphNum;
    }

    public void setParagraphNum(int paragraphNum) {
        this.paragraphNum = paragraphNum;
    }

    public int getVolsType() {
        return volsType;
    }

    public void setVolsType(int volsType) {
        this.volsType = volsType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleLines() {
        return titleLines;
    }

    public void setTitleLines(int titleLines) {
        this.titleLines = titleLines;
    }

    /**
     * Second name for getsLines, returning the same list instance.
     */
    public List<String> getLines() {
        return getsLines();
    }

    public boolean getUpdatePage() {
        return updatePage;
    }

    public void setUpdatePage(boolean updatePage) {
        this.updatePage = updatePage;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }


    public boolean isReedCover() {
        return isReedCover;
    }

    public void setReedCover(boolean reedCover) {
        isReedCover = reedCover;
    }

    public List<LineReply> getLineReply() {
        return lineReply;
    }

    public void setLineReply(List<LineReply> lineReply) {
        this.lineReply = lineReply;
    }

    public List<ExcerptReplyBean> getExcerptReplyBeans() {
        return excerptReplyBeans;
    }

    public void setExcerptReplyBeans(List<ExcerptReplyBean> excerptReplyBeans) {
        this.excerptReplyBeans = excerptReplyBeans;
    }

    /**
     * Builds a JSON-like string by concatenation, appending sLines through its own toString. For
     * example, position 2, title "A", titleLines 1 and no lines set give
     * {"position":2,"title":"A","titleLines":1,"sLines":null}.
     */
    @Override
    public String toString() {
        return "{" +
                "\"position\":" + position +
                ",\"title\":\"" + title + '\"' +
                ",\"titleLines\":" + titleLines +
                ",\"sLines\":" + sLines +
                '}';
    }

    public String getCurrentPageKey() {
        return currentPageKey;
    }

    public void setCurrentPageKey(String currentPageKey) {
        this.currentPageKey = currentPageKey;
    }

    public List<String> getCurrentPageLineIndex() {
        return currentPageLineIndex;
    }

    public void setCurrentPageLineIndex(List<String> currentPageLineIndex) {
        this.currentPageLineIndex = currentPageLineIndex;
    }

    /**
     * Returns false whenever AppUtils.isEnglish() is true, whatever setDrawSo stored; otherwise
     * returns the stored flag. A page set with setDrawSo(true) therefore still reports false in
     * that case.
     */
    public boolean isDrawSo() {
        if(AppUtils.isEnglish()){
            return false;
        }
        return isDrawSo;
    }

    public void setDrawSo(boolean drawSo) {
        isDrawSo = drawSo;
    }

    private boolean isDrawSo;

    public boolean isBookDetail() {
        return isBookDetail;
    }

    public void setBookDetail(boolean bookDetail) {
        isBookDetail = bookDetail;
    }

    /**
     * Has no body; unlike TxtChapter.ontextChange, it leaves the page title unchanged.
     */
    public void ontextChange() {

    }

    boolean isBookDetail = false;
    private List<GaoLiangBean> gaoLiangBeanList;

    public List<GaoLiangBean> getGaoLiangBeanList() {
        return gaoLiangBeanList;
    }

    public void setGaoLiangBeanList(List<GaoLiangBean> gaoLiangBeanList) {
        this.gaoLiangBeanList = gaoLiangBeanList;
    }

    /**
     * Integer list stored by reference; nothing here relates its size to paragraphNum.
     */
    private List<Integer> sectionList;

    public List<Integer> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<Integer> sectionList) {
        this.sectionList = sectionList;
    }

    private boolean isSubPage;

    public boolean isSubPage() {
        return isSubPage;
    }

    public void setSubPage(boolean subPage) {
        isSubPage = subPage;
    }

    /**
     * Kept as strings exactly as supplied; no parsing, formatting or comparison happens here.
     */
    private String sub_original_price;
    private String sub_now_price;
    private String sub_single_price;

    public String getSub_original_price() {
        return sub_original_price;
    }

    public void setSub_original_price(String sub_original_price) {
        this.sub_original_price = sub_original_price;
    }

    public String getSub_now_price() {
        return sub_now_price;
    }

    public void setSub_now_price(String sub_now_price) {
        this.sub_now_price = sub_now_price;
    }

    public String getSub_single_price() {
        return sub_single_price;
    }

    public void setSub_single_price(String sub_single_price) {
        this.sub_single_price = sub_single_price;
    }

    public boolean isRecomment() {
        return isRecomment;
    }

    public void setRecomment(boolean recomment) {
        isRecomment = recomment;
    }

    private boolean isRecomment;
}
