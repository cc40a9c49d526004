/*
 * Holds one flat record of book, chapter, category, position and storage values. Every field has a
 * plain getter and setter with no checks or conversion. Reference fields stay null and primitive
 * fields stay at 0 or false until set. toString writes all fields into one JSON-style string. The
 * class is marked deprecated, and it implements Serializable so instances can be written as Java
 * serialized objects.
 */
package com.velbevo.book.app.db;

import java.io.Serializable;

/**
 * Marked deprecated, so any code that still uses this type gets a compiler warning.
 */
@Deprecated
public class BookMarkModel implements Serializable{
	/**
	 * Boxed Long, so it stays null until set, and toString then prints the bare word null as the
	 * value of "id".
	 */
	private Long id;
	private String bookId;
    private String bookName;
    private String bookPath;
    private String bookImageUrl;
    private String chapterUrl;
    private String chapterName;
    private String vipChapter;
    private String tagId;
    private String novelParentCategoryID;
    private String novelSubCategoryID;
    private String parentCategoryName;
    private String subCategoryName;
    /**
     * begin, firstlineidx and word are kept as strings, and nothing here parses them into numbers.
     */
    private String begin;
    private String firstlineidx;
    private String word;
    /**
     * Primitive int, so it reads 0 when never set, and toString writes it without quotes.
     */
    private int storageType;
    private String lastRead;
    private String charset;

    /**
     * Kept as a string, and nothing here parses or formats it as a time.
     */
    private String lastUpdatetime;
    /**
     * False by default, and toString writes it as a bare true or false.
     */
    private boolean chapterRefreshFlag;
    /**
     * Like storageType, this defaults to 0 and is written without quotes.
     */
    private int bookType;

    private String pagePos;

    /**
     * Needed so an instance can be created empty and filled field by field through the setters.
     */
    public BookMarkModel() {
    }


    /**
     * May return null, because id is never given a default.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookPath() {
        return bookPath;
    }
    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public String getBookImageUrl() {
        return bookImageUrl;
    }
    public void setBookImageUrl(String bookImageUrl) {
        this.bookImageUrl = bookImageUrl;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }
    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }


    public String getVipChapter() {
        return vipChapter;
    }

    public void setVipChapter(String vipChapter) {
        this.vipChapter = vipChapter;
    }
    public String getTagId() {
        return tagId;
    }
    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getNovelParentCategoryID() {
        return novelParentCategoryID;
    }

    public void setNovelParentCategoryID(String novelParentCategoryID) {
        this.novelParentCategoryID = novelParentCategoryID;
    }

    public String getNovelSubCategoryID() {
        return novelSubCategoryID;
    }

    public void setNovelSubCategoryID(String novelSubCategoryID) {
        this.novelSubCategoryID = novelSubCategoryID;
    }


    public String getParentCategoryName() {
        return parentCategoryName;
    }
    public void setParentCategoryName(String parentCategoryName) {
        this.parentCategoryName = parentCategoryName;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }
    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }
    public String getBegin() {
        return begin;
    }
    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getFirstlineidx() {
        return firstlineidx;
    }

    public void setFirstlineidx(String firstlineidx) {
        this.firstlineidx = firstlineidx;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Returns 0 when setStorageType was never called.
     */
    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * Returns 0 when setBookType was never called.
     */
    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }


    public String getPagePos() {
        return pagePos;
    }

    public void setPagePos(String pagePos) {
        this.pagePos = pagePos;
    }

    public String getLastUpdatetime() {
        return lastUpdatetime;
    }

    public void setLastUpdatetime(String lastUpdatetime) {
        this.lastUpdatetime = lastUpdatetime;
    }

    /**
     * Follows the is-prefix naming for boolean getters, so it pairs with setChapterRefreshFlag.
     */
    public boolean isChapterRefreshFlag() {
        return chapterRefreshFlag;
    }

    public void setChapterRefreshFlag(boolean chapterRefreshFlag) {
        this.chapterRefreshFlag = chapterRefreshFlag;
    }

    /**
     * Concatenates the fields in declaration order. id, storageType, chapterRefreshFlag and
     * bookType are written unquoted. Every string field is wrapped in double quotes, so an unset
     * bookId comes out as "bookId":"null" and not as a JSON null.
     */
    @Override
    public String toString() {
        // Uses plain string concatenation with no escaping. The output is the raw field values
        // between fixed key fragments.
        return "{" +
                "\"id\":" + id +
                ",\"bookId\":\"" + bookId + '\"' +
                ",\"bookName\":\"" + bookName + '\"' +
                ",\"bookPath\":\"" + bookPath + '\"' +
                ",\"bookImageUrl\":\"" + bookImageUrl + '\"' +
                ",\"chapterUrl\":\"" + chapterUrl + '\"' +
                ",\"chapterName\":\"" + chapterName + '\"' +
                ",\"vipChapter\":\"" + vipChapter + '\"' +
                ",\"tagId\":\"" + tagId + '\"' +
                ",\"novelParentCategoryID\":\"" + novelParentCategoryID + '\"' +
                ",\"novelSubCategoryID\":\"" + novelSubCategoryID + '\"' +
                ",\"parentCategoryName\":\"" + parentCategoryName + '\"' +
                ",\"subCategoryName\":\"" + subCategoryName + '\"' +
                ",\"begin\":\"" + begin + '\"' +
                ",\"firstlineidx\":\"" + firstlineidx + '\"' +
                ",\"word\":\"" + word + '\"' +
                ",\"storageType\":" + storageType +
                ",\"lastRead\":\"" + lastRead + '\"' +
                ",\"charset\":\"" + charset + '\"' +
                ",\"lastUpdatetime\":\"" + lastUpdatetime + '\"' +
                ",\"chapterRefreshFlag\":" + chapterRefreshFlag +
                ",\"bookType\":" + bookType +
                ",\"pagePos\":\"" + pagePos + '\"' +
                '}';
    }
}
