/*
 * Exercises the album detail screen, opened from the choice tab's listening channel, against the
 * test server. openAlbum switches to that channel, waits for the album's card, taps it, and
 * returns the album screen once its name shows. The tests cover several things: the intro, anchor,
 * related albums and comments; the catalogue page; the history entry; collecting to the server
 * desk and the local shelf; a comment thread when no related albums exist; and the catalogue after
 * a related album is opened and destroyed. The h5000dp qualifier gives a very tall screen for
 * these layouts.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.controller;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.shownPage;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.ExtraString;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.fragment.maintab.MeFragment_en;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;
import com.velbevo.bookserver.ListenEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Listening: an album card of the choice tab's listening channel opens the album's page
 * (intro, anchor, related albums, comments), and the album is then in the listen tab of
 * Me's browsing history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class AlbumDetailActivityTest {

    /**
     * Each test starts with the protocol and guide marked as seen.
     */
    @Before
    public void freshStart() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * The album's page, opened from its card in the choice tab's listening channel.
     */
    static AlbumDetailActivity openAlbum(MainActivity main, String name) throws Exception {
        // The choice tab is clicked directly, then the indicator is tapped at the
        // listening-channel title. The page in view is polled because its cards load from the
        // server.
        main.findViewById(R.id.linear_jx).performClick();
        tap(main.findViewById(R.id.magic_indicator7), main.getString(R.string.listen_books_choice));
        ViewGroup pager = main.findViewById(R.id.viewPager);
        waitFor(() -> texts(shownPage(pager)).contains(name));
        tap(shownPage(pager), name);
        AlbumDetailActivity album = next(AlbumDetailActivity.class);
        // Returns only after the album screen shows the name, so callers start from a loaded page.
        waitFor(() -> texts(album.findViewById(R.id.tv_albumname)).contains(name));
        return album;
    }

    /**
     * Returns the view of the attached MeFragment_en, or null when there is none.
     */
    private static View meTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment_en) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Collect puts the album on the reader's listening desk on the server; the album
     * page's shelf button puts it on the shelf as an audiobook.
     */
    @Test
    public void collectPutsTheAlbumOnTheDeskAndTheShelf() throws Exception {
        // Resets LitepaldbUtils' static daoSession before the login and the shelf query below.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        BookServer server = TestBookServer.start();
        // Collecting is done as the logged-in user desk67, whose desk is then read from the
        // server.
        Accounts.logIn(server, "desk67", "pw67", "");
        MainActivity main = open(MainActivity.class, null);
        AlbumDetailActivity album = openAlbum(main, "城南旧事录");
        View page = album.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("主播：小林"));

        tap(album.findViewById(R.id.collect_tv));
        waitFor(() -> texts(page).contains(album.getString(R.string.iscollect)));
        // The server's desk for desk67 holds exactly album 2002, the one just collected.
        assertEquals("[2002]", server.part(ListenEndpoints.class).deskOf("desk67").toString());

        tap(album.getWindow().getDecorView(), "加入书架");
        // The shelf entry is keyed by the album id with an "_L" suffix and is polled for until it
        // appears.
        waitFor(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("2002_L") != null);
        BookMarkModel mark = LitepaldbUtils.getInstance().seleteBookMarkByBookId("2002_L");
        assertEquals(1, mark.getBookinfoType());
        assertEquals("城南旧事录", mark.getBookName());
    }

    @Test
    public void albumCardShowsIntroRelatedCommentsAndIsInHistory() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        AlbumDetailActivity album = openAlbum(main, "山海夜话");
        View page = album.getWindow().getDecorView();
        // The comment text is compared after trimming the spaces around it.
        waitFor(() -> texts(page).containsAll(List.of("深夜电台里讲述的山海奇闻。", "相关专辑", "城南旧事录", "主播：夜航电台"))
                && texts(page).stream().anyMatch(text -> text.trim().equals("主播的声音很适合夜里听。")));
        // the related album's card and the comment show whole: each list is as tall as what it holds
        for (int list : new int[] {R.id.recyclerView, R.id.rl_recylerview}) {
            ViewGroup shown = album.findViewById(list);
            // For each list, its height must reach at least the bottom of its first child.
            assertTrue(shown.getHeight() >= shown.getChildAt(0).getBottom());
        }

        ViewGroup pager = album.findViewById(R.id.viewPager);
        // The catalogue tab's title is the category string formatted with 2; its page lists both
        // episodes with their marks "免费" and "未订阅".
        tap(album.findViewById(R.id.magic_indicator7), album.getString(R.string.category, 2));
        waitFor(() -> texts(shownPage(pager)).containsAll(List.of("第一集 夜航船 第1集", "免费", "第二集 鲛人泪 第2集", "未订阅")));

        // On the main screen, text570 leads to the Me tab, whose text496 entry opens the history;
        // text20097 is the history's listen tab.
        tap(main.getWindow().getDecorView(), main.getString(R.string.text570));
        tap(meTab(main), main.getString(R.string.text496));
        HistoryNewActivity history = next(HistoryNewActivity.class);
        tap(history.findViewById(R.id.magic_indicator), history.getString(R.string.text20097));
        ViewGroup historyPages = history.findViewById(R.id.viewpager);
        waitFor(() -> texts(shownPage(historyPages)).contains("山海夜话"));
    }

    /**
     * An album with no related albums still opens a comment's thread on a tap.
     */
    @Test
    public void aCommentOfAnAlbumWithoutRelatedAlbumsOpensItsThread() throws Exception {
        // Book 2002 is made non-audio for this test, which leaves 山海夜话 with no related albums; the
        // finally block sets it back for the other tests.
        BookData.Book other = TestBookServer.start().data().book(2002);
        other.audio = 0;
        try {
            MainActivity main = open(MainActivity.class, null);
            AlbumDetailActivity album = openAlbum(main, "山海夜话");
            ViewGroup comments = album.findViewById(R.id.rl_recylerview);
            waitFor(() -> texts(comments).stream().anyMatch(text -> text.trim().equals("主播的声音很适合夜里听。")));
            // Taps the first comment row's ll_comment, which must start CommentDetailActivity.
            tap(comments.getChildAt(0).findViewById(R.id.ll_comment));
            next(CommentDetailActivity.class);
        } finally {
            other.audio = 1;
        }
    }

    /**
     * A related album opened from the album's page and closed again leaves the album's catalogue
     * its own chapters: a tap there plays the album's chapter, not the related album's.
     */
    @Test
    public void catalogueKeepsItsAlbumAfterARelatedOne() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        AlbumDetailActivity album = openAlbum(main, "山海夜话");
        ViewGroup pager = album.findViewById(R.id.viewPager);
        tap(album.findViewById(R.id.magic_indicator7), album.getString(R.string.category, 2));
        waitFor(() -> texts(shownPage(pager)).contains("第一集 夜航船 第1集"));

        // Opens the related album from this page and loads its catalogue before destroying its
        // screen.
        tap(album.getWindow().getDecorView(), "城南旧事录");
        AlbumDetailActivity related = next(AlbumDetailActivity.class);
        ViewGroup relatedPager = related.findViewById(R.id.viewPager);
        tap(related.findViewById(R.id.magic_indicator7), related.getString(R.string.category, 2));
        waitFor(() -> texts(shownPage(relatedPager)).stream().anyMatch(text -> text.startsWith("第一回 槐树下")));
        // The related screen goes through pause, stop and destroy; the first album's pager is then
        // tapped as it stands.
        controller(related).pause().stop().destroy();

        tap(shownPage(pager), "第一集 夜航船 第1集");
        Intent[] player = new Intent[1];
        // Polls the started-activity queue until the player's intent appears, keeping it in a
        // one-element array the lambda can set.
        waitFor(() -> (player[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The chapter name travels Base64-encoded in Listen_ChapterName; it must be this album's
        // first episode, not the related album's "第一回 槐树下".
        assertEquals("第一集 夜航船", Base64Utils.getFromBASE64(player[0].getStringExtra(ExtraString.Listen_ChapterName)));
    }
}
