/*
 * Checks offline voice in Robolectric: the voice pack downloaded from Settings, and an offline
 * speaker chosen on the read-aloud screen. Two failure cases must each close the loading spinner
 * and show "下载发音人失败". noVoicePack starts the server, sets two preferences, clears the database
 * session and deletes both voice folders, so each test starts without voice files.
 * askForTheSpeaker brings up the download offer for 度小美, and spinnerShown looks for a showing
 * dialog that holds a loading view. Afterwards, the RxJava schedule handler is reset and
 * DownloadSubActivityTest.closeListening is run.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.util.ReadListenerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Offline voice: the voice pack from Settings' "voice plug-in", and one offline speaker's
 * files from the read-aloud screen's speaker list, which then reads with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class DownLoadTtsActicityTest {

    @Before
    public void noVoicePack() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        Field session = com.velbevo.book.dto.LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        // With both folders gone, initialEnv starts out false, as the first test asserts.
        FileUtils.DeleteFolder(Constants.BAIDU_TTS_OFF_LINE_PATH);
        FileUtils.DeleteFolder(Constants.BAIDU_TTS_NEW_PATH);
    }

    @After
    public void closeTheApp() {
        // A null handler restores RxJava's default scheduling, dropping any handler a test
        // installed.
        RxJavaPlugins.setScheduleHandler(null);
        DownloadSubActivityTest.closeListening();
    }

    /**
     * Taps confirm only when the latest dialog is showing and has tv_ui_confirm; otherwise it does
     * nothing, so a flow that asks no question goes on.
     */
    private static void confirmIfAsked() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_ui_confirm) != null) {
            tap(dialog.findViewById(R.id.tv_ui_confirm));
        }
    }

    /**
     * The given read-aloud screen's speaker 度小美 chosen: the dialog that offers its download.
     */
    private static Dialog askForTheSpeaker(ReadListenerActivity listen) throws Exception {
        tap(listen.getWindow().getDecorView(), "朗读人");
        tap(DownloadSubActivityTest.speakers().getWindow().getDecorView(), "度小美");
        Dialog ask = ShadowDialog.getLatestDialog();
        // The offer's text is matched after trimming, since it may carry spaces around it.
        waitFor(() -> texts(ask.getWindow().getDecorView()).stream().anyMatch(text -> text.trim().equals("发音人度小美不存在，是否下载？")));
        return ask;
    }

    @Test
    public void settingsVoicePlugInDownloadsAndUnpacksThePack() throws Exception {
        // No pack yet, so the read-aloud environment can't be set up.
        assertFalse(ReadListenerManager.getInstance().initialEnv());
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "设置");
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.getWindow().getDecorView(), "语音插件");
        DownLoadTtsActicity plugIn = next(DownLoadTtsActicity.class);
        // img_delete stays hidden while no pack is installed, and becomes visible once it is.
        assertFalse(plugIn.findViewById(R.id.img_delete).getVisibility() == View.VISIBLE);

        tap(plugIn.getWindow().getDecorView(), "下载");
        confirmIfAsked();
        until(() -> ReadListenerManager.getInstance().initialEnv()
                && plugIn.findViewById(R.id.img_delete).getVisibility() == View.VISIBLE);
        assertTrue(new File(Constants.BAIDU_TTS_OFF_LINE_PATH, "bd_etts_xiao_mei.dat").canRead());
        // the screen closes once the pack is in place
        until(plugIn::isFinishing);
    }

    @Test
    public void anOfflineSpeakerIsDownloadedWhenChosenAndReadsThen() throws Exception {
        ReadListenerActivity listen = ReadListenerActivityTest.listen("1001", "星河剑歌");
        tap(askForTheSpeaker(listen).findViewById(R.id.tv_ui_confirm));

        // The choice lands in the "offlineVoice" preference only after the speaker's files are in
        // place, so the test waits on it.
        until(() -> "xiao_mei_v460".equals(SPUtils.getInstance().getString("offlineVoice")));
        assertTrue(texts(listen.findViewById(R.id.tv_fyr_name)).contains("度小美"));
        assertEquals("xiao_mei_v460", ReadListenerManager.getInstance().getTtsBean().getKey());
        assertTrue(new File(Constants.BAIDU_TTS_OFF_LINE_PATH, "bd_etts_xiao_mei.dat").canRead());
        // Only the chosen speaker's data is fetched; bd_etts_xiao_yao.dat must stay absent.
        assertFalse(new File(Constants.BAIDU_TTS_OFF_LINE_PATH, "bd_etts_xiao_yao.dat").exists());
    }

    private static boolean spinnerShown() {
        // Checks every dialog shown, not just the latest, since the toast's failure path may open
        // others after the spinner.
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing() && dialog.findViewById(R.id.loading) != null);
    }

    @Test
    public void aSpeakerDownloadThatFailsClosesTheSpinnerAndSaysSo() throws Exception {
        Dialog ask = askForTheSpeaker(ReadListenerActivityTest.listen("1001", "星河剑歌"));
        // the server can't be reached once the download is confirmed
        System.setProperty("book.server", "http://127.0.0.1:1/");
        try {
            tap(ask.findViewById(R.id.tv_ui_confirm));
            waitFor(() -> "下载发音人失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Runs in finally, so the server is started again whether or not the toast came.
            TestBookServer.start();
        }
        assertFalse(spinnerShown());
    }

    @Test
    public void aSpeakerStillMissingAfterTheDownloadClosesTheSpinner() throws Exception {
        // a slow device: the unpacking of the speaker's archive starts after the retry's 3 s
        SkinThemeActicityTest.unpackingStartsLate(8000);
        tap(askForTheSpeaker(ReadListenerActivityTest.listen("1001", "星河剑歌")).findViewById(R.id.tv_ui_confirm));
        waitFor(() -> "下载发音人失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spinnerShown());
        // the late unpacking ends (the archive deleted) before the next case clears the folder
        waitFor(() -> !new File(Constants.BAIDU_TTS_OFF_LINE_PATH, "xiao_mei_v460.zip").exists());
    }
}
