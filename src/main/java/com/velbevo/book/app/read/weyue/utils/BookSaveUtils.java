/*
 * Writes one server chapter response into that book's own database. A lazily created singleton
 * passes each chapter to the manager that DbHelperManager returns for the book id.
 */
package com.velbevo.book.app.read.weyue.utils;

import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.dto.help.DbHelperManager;

/**
 * 保存从服务器取得的章节（密文和密钥），存入书籍自己的数据库，由 BookManager 读取
 */
public class BookSaveUtils {

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile BookSaveUtils sInstance;

    public static BookSaveUtils getInstance() {
        if (sInstance == null) {
            synchronized (BookSaveUtils.class) {
                if (sInstance == null) {
                    sInstance = new BookSaveUtils();
                }
            }
        }
        return sInstance;
    }

    public void saveChapterInfo(int bookId, ResponseMessageDto chapter) {
        DbHelperManager.getInstance().getDbManager(bookId).addContentInfoByNodeId(chapter, String.valueOf(bookId));
    }
}
