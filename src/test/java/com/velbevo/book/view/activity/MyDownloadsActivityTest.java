/*
 * Downloads two chapters of book 1005 as reader ttsmine1 through the download tests' helpers, then
 * opens the Me tab's downloads screen, plays chapter 2 with no network and finally clears the
 * downloads. Playback is checked by registering every file of chapter 2 with ShadowMediaPlayer and
 * comparing the player's data source with the first file listed in that folder. The teardown ends
 * listening through the download tests' closeListening.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

/**
 * My downloads: Me's "my downloads" lists the audio the read-aloud screen's download fetched; a
 * chapter of it plays from its files with no network, and "clear" deletes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class MyDownloadsActivityTest {

    private BookServer server;

    @Before
    public void freshStart() throws Exception {
        server = TestBookServer.start();
        // The static database session is cleared so this test opens its own.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        DownloadSubActivityTest.closeListening();
    }

    @Test
    public void downloadedChaptersPlayOfflineAndAreCleared() throws Exception {
        Accounts.logIn(server, "ttsmine1", "pw1234", "13900000073");
        DownloadSubActivityTest.downloadAll(DownloadSubActivityTest.downloads("1005", "街角书店", 2), 2);
        // Both chapters' cache files must exist before the screens close; the 7 passed here is the
        // same folder number used in the paths below.
        until(() -> FileUtils.getMP3CacheFile("1005", "ttsmine1", 7, 1) && FileUtils.getMP3CacheFile("1005", "ttsmine1", 7, 2));
        closeScreens();
        ReadListenerManager.getInstance().exitBaseLog("");

        MainActivity main = Accounts.meTab();
        tap(main.getWindow().getDecorView(), main.getString(R.string.text10574));
        MyDownloadsActivity downloads = next(MyDownloadsActivity.class);
        until(() -> texts(downloads.findViewById(R.id.viewpager)).containsAll(java.util.List.of("街角书店", "已下载2章")));

        // offline, a downloaded chapter plays from its files
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no network, so the chapter must play from its
        // local files.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // ShadowMediaPlayer needs media info for each data source before a player can use it, and
        // without it setting the source fails; each file here gets a 60000 ms length and no
        // preparation delay.
        for (File file : new File(Constants.TTS_FILE_PATH + "/ttsmine1/1005/7/2").listFiles()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // 收听 opens a dialog listing the downloaded chapters, and picking one opens the listening
        // screen.
        tap(downloads.findViewById(R.id.viewpager), "收听");
        Dialog chapters = ShadowDialog.getLatestDialog();
        tap(chapters.getWindow().getDecorView(), "第二章 夹页");
        ReadListenerActivity listen = next(ReadListenerActivity.class);
        // The manager's online URL turning non-empty is the sign that playback of the chosen
        // chapter has been set up.
        until(() -> !ReadListenerManager.getInstance().getOnLineUrl().isEmpty());
        assertEquals(2, ReadListenerManager.mChapterId);
        File played = new File(Constants.TTS_FILE_PATH + "/ttsmine1/1005/7/2").listFiles()[0];
        // The shadow player's data source must be a file from chapter 2's folder, which shows that
        // playback came from disk.
        assertEquals(DataSource.toDataSource(played.getPath()), shadowOf(ReadListenerManager.getInstance().getmMediaPlayer()).getDataSource());
        listen.finish();

        // The header's right-hand action asks to clear, and confirm accepts its prompt.
        tap(downloads.findViewById(R.id.header_right_tv));
        DownloadSubActivityTest.confirm();
        // The wait is on chapter 1's files; chapter 2's are checked once after them, and the book
        // must then leave the list.
        until(() -> !FileUtils.getMP3CacheFile("1005", "ttsmine1", 7, 1));
        assertFalse(FileUtils.getMP3CacheFile("1005", "ttsmine1", 7, 2));
        until(() -> !texts(downloads.findViewById(R.id.viewpager)).contains("街角书店"));
    }
}
