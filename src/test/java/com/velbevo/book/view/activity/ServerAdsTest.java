/*
 * Drives the app's ad slots from the test server: ad() adds an entry to the server's shared ad
 * list, each test opens the screen that asks for one slot and taps what it shows, then asserts
 * which screen the tap started. Several tests clear the list and open the screen again to show
 * that the slot stays empty. The list belongs to the server object and is read outside the test's
 * own code, so every change to it is made while holding server.data(). The setup stores two flags
 * in SPUtils before each test so that the main screen opens directly.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.book.R;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.BookBean;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ads the server configures for the slots the screens ask for show there, and a tap
 * opens their target.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAdsTest {

    /**
     * Started fresh by each test's setup; ad() and the tests change its ad list.
     */
    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        // These two flags are written before any screen opens, because the main screen reads them
        // as it starts.
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
    }

    @After
    public void closeTheApp() {
        closeScreens();
        // Clears the ads under the same lock ad() takes, so an ad added by one test cannot show up
        // in the next.
        synchronized (server.data()) {
            server.data().ads.clear();
        }
    }

    /**
     * Builds an ad for slot adid, adds it to the server's list at once and returns the same map,
     * so the caller's later put() calls (url, type, content, webview) change the live entry that
     * the server serves.
     */
    private Map<String, Object> ad(int adid, String name) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("adid", adid);
        // The name is sent as Base64 of its UTF-8 bytes; detailBannerOpensItsWebPage reads "活动"
        // back in the web screen's extra, so the app decodes it.
        ad.put("name", Base64.getEncoder().encodeToString(name.getBytes(StandardCharsets.UTF_8)));
        // Each picture URL is built from the book.server property plus the adid, for example slot
        // 204 gives images/ad204.png on the test server.
        ad.put("sourceurl", System.getProperty("book.server") + "images/ad" + adid + ".png");
        synchronized (server.data()) {
            server.data().ads.add(ad);
        }
        return ad;
    }

    /**
     * The main pop-up (204) shows the configured picture; a tap on it opens the book it links.
     */
    @Test
    public void mainPopUpOpensItsBook() throws Exception {
        // Only the url is set; the assertion below expects the id "1003" taken from the page name
        // 1003.html.
        ad(204, "新书上架").put("url", "http://b.novel.example/f/1003.html");
        open(MainActivity.class, null);
        // Waits for a dialog that holds ad_img, because a different dialog may be the latest one
        // before the ad arrives.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ad_img) != null);
        Dialog popUp = ShadowDialog.getLatestDialog();

        tap(popUp.findViewById(R.id.ad_img));
        BookDetailActivity detail = next(BookDetailActivity.class);
        assertEquals("1003", detail.getIntent().getStringExtra("bookId"));
    }

    /**
     * The Me tab's entry (218) shows the configured picture; its type 10 opens a screen by class name.
     */
    @Test
    public void meTabEntryOpensItsScreen() throws Exception {
        Map<String, Object> ad = ad(218, "签到");
        // Type 10 makes the url a class name, so the tap is expected to start SigninActivity_new
        // itself and not a web page.
        ad.put("type", 10);
        ad.put("url", SigninActivity_new.class.getName());
        MainActivity again = open(MainActivity.class, null);
        // Switches to the Me tab by tapping its label, which comes from string text570.
        tap(again.getWindow().getDecorView(), again.getString(R.string.text570));
        View shown = again.findViewById(R.id.img_yqm);
        // The entry stays hidden until the ad response arrives, so it is tapped only once it
        // becomes visible.
        waitFor(() -> shown.getVisibility() == View.VISIBLE);
        tap(shown);
        next(SigninActivity_new.class);
    }

    /**
     * The shelf's banner (196) shows the configured picture; a tap opens the book its content
     * names, above the shelf's books. With none configured the banner stays hidden.
     */
    @Test
    public void shelfBannerOpensItsBook() throws Exception {
        // Sets LitepaldbUtils' static daoSession to null so the bookmark below is written through
        // a new session, not one kept in the static field by an earlier test.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        BookBean book = new BookBean();
        book.setId("1004");
        book.setName(Base64Utils.getBASE64("书架上的书"));
        // Puts a book on the shelf so the banner is checked on a shelf that is not empty.
        LitepaldbUtils.getInstance().insertBookMark(book, 0, null);
        // The banner is looked up only after the bookmark can be read back.
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("1004") != null);
        Map<String, Object> ad = ad(196, "书架推荐");
        ad.put("url", "http://b.novelsite.example/f/1002.html");
        // The book to open comes from content, Base64 of "1002", which here matches the 1002.html
        // in the url; the assertion only checks for "1002".
        ad.put("content", Base64.getEncoder().encodeToString("1002".getBytes(StandardCharsets.UTF_8)));
        View banner = shelf().findViewById(R.id.relative_advertisement);
        until(banner::isShown);

        tap(banner.findViewById(R.id.advertisement_img));
        BookDetailActivity detail = next(BookDetailActivity.class);
        assertEquals("1002", detail.getIntent().getStringExtra("bookId"));
        // The ads are cleared only after closing the screens, so the shelf opened next asks a
        // server that has no ads.
        closeScreens();
        synchronized (server.data()) {
            server.data().ads.clear();
        }

        View none = shelf().findViewById(R.id.relative_advertisement);
        // Lets pending work finish, so a late ad response would already have shown the banner
        // before the assertion.
        settle();
        assertFalse(none.isShown());
    }

    /**
     * Opens the main screen, switches to the shelf tab, and returns the shelf fragment's root view
     * once it has been laid out (height above 0), so that isShown checks on its children mean
     * something.
     */
    private static View shelf() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.linear_sj).performClick();
        View shelf = SolvovexBookApplication.getInstance().getBookShelfSubFargment().getView();
        until(() -> shelf.getHeight() > 0);
        return shelf;
    }

    /**
     * The detail page's banner (217) shows the configured picture; a tap opens its web page in
     * the app. With none configured the banner stays hidden.
     */
    @Test
    public void detailBannerOpensItsWebPage() throws Exception {
        // The web page sits on the test server too, and the assertion below compares the url extra
        // with this exact string.
        String page = System.getProperty("book.server") + "activity/hd.html";
        Map<String, Object> ad = ad(217, "活动");
        ad.put("url", page);
        // webview true is what this test pairs with opening WebActivity inside the app.
        ad.put("webview", true);
        View banner = detail("1001").findViewById(R.id.advertisement_view);
        until(banner::isShown);

        tap(banner);
        WebActivity web = next(WebActivity.class);
        assertEquals(page, web.getIntent().getStringExtra("url"));
        assertEquals("活动", web.getIntent().getStringExtra("name"));
        closeScreens();
        synchronized (server.data()) {
            server.data().ads.clear();
        }

        BookDetailActivity none = detail("1003");
        // The title "都市灵医" shows that book 1003 has loaded, so the settle() below covers the ad
        // request that comes with the page.
        waitFor(() -> texts(none.getWindow().getDecorView()).contains("都市灵医"));
        settle();
        assertFalse(none.findViewById(R.id.advertisement_view).isShown());
    }

    /**
     * Starts the detail page through its own static starter, with the application context, the
     * given book id, 0 and "精选", and returns the instance that was started.
     */
    private static BookDetailActivity detail(String bookId) throws Exception {
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), bookId, 0, "精选");
        return next(BookDetailActivity.class);
    }

    /**
     * The red-packet icon (216) floats on the main screen; a tap opens its menu, and the ad's name
     * there opens the screen its class name gives. With none configured no icon floats.
     */
    @Test
    public void redPacketIconOpensItsScreen() throws Exception {
        Map<String, Object> ad = ad(216, "领红包");
        ad.put("type", 10);
        ad.put("url", SigninActivity_new.class.getName());
        MainActivity main = open(MainActivity.class, null);
        // A one-slot array lets the lambda store the found view, since a lambda cannot assign a
        // local variable.
        TextView[] name = new TextView[1];
        waitFor(() -> (name[0] = named(main.findViewById(android.R.id.content), "领红包")) != null);
        // The icon is the grandparent of the name's text view; its first child is the part that is
        // pressed.
        ViewGroup icon = (ViewGroup) name[0].getParent().getParent();

        // Sends raw down and up events to the icon instead of calling tap().
        press(icon.getChildAt(0));
        tap(main.getWindow().getDecorView(), "领红包");
        next(SigninActivity_new.class);
        closeScreens();
        synchronized (server.data()) {
            server.data().ads.clear();
        }

        // With no ads on the server, the search for the name also finds hidden views, so a null
        // result means the icon was never added.
        MainActivity none = open(MainActivity.class, null);
        settle();
        assertNull(named(none.findViewById(android.R.id.content), "领红包"));
    }

    /**
     * The text view under view that reads text, shown or not.
     */
    private static TextView named(View view, String text) {
        // contentEquals compares the CharSequence, so styled text also matches; the search is
        // depth-first in child order and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = named(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger put down on view and lifted in place.
     */
    private static void press(View view) throws Exception {
        // Both events share the down time, and the up event comes 50 ms later at the same local
        // point (0,0), so the view sees one press that does not move.
        long at = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        // Lets the handlers that the touch posted run before the caller goes on.
        settle();
    }
}
