package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.settle;
import static com.velbevo.book.TestBookServer.shownPage;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * The rankings the featured header's "排行榜" opens: each tab's rank types, each rank's books,
 * with their comment counts, and the monthly list's previous periods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class RankListActivityTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void ranksListTheirBooksAndPreviousPeriods() throws Exception {
        ViewGroup rankPager = openRanks();
        waitFor(() -> texts(shownPage(rankPager)).contains("都市灵医"));
        View rank = shownPage(rankPager);
        assertTrue(texts(rank).toString(), texts(rank).containsAll(java.util.List.of("人气榜", "周榜", "月榜", "完结榜", "星河剑歌")));

        // the screen takes tag taps a second after it opened
        settle();
        // another tab ranks the books of its own kind: 都市 lists no 玄幻 book
        View tabs = rankPager.getRootView().findViewById(R.id.magic_indicator7);
        tap(tabs, "都市");
        waitFor(() -> texts(shownPage(rankPager)).containsAll(List.of("完结榜", "都市灵医")));
        assertFalse(texts(shownPage(rankPager)).toString(), texts(shownPage(rankPager)).contains("星河剑歌"));
        tap(tabs, "全部");
        // back on a tab, the screen shows the type last loaded again 200 ms later
        settle();
        tap(rank, "月榜");
        waitFor(() -> !texts(rank).contains("都市灵医") && texts(rank).contains("天门之外"));

        tap(rank, "月度榜");
        waitFor(() -> texts(rank).contains("晚风与你"));
        // each row counts the comments the book's own page lists
        assertTrue(texts(rank).toString(), Collections.indexOfSubList(texts(rank), List.of("星河剑歌", "4条评论")) >= 0);
        tap(rank, "往期榜单");
        RankBeforeListActivity before = next(RankBeforeListActivity.class);
        View periods = before.getWindow().getDecorView();
        waitFor(() -> texts(periods).contains("都市灵医"));
        assertFalse(texts(periods).contains("街角书店"));
        assertTrue(Collections.indexOfSubList(texts(periods), List.of("星河剑歌", "4条评论")) >= 0);

        tap(periods, "2024年3月");
        waitFor(() -> texts(periods).contains("街角书店"));
        assertFalse(texts(periods).contains("都市灵医"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheBooksStartBesideTheRankTypes() throws Exception {
        ViewGroup rankPager = openRanks();
        waitFor(() -> texts(shownPage(rankPager)).contains("星河剑歌"));
        settle();
        ViewGroup types = shownPage(rankPager).findViewById(R.id.rv_type);
        View firstBook = ((ViewGroup) shownPage(rankPager).findViewById(R.id.rv_content)).getChildAt(0);
        int[] type = new int[2];
        int[] book = new int[2];
        types.getChildAt(1).getLocationInWindow(type);
        firstBook.getLocationInWindow(book);
        // right of the types' column, level with its first two entries
        assertTrue(book[0] + " " + type[0], book[0] >= type[0] + types.getWidth());
        assertTrue(book[1] + " " + type[1], book[1] < type[1] + types.getChildAt(1).getHeight());
    }

    /**
     * 精选's 排行榜, as a user opens it from the main screen: the pager of its ranks.
     */
    private static ViewGroup openRanks() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.linear_jx).performClick();
        tap(main.findViewById(R.id.magic_indicator7), main.getString(R.string.choice));
        tap(shownPage(main.findViewById(R.id.viewPager)), "排行榜");
        return next(RankListActivity.class).findViewById(R.id.viewPager);
    }
}
