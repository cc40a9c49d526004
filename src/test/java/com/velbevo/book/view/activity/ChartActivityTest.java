/*
 * Opens the charts screen the way a push message does: a UserActivity400 intent carries JSON with
 * a url value, and the splash and main screens pass before ChartActivity shows. Each test starts
 * from that screen, switches tabs on magic_indicator7 by their labels, and reads the shown pager
 * page through texts, checking the order of books and authors by the index of each name. The
 * helpers chain: totalChart selects the total tab and returns its page once the ranks are in, and
 * more taps a rank row's more entry on that page. One test adds books to the server's data after
 * the screen has opened, so only later requests see them.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.shownPage;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.service.jpush.component.UserActivity400;
import com.velbevo.bookserver.BookData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The charts page, as a chart push opens it: the total chart's ranks, the books by clicks in each
 * period,. A tall screen, so that whole lists are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class ChartActivityTest {

    /**
     * The chart screen that the push opened; it is set again before each test.
     */
    private ChartActivity charts;

    @Before
    public void openTheChartsFromAPush() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // The extras' fjson value is itself a JSON string, so its quotes are escaped twice; its
        // url value is what leads to the charts.
        open(UserActivity400.class, new Intent(RuntimeEnvironment.getApplication(), UserActivity400.class)
                .putExtra("message_json", "{\"title\":\"排行榜\",\"extras\":{\"fjson\":\"{\\\"url\\\":\\\"200000006\\\"}\"}}"));
        // Each next call follows the order in which the screens start: splash, then main, then
        // charts.
        next(SplashActivity.class);
        next(MainActivity.class);
        charts = next(ChartActivity.class);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * The total chart's page, once its ranks have arrived.
     */
    private ViewGroup totalChart() throws Exception {
        // The tab is selected again on every call, and 作者榜 in the shown page signals that the rank
        // rows have arrived; the page shown at that moment is returned.
        tap(charts.findViewById(R.id.magic_indicator7), "总榜");
        ViewGroup pager = charts.findViewById(R.id.viewPager);
        waitFor(() -> texts(shownPage(pager)).contains("作者榜"));
        return (ViewGroup) shownPage(pager);
    }

    /**
     * Taps the "more" of the rank row titled title.
     */
    private static void more(ViewGroup chart, String title) throws Exception {
        // Scans only the rank rows that are laid out, which the tall screen makes all of them; a
        // title with no row fails the test with an AssertionError that names it.
        ViewGroup ranks = chart.findViewById(R.id.recyclerView);
        for (int i = 0; i < ranks.getChildCount(); i++) {
            if (texts(ranks.getChildAt(i)).contains(title)) {
                tap(ranks.getChildAt(i), "更多");
                return;
            }
        }
        throw new AssertionError("no rank " + title);
    }

    /**
     * Gives the first index of the text among the shown texts, or -1 when it is absent.
     */
    private static int at(List<String> texts, String text) {
        return texts.indexOf(text);
    }

    @Test
    public void totalClicksListTheBooksMostClickedInEachPeriod() throws Exception {
        List<String> ranks = texts(totalChart());
        assertTrue(ranks.contains("总点击"));
        // its first books, most clicked first
        assertTrue(at(ranks, "星河剑歌") < at(ranks, "天门之外"));

        // Opens the total-clicks list from the total chart's row; the order is then checked among
        // the texts of the list's first page.
        more(totalChart(), "总点击");
        TotalClickActivity clicks = next(TotalClickActivity.class);
        ViewPager pager = clicks.findViewById(R.id.viewPager);
        waitFor(() -> texts(shownPage(pager)).contains("街角书店"));
        List<String> all = texts(shownPage(pager));
        assertTrue(at(all, "星河剑歌") < at(all, "天门之外") && at(all, "天门之外") < at(all, "街角书店"));

        // The wait also requires pager item 1, because the page shown before the switch holds the
        // same names and would satisfy the text check alone.
        tap(clicks.findViewById(R.id.magic_indicator7), "月点击");
        waitFor(() -> texts(shownPage(pager)).contains("街角书店") && pager.getCurrentItem() == 1);
        List<String> month = texts(shownPage(pager));
        // In the month list the order flips, with 天门之外 ahead of 星河剑歌.
        assertTrue(at(month, "天门之外") < at(month, "星河剑歌"));
    }

    @Test
    public void authorRankListsAuthorsByTheirReaders() throws Exception {
        // the total chart's card ranks its three as the podium does, the first in the middle
        List<String> card = texts(totalChart());
        // indexOfSubList finds a rank number followed directly by its author, so rank 1 found
        // later than rank 2 means the first author is laid out after the second.
        assertTrue(card.toString(), Collections.indexOfSubList(card, List.of("1", "青山客")) > Collections.indexOfSubList(card, List.of("2", "北辰")));
        more(totalChart(), "作者榜");
        AuthorGradeActivity authors = next(AuthorGradeActivity.class);
        View page = authors.getWindow().getDecorView();
        // the first three on the podium, the others in rows with their books
        waitFor(() -> texts(page).containsAll(List.of("北辰", "青山客", "林夏", "陈小满", "写过《街角书店》")));
        // each slot's rank shows above its author, the first in the middle
        assertTrue(Collections.indexOfSubList(texts(page), List.of("1", "青山客")) > Collections.indexOfSubList(texts(page), List.of("2", "北辰")));
        // Tapping a book title on an author row opens that book's detail page.
        tap(page, "《天门之外》");
        BookDetailActivity detail = next(BookDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("天门之外"));
    }

    @Test
    public void kindAndGirlChartsListTheirRanksBooks() throws Exception {
        // The kind tab is pager item 2, and its first kind is the one selected, so 言情 books such
        // as 晚风与你 stay absent until that kind is tapped.
        tap(charts.findViewById(R.id.magic_indicator7), "分类榜");
        ViewPager pager = charts.findViewById(R.id.viewPager);
        // the first kind is chosen, its books on the right
        waitFor(() -> pager.getCurrentItem() == 2 && texts(shownPage(pager)).containsAll(List.of("言情", "星河剑歌", "天门之外")));
        assertTrue(!texts(shownPage(pager)).contains("晚风与你"));
        tap(shownPage(pager), "言情");
        waitFor(() -> texts(shownPage(pager)).contains("晚风与你") && !texts(shownPage(pager)).contains("星河剑歌"));

        // The girl tab is pager item 3, and its page lists both 言情新书 and 晚风与你.
        tap(charts.findViewById(R.id.magic_indicator7), "女生榜");
        waitFor(() -> pager.getCurrentItem() == 3 && texts(shownPage(pager)).containsAll(List.of("言情新书", "晚风与你")));
    }

    @Test
    public void girlChartLoadsItsSecondPage() throws Exception {
        // two more 言情 books: 21 in all, one past a page of 20
        BookData data = TestBookServer.start().data();
        List<BookData.Book> books = new ArrayList<>(data.books);
        for (int id = 801; id <= 802; id++) {
            BookData.Book book = new BookData.Book();
            book.id = id;
            book.name = "旧书" + id;
            book.author = "程予";
            book.category = 54;
            book.update = "2023-01-01 08:00:00";
            books.add(book);
        }
        data.books = books;
        tap(charts.findViewById(R.id.magic_indicator7), "女生榜");
        ViewPager pager = charts.findViewById(R.id.viewPager);
        waitFor(() -> pager.getCurrentItem() == 3 && texts(shownPage(pager)).contains("晚风与你"));
        RecyclerView list = shownPage(pager).findViewById(R.id.recyclerView);
        // The first page holds 20 of the 21 books, so the adapter stops at 20 until more are
        // loaded.
        waitFor(() -> list.getAdapter().getItemCount() == 20);

        ((RefreshLayout) shownPage(pager).findViewById(R.id.refreshLayout)).autoLoadMore();
        // autoLoadMore on the refresh layout asks for the next page, which brings the one
        // remaining book and makes 21 rows.
        until(() -> list.getAdapter().getItemCount() == 21);
    }
}
