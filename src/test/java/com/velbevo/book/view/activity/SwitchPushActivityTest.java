/*
 * One test checks the notice switches on the push settings page, reached from Settings, against a
 * server started fresh for each case. `beside` finds a switch by the text of the label in its row.
 * `touch` sends it a down and an up, spaced a second after earlier events. Turning the comment
 * notice off is checked in the stored preference and in the server's notice map, where a second
 * notice stays unchanged. Reopening the page after turning the sign-in reminder on checks that
 * both states come back from the server.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.widget.button.SwitchButton;
import com.velbevo.bookserver.BookServer;
import com.velbevo.bookserver.SettingsEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The notice switches: each shows the server's state for the user and a touch turns it there;
 * the page opened again shows them as turned.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchPushActivityTest {

    private BookServer server;

    @Before
    public void server() throws Exception {
        server = TestBookServer.start();
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void theCommentNoticeIsTurnedOffAndTheSignInReminderOn() throws Exception {
        Accounts.logIn(server, "push127", "pw1234", "13900001270");
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "设置");
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.getWindow().getDecorView(), "推送设置");
        SwitchPushActivity push = next(SwitchPushActivity.class);
        SwitchButton comments = beside(push, "评论通知");
        // The switch starts on, reflecting the server's state once it has loaded.
        until(comments::isChecked);

        touch(comments);
        until(() -> !comments.isChecked());
        // The default `true` makes this pass only if `false` was actually stored.
        assertFalse(SPUtils.getInstance().getBoolean("sp_is_comment_remind_20231129", true));
        // The server keeps notice states as the strings "0" and "1".
        assertEquals("0", server.part(SettingsEndpoints.class).notices("push127").get("CommentRemind"));
        // This notice was not touched and stays on, so only the touched switch was sent.
        assertEquals("1", server.part(SettingsEndpoints.class).notices("push127").get("VipNovelPublishRemind"));

        SwitchButton signIn = beside(push, "签到提醒");
        assertFalse(signIn.isChecked());
        touch(signIn);
        until(signIn::isChecked);

        // The page is finished and opened again from Settings, so the new instance reads the
        // states anew.
        push.finish();
        tap(settings.getWindow().getDecorView(), "推送设置");
        SwitchPushActivity again = next(SwitchPushActivity.class);
        until(() -> beside(again, "签到提醒").isChecked());
        assertFalse(beside(again, "评论通知").isChecked());
    }

    /**
     * The switch shown in the row of the label that reads text.
     */
    private static SwitchButton beside(Activity screen, String text) {
        ArrayList<View> labels = new ArrayList<>();
        // `FIND_VIEWS_WITH_TEXT` matches any view whose text contains the given text, ignoring
        // case. The first match is taken, and `get(0)` throws if there is none.
        screen.getWindow().getDecorView().findViewsWithText(labels, text, View.FIND_VIEWS_WITH_TEXT);
        ViewGroup row = (ViewGroup) labels.get(0).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            // Hidden switches in the same row are skipped, and the first shown one is returned.
            if (row.getChildAt(i) instanceof SwitchButton && row.getChildAt(i).isShown()) {
                return (SwitchButton) row.getChildAt(i);
            }
        }
        throw new AssertionError("no switch beside " + text);
    }

    /**
     * A finger's tap: down, then up, as the switch's touch listener gets it.
     */
    private static void touch(View view) throws Exception {
        long now = SystemClock.uptimeMillis();
        // a second after what came before, as the switch drops quicker touches
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Down and up share a down time of `now`, with the up 80 ms later. (5, 5) lies in the
        // view's own coordinates, near its top-left corner.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
