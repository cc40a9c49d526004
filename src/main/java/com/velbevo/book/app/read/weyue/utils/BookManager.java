/*
 * Reads saved chapters from each book's own database through DbHelperManager, keyed by the numeric
 * book id and the chapter id. getChapterData_e11 also decrypts the stored content, using the saved
 * key and the current user name.
 */
package com.velbevo.book.app.read.weyue.utils;

import android.text.TextUtils;

import com.velbevo.book.app.read.weyue.widget.page.ChapterContent;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.dto.help.DbHelperManager;

/**
 * 已保存章节的读取：章节存放在书籍自己的数据库（Constants.BOOKS_PATH/用户名/书籍id/书籍id.flnb），
 * 由 BookSaveUtils 写入。
 */
public class BookManager {

    /**
     * 章节是否已保存（有正文）
     */
    public static boolean isChapterCached(int bookId, int chapterId) {
        ResponseMessageDto dto = DbHelperManager.getInstance().getDbManager(bookId)
                .getContentInfoByNodeId(chapterId, String.valueOf(bookId));
        // A missing record and a record with empty content both count as not saved.
        return dto != null && !TextUtils.isEmpty(dto.getContent());
    }

    /**
     * 取出保存的章节并解密正文，content 换成明文，drawSo 为解密是否成功；没有保存时返回 null。
     * isPay 交给解密（解密成功的正文同时记下，供听书按页取文字）。
     */
    public static ResponseMessageDto getChapterData_e11(String bookId, int chapterId, boolean isPay) {
        int novelId = StringUtils.stringToInt(bookId);
        ResponseMessageDto dto = DbHelperManager.getInstance().getDbManager(novelId)
                .getContentInfoByNodeId(chapterId, bookId);
        // Returns before decryption, so no decryption runs on an absent or empty chapter.
        if (dto == null || TextUtils.isEmpty(dto.getContent())) {
            return null;
        }
        ChapterContent content = EncryptionUtil.getInstance().getChapterContent(novelId, chapterId,
                dto.getKey(), dto.getContent(), UserInfoWrapper.getInstance().getUserName(), isPay);
        // The dto read from the database is changed in place: its content becomes the decrypted
        // text, so the returned object no longer holds the stored ciphertext.
        dto.setContent(content.getNovelStr());
        dto.setDrawSo(content.isDrawSo());
        return dto;
    }
}
