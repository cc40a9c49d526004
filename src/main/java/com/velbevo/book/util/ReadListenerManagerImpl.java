/*
 * Supplies chapter text for the listen-aloud feature in two ways. Online books get a stored
 * chapter record from BookManager. Local books are decoded whole from the TXT file at
 * ReadListenerManager.mBookId and then sliced by the chapter's character range.
 */
package com.velbevo.book.util;

import com.velbevo.book.app.read.weyue.utils.BookManager;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.bean.ResponseMessageDto;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 听书取章节正文：网络书取已保存的章节（解密后的明文），本地书从 TXT 文件（书籍 id 即文件路径）按章节的起止位置截取
 */
public class ReadListenerManagerImpl {

    private static ReadListenerManagerImpl instance;

    /**
     * Checks for null once outside the lock and again inside, so two threads that both see null
     * before locking do not both construct an instance.
     */
    public static ReadListenerManagerImpl getInstance() {
        if (instance == null) {
            synchronized (ReadListenerManagerImpl.class) {
                if (instance == null) {
                    instance = new ReadListenerManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 已保存的章节，content 为明文；没有保存时为 null
     */
    public ResponseMessageDto getReadListnerChapterData(String bookId, int chapterId) {
        return BookManager.getChapterData_e11(bookId, chapterId, true);
    }

    /**
     * 正在听的本地书第 index 章的正文（start/end 为全文中的字符位置，全文按 LocalPageLoader 的规则解码：
     * 合法 UTF-8 按 UTF-8，否则按 GBK，去掉开头的 BOM），读取失败时为 ""
     */
    public String getLocalChapterContent(TxtChapter chapter, int index) {
        String text;
        // The path comes from the shared ReadListenerManager.mBookId, not from the chapter, so it
        // must already point at the book being listened to.
        try (RandomAccessFile file = new RandomAccessFile(ReadListenerManager.mBookId, "r")) {
            // Reads the whole file because start and end are positions in the decoded text, not
            // byte offsets.
            byte[] bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            try {
                // A fresh decoder reports malformed input as CharacterCodingException instead of
                // replacing it, which is what makes the GBK fallback reachable.
                text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
            } catch (CharacterCodingException e) {
                text = new String(bytes, Charset.forName("GBK"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Chapter positions count from the first character after the BOM, so it is removed before
        // slicing.
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        // Example: with 5000 characters and end 5200, the chapter no longer fits the text, so ""
        // is returned instead of throwing.
        if (chapter.getEnd() > text.length()) {
            return "";
        }
        return text.substring((int) chapter.getStart(), (int) chapter.getEnd());
    }
}
