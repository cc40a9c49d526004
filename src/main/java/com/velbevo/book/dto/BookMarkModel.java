/*
 * Holds one book's shelf and reading state: identity, cover, category, current chapter and page,
 * read and update times, pin, purchase and cache flags, plus a selection flag for list UIs. It is
 * Serializable so it can be passed or stored whole, and Checkable so selection views can toggle
 * it. Several fields have two accessor pairs that read and write the same field, so a change
 * through either pair is seen by the other.
 */
package com.velbevo.book.dto;

import android.widget.Checkable;

import java.io.Serializable;

public class BookMarkModel implements Checkable, Serializable {

    /**
     * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize
     * into this class.
     */
    private static final long serialVersionUID = -4621715087305128172L;

    /**
     * Boxed Long, so it may be null; callers must check before unboxing.
     */
    private Long id;
    /**
     * A string identifier, compared by value through equals and not by ==.
     */
    private String bookId;
    private String bookName;
    private String bookImageUrl;
    /**
     * A primitive int, so an unset chapter reads as 0 and not as null.
     */
    private int chapterId;
    private String chapterName;
    //0 免费 ， 1 vip
    private int vipChapter;
    //标签id 2条标签,  用逗号隔开
    private String tagId;

    /**
     * Category ids default to 0 when unset; the matching names are kept alongside as separate
     * strings and are not derived from the ids.
     */
    private int novelParentCategoryID;
    private int novelSubCategoryID;
    private String parentCategoryName;
    private String subCategoryName;
    private String word;
    private int storageType;//0：本地源  1：网上资源 2 ：用户txt

    /**
     * Kept as a plain string with no format enforced here, so any sorting or parsing by time
     * depends on how callers write it.
     */
    private String lastRead;//最后阅读时间

    /**
     * Also a free-form string; nothing in this class compares it with lastRead.
     */
    private String lastUpdatetime;//最后更新时间

    /**
     * Read by both getChapterRefreshFlag and isChapterRefreshFlag, which return the same value.
     */
    private boolean chapterRefreshFlag;

    /**
     * Included in toString, unlike the purchase, cache and content fields further down.
     */
    private int pagePos;
    //true 已选中   false 未选中
    private boolean mChecked = false;

    //书籍下架状态
    private boolean bookStatus;
    private int bookType;//: 0匹配中心  1 网站原创专区
    private int bookinfoType;//: 0-普通小说（小说）； 1-听书（小说）； 2-漫画（小说）； 3-视频（微电影）
    /**
     * Boxed, so it may be null; toString then prints chapterTime=null.
     */
    private Long chapterTime;//章节时间发布时间
    private String bookMark;
    /**
     * Ordering value kept as a long; this class does no comparison with it.
     */
    private long sortNum;//排序值
    //最新章节 章节数
    private long nCount;
    //作者
    private String author;
    //书名首字母
    private String initial;
    //置顶状态
    private int isTop = 0;
    //是否加入书架
    private boolean isAddBookShelf = true;
    /**
     * Reached through two pairs, getMCurChapterPos/setMCurChapterPos and
     * getmCurChapterPos/setmCurChapterPos, both on this one field.
     */
    private int mCurChapterPos;//当前阅读的章节
    private int bookOffShelf;//书籍是否下架
    private int bookFinish;//书籍是否完结 0为连载 1为完结
    /**
     * Package-private, unlike the other fields, so classes in this package can read or set it
     * without the accessors.
     */
    float bookRebate;//书籍折扣
    private int isBuy;//Vip是否购买 0 -- 未购买  1-- 购买
    private int isDownLoad;//Vip是否缓存 0 -- 未缓存  1--缓存完成 2--部分缓存
    /**
     * Serialized with the object, so a long JSON string here grows every serialized copy.
     */
    private String bookBeanJson;//BookBean 的json
    /**
     * Also serialized with the object and left out of toString.
     */
    private String pageContent;//记录下PageView的内容
    private int startId;
    private String nn_name;

    /**
     * Repeats the field initializers, so isTop starts at 0 and isAddBookShelf at true; every other
     * field takes its Java default, with null references and 0 numbers.
     */
    public BookMarkModel() {
        this.isTop = 0;
        this.isAddBookShelf = true;
    }

