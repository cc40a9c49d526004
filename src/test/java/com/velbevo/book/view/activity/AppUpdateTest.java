/*
 * Runs the in-app update flow in Robolectric against a local book server whose version record each
 * test can rewrite. Setup starts the server and sets two stored flags, and teardown puts the
 * version record back to 7.1.3 with empty info, so a test that raised the version leaves nothing
 * behind for the next one. The first test follows the update from the main screen's prompt to the
 * download request, then from the completion broadcast to the installer intent.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The server names a newer version, the main screen offers it, and the update downloads
 * the server's APK and hands it to the installer; with the same version Settings says so.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
    }

    @After
    public void closeTheApp() {
        closeScreens();
        // The version-check test relies on this reset, because it expects the server to report
        // 7.1.3 as the current version.
        server.data().version.put("version", "7.1.3");
        server.data().version.put("info", "");
    }

    @Test
    public void updateDownloadsTheServersApkAndInstallsIt() throws Exception {
        server.data().version.put("version", "7.2.0");
        server.data().version.put("info", Base64.getEncoder().encodeToString("新增听书|修复闪退".getBytes(StandardCharsets.UTF_8)));
        open(MainActivity.class, null);
        // The wait ends only when the latest dialog holds the confirm button, so any earlier
        // dialog that lacks it is passed over.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.beta_confirm_button) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("新增听书\n 修复闪退"));

        tap(prompt.getWindow().getDecorView(), "立即更新");
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        assertEquals(1, downloads.getRequestCount());
        // The app stores the id of its enqueued download under this key, and the shadow request is
        // looked up by that id.
        long id = SPUtils.getInstance().getLong("SP_DOWNLOADID", 0);
        DownloadManager.Request request = downloads.getRequest(id);
        String address = shadowOf(request).getUri().toString();
        assertEquals(System.getProperty("book.server") + "download/book.apk", address);
        // Reading the address directly shows that the server really serves the 7.2.0 package body
        // there.
        try (InputStream in = new URL(address).openStream()) {
            assertEquals("APK 7.2.0", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // the system's download finishes and says so
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // A one-element array holds the result because the lambda cannot assign a local variable.
        Intent[] install = new Intent[1];
        waitFor(() -> {
            // Each poll takes the next started activity, so non-VIEW intents are dropped until the
            // installer's VIEW intent shows up.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                install[0] = started;
            }
            return install[0] != null;
        });
                assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The default here is -1, not 0, so the assertion passes only if the app stored 0 after
        // the install, and not merely because the key is missing.
        assertEquals(0, SPUtils.getInstance().getLong("SP_DOWNLOADID", -1));
    }

    /**
     * A completion the system reports for no finished file: no installer, the manual-update hint.
     */
    @Test
    public void unfinishedDownloadAsksForAManualUpdate() throws Exception {
        // No request was enqueued under this id, so the completion refers to no successful
        // download.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 99L));
        waitFor(() -> "下载失败，请选择手动更新！".equals(ShadowToast.getTextOfLatestToast()));
        // Null means the app asked Android to start no activity, and so no installer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void settingsSaysTheAppIsUpToDate() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        tap(main.getWindow().getDecorView(), main.getString(R.string.text570));
        Accounts.meHeader(main, "设置");
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.getWindow().getDecorView(), "检查更新");
        // The server reports 7.1.3 here, and the expected toast is the current-version string
        // formatted with that same number.
        waitFor(() -> settings.getString(R.string.version_current, "7.1.3").equals(ShadowToast.getTextOfLatestToast()));
    }
}
