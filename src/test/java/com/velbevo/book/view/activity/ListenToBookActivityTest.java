/*
 * Plays an album's chapters through the player screen and SolvovexPlayerService against the test
 * server. Robolectric's media player is given real durations, read from the served audio. Each
 * test logs in, opens the album and starts a chapter. It then waits on the service's static
 * playing state, the screen's texts and the album's bookmark in the local database. Robolectric
 * only records service starts, so startedPlayer takes the latest recorded start and runs it on one
 * ServiceController held in a static field, which @After destroys.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.shownPage;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.listen.PlayingNotification;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Listening: a chapter of the album's catalogue plays in the player screen
 * through the player service (pause and play, the next chapter, the position kept in the
 * album's bookmark); a paid chapter without balance is refused with the recharge screen, and
 * lazy mode buys it from the balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class ListenToBookActivityTest {

    private BookServer server;
    /**
     * This field is static so the static helpers can reach it. Null means no service is running,
     * and startedPlayer builds one when it finds null.
     */
    private static ServiceController<SolvovexPlayerService> player;

    @Before
    public void freshStart() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // Installed before any screen plays, so each media player created in the test gets its
        // duration from the served file.
        decodeServerAudio();
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        // The static daoSession is cleared through reflection, so no session object left from an
        // earlier test stays in LitepaldbUtils.
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        if (player != null) {
            player.destroy();
            player = null;
        }
        closeScreens();
    }

    /**
     * The player hands the media framework the server's audio; its length is read from the
     * file's header, as a device's decoder reads it.
     */
    static void decodeServerAudio() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                Field address = DataSource.class.getDeclaredField("dataSource");
                address.setAccessible(true);
                try (InputStream in = new URL((String) address.get(source)).openStream()) {
                    // The first 44 bytes are read little-endian; a shorter file makes getInt(40)
                    // throw, and the catch turns that into null.
                    ByteBuffer header = ByteBuffer.wrap(in.readNBytes(44)).order(ByteOrder.LITTLE_ENDIAN);
                    // The duration in milliseconds is the int at offset 40 times 1000, divided by
                    // the int at offset 28, with the product taken in long so it cannot overflow.
                    // For example, 9,600,000 and 32,000 give 300,000 ms, shown as 05:00. A zero at
                    // offset 28 throws ArithmeticException, which is also caught.
                    return new ShadowMediaPlayer.MediaInfo((int) (header.getInt(40) * 1000L / header.getInt(28)), 0);
                }
            } catch (Exception e) {
                return null;
            }
        });
    }

    /**
     * Runs the player service as Android does when the app starts it, with the latest start
     * the app asked for.
     */
    static SolvovexPlayerService startedPlayer() throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Drains every recorded start, keeping the last one aimed at the player service and
            // dropping the rest; started[0] keeps its value across retries of waitFor.
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(SolvovexPlayerService.class.getName())) {
                    started[0] = intent;
                }
            }
            return started[0] != null;
        });
        // The service is created once; later starts in the same test reuse it, as repeated starts
        // of a running service do on a device.
        if (player == null) {
            player = Robolectric.buildService(SolvovexPlayerService.class, started[0]).create();
        }
        return player.withIntent(started[0]).startCommand(0, 1).get();
    }

    /**
     * The player screen of the chapter tapped in the album's catalogue, its service playing.
     */
    static ListenToBookActivity playFromCatalogue(AlbumDetailActivity album, String chapter) throws Exception {
        ViewGroup pager = album.findViewById(R.id.viewPager);
        // Switches the album to the tab whose label is the category string formatted with 2; the
        // chapter is then tapped on that tab's page.
        tap(album.findViewById(R.id.magic_indicator7), album.getString(R.string.category, 2));
        tap(shownPage(pager), chapter);
        ListenToBookActivity screen = next(ListenToBookActivity.class);
        startedPlayer();
        return screen;
    }

    private static void tapDialogButton(int id) throws Exception {
        Dialog[] dialog = new Dialog[1];
        // Both conditions are needed, so that a dialog which exists but isn't showing yet is not
        // tapped.
        waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing());
        tap(dialog[0].findViewById(id));
    }

    @Test
    public void chapterPlaysPausesGoesOnAndKeepsItsPlace() throws Exception {
        Accounts.logIn(server, "listen68", "pw68", "");
        MainActivity main = open(MainActivity.class, null);
        AlbumDetailActivity album = AlbumDetailActivityTest.openAlbum(main, "山海夜话");
        waitFor(() -> texts(album.getWindow().getDecorView()).contains("主播：夜航电台"));
        tap(album.getWindow().getDecorView(), "加入书架");
        // Adding the album to the shelf creates its bookmark with id 2001_L, where playback later
        // writes its position.
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("2001_L") != null);

        ListenToBookActivity screen = playFromCatalogue(album, "第一集 夜航船 第1集");
        View page = screen.getWindow().getDecorView();
        // 05:00 is the chapter's length as decodeServerAudio computes it, so its presence shows
        // the served file's duration was read.
        until(() -> SolvovexPlayerService.isPlayingState() && texts(page).contains("05:00"));
        assertTrue(texts(page).contains("第一集 夜航船"));
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("2001_L").getChapterTime() > 0);
        BookMarkModel mark = LitepaldbUtils.getInstance().seleteBookMarkByBookId("2001_L");
        assertEquals(1, mark.getBookinfoType());
        assertEquals(1, mark.getChapterId());

        touch(screen.getWindow().getDecorView(), "暂停");
        assertTrue(!SolvovexPlayerService.isPlayingState());
        touch(screen.getWindow().getDecorView(), "播放");
        until(SolvovexPlayerService::isPlayingState);

        tap(screen.getWindow().getDecorView(), "倍速");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_speed_15));
        // After txt_speed_15 is chosen, the screen shows the speed as 1.50x.
        assertTrue(texts(page).contains("1.50x"));

        // the next chapter is paid and the reader has no coins: lazy mode is offered, and
        // buying the chapter alone is refused with the recharge screen
        touch(page, "下一集");
        waitFor(() -> Accounts.dialogText().contains("开启一键购买"));
        // tv_ui_confirm takes the path that ends on the recharge screen, because the balance
        // cannot pay.
        tapDialogButton(R.id.tv_ui_confirm);
        next(RechargeMainActivity_new.class);
        assertTrue(server.data().user("listen68").bought.isEmpty());
    }

    /**
     * The playing notification's buttons, a headset's unplugging and its button act on the player;
     * the sleep timer counts down from the time chosen.
     */
    @Test
    public void notificationHeadsetAndSleepTimerActOnThePlayer() throws Exception {
        Accounts.logIn(server, "listen68b", "pw68", "");
        MainActivity main = open(MainActivity.class, null);
        AlbumDetailActivity album = AlbumDetailActivityTest.openAlbum(main, "山海夜话");
        ListenToBookActivity screen = playFromCatalogue(album, "第一集 夜航船 第1集");
        until(SolvovexPlayerService::isPlayingState);
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        until(() -> !shadowOf(notices).getAllNotifications().isEmpty());

        // The system's becoming-noisy broadcast, sent when audio leaves a headset, must pause
        // playback.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        until(() -> !SolvovexPlayerService.isPlayingState());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PlayingNotification.ACTION_BUTTON)
                .putExtra(PlayingNotification.INTENT_BUTTONID_TAG, PlayingNotification.BUTTON_PALY_ID));
        until(SolvovexPlayerService::isPlayingState);
        // one press of the headset's button pauses, another plays
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        RuntimeEnvironment.getApplication().sendBroadcast(press);
        until(() -> !SolvovexPlayerService.isPlayingState());
        // The same intent is sent again: the button toggles, so the second press resumes.
        RuntimeEnvironment.getApplication().sendBroadcast(press);
        until(SolvovexPlayerService::isPlayingState);

        tap(screen.getWindow().getDecorView(), "定时");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_time_15));
        TextView left = screen.findViewById(R.id.countdown_time);
        // With txt_time_15 chosen, a countdown text starting with 14: shows the timer has begun
        // counting down from the chosen time.
        until(() -> left.getText().toString().startsWith("14:"));
    }

    @Test
    public void lazyModeBuysThePaidChapterFromTheBalance() throws Exception {
        BookData.User user = Accounts.logIn(server, "listen69", "pw69", "");
        // The server-side user's balance is set to 12 directly, before the app reads it.
        user.cash = 12;
        MainActivity main = open(MainActivity.class, null);
        AlbumDetailActivity album = AlbumDetailActivityTest.openAlbum(main, "山海夜话");
        ViewGroup pager = album.findViewById(R.id.viewPager);
        tap(album.findViewById(R.id.magic_indicator7), album.getString(R.string.category, 2));
        tap(shownPage(pager), "第二集 鲛人泪 第2集");
        // Cancelling this dialog takes the lazy-mode path: the chapter is bought and the player
        // opens.
        tapDialogButton(R.id.tv_ui_cancel);

        ListenToBookActivity screen = next(ListenToBookActivity.class);
        startedPlayer();
        View page = screen.getWindow().getDecorView();
        until(() -> texts(page).containsAll(List.of("第二集 鲛人泪", "07:00")));
        assertEquals(1, user.abuy);
        assertTrue(SPUtils.getInstance().getBoolean("lazyMode", false));
        // 12 − 7 = 5 was taken from the balance for the chapter.
        assertEquals(7, user.cash);
        assertTrue(user.bought.contains("2001#2"));
    }

    /**
     * Shelf: an album on the shelf, listened to before, plays again from the shelf at the
     * chapter and position its bookmark kept.
     */
    @Test
    public void shelfAlbumContinuesWhereItStopped() throws Exception {
        Accounts.logIn(server, "listen11", "pw11", "");
        MainActivity main = open(MainActivity.class, null);
        AlbumDetailActivity album = AlbumDetailActivityTest.openAlbum(main, "山海夜话");
        waitFor(() -> texts(album.getWindow().getDecorView()).contains("主播：夜航电台"));
        tap(album.getWindow().getDecorView(), "加入书架");
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("2001_L") != null);
        ListenToBookActivity first = playFromCatalogue(album, "第一集 夜航船 第1集");
        until(SolvovexPlayerService::isPlayingState);
        for (int i = 0; i < 4; i++) {
            // Four jumps of 15 seconds move the position by 60 seconds, so the bookmark passes
            // 60000 ms once playback goes on.
            touch(first.getWindow().getDecorView(), "快进15秒");
        }
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("2001_L").getChapterTime() > 60000);
        touch(first.getWindow().getDecorView(), "暂停");
        long kept = LitepaldbUtils.getInstance().seleteBookMarkByBookId("2001_L").getChapterTime();
        player.destroy();
        // The service is destroyed and the field is cleared, so the next start builds a fresh
        // service that has to take its place from the bookmark.
        player = null;
        closeScreens();

        main = open(MainActivity.class, null);
        // linear_sj switches the main screen to the shelf, whose fragment the application holds.
        main.findViewById(R.id.linear_sj).performClick();
        View shelf = SolvovexBookApplication.getInstance().getBookShelfSubFargment().getView();
        until(() -> texts(shelf).contains("山海夜话"));
        tap(shelf, "山海夜话");
        ListenToBookActivity again = next(ListenToBookActivity.class);
        startedPlayer();
        View page = again.getWindow().getDecorView();
        TextView position = again.findViewById(R.id.playing_starttime);
        // Waiting for a position other than 00:00 shows the player has moved to the kept place
        // rather than starting over.
        until(() -> SolvovexPlayerService.isPlayingState() && !position.getText().toString().equals("00:00"));
        assertTrue(texts(page).contains("第一集 夜航船"));
        String[] shown = position.getText().toString().split(":");
        // The shown mm:ss is turned into seconds and compared with the kept milliseconds floored
        // to seconds; for 61,500 ms kept, 01:02 gives 62 ≥ 61 and passes. The assertion message
        // carries both values.
        assertTrue(position.getText() + " from " + kept, Integer.parseInt(shown[0]) * 60 + Integer.parseInt(shown[1]) >= kept / 1000);
    }
}
