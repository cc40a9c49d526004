/*
 * Builds a browsing history by opening book detail pages and an album, then opens the history
 * screen from the Me tab and checks the lists on its viewpager's pages. The checks cover order,
 * reopening, clearing and what each clear leaves behind. shownPage gives the viewpager's visible
 * page, and taps on magic_indicator switch to the pages named text20097 and text20098. Each test
 * starts the server, sets two preference flags and clears LitepaldbUtils' static daoSession.
 * @After resets the RxJavaPlugins hooks before closing screens, since the last test replaces the
 * io scheduler and the error handler.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.controller;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.settle;
import static com.velbevo.book.TestBookServer.shownPage;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.fragment.maintab.MeFragment_en;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The books a reader opens are in the Me tab's browsing history, newest
 * first; a tap reopens one, and clearing empties it. A tall screen, so that the rows are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HistoryNewActivityTest {

    @Before
    public void freshStart() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        // Setting the static field to null drops any session left by the previous test.
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        // Done before closeScreens so teardown runs with default schedulers, even if a test failed
        // before its own reset.
        RxJavaPlugins.reset();
        closeScreens();
    }

    private static void openBook(MainActivity main, String id, String name) throws Exception {
        // Waiting for the title means each page has loaded before the next book is opened, so the
        // openings happen in the order called.
        BookDetailActivity.startBookDetailActivity(main, id, 0, "精选");
        BookDetailActivity detail = next(BookDetailActivity.class);
        waitFor(() -> texts(detail.findViewById(R.id.tv_bookname)).contains(name));
    }

    private static View meTab(MainActivity main) {
        // Only the fragments the main screen's manager holds at this moment are searched; the
        // method returns null if none is a MeFragment_en.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment_en) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void openedBooksAreListedNewestFirstReopenedAndCleared() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        openBook(main, "1003", "都市灵医");
        openBook(main, "1001", "星河剑歌");
        // Two books and then an album; 1001 is the later of the two books, so it should be listed
        // first.
        AlbumDetailActivityTest.openAlbum(main, "山海夜话");

        // text570 is tapped before meTab is searched, and text496 on the Me tab opens the history
        // screen.
        tap(main.getWindow().getDecorView(), main.getString(R.string.text570));
        tap(meTab(main), main.getString(R.string.text496));
        HistoryNewActivity history = next(HistoryNewActivity.class);
        ViewGroup pager = history.findViewById(R.id.viewpager);
        waitFor(() -> texts(shownPage(pager)).containsAll(List.of("星河剑歌", "都市灵医")));
        List<String> shown = texts(shownPage(pager));
        // Newest first: 星河剑歌, opened after 都市灵医, must come at a smaller index.
        assertTrue(shown.indexOf("星河剑歌") < shown.indexOf("都市灵医"));

        tap(shownPage(pager), "都市灵医");
        // Tapping a row starts the detail page with that row's bookId.
        assertEquals("1003", next(BookDetailActivity.class).getIntent().getStringExtra("bookId"));

        // text20095 starts the clear and a dialog opens; tapping bt_yes in the latest dialog
        // confirms it.
        tap(history.getWindow().getDecorView(), history.getString(R.string.text20095));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), history.getString(R.string.bt_yes));
        // The reload empties the list at once and shows the empty page when its query answers.
        waitFor(() -> shownPage(pager).findViewById(R.id.noData_Ly).getVisibility() == View.VISIBLE);
        // Besides the empty page showing, the book's name must be gone from the page's texts.
        assertFalse(texts(shownPage(pager)).contains("星河剑歌"));
        // the albums listened to stay on the listen page
        tap(history.findViewById(R.id.header_left_tv));
        // Backing out and reopening the history screen makes its pages load again.
        tap(meTab(main), main.getString(R.string.text496));
        HistoryNewActivity again = next(HistoryNewActivity.class);
        // text20097 selects the listen page, where the album opened before the clear is still
        // listed.
        tap(again.findViewById(R.id.magic_indicator), again.getString(R.string.text20097));
        ViewGroup listen = again.findViewById(R.id.viewpager);
        waitFor(() -> texts(shownPage(listen)).contains("山海夜话"));
    }

    /**
     * Clearing the listen page deletes the albums listened to and leaves the books read.
     */
    @Test
    public void clearingTheListenPageKeepsTheBooksRead() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        openBook(main, "1001", "星河剑歌");
        AlbumDetailActivityTest.openAlbum(main, "山海夜话");
        tap(main.getWindow().getDecorView(), main.getString(R.string.text570));
        tap(meTab(main), main.getString(R.string.text496));
        HistoryNewActivity history = next(HistoryNewActivity.class);
        tap(history.findViewById(R.id.magic_indicator), history.getString(R.string.text20097));
        ViewGroup pager = history.findViewById(R.id.viewpager);
        // Waiting for the album shows the listen page has loaded before it is cleared.
        waitFor(() -> texts(shownPage(pager)).contains("山海夜话"));
        tap(history.getWindow().getDecorView(), history.getString(R.string.text20095));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), history.getString(R.string.bt_yes));
        // The empty page shows once the clear's reload has answered.
        waitFor(() -> shownPage(pager).findViewById(R.id.noData_Ly).getVisibility() == View.VISIBLE);

        tap(history.findViewById(R.id.header_left_tv));
        tap(meTab(main), main.getString(R.string.text496));
        ViewGroup again = next(HistoryNewActivity.class).findViewById(R.id.viewpager);
        // The reopened screen shows its first page without a tab tap, and that page still lists
        // the book read.
        waitFor(() -> texts(shownPage(again)).contains("星河剑歌"));
    }

    /**
     * A reload of the listen or topic page that ends after the history has closed changes nothing.
     */
    @Test
    public void aReloadEndingAfterTheHistoryClosedIsDropped() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        tap(main.getWindow().getDecorView(), main.getString(R.string.text570));
        // The same check runs for the text20097 and text20098 pages, each on a fresh history
        // screen.
        for (int page : new int[]{R.string.text20097, R.string.text20098}) {
            tap(meTab(main), main.getString(R.string.text496));
            HistoryNewActivity history = next(HistoryNewActivity.class);
            tap(history.findViewById(R.id.magic_indicator), history.getString(page));
            ViewGroup pager = history.findViewById(R.id.viewpager);
            // The page's first load must have finished and shown the empty page before the reload
            // starts.
            waitFor(() -> shownPage(pager).findViewById(R.id.noData_Ly).getVisibility() == View.VISIBLE);

            // A TestScheduler serves as io and holds the reload's work until triggerActions, so
            // the screen can be destroyed while the reload is still pending.
            TestScheduler io = new TestScheduler();
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
            List<Throwable> errors = new ArrayList<>();
            // Errors that RxJava cannot deliver are collected instead of thrown, so the check
            // below can list them.
            RxJavaPlugins.setErrorHandler(errors::add);
            // PersonHomePageAcivityTest.pull starts a refresh on the page's SmartRefreshLayout,
            // which queues the reload on the held scheduler.
            PersonHomePageAcivityTest.pull((SmartRefreshLayout) shownPage(pager).findViewById(R.id.refreshLayout));
            // Pause, stop and destroy end the history screen while the reload is still queued.
            controller(history).pause().stop().destroy();
            // The reload only runs here, after its screen is gone; settle follows so any result
            // posted back is handled before the check.
            io.triggerActions();
            settle();
            // An empty list means the late answer raised no undelivered error.
            assertEquals(List.of(), errors);
            // Resetting at the end of each pass lets the second page's first load use the real io
            // scheduler.
            RxJavaPlugins.reset();
        }
    }
}
