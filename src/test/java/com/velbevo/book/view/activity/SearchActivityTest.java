package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.shownPage;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.solvovex.base.utilities.ACache;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.bookserver.BookData.Chapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Searching, as the choice tab's search box opens it: hot words, the history of earlier searches,
 * and the books a keyword finds, on a phone-size screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void server() throws Exception {
        TestBookServer.start();
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    private static SearchActivity openSearch() throws Exception {
        SearchActivity.startSearchActivity(RuntimeEnvironment.getApplication(), "精选");
        SearchActivity search = next(SearchActivity.class);
        waitFor(() -> !texts(search.findViewById(R.id.mFlowLayout_hot_search_new)).isEmpty());
        return search;
    }

    /**
     * What the result page's list shows.
     */
    private static List<String> results(SearchResultActivity result) {
        return texts(shownPage(result.findViewById(R.id.viewpager)));
    }

    @Test
    public void keywordFindsItsBooksAndStaysInTheHistory() throws Exception {
        SearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.et_search_text);
        // one hot word, picked at random, stands as the box's hint
        List<String> hot = new ArrayList<>(texts(search.findViewById(R.id.mFlowLayout_hot_search_new)));
        hot.add(box.getHint().toString());
        assertTrue(hot.containsAll(List.of("星河剑歌", "天门之外", "都市灵医", "晚风与你")));
        // kept for the next opening
        until(() -> ACache.get(search).getAsObject("Xml4Android_searchPage.aspx?t=2") != null);
        box.setText("剑");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        SearchResultActivity result = next(SearchResultActivity.class);
        waitFor(() -> results(result).contains("星河剑歌"));
        assertFalse(results(result).contains("天门之外"));

        View history = openSearch().findViewById(R.id.lsjl_flowlayout);
        waitFor(() -> List.of("剑").equals(texts(history)));
    }

    /**
     * At night a hot word takes the code's night grey on its dark pill, and reads there.
     */
    @Test
    public void hotWordsReadOnTheirPillsAtNight() throws Exception {
        Accounts.meHeader(Accounts.meTab(), "夜间模式");
        ViewGroup hot = openSearch().findViewById(R.id.mFlowLayout_hot_search_new);
        ArrayList<View> found = new ArrayList<>();
        hot.findViewsWithText(found, texts(hot).get(0), View.FIND_VIEWS_WITH_TEXT);
        TextView word = (TextView) found.get(0);
        assertEquals(word.getContext().getColor(R.color.night_coloe_4), word.getCurrentTextColor());
        assertTrue(RewardShopActivityTest.reads(word, word));
    }

    /**
     * At night the result page's 筛选 opens the filter panel, which the night code darkens; a box
     * ticked there by its word, then 确定, keeps only the books of that status and names it on
     * the 筛选 button.
     */
    @Test
    public void filterAtNightKeepsTheTickedStatusOnly() throws Exception {
        Accounts.meHeader(Accounts.meTab(), "夜间模式");
        // 都市灵医 is still being written
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("searchName", "都市");
        SearchResultActivity result = open(SearchResultActivity.class, intent);
        waitFor(() -> results(result).contains("都市灵医"));

        tap(result.getWindow().getDecorView(), "筛选");
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(filter.isShowing());
        tap(filter.getContentView(), "完结");
        tap(filter.getContentView(), "确定");
        waitFor(() -> !results(result).contains("都市灵医"));
        assertTrue(texts(result.getWindow().getDecorView()).contains("完结"));
    }

    /**
     * A category and a word count ticked in 筛选 keep the hits of that category within that count:
     * 青 finds 星河剑歌 (玄幻, a few thousand words) and 青梅煮茶 (言情); 玄幻奇幻 with 30万字 keeps
     * 星河剑歌 alone, and with 200万字 neither.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void filterKeepsTheTickedCategoryAndWordCountOnly() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("searchName", "青");
        SearchResultActivity result = open(SearchResultActivity.class, intent);
        waitFor(() -> results(result).containsAll(List.of("星河剑歌", "青梅煮茶")));

        tap(result.getWindow().getDecorView(), "筛选");
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(panel, "玄幻奇幻");
        tap(panel, "30万字");
        tap(panel, "确定");
        waitFor(() -> !results(result).contains("青梅煮茶"));
        assertTrue(results(result).contains("星河剑歌"));

        tap(result.getWindow().getDecorView(), "30万字、玄幻奇幻");
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "200万字");
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");
        waitFor(() -> !results(result).contains("星河剑歌"));
    }

    /**
     * 综合排序 → 字数最多 lists the hits longest first: 书 finds 街角书店, 樱花书签 and 银杏书信 (in
     * that order), and 银杏书信, made ten times as long, comes first; so does the header tab
     * 字数由高到低, after 默认排序 has put the hits back in their order.
     */
    @Test
    @Config(qualifiers = "h5000dp")
    public void sortByWordCountListsTheLongestFirst() throws Exception {
        Chapter chapter = TestBookServer.start().data().book(915).chapters.get(0);
        String text = chapter.text;
        chapter.text = text.repeat(10);
        try {
            EditText box = openSearch().findViewById(R.id.et_search_text);
            box.setText("书");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            SearchResultActivity result = next(SearchResultActivity.class);
            waitFor(() -> results(result).containsAll(List.of("街角书店", "樱花书签", "银杏书信")));

            tap(result.getWindow().getDecorView(), "综合排序");
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "字数最多");
            List<String> longestFirst = List.of("银杏书信", "街角书店", "樱花书签");
            waitFor(() -> longestFirst.equals(results(result).stream().filter(longestFirst::contains).collect(Collectors.toList())));

            tap(result.getWindow().getDecorView(), "默认排序");
            waitFor(() -> results(result).indexOf("街角书店") < results(result).indexOf("银杏书信"));
            tap(result.getWindow().getDecorView(), "字数由高到低");
            waitFor(() -> longestFirst.equals(results(result).stream().filter(longestFirst::contains).collect(Collectors.toList())));
        } finally {
            chapter.text = text;
        }
    }

    @Test
    public void wordNothingMatchesFindsNoBook() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("searchName", "不存在的书");
        SearchResultActivity result = open(SearchResultActivity.class, intent);

        waitFor(() -> texts(result.findViewById(R.id.noData_Ly)).contains(result.getString(R.string.text10269)));
        assertFalse(results(result).contains("星河剑歌"));
        // below the list's header, and on the screen
        until(() -> result.findViewById(R.id.texthint).getGlobalVisibleRect(new Rect()));
    }

    /**
     * Typing lists the books that match; a word that matches none hides that list, so its footer
     * can't search the word typed before.
     */
    @Test
    public void wordNothingMatchesHidesTheLastSuggestions() throws Exception {
        SearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.et_search_text);
        View suggestions = search.findViewById(R.id.rv_search_key);
        box.setText("剑");
        until(() -> suggestions.getVisibility() == View.VISIBLE && texts(suggestions).contains("星河剑歌"));
        box.setText("不存在的书");
        until(() -> suggestions.getVisibility() != View.VISIBLE);
    }

    /**
     * A word typed while the suggestions of the one before are still on their way is asked for
     * once they have come, so the list ends as the last word has it.
     */
    @Test
    public void wordTypedWhileTheLastIsPendingIsStillAskedFor() throws Exception {
        SearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.et_search_text);
        View suggestions = search.findViewById(R.id.rv_search_key);
        box.setText("剑");
        // past the 700 ms (by the wall clock) between two requests, the answer for 剑 not yet
        // taken in
        Thread.sleep(800);
        box.setText("不存在的书");
        until(() -> suggestions.getVisibility() == View.VISIBLE && texts(suggestions).contains("星河剑歌"));
        until(() -> suggestions.getVisibility() != View.VISIBLE);
    }

    /**
     * A book of the 热门小说 list (the third: the list lays out all its books) opens its page, and
     * 在线阅读 there opens the reader at the first chapter. The list holds novels, no albums.
     */
    @Test
    public void hotNovelOpensItsPageAndReadsFromThere() throws Exception {
        SearchActivity search = openSearch();
        View novels = search.findViewById(R.id.recyclerView);
        until(() -> texts(novels).contains("初雪之约"));
        assertFalse(texts(novels).contains("山海夜话") || texts(novels).contains("城南旧事录"));
        tap(search.findViewById(R.id.recyclerView), "都市灵医");

        BookDetailActivity_en detail = next(BookDetailActivity_en.class);
        waitFor(() -> texts(detail.findViewById(R.id.tv_bookname)).contains("都市灵医"));
        tap(detail.getWindow().getDecorView(), "在线阅读");

        ReadActivity reader = next(ReadActivity.class);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH;
        });
        assertEquals("第一章 夜班", reader.mPageLoader.getmCurPage().getLines().get(0));
    }
}
