/*
 * Drives the app's start-up screens under Robolectric against the test book server, which all
 * tests of the class share, closing each test's screens after it. start follows the chain of
 * started intents from the launcher activity. It opens each screen with TestBookServer.open, lets
 * it settle and saves a picture of it, accepts an agreement dialog and works the guide's genre
 * picker, stopping at MainActivity. Most tests preset the two stored flags that skip the agreement
 * and the guide. They then check the started intents, the stored choices or the server's data, and
 * showMain taps through the bottom tabs and reads the page the pager shows.
 */
package com.velbevo.book;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.settle;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.activity.GuidePagesActivity_new;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.SplashActivity;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app as Android does, with the book server's replacement running here: the
 * Application from the manifest, then the activity of the manifest's launcher intent filter, and
 * each screen that one starts, with the taps a user makes on the way. Prints the screens passed
 * and what the main screen shows, and saves a picture of each screen in target/screens/.
 * Run: {@code mvn -q test -Dtest=StartAppTest}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    /**
     * Static, because TestBookServer.start keeps one server per sandbox; start also points the
     * JVM's book.server property at it, so it must run before any screen opens.
     */
    private static BookServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestBookServer.start();
    }

    @After
    public void closeTheApp() {
        // Besides destroying the screens, this restarts the Rx schedulers and clears the default
        // uncaught-exception handler, so one test's late answers cannot reach the next test's
        // screens.
        closeScreens();
    }

    /**
     * A first start: the privacy agreement, the guide (a genre picked), then the main screen with
     * its tabs.
     */
    @Test
    public void firstStartPassesTheGuideToTheMainScreen() throws Exception {
        // No flags are stored here, unlike the other tests, so the splash leads through the
        // agreement and the guide rather than straight to the main screen.
        List<Activity> screens = start("first");

        assertEquals(List.of("SplashActivity", "GuidePagesActivity_new", "MainActivity"), names(screens));
        // the guide kept the reader's choice: boy and the one genre ticked
        String boy = RuntimeEnvironment.getApplication().getString(R.string.boy_choice);
        // start tapped the boy choice, so the stored sex must be that same string, and the single
        // ticked genre carries it too.
        assertEquals(boy, SPUtils.getInstance().getString("sex_kind_sex"));
        List<KindBean> kinds = SPUtils.getInstance().getList("sex_kind", KindBean.class);
        assertEquals(1, kinds.size());
        assertEquals(boy, kinds.get(0).getSex());
        // Genre names are stored Base64-encoded, so the name is decoded before it is compared.
        assertEquals("修仙", Base64Utils.getFromBASE64(kinds.get(0).getName()));
        // The names check above proved the third screen is MainActivity, so this cast cannot fail.
        MainActivity main = (MainActivity) screens.get(2);
        // texts only collects shown text views, so these checks prove the shelf and choice tabs
        // are visible with their labels.
        assertTrue(texts(main.findViewById(R.id.linear_sj)).contains(main.getString(R.string.bag_page)));
        assertTrue(texts(main.findViewById(R.id.linear_jx)).contains(main.getString(R.string.choice)));
        showMain(main);
    }

    /**
     * A second start goes straight to the main screen, where a guest account is made on the
     * server.
     */
    @Test
    public void secondStartGoesStraightToMainWithAGuestAccount() throws Exception {
        // With the agreement flag and the guide flag both set, the splash is expected to start
        // MainActivity next.
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // The count is taken before the start, so the check below proves exactly one account was
        // added.
        int users = server.data().users.size();

        List<Activity> screens = start("second");

        assertEquals(List.of("SplashActivity", "MainActivity"), names(screens));
        // The username stays empty until the guest account's answer arrives; waitFor runs the main
        // looper until then and fails after 15 s.
        waitFor(() -> !SolvovexBookApplication.getInstance().getUsername("").isEmpty());
        String guest = SolvovexBookApplication.getInstance().getUsername("");
        assertEquals(users + 1, server.data().users.size());
        assertNotNull(server.data().user(guest));
        System.out.println("guest account: " + guest);
    }

    /**
     * A launch ad that the server has configured is shown for a while before the main screen.
     */
    @Test
    public void configuredLaunchAdIsShownBeforeTheMainScreen() throws Exception {
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // One ad entry in the server's data, its image URL pointing at the test server's own
        // images path so the download stays local.
        Map<String, Object> ad = new HashMap<>();
        ad.put("t", 21);
        ad.put("sourceurl", System.getProperty("book.server") + "images/1001.png");
        // The server's data is shared by every test of the class, so the finally removes the ad
        // again and later starts show no launch ad.
        server.data().ads.add(ad);
        try {
            Activity splash = open(SplashActivity.class, null);
            // The ad view is taken by position: the second child of the layout root under
            // android.R.id.content.
            ViewGroup content = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
            View adView = content.getChildAt(1);
            // Shown only once the image has arrived and the view is made visible.
            waitFor(() -> adView.isShown());
            screenshot(splash.getWindow().getDecorView(), "ad-SplashActivity");
            assertTrue(adView instanceof ImageView);
            // While the ad shows, the splash has started nothing yet.
            assertNull(shadowOf(splash).peekNextStartedActivity());
            // Advancing the looper clock by 3 s runs the splash's delayed hand-on, after which
            // MainActivity must be the started screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.data().ads.remove(ad);
        }
    }

    /**
     * A start from a push hands the pushed book on to the main screen.
     */
    @Test
    public void pushedBookIsHandedOnToTheMainScreen() throws Exception {
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // The fjson extra carries the book id as a push would, and the splash must pass it on
        // under bookId.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("fjson", "1001");

        Activity splash = open(SplashActivity.class, push);
        // peek leaves the intent queued, so getNextStartedActivity below still receives it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("bookId"));
    }

    /**
     * The launcher activity and each screen it hands on to, until one starts no other.
     */
    private static List<Activity> start(String run) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the Application the manifest names, so this proves the manifest's
        // class is the one started.
        assertTrue(app instanceof SolvovexBookApplication);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving the launcher intent through the package manager finds whatever activity the
        // manifest declares, rather than naming SplashActivity here.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        // setClassName gives the intent the component that the loop reads to open each screen.
        Intent intent = launcher.setClassName(app, info.activityInfo.name);
        List<Activity> screens = new ArrayList<>();
        // After waitFor the intent is never null, so the loop ends only at MainActivity or by
        // waitFor failing after 15 s on a screen that starts nothing.
        while (intent != null) {
            Activity activity = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            screens.add(activity);
            // Lets the server's answers arrive and the screen lay out before the picture is taken.
            settle();
            // For example, the second screen of the "first" run is saved as
            // first-2-GuidePagesActivity_new.png.
            String name = run + "-" + screens.size() + "-" + activity.getClass().getSimpleName();
            screenshot(activity.getWindow().getDecorView(), name);
            System.out.println("screen: " + activity.getClass().getSimpleName());
            // The latest dialog may come from an earlier screen, so only a showing one with a
            // stv_pos view is treated as the agreement.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.stv_pos) != null) {
                System.out.println("  agreement: " + texts(dialog.getWindow().getDecorView()));
                screenshot(dialog.getWindow().getDecorView(), name + "-agreement");
                // The button is found by its text, and tap waits one second first so the app does
                // not take it for a double tap.
                tap(dialog.getWindow().getDecorView(), "同意并继续");
            }
            if (activity instanceof GuidePagesActivity_new) {
                // Picking the boy choice opens the genre dialog; the wait holds until that dialog,
                // recognised by its btn view, is the latest one.
                activity.findViewById(R.id.linear_boy).performClick();
                waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn) != null);
                settle();
                Dialog kinds = ShadowDialog.getLatestDialog();
                System.out.println("  genres: " + texts(kinds.getWindow().getDecorView()));
                screenshot(kinds.getWindow().getDecorView(), name + "-genres");
                // findViewById returns the first item_chbox, so exactly one genre is ticked: the
                // one the first test reads back.
                kinds.findViewById(R.id.item_chbox).performClick();
                kinds.findViewById(R.id.btn).performClick();
            }
            if (activity instanceof MainActivity) {
                break;
            }
            // peek waits without taking the intent; getNextStartedActivity then takes it for the
            // next pass.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return screens;
    }

    /**
     * Prints the tabs and, once the server's answers are in, the shelf and the choice page.
     */
    private static void showMain(MainActivity main) throws Exception {
        // A set username shows the server's account answer has arrived, which the tab pages need.
        waitFor(() -> !SolvovexBookApplication.getInstance().getUsername("").isEmpty());
        // each word the bottom bar shows opens its page
        List<String> tabs = texts(main.findViewById(R.id.linear_tab));
        System.out.println("  tabs: " + tabs);
        // The labels in bar order; a missing or renamed tab fails here before any tap.
        assertEquals(List.of("书架", "精选", "我的"), tabs);
        for (String word : tabs) {
            // Each tap is spaced a second after the last, and settle then lets the pager scroll
            // and the page load.
            tap(main.findViewById(R.id.linear_tab), word);
            settle();
            ViewGroup pager = main.findViewById(R.id.tab_pager);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The page on screen is the child whose left edge equals the pager's scroll
                // offset: with pages 1080 px wide and the pager scrolled to 1080, the second page
                // matches.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    shown.addAll(texts(pager.getChildAt(i)));
                }
            }
            System.out.println("  " + word + ": " + shown);
            assertFalse(shown.isEmpty());
            if (word.equals("书架")) {
                // a fresh guest's shelf takes the books the server recommends
                waitFor(() -> LitepaldbUtils.getInstance().getAllRecommendBookMark().stream()
                        .anyMatch(mark -> server.data().books.stream().anyMatch(book -> book.name.equals(mark.getBookName()))));
            }
            // Pictures are numbered by tab index, for example first-main-0.png for the shelf.
            screenshot(main.getWindow().getDecorView(), "first-main-" + tabs.indexOf(word));
        }
    }

    private static List<String> names(List<Activity> screens) {
        List<String> names = new ArrayList<>();
        for (Activity screen : screens) {
            names.add(screen.getClass().getSimpleName());
        }
        return names;
    }

    private static void screenshot(View view, String name) throws Exception {
        // createBitmap rejects a zero width or height, so a view not yet laid out is drawn on a
        // 1×1 bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Makes the directory on the first picture; later calls find it there.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