    /**
     * Sets every field except mChecked and bookStatus, which stay false, in declaration order;
     * many neighbouring parameters share a type, so swapped arguments still compile.
     */
    public BookMarkModel(Long id, String bookId, String bookName, String bookImageUrl, int chapterId, String chapterName,
                         int vipChapter, String tagId, int novelParentCategoryID,
                         int novelSubCategoryID, String parentCategoryName, String subCategoryName,
                         String word, int storageType, String lastRead, String lastUpdatetime, boolean chapterRefreshFlag
            , int pagePos, int bookType, int bookinfoType, Long chapterTime, String bookMark, long sortNum, long nCount,
                         String author, String initial, int isTop, boolean isAddBookShelf, int mCurChapterPos, int bookOffShelf,
                         int bookFinish, float bookRebate, int isBuy, int isDownLoad, String bookBeanJson, String pageContent,
                         int startId, String nn_name) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookImageUrl = bookImageUrl;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.vipChapter = vipChapter;
        this.tagId = tagId;
        this.novelParentCategoryID = novelParentCategoryID;
        this.novelSubCategoryID = novelSubCategoryID;
        this.parentCategoryName = parentCategoryName;
        this.subCategoryName = subCategoryName;
        this.word = word;
        this.storageType = storageType;
        this.lastRead = lastRead;
        this.lastUpdatetime = lastUpdatetime;
        this.chapterRefreshFlag = chapterRefreshFlag;
        this.pagePos = pagePos;
        this.bookType = bookType;
        this.bookinfoType = bookinfoType;
        this.chapterTime = chapterTime;
        this.bookMark = bookMark;
        this.sortNum = sortNum;
        this.nCount = nCount;
        this.author = author;
        this.initial = initial;
        this.isTop = isTop;
        this.isAddBookShelf = isAddBookShelf;
        this.mCurChapterPos = mCurChapterPos;
        this.bookOffShelf = bookOffShelf;
        this.bookFinish = bookFinish;
        this.bookRebate = bookRebate;
        this.isBuy = isBuy;
        this.isDownLoad = isDownLoad;
        this.bookBeanJson = bookBeanJson;
        this.pageContent = pageContent;
        this.startId = startId;
        this.nn_name = nn_name;
    }

    /**
     * Selection state lives only in mChecked, which setmChecked and ismChecked also read and
     * write.
     */
    @Override
    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Goes through setChecked. Example: false becomes true after one call and false again after a
     * second.
     */
    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    /**
     * Plain int; 0 is the starting value from both the initializer and the no-arg constructor.
     */
    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }


    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Reads the same field as getnCount; setNCount and setnCount likewise write one field.
     */
    public long getNCount() {
        return nCount;
    }

    public void setNCount(long nCount) {
        this.nCount = nCount;
    }

    public long getSortNum() {
        return sortNum;
    }

    public void setSortNum(long sortNum) {
        this.sortNum = sortNum;
    }

    public String getBookMark() {
        return bookMark;
    }

    public void setBookMark(String bookMark) {
        this.bookMark = bookMark;
    }

    public Long getChapterTime() {
        return chapterTime;
    }

    public void setChapterTime(Long chapterTime) {
        this.chapterTime = chapterTime;
    }

    public int getBookinfoType() {
        return bookinfoType;
    }

    public void setBookinfoType(int bookinfoType) {
        this.bookinfoType = bookinfoType;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public int getPagePos() {
        return pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    /**
     * Same value as isChapterRefreshFlag.
     */
    public boolean getChapterRefreshFlag() {
        return chapterRefreshFlag;
    }

    public void setChapterRefreshFlag(boolean chapterRefreshFlag) {
        this.chapterRefreshFlag = chapterRefreshFlag;
    }

    public String getLastUpdatetime() {
        return lastUpdatetime;
    }

    public void setLastUpdatetime(String lastUpdatetime) {
        this.lastUpdatetime = lastUpdatetime;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getParentCategoryName() {
        return parentCategoryName;
    }

    public void setParentCategoryName(String parentCategoryName) {
        this.parentCategoryName = parentCategoryName;
    }

    public int getNovelSubCategoryID() {
        return novelSubCategoryID;
    }

    public void setNovelSubCategoryID(int novelSubCategoryID) {
        this.novelSubCategoryID = novelSubCategoryID;
    }

    public int getNovelParentCategoryID() {
        return novelParentCategoryID;
    }

    public void setNovelParentCategoryID(int novelParentCategoryID) {
        this.novelParentCategoryID = novelParentCategoryID;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public int getVipChapter() {
        return vipChapter;
    }

    public void setVipChapter(int vipChapter) {
        this.vipChapter = vipChapter;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getBookImageUrl() {
        return bookImageUrl;
    }

    public void setBookImageUrl(String bookImageUrl) {
        this.bookImageUrl = bookImageUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Same value as getChapterRefreshFlag.
     */
    public boolean isChapterRefreshFlag() {
        return chapterRefreshFlag;
    }

    /**
     * Same field as isChecked, so either accessor reflects toggle.
     */
    public boolean ismChecked() {
        return mChecked;
    }

    public void setmChecked(boolean mChecked) {
        this.mChecked = mChecked;
    }

    /**
     * Neither constructor sets this, so it is false until setBookStatus is called.
     */
    public boolean isBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(boolean bookStatus) {
        this.bookStatus = bookStatus;
    }

    /**
     * Duplicate of getNCount on the same field.
     */
    public long getnCount() {
        return nCount;
    }

    public void setnCount(long nCount) {
        this.nCount = nCount;
    }


    /**
     * Same field as isAddBookShelf(); setIsAddBookShelf and setAddBookShelf both write it.
     */
    public boolean getIsAddBookShelf() {
        return isAddBookShelf;
    }

    public void setIsAddBookShelf(boolean isAddBookShelf) {
        this.isAddBookShelf = isAddBookShelf;
    }


    /**
     * Lists fields up to bookFinish only; bookRebate, isBuy, isDownLoad, bookBeanJson,
     * pageContent, startId and nn_name are left out.
     */
    @Override
    public String toString() {
        return "BookMarkModel{" +
                "id=" + id +
                ", bookId='" + bookId + '\'' +
                ", bookName='" + bookName + '\'' +
                ", bookImageUrl='" + bookImageUrl + '\'' +
                ", chapterId=" + chapterId +
                ", chapterName='" + chapterName + '\'' +
                ", vipChapter=" + vipChapter +
                ", tagId='" + tagId + '\'' +
                ", novelParentCategoryID=" + novelParentCategoryID +
                ", novelSubCategoryID=" + novelSubCategoryID +
                ", parentCategoryName='" + parentCategoryName + '\'' +
                ", subCategoryName='" + subCategoryName + '\'' +
                ", word='" + word + '\'' +
                ", storageType=" + storageType +
                ", lastRead='" + lastRead + '\'' +
                ", lastUpdatetime='" + lastUpdatetime + '\'' +
                ", chapterRefreshFlag=" + chapterRefreshFlag +
                ", pagePos=" + pagePos +
                ", mChecked=" + mChecked +
                ", bookStatus=" + bookStatus +
                ", bookType=" + bookType +
                ", bookinfoType=" + bookinfoType +
                ", chapterTime=" + chapterTime +
                ", bookMark='" + bookMark + '\'' +
                ", sortNum=" + sortNum +
                ", nCount=" + nCount +
                ", author='" + author + '\'' +
                ", initial='" + initial + '\'' +
                ", isTop=" + isTop +
                ", isAddBookShelf=" + isAddBookShelf +
                ", mCurChapterPos=" + mCurChapterPos +
                ", bookOffShelf=" + bookOffShelf +
                ", bookFinish=" + bookFinish +
                '}';
    }

    /**
     * Same field as getmCurChapterPos.
     */
    public int getMCurChapterPos() {
        return mCurChapterPos;
    }

    public void setMCurChapterPos(int mCurChapterPos) {
        this.mCurChapterPos = mCurChapterPos;
    }

    public int getBookOffShelf() {
        return bookOffShelf;
    }

    public void setBookOffShelf(int bookOffShelf) {
        this.bookOffShelf = bookOffShelf;
    }

    /**
     * Same field as getIsAddBookShelf.
     */
    public boolean isAddBookShelf() {
        return isAddBookShelf;
    }

    public void setAddBookShelf(boolean addBookShelf) {
        isAddBookShelf = addBookShelf;
    }

    /**
     * Same field as getMCurChapterPos; setmCurChapterPos mirrors setMCurChapterPos.
     */
    public int getmCurChapterPos() {
        return mCurChapterPos;
    }

    public void setmCurChapterPos(int mCurChapterPos) {
        this.mCurChapterPos = mCurChapterPos;
    }

    public int getBookFinish() {
        return bookFinish;
    }

    public void setBookFinish(int bookFinish) {
        this.bookFinish = bookFinish;
    }

    /**
     * Returns the package-private field, which may also have been set directly.
     */
    public float getBookRebate() {
        return bookRebate;
    }

    public void setBookRebate(float bookRebate) {
        this.bookRebate = bookRebate;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(int isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public String getBookBeanJson() {
        return bookBeanJson;
    }

    public void setBookBeanJson(String bookBeanJson) {
        this.bookBeanJson = bookBeanJson;
    }

    public String getPageContent() {
        return pageContent;
    }

    public void setPageContent(String pageContent) {
        this.pageContent = pageContent;
    }

    public int getStartId() {
        return startId;
    }

    public void setStartId(int startId) {
        this.startId = startId;
    }

    public String getNn_name() {
        return nn_name;
    }

    public void setNn_name(String nn_name) {
        this.nn_name = nn_name;
    }

    /**
     * Returns the fixed serialization id declared above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
