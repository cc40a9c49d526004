/*
 * Switches each Settings switch off, checks that its SPUtils key now holds false, then opens
 * Settings again and checks that each switch shows off and that a switch can be turned back on. A
 * second test puts a chapter file in the books folder, clears the file cache from Settings and
 * waits for the file and its folder to be gone.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.widget.button.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

/**
 * Settings' switches, kept in their keys and shown again, and clearing the file cache.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingSwitchesTest {

    /**
     * Parallel to KEYS: the switch in the row labelled SWITCHES[i] writes the key KEYS[i], so
     * adding an entry needs both arrays changed at the same index.
     */
    private static final String[] SWITCHES = {"书架备份提醒", "自动加入书架", "书架书签提醒", "与其他应用同时播放",
            "热门推荐", "今日推荐"};
    private static final String[] KEYS = {"book_shelf_remind", "book_shelf_auto_into", "book_shelf_mark_remind",
            "sp_tts_mp3_play", "recommendedBooks", "book_shelf_jrtj_20220923"};

    @Before
    public void server() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    private static SettingActivity settings() throws Exception {
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "设置");
        return next(SettingActivity.class);
    }

    /**
     * The switch in the row of the words that name it.
     */
    static SwitchButton switchOf(SettingActivity settings, String words) {
        // Finds the row by its words through PushBookTopicActivityTest.row, then returns its first
        // SwitchButton child; a row without one fails the test with the label in the message.
        ViewGroup row = (ViewGroup) PushBookTopicActivityTest.row(settings.getWindow().getDecorView(), words);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof SwitchButton) {
                return (SwitchButton) row.getChildAt(i);
            }
        }
        throw new AssertionError("no switch beside " + words);
    }

    @Test
    public void switchesAreKeptAndShownAtTheNextVisit() throws Exception {
        SettingActivity settings = settings();
        for (int i = 0; i < SWITCHES.length; i++) {
            // Each switch has to start on, so a fresh install has all six enabled.
            assertTrue(KEYS[i], switchOf(settings, SWITCHES[i]).isChecked());
            tap(switchOf(settings, SWITCHES[i]));
            // The default true would hide a key that was never written, so this passes only if the
            // tap stored false.
            assertFalse(KEYS[i], SPUtils.getInstance().getBoolean(KEYS[i], true));
        }
        closeScreens();

        SettingActivity again = settings();
        for (int i = 0; i < SWITCHES.length; i++) {
            assertFalse(KEYS[i], switchOf(again, SWITCHES[i]).isChecked());
        }
        // With the default false, this passes only if turning the switch back on stores true.
        tap(switchOf(again, "自动加入书架"));
        assertTrue(SPUtils.getInstance().getBoolean("book_shelf_auto_into", false));
    }

    @Test
    public void clearingTheFileCacheEmptiesIt() throws Exception {
        // Writes BOOKS_PATH/77/1.txt, creating the folder for book 77 first, so the cache holds
        // one known file.
        File chapter = new File(Constants.BOOKS_PATH, "77/1.txt");
        chapter.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(chapter)) {
            out.write("第一章");
        }
        SettingActivity settings = settings();
        tap(settings.getWindow().getDecorView(), "清除文件缓存");
        Accounts.confirm();
        // The file is waited for, since clearing happens after the confirmation; the folder is
        // checked once the file is gone.
        waitFor(() -> !chapter.exists());
        // the book's folder goes too (other tests' downloads may still be writing beside it)
        assertFalse(chapter.getParentFile().exists());
    }
}
