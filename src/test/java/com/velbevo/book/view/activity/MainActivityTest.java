package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

/**
 * What the main screen does with the server as it opens: the session's keys and heartbeat, and
 * the version check.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /**
     * A reader who logged in before: ten seconds after the start the keys page hands out the
     * session's keys, and a second later the heartbeat's answer is kept.
     */
    @Test
    public void returningReaderGetsTheSessionKeysAndSendsTheHeartBeat() throws Exception {
        UserBean reader = new UserBean();
        reader.setId("reader1");
        reader.setPwd("pass111");
        UserInfoWrapper.getInstance().upDateUserBean(reader);
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);

        open(MainActivity.class, null);
        // the keys the screen made up itself until the server's arrive
        assertEquals(392, SPUtils.getInstance().getString(Constants.SP_KEY1).length());
        // the start sets its ten seconds on a thread of its own, so the clock goes on until they pass
        waitFor(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return SPUtils.getInstance().getString(Constants.SP_KEY1).length() == 32;
        });
        assertEquals(32, SPUtils.getInstance().getString(Constants.SP_KEY2).length());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> !SPUtils.getInstance().getString("heartBeatPage_20240305").isEmpty());
        assertTrue(SPUtils.getInstance().getString("heartBeatPage_20240305").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    /**
     * A newer version on the server: its flags are kept and the update prompt shows its notes.
     */
    @Test
    public void newerVersionPromptsAnUpdate() throws Exception {
        server.data().version.put("version", "7.2.0");
        server.data().version.put("info", Base64.getEncoder().encodeToString("修复了一些问题".getBytes("UTF-8")));
        server.data().version.put("showNewDetail", 1);
        try {
            open(MainActivity.class, null);
            waitFor(() -> SPUtils.getInstance().getInt("sp_showNewDetail_20230207", 0) == 1);

            Dialog prompt = ShadowDialog.getLatestDialog();
            assertNotNull(prompt.findViewById(R.id.beta_confirm_button));
            assertTrue(texts(prompt.getWindow().getDecorView()).contains("修复了一些问题"));
        } finally {
            server.data().version.put("version", "7.1.3");
            server.data().version.put("info", "");
            server.data().version.put("showNewDetail", 0);
        }
    }

    /**
     * The same version as the app's: no update prompt.
     */
    @Test
    public void sameVersionPromptsNothing() throws Exception {
        open(MainActivity.class, null);
        waitFor(() -> SPUtils.getInstance().getString("ipUrl").endsWith("cityjson"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog != null && dialog.isShowing() && dialog.findViewById(R.id.beta_confirm_button) != null);
    }

    /**
     * The crash, analytics and sign-in SDKs start ten seconds after the main screen opens, and a
     * first login reports to them: the app runs on past both, its session kept.
     */
    @Test
    public void theAppRunsOnPastTheSdksStartAndAFirstLogin() throws Exception {
        if (server.data().user("starter25") == null) {
            server.data().addUser("starter25", "pass255", "", 1);
        }
        open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        LoginActivity.startLoginActivity(RuntimeEnvironment.getApplication());
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_username)).setText("starter25");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("pass255");
        tap(login.findViewById(R.id.chbox_xieyi));
        tap(login.findViewById(R.id.login_btn));
        waitFor(() -> "starter25".equals(SolvovexBookApplication.getInstance().getUsername("")));

        // the SDKs' own threads work on a while: the app is still there after them
        for (int i = 0; i < 30; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("pass255", SolvovexBookApplication.getInstance().getPassword());
    }

    /**
     * A request the server answers with 335 shows its message; confirming it, with no
     * third-party login of this screen to retry, leaves the screen as it is.
     */
    @Test
    public void confirmingA335AnswerWithoutAThirdPartyLoginKeepsTheScreen() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        BaseResponse<String> answer = new BaseResponse<>();
        answer.setCode(335);
        main.setOnCodeError(answer);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.bt_yes));
        assertFalse(main.isFinishing());
    }
}
