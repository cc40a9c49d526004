/*
 * Represents one chapter row under a DownloadTTSFirst group. It holds book, volume and chapter
 * ids, purchase flags, an audio address, a local path, a download state and progress counters. Two
 * rows are equal only when both carry a non-empty bookId and userName and vn, chapterId, bookId
 * and userName all match. setUserName also rebuilds localPath from those ids, so bookId, vn and
 * chapterId must be set before it.
 */
package com.velbevo.book.bean;

import android.text.TextUtils;
import android.widget.Checkable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solvovex.util.Constants;
import com.velbevo.book.common.EnumUtils;

import java.io.File;
import java.util.Objects;

/* 子组件 */
public class DownloadTTSSecond implements Checkable, MultiItemEntity {
    private int chapterId;//章节id
    private int buy;
    private int vip;
    private String bookName;
    private String bookId;
    private int vn;
    private boolean isCheck = false;
    private String name;
    private String Mp3Address;
    private String userName;
    private String localPath;
    /**
     * Starts at the ordinal of the 未下载 constant; because state is stored as an ordinal int,
     * reordering that enum would change the meaning of stored values.
     */
    private int state = EnumUtils.EnumMP3DownLoadState.未下载.ordinal();
    private int maxProgress;
    private int currentProgress;

    /**
     * Only the name is set here; ids, user and path start null and read back as empty strings
     * through their getters.
     */
    public DownloadTTSSecond(String name) {
        this.name = name;
    }

    /**
     * The bookName, localPath, userName and bookId getters map null to an empty string, so callers
     * can concatenate or compare without null checks; getName and getMp3Address do not.
     */
    public String getBookName() {
        return bookName == null ? "" : bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getLocalPath() {
        return localPath == null ? "" : localPath;
    }

    /**
     * Overrides the path built by setUserName until setUserName is called again.
     */
    public void setLocalPath(String localPath) {

        this.localPath = localPath;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        DownloadTTSSecond that = (DownloadTTSSecond) o;
        // A row with an empty bookId never equals another object, not even an identical copy; only
        // the same instance passes, through the this == o check above.
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(that.bookId)) {
            return false;
        }
        // The same rule applies to userName, so a row becomes comparable only after a non-empty
        // userName is set.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(that.userName)) {
            return false;
        }
        return vn == that.vn && chapterId == that.chapterId && bookId.equals(that.bookId)
                && userName.equals(that.userName);
    }

    @Override
    public int hashCode() {
        // Hashes the four fields that equals compares; rows that fail equality because of an empty
        // bookId may still share a hash code, which HashSet and HashMap tolerate by falling back
        // to equals.
        return Objects.hash(vn, chapterId, bookId, userName);
    }

    public void setUserName(String userName) {
        this.userName = userName;
        // Reads bookId, vn and chapterId as they stand now. For example, userName u, bookId 12, vn
        // 3 and chapterId 45 give TTS_FILE_PATH/u/12/3/45. A null bookId concatenates as the text
        // null, and a later setBookId does not refresh the path.
        this.localPath = Constants.TTS_FILE_PATH + File.separator + userName + File.separator + bookId +
                File.separator + vn + File.separator + chapterId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getBookId() {
        return bookId == null ? "" : bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getVn() {
        return vn;
    }

    public void setVn(int vn) {
        this.vn = vn;
    }

    @Override
    public void setChecked(boolean check) {
        isCheck = check;
    }

    @Override
    public boolean isChecked() {
        return isCheck;
    }

    @Override
    public void toggle() {
        isCheck = !isCheck;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMp3Address() {
        return Mp3Address;
    }

    public void setMp3Address(String mp3Address) {
        Mp3Address = mp3Address;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    @Override
    public int getItemType() {
        // Item type 2 marks this as a child row; DownloadTTSFirst reports 1.
        return 2;
    }
}
