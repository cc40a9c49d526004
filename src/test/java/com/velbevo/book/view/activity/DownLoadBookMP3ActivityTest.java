/*
 * Checks audiobook downloads end to end in Robolectric. From the album page, the test shelves the
 * album, opens an episode in the player, ticks every episode in the download list and confirms the
 * paid one. Robolectric only records started services, so the test catches the intents the
 * download screen sends and builds DownloadMP3Service and SolvovexPlayerService from them. It then
 * checks the stored files, the balance and the download manager's entry, and that the player, with
 * no network, plays only from those files. freshStart gives each test a new server and an empty
 * database session.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.velbevo.book.R;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.service.download.DownloadMP3Service;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;
import com.solvovex.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.lang.reflect.Field;

/**
 * Audiobook downloads: the player's download lists the album's episodes, and the chosen
 * ones (the paid one bought from the balance) are fetched into files by DownloadMP3Service, as
 * Android runs it; the downloads screen lists the album (its shelf entry's), and offline the
 * player plays the files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class DownLoadBookMP3ActivityTest {

    /**
     * A new server for each test; logIn registers the test's user on it.
     */
    private BookServer server;

    @Before
    public void freshStart() throws Exception {
        server = TestBookServer.start();
        // The private static daoSession is set to null by reflection, so a session left by an
        // earlier test isn't kept in it.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void playersDownloadFetchesTheChosenEpisodesIntoFiles() throws Exception {
        // the device has room for the audio
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        BookData.User user = Accounts.logIn(server, "mp3down1", "pw1234", "13900000070");
        // A balance of 50 must cover the paid episode; the later check of 45 means it costs 5
        // here.
        user.cash = 50;
        MainActivity main = open(MainActivity.class, null);
        AlbumDetailActivity album = AlbumDetailActivityTest.openAlbum(main, "山海夜话");
        // on the shelf, whose entry the downloads screen shows
        waitFor(() -> texts(album.getWindow().getDecorView()).contains("主播：夜航电台"));
        tap(album.getWindow().getDecorView(), "加入书架");
        // until keeps the app running until the local bookmark for "2001_L" exists; the downloads
        // screen lists the album from that entry.
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("2001_L") != null);
        tap(album.findViewById(R.id.magic_indicator7), "目录(2)");
        tap(album.getWindow().getDecorView(), "第一集 夜航船 第1集");
        ListenToBookActivity player = next(ListenToBookActivity.class);
        tap(player.getWindow().getDecorView(), "下载");
        DownLoadBookMP3Activity download = next(DownLoadBookMP3Activity.class);
        until(() -> texts(download.findViewById(R.id.recyclerView)).contains("第二集 鲛人泪 第2集"));
        // each episode's tick box lies beside its name
        View row = ((ViewGroup) download.findViewById(R.id.recyclerView)).getChildAt(1);
        int[] box = new int[2];
        int[] name = new int[2];
        row.findViewById(R.id.chkbs).getLocationInWindow(box);
        row.findViewById(R.id.categoryName_Tv).getLocationInWindow(name);
        assertTrue(Math.abs(box[1] - name[1]) < row.findViewById(R.id.chkbs).getHeight());
        tap(download.findViewById(R.id.chkb));
        tap(download.getWindow().getDecorView(), "下载");
        // the paid episode is asked for before it is taken
        Accounts.confirm();
        // the download's start, and the player's that its screen asked for
        Intent[] start = new Intent[2];
        // Started-service intents are drained one at a time. The player's may come before or after
        // the download's, so each is kept in its slot, and the wait ends once the download's has
        // been seen.
        until(() -> {
            Intent intent = shadowOf(download).getNextStartedService();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(DownloadMP3Service.class.getName())) {
                start[0] = intent;
            } else if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(SolvovexPlayerService.class.getName())) {
                start[1] = intent;
            }
            return start[0] != null;
        });
        // The service runs only when built here from the caught intent, through onCreate and
        // onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(DownloadMP3Service.class, start[0]).create().startCommand(0, 1);
        File files = new File(Constants.BOOKS_PATH_M + "/mp3down1/2001");
        // Two files are expected, one for each of the album's two episodes ("目录(2)").
        until(() -> files.list() != null && files.list().length == 2);
        // the paid episode was bought from the balance
        assertEquals(45, user.cash);

        tap(download.getWindow().getDecorView(), "下载管理");
        DownloadManageActivity manage = next(DownloadManageActivity.class);
        until(() -> texts(manage.getWindow().getDecorView()).containsAll(Arrays.asList("山海夜话", "2集")));

        // offline, the player's episode plays from its file
        List<DataSource> played = new ArrayList<>();
        // Each data source the player sets is recorded and reported as 300000 ms long, with a
        // preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300000, 0);
        });
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so playback can't fall back to
        // the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ServiceController<SolvovexPlayerService> service = Robolectric.buildService(SolvovexPlayerService.class, start[1]).create();
        try {
            service.startCommand(0, 1);
            until(SolvovexPlayerService::isPlayingState);
            List<DataSource> stored = new ArrayList<>();
            // Every stored file's path becomes a DataSource, so the check holds only if each
            // source played is one of the downloaded files.
            for (File file : files.listFiles()) {
                stored.add(DataSource.toDataSource(file.getPath()));
            }
            assertTrue(!played.isEmpty() && stored.containsAll(played));
        } finally {
            // The service is destroyed in finally, so it ends even when an assertion fails.
            service.destroy();
        }
    }
}
