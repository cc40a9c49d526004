package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solvovex.common.utils.FileUtils;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.DownloadTTSSecond;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.TTSDownloadManager_Sub;
import com.velbevo.book.view.fragment.downloadmp3.TTSS2DownloadManager;
import com.velbevo.book.view.fragment.downloadmp3.TTSS3DownloadManager;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Read-aloud downloads: with an online speaker chosen, the read-aloud screen's download
 * lists the book's chapters, buys the paid ones from the balance and downloads their audio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class DownloadSubActivityTest {

    private BookServer server;

    @Before
    public void freshStart() throws Exception {
        server = TestBookServer.start();
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeListening();
    }

    /**
     * Closes the screens and drops what the app's singletons keep of this test's listening (the
     * chosen speaker, queued downloads), as a new start of the app has none.
     */
    static void closeListening() {
        ReadListenerManager.getInstance().exitBaseLog("");
        ReadListenerManager.getInstance().setTtsBean(null);
        closeScreens();
        TTSS2DownloadManager.getInstance().clearDownloadQueue();
        TTSS3DownloadManager.getInstance().getDownloadQueue().clear();
        TTSS3DownloadManager.getInstance().continueMyDownloadingTask();
        TTSDownloadManager_Sub.getInstance().clearTask();
    }

    static void confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_ui_confirm) != null) {
            tap(dialog.findViewById(R.id.tv_ui_confirm));
        }
    }

    /**
     * The speaker list the read-aloud screen shows (other dialogs, such as the loading one, may
     * come and go before it).
     */
    static Dialog speakers() throws Exception {
        Dialog[] dialog = new Dialog[1];
        waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
                && texts(dialog[0].getWindow().getDecorView()).contains("甜美女声"));
        return dialog[0];
    }

    /**
     * The read-aloud downloads of a book, with the online speaker 甜美女声 (7) chosen.
     */
    static DownloadSubActivity downloads(String id, String name, int chapters) throws Exception {
        ReadListenerActivity listen = ReadListenerActivityTest.listen(id, name);
        tap(listen.getWindow().getDecorView(), "朗读人");
        tap(speakers().getWindow().getDecorView(), "甜美女声");
        tap(listen.findViewById(R.id.magic_indicator7), "目录(" + chapters + ")");
        tap(listen.findViewById(R.id.sll_download), "下载");
        return next(DownloadSubActivity.class);
    }

    /**
     * Downloads the audio of all the book's chapters.
     */
    static void downloadAll(DownloadSubActivity sub, int chapters) throws Exception {
        until(() -> texts(sub.findViewById(R.id.recyclerView)).size() > 0);
        tap(sub.findViewById(R.id.header_left_tv));
        tap(sub.getWindow().getDecorView(), "下载(" + chapters + ")");
        confirm();
        confirm();
    }

    @Test
    public void allChaptersAreBoughtAndTheirAudioDownloaded() throws Exception {
        BookData.User user = Accounts.logIn(server, "ttsdown1", "pw1234", "13900000172");
        user.cash = 50;
        DownloadSubActivity sub = downloads("1001", "星河剑歌", 4);
        downloadAll(sub, 4);

        until(() -> FileUtils.getMP3CacheFile("1001", "ttsdown1", 7, 1) && FileUtils.getMP3CacheFile("1001", "ttsdown1", 7, 4));
        assertEquals(30, user.cash);
    }

    /**
     * A download the server refuses (of a book it no longer has) does not hold up the next one.
     */
    @Test
    public void aRefusedDownloadDoesNotHoldUpTheNext() throws Exception {
        BookData.User user = Accounts.logIn(server, "ttsdown4", "pw1234", "13900000472");
        user.cash = 20;
        DownloadTTSSecond gone = new DownloadTTSSecond("第一章");
        gone.setBookId("9999");
        gone.setVn(7);
        gone.setChapterId(1);
        TTSS2DownloadManager.getInstance().addTask(List.of(gone));
        downloadAll(downloads("1004", "晚风与你", 3), 3);

        until(() -> FileUtils.getMP3CacheFile("1004", "ttsdown4", 7, 1));
    }

    /**
     * Downloads cleared while one is asked of the server, then another added: the one asked
     * still goes on to its audio, and the new one follows it.
     */
    @Test
    public void aDownloadAddedAfterClearingFollowsTheOneAsked() throws Exception {
        Accounts.logIn(server, "ttsdown5", "pw1234", "13900000572");
        DownloadTTSSecond asked = new DownloadTTSSecond("第一章");
        asked.setBookId("1004");
        asked.setVn(7);
        asked.setChapterId(1);
        DownloadTTSSecond added = new DownloadTTSSecond("第一章");
        added.setBookId("1001");
        added.setVn(7);
        added.setChapterId(1);
        TTSS2DownloadManager.getInstance().addTask(List.of(asked));
        TTSS2DownloadManager.getInstance().clearDownloadQueue();
        TTSS2DownloadManager.getInstance().addTask(List.of(added));

        int notDownloaded = EnumUtils.EnumMP3DownLoadState.未下载.ordinal();
        until(() -> asked.getState() != notDownloaded && added.getState() != notDownloaded);
    }

    /**
     * With chapters chosen, the code paints the download button red: its 下载(N) reads on it.
     */
    @Test
    public void theChosenDownloadReadsOnItsRed() throws Exception {
        Accounts.logIn(server, "ttsdown2", "pw1234", "13900000272");
        DownloadSubActivity sub = downloads("1004", "晚风与你", 3);
        until(() -> texts(sub.findViewById(R.id.recyclerView)).size() > 0);
        tap(sub.getWindow().getDecorView(), "全选");
        View download = sub.findViewById(R.id.tv_mydownload);
        assertEquals("下载(3)", ((TextView) download).getText().toString());
        assertTrue(RewardShopActivityTest.reads(download, sub.findViewById(R.id.sll_dialog_download)));
    }

    /**
     * After one book's paid chapter is bought for its read-aloud, another book's read-aloud starts
     * at that book's first chapter and buys nothing.
     */
    @Test
    public void anotherBookIsReadAloudFromItsFirstChapter() throws Exception {
        BookData.User user = Accounts.logIn(server, "ttsdown3", "pw1234", "13900000372");
        user.cash = 20;
        downloadAll(downloads("1004", "晚风与你", 3), 3);
        until(() -> user.cash == 10);
        closeScreens();
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), "1001", 0, "书架");
        BookDetailActivity detail = next(BookDetailActivity.class);
        waitFor(() -> texts(detail.findViewById(R.id.tv_bookname)).contains("星河剑歌"));
        tap(detail.findViewById(R.id.header_right_img3));
        // the player's spinning disc draws its frames only as the clock goes on, not on its own
        ShadowChoreographer.setPaused(true);
        ReadListenerActivity listen = next(ReadListenerActivity.class);
        until(() -> listen.findViewById(R.id.tv_chapter_name) != null
                && ((TextView) listen.findViewById(R.id.tv_chapter_name)).getText().length() > 0);
        assertEquals("第一章 断剑", ((TextView) listen.findViewById(R.id.tv_chapter_name)).getText().toString());
        assertEquals(10, user.cash);
    }
}
