/*
 * Exercises daily sign-in for a fresh reader for each test: openSignIn adds the user to the test
 * server, writes the same id and password into the local user store, and reaches the sign-in
 * screen through the shelf's header icon. The tests then sign, sign twice, make up a missed day,
 * switch the reminder and follow the rules link, reading results from the screen's text views, the
 * toasts, the stored user_points and the resource ids behind backgrounds. One test draws the
 * calendar screen into a bitmap with native graphics and checks text contrast.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.settle;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Daily sign-in, as the shelf's header opens it: signing today, a second sign-in the same day,
 * a make-up sign-in of a missed day, the calendar, the reminder and the rules page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SigninActivity_newTest {

    /**
     * Started fresh in each setup; openSignIn adds each test's user to it.
     */
    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // Drops any database session that the static field may hold from an earlier test, for the
        // same reason as in ServerAdsTest.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * A reader of its own, logged in, opens sign-in from the shelf's header.
     */
    private SigninActivity_new openSignIn(String id) throws Exception {
        return openSignIn(server, id);
    }

    static SigninActivity_new openSignIn(BookServer server, String id) throws Exception {
        // The server user and the local UserBean get the same id and password ("pw" plus id), so
        // the app's requests are made as a user the server knows.
        server.data().addUser(id, "pw" + id, "", 1);
        UserBean reader = new UserBean();
        reader.setId(id);
        reader.setPwd("pw" + id);
        UserInfoWrapper.getInstance().upDateUserBean(reader);
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.linear_sj).performClick();
        View[] icon = new View[1];
        // The main screen holds more than one view with this id, so the search skips hidden ones
        // and takes the first shown one.
        until(() -> (icon[0] = shown(main.getWindow().getDecorView(), R.id.header_right_img2_new)) != null);
        tap(icon[0]);
        SigninActivity_new signIn = next(SigninActivity_new.class);
        // A new reader has no run of sign-ins, so "0" here also means the screen's data has
        // loaded.
        waitFor(() -> "0".equals(text(signIn, R.id.tv_continue_signIn)));
        return signIn;
    }

    /**
     * The shown view of id under view (the main screen holds more than one).
     */
    static View shown(View view, int id) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the resource id the background was inflated from, or 0 when there is no background,
     * so comparisons with R.mipmap ids never call shadowOf on null.
     */
    private static int background(View view) {
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Assumes the id belongs to a TextView on that screen; any other view type throws a
     * ClassCastException.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void signingTodayAddsPointsAndMarksTheDay() throws Exception {
        SigninActivity_new signIn = openSignIn("sign110");
        assertEquals("签到", text(signIn, R.id.tv_signIn));

        tap(signIn.findViewById(R.id.tv_signIn));

        waitFor(() -> "签到成功，积分+5".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> "已签到".equals(text(signIn, R.id.tv_signIn)));
        // One sign-in gives 5 points and a run of 1, and the points are also stored locally as
        // user_points.
        assertEquals("5", text(signIn, R.id.tv_jifen));
        assertEquals("1", text(signIn, R.id.tv_continue_signIn));
        assertEquals(5, SPUtils.getInstance().getInt("user_points", 0));
    }

    /**
     * Signed meanwhile in the calendar, the sign-in screen still offers to sign: the server
     * refuses the second sign-in of the day, and its message shows.
     */
    @Test
    public void secondSignInTheSameDayIsRefused() throws Exception {
        SigninActivity_new signIn = openSignIn("sign111");
        tap(signIn.getWindow().getDecorView(), "签到日历");
        SigninCalendarActivity calendar = next(SigninCalendarActivity.class);
        waitFor(() -> "签到".equals(text(calendar, R.id.tv_is_signin)));

        tap(calendar.getWindow().getDecorView(), "签到");
        // The calendar's sign-in is finished before the sign-in screen, still showing 签到, tries
        // again.
        until(() -> "已签到".equals(text(calendar, R.id.tv_is_signin)));

        tap(signIn.findViewById(R.id.tv_signIn));
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // one sign-in's points only
        assertEquals(5, SPUtils.getInstance().getInt("user_points", 0));
    }

    /**
     * By day every word of the month's calendar (本月签到, the days, 补, 今, the rewards) and of
     * the rules under 签到说明 reads on what is drawn behind it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCalendarsWordsReadByDay() throws Exception {
        SigninActivity_new signIn = openSignIn("sign115");
        tap(signIn.getWindow().getDecorView(), "签到日历");
        SigninCalendarActivity calendar = next(SigninCalendarActivity.class);
        waitFor(() -> "签到".equals(text(calendar, R.id.tv_is_signin)));
        settle();
        View screen = calendar.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The whole window is drawn into a bitmap the size of the decor view; the check reads
        // pixels from it using window coordinates.
        screen.draw(new Canvas(drawn));

        assertReads(calendar.findViewById(R.id.night_linear_02), drawn);
        assertReads(calendar.findViewById(R.id.night_linear_14), drawn);
    }

    /**
     * Each shown word under view against the commonest colour drawn within its bounds.
     */
    private static void assertReads(View view, Bitmap drawn) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertReads(((ViewGroup) view).getChildAt(i), drawn);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // getLocationInWindow gives the view's top-left inside the drawn window, which is the
            // origin for the pixel loops; a view reaching past the bitmap would make getPixel
            // throw.
            int[] at = new int[2];
            view.getLocationInWindow(at);
            Map<Integer, Integer> count = new HashMap<>();
            int ground = 0;
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
                for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
                    // Alpha is forced to opaque because ColorUtils.calculateContrast throws when
                    // the background is translucent.
                    int pixel = drawn.getPixel(x, y) | 0xFF000000;
                    // Keeps the colour with the highest count seen so far; ground starts at 0 with
                    // a count of 0, so the first pixel becomes the ground. For example, a label
                    // whose bounds hold 70 white pixels and 30 black ones ends with white as the
                    // ground.
                    if (count.merge(pixel, 1, Integer::sum) > count.getOrDefault(ground, 0)) {
                        ground = pixel;
                    }
                }
            }
            double contrast = ColorUtils.calculateContrast(((TextView) view).getCurrentTextColor(), ground);
            // A ratio of 3 is the lowest allowed; the message gives the text and the ratio it
            // reached.
            assertTrue(((TextView) view).getText() + " " + contrast, contrast >= 3);
        }
    }

    /**
     * A missed day before today is signed again with the make-up dialog; on the first of the
     * month there is none, and no day of the strip takes a tap.
     */
    @Test
    public void missedDayIsMadeUp() throws Exception {
        SigninActivity_new signIn = openSignIn("sign112");
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The seven cells of the week strip; only a missed day before today is enabled, so the
        // first enabled cell is the day to make up.
        int[] cells = {R.id.linear_sign_1, R.id.linear_sign_2, R.id.linear_sign_3, R.id.linear_sign_4,
                R.id.linear_sign_5, R.id.linear_sign_6, R.id.linear_sign_7};
        View missed = null;
        for (int cell : cells) {
            if (signIn.findViewById(cell).isEnabled()) {
                missed = signIn.findViewById(cell);
                break;
            }
        }
        // On the first day of the month no earlier day can be missed, so no cell may be enabled.
        if (today == 1) {
            assertEquals(null, missed);
            return;
        }
        String label = texts(missed).get(0);

        tap(missed);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cell's label uses a dot between month and day. For example, a label "5.3" becomes
        // "补签5月3日" in the dialog.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("补签" + label.replace(".", "月") + "日"));
        tap(dialog.getWindow().getDecorView(), "确认补签");

        View cell = missed;
        // A made-up day stops taking taps, adds the same 5 points as a sign-in, and its first
        // child's background becomes the signed mark.
        until(() -> !cell.isEnabled());
        until(() -> "5".equals(text(signIn, R.id.tv_jifen)));
        assertEquals(R.mipmap.signin_signined_new, shadowOf(((android.view.ViewGroup) cell).getChildAt(0).getBackground()).getCreatedFromResId());
    }

    /**
     * The reminder switch is kept by the server: on after a tap, and still on when the screen
     * opens again.
     */
    @Test
    public void reminderIsKeptByTheServer() throws Exception {
        SigninActivity_new signIn = openSignIn("sign113");

        // A new reader starts with the reminder off; both states are checked by background
        // resource id.
        waitFor(() -> background(signIn.findViewById(R.id.img_qdtx)) == R.mipmap.checkoff_new);
        tap(signIn.findViewById(R.id.img_qdtx));
        waitFor(() -> background(signIn.findViewById(R.id.img_qdtx)) == R.mipmap.checkon_new);

        closeScreens();
        // Started through its own static starter, so the state shown comes from the reload and not
        // from the closed screen.
        SigninActivity_new.start(RuntimeEnvironment.getApplication());
        SigninActivity_new again = next(SigninActivity_new.class);
        waitFor(() -> background(again.findViewById(R.id.img_qdtx)) == R.mipmap.checkon_new);
    }

    /**
     * The rules link opens the web screen at the server's rules page.
     */
    @Test
    public void rulesOpenTheServersPage() throws Exception {
        SigninActivity_new signIn = openSignIn("sign114");

        tap(signIn.getWindow().getDecorView(), "签到规则");

        // The web screen is read from the started intents and not opened, so only its class and
        // url extra are checked.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The rules page sits on the test server at H5/qiandao.htm, under the book.server
        // property.
        assertEquals(System.getProperty("book.server") + "H5/qiandao.htm", web.getStringExtra("url"));
    }
}
