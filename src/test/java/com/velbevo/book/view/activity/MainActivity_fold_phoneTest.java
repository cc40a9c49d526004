/*
 * Drives the main screen through an unfold and a fold by changing Robolectric's screen qualifiers
 * and calling configurationChange on activity controllers. After each change it checks which
 * screen is finishing, which screen starts next, and the number the app keeps under the fold key.
 * Both controllers are kept in fields so the teardown can pause, stop and destroy whatever a test
 * built, the wide copy first. The started helper polls the application's queue of started
 * activities until an intent for the wanted class appears, so the wide screen is built from the
 * very intent the phone screen sent.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.shownPage;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Unfolded to a wide screen the main screen hands over to its wide copy, which shows the
 * same tabs and the server's lists; folded back, the phone's main screen returns.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivity_fold_phoneTest {

    /**
     * Set only by the test that starts on the phone screen; it stays null in the other test, and
     * the teardown skips it then.
     */
    private ActivityController<MainActivity> phone;
    /**
     * The wide copy, built either from the intent the phone screen started or directly when the
     * test already runs with wide qualifiers.
     */
    private ActivityController<MainActivity_fold_phone> wideScreen;

    @Before
    public void pastTheGuide() throws Exception {
        // The server must be running before any screen is built; the two preference flags are set
        // beforehand so the main screen starts past the agreement and the guide.
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
    }

    @After
    public void closeTheApp() {
        closeScreens();
        // The wide copy is torn down before the phone screen, and a null entry is a screen this
        // test never built.
        for (ActivityController<?> controller : new ActivityController<?>[]{wideScreen, phone}) {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void unfoldingOpensTheWideMainScreenAndFoldingGoesBack() throws Exception {
        phone = Robolectric.buildActivity(MainActivity.class).setup();
        // On the default phone qualifiers the key reads 0 rather than the -1 default, so setting
        // up the main screen has written it.
        assertEquals(0, SPUtils.getInstance().getInt("fold_phone_20231010", -1));

        // The new qualifiers reach the already created screen only through the configurationChange
        // call that follows.
        RuntimeEnvironment.setQualifiers("sw600dp-w600dp-h960dp-port");
        phone.configurationChange();
        // started waits until the phone screen has asked for the wide copy; building from that
        // intent passes along any extras it carried.
        wideScreen = Robolectric.buildActivity(MainActivity_fold_phone.class, started(MainActivity_fold_phone.class)).setup();
        MainActivity_fold_phone wide = wideScreen.get();
        assertTrue(phone.get().isFinishing());
        // Once the wide screen is up, the same key holds 533 instead of 0.
        assertEquals(533, SPUtils.getInstance().getInt("fold_phone_20231010", -1));
        assertTrue(texts(wide.getWindow().getDecorView()).containsAll(List.of(
                wide.getString(R.string.bag_page), wide.getString(R.string.choice), wide.getString(R.string.text570))));
        // Selecting the linear_jx tab fills the pager, and the wait checks only the page currently
        // shown for the server's book title.
        tap(wide.findViewById(R.id.linear_jx));
        ViewGroup pager = wide.findViewById(R.id.viewPager);
        waitFor(() -> texts(shownPage(pager)).contains("星河剑歌"));

        // Back to narrow phone qualifiers: the wide copy must finish and hand over to
        // MainActivity, and the key reads 0 again.
        RuntimeEnvironment.setQualifiers("sw360dp-w360dp-h640dp-port");
        wideScreen.configurationChange();
        assertTrue(wide.isFinishing());
        next(MainActivity.class);
        assertEquals(0, SPUtils.getInstance().getInt("fold_phone_20231010", -1));
    }

    /**
     * A request the server answers with 335 shows its message; confirming it, with no
     * third-party login of this screen to retry, leaves the screen as it is.
     */
    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp-port")
    public void confirmingA335AnswerWithoutAThirdPartyLoginKeepsTheScreen() throws Exception {
        // Built directly, because the test's own Config qualifiers already make the screen wide,
        // so no fold is needed.
        wideScreen = Robolectric.buildActivity(MainActivity_fold_phone.class).setup();
        MainActivity_fold_phone wide = wideScreen.get();
        BaseResponse<String> answer = new BaseResponse<>();
        answer.setCode(335);
        // Passing a response with code 335 straight to the screen's error handler shows its
        // message dialog without any request to the server.
        wide.setOnCodeError(answer);
        // The dialog is confirmed by tapping the text of the yes string inside the latest dialog's
        // window.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wide.getString(R.string.bt_yes));
        assertFalse(wide.isFinishing());
    }

    /**
     * The intent the app started for type, once it has.
     */
    private static Intent started(Class<?> type) throws Exception {
        // A one-element array holds the result because a local captured by the lambda must be
        // effectively final.
        Intent[] intent = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so intents for other classes
            // seen while polling are dropped for good.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Matching is on the fully qualified class name of the component the intent targets.
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                intent[0] = next;
            }
            // Polling stops at the first matching intent, and any intents queued after it stay in
            // the queue.
            return intent[0] != null;
        });
        return intent[0];
    }
}
