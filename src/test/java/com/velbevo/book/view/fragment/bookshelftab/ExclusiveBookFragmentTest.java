/*
 * Tests the shelf's exclusive tab, which shows the server's picks for the reading likes a user
 * sets on a separate custom screen. Each test registers a fresh user on the server, stores a
 * matching UserBean locally and only then opens the main screen, so the app starts signed in.
 * exclusive() turns the shelf pager to its fourth page and returns that page. Screens started for
 * a result are closed with returned(), which finishes the child and hands its result code and
 * intent to the caller through Robolectric's shadows. The tests cover refusing an empty choice,
 * picks changing after a class is chosen, and text contrast in night mode.
 */
package com.velbevo.book.view.fragment.bookshelftab;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import androidx.viewpager.widget.ViewPager;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.activity.LikeBookClassActivity;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.MyExclusiveBookActivity;
import com.velbevo.book.view.fragment.maintab.MeFragment_en;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The shelf's exclusive tab: the server's picks for the likes the user sets on its own screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class ExclusiveBookFragmentTest {

    /**
     * Kept from setup so loggedIn can add users to the running server's data.
     */
    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * The shelf's pages swiped on to the exclusive tab; answers that tab's page.
     */
    private static View exclusive(MainActivity main) throws Exception {
        // performClick fires the tab's click listener directly.
        main.findViewById(R.id.linear_sj).performClick();
        View shelf = SolvovexBookApplication.getInstance().getBookShelfSubFargment().getView();
        // A height above zero means the shelf view is laid out and attached, so its parent chain
        // reaches the pager.
        until(() -> shelf.getHeight() > 0);
        View pages = shelf;
        while (!(pages instanceof ViewPager)) {
            pages = (View) pages.getParent();
        }
        ((ViewPager) pages).setCurrentItem(3, false);
        // findViewById answers null until the page's views are attached, so the null check must
        // come before isShown.
        until(() -> main.findViewById(R.id.btn_config) != null && main.findViewById(R.id.btn_config).isShown());
        // The button's parent is taken as the tab's page, so texts(page) later reads that page's
        // book list.
        return (View) main.findViewById(R.id.btn_config).getParent();
    }

    /**
     * Hands the result of the screen done back to the screen that started it for a result.
     */
    private static void returned(Activity caller, Activity done) {
        // Finishing first fixes the result code and intent the done screen set, which are then
        // read from its shadow.
        done.finish();
        // The caller's shadow recorded the intent it started for a result; that intent is passed
        // back so the result matches the request the caller made.
        ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
        // receiveResult calls the caller's result handler, as the system would on return.
        shadowOf(caller).receiveResult(sent.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /**
     * The same id and password go to the server and into the local UserBean, so the app's requests
     * sign in as a user the server knows.
     */
    private MainActivity loggedIn(String id) {
        server.data().addUser(id, "pw19", "", 1);
        UserBean reader = new UserBean();
        reader.setId(id);
        reader.setPwd("pw19");
        UserInfoWrapper.getInstance().upDateUserBean(reader);
        return open(MainActivity.class, null);
    }

    @Test
    public void nothingChosenIsRefused() throws Exception {
        MainActivity main = loggedIn("ex19b");
        View page = exclusive(main);
        tap(page.findViewById(R.id.btn_config));
        MyExclusiveBookActivity custom = next(MyExclusiveBookActivity.class);
        // Waiting for the prompt makes sure the custom screen has loaded before its button is
        // tapped.
        until(() -> texts(custom.getWindow().getDecorView()).contains("点击选择喜欢的分类"));
        tap(custom.findViewById(R.id.btn_now_book));
        until(() -> "请至少设置一项偏好".equals(ShadowToast.getTextOfLatestToast()));
        // The screen staying unfinished, together with the toast, shows the empty choice was
        // refused.
        assertFalse(custom.isFinishing());
    }

    @Test
    public void picksFollowTheChosenClass() throws Exception {
        MainActivity main = loggedIn("ex19");
        View page = exclusive(main);
        // no likes yet: the premium list
        until(() -> texts(page).contains("星河剑歌"));

        tap(page.findViewById(R.id.btn_config));
        MyExclusiveBookActivity custom = next(MyExclusiveBookActivity.class);
        tap(custom.getWindow().getDecorView(), "点击选择喜欢的分类");
        LikeBookClassActivity classes = next(LikeBookClassActivity.class);
        tap(classes.getWindow().getDecorView(), "都市生活");
        tap(classes.findViewById(R.id.btn_confirm));
        // Delivers the chosen class back to the custom screen, which then lists it.
        returned(custom, classes);
        until(() -> texts(custom.getWindow().getDecorView()).contains("都市生活"));
        tap(custom.findViewById(R.id.btn_now_book));
        // The custom screen finishes by itself once a like is set; only then is its result handed
        // to the main screen.
        until(custom::isFinishing);
        returned(main, custom);

        // The page reloads its picks after the main screen gets the result; 街角书店 appearing and
        // 星河剑歌 gone shows the list follows the chosen class.
        until(() -> texts(page).contains("街角书店"));
        assertFalse(texts(page).contains("星河剑歌"));
    }

    /**
     * At night the custom page darkens behind its rows: their heads, in the code's light night
     * grey, read on what is drawn behind them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void customPageHeadsReadAtNight() throws Exception {
        MainActivity main = loggedIn("ex19n");
        // Switches to the tab that shows MeFragment_en, so the loop below finds that fragment
        // among the main screen's fragments.
        tap(main.findViewById(R.id.linear_wd));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment_en) {
                touch(fragment.getView(), "夜间模式");
            }
        }
        tap(exclusive(main).findViewById(R.id.btn_config));
        MyExclusiveBookActivity custom = next(MyExclusiveBookActivity.class);
        View screen = custom.getWindow().getDecorView();
        until(() -> texts(screen).contains("喜欢的分类"));
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the word, ignoring case, so longer texts
        // holding it are caught too.
        screen.findViewsWithText(found, "喜欢的分类", View.FIND_VIEWS_WITH_TEXT);
        // Keeps only views whose whole text is exactly the heading.
        found.removeIf(word -> !"喜欢的分类".contentEquals(((TextView) word).getText()));
        TextView head = (TextView) found.get(0);
        // Real pixels are drawn into this bitmap only because the test runs in native graphics
        // mode.
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        int[] at = new int[2];
        head.getLocationInWindow(at);
        // One pixel in from the heading view's top-left corner, taken as the colour drawn behind
        // the text rather than a glyph.
        int behind = drawn.getPixel(at[0] + 1, at[1] + 1);
        // A ratio of at least 3 to 1 is asked for; calculateContrast treats the second colour as
        // the background and throws if it is not opaque.
        assertTrue(ColorUtils.calculateContrast(head.getCurrentTextColor(), behind) >= 3);
    }
}
