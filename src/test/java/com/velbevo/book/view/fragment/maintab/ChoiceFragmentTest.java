/*
 * Tests the main screen's choice tab: setup starts the server, writes two preference flags, opens
 * the main screen and selects the choice tab, and teardown closes the screens. channel() taps a
 * channel's label in the indicator, waits for a book known to be in it, and returns the shown
 * page's texts, which the tests check for books and module headings that belong, or not, to that
 * channel. Other tests bind tabbed and hot-picks modules by hand: tabbed() builds type-14 modules,
 * and a weak reference checks that a type-25 section lets a closed screen go.
 */
package com.velbevo.book.view.fragment.maintab;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.settle;
import static com.velbevo.book.TestBookServer.shownPage;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.activity.HistoryNewActivity;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.adapter.choice.ChoiceRecommendAdapter;
import com.velbevo.book.view.adapter.impl.Type25Handle_new;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The choice tab of the main screen: its channels list the books the server recommends for them.
 * A tall screen, so that whole lists are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class ChoiceFragmentTest {

    /**
     * Shared by the helpers and tests; set fresh before each test.
     */
    private MainActivity main;

    @Before
    public void openChoiceTab() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        main = open(MainActivity.class, null);
        main.findViewById(R.id.linear_jx).performClick();
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * The channel picked at the top, once its list has arrived.
     */
    private List<String> channel(String title, String book) throws Exception {
        // The pager below shows the page of whichever channel was tapped last.
        tap(main.findViewById(R.id.magic_indicator7), title);
        ViewGroup pager = main.findViewById(R.id.viewPager);
        // The given book is used as a sign that this channel's list has arrived; texts read
        // earlier could belong to the previous channel.
        waitFor(() -> texts(shownPage(pager)).contains(book));
        return texts(shownPage(pager));
    }

    @Test
    public void featuredChannelListsTheServersModules() throws Exception {
        List<String> shown = channel(main.getString(R.string.choice), "都市灵医");

        assertTrue(shown.containsAll(List.of("编辑推荐", "星河剑歌", "天门之外", "新书速递", "晚风与你")));
        // 女生精选 is not among the featured modules.
        assertFalse(shown.contains("女生精选"));
    }

    @Test
    public void premiumFreeAndCompletedListTheirBooks() throws Exception {
        // The premium channel is matched by 晚风与你; 街角书店 must be absent from it.
        List<String> premium = channel(main.getString(R.string.text10153), "晚风与你");
        assertTrue(premium.containsAll(List.of("星河剑歌", "天门之外", "都市灵医")));
        assertFalse(premium.contains("街角书店"));

        List<String> completed = channel(main.getString(R.string.complete_book_choice), "街角书店");
        assertTrue(completed.containsAll(List.of("天门之外", "晚风与你")));
        assertFalse(completed.contains("星河剑歌"));

        // The free channel waits for 街角书店 and must not list 星河剑歌.
        List<String> free = channel(main.getString(R.string.free), "街角书店");
        assertFalse(free.contains("星河剑歌"));
    }

    /**
     * The empty browsing history's 去看看 goes back to the featured channel, past the newbie
     * one in front of it.
     */
    @Test
    public void emptyHistoryGoesToTheFeaturedChannel() throws Exception {
        // After this tap MeFragment_en is among the main screen's fragments, and the loop taps the
        // history entry on its view.
        tap(main.getWindow().getDecorView(), main.getString(R.string.text570));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment_en) {
                tap(fragment.getView(), main.getString(R.string.text496));
            }
        }
        HistoryNewActivity history = next(HistoryNewActivity.class);
        ViewGroup historyPager = history.findViewById(R.id.viewpager);
        // The history list loads first, so the 去看看 label is waited for before tapping.
        waitFor(() -> texts(shownPage(historyPager)).contains(main.getString(R.string.tosee)));
        tap(shownPage(historyPager), main.getString(R.string.tosee));

        ViewGroup pager = main.findViewById(R.id.viewPager);
        // 编辑推荐 is a featured-channel module, so it appearing in the main pager shows the tap
        // switched to that channel.
        waitFor(() -> texts(shownPage(pager)).contains("编辑推荐"));
    }

    /**
     * The fan-fiction channel's serial module: its books come with the next page pulled, and
     * its heading opens the module's own list.
     */
    @Test
    public void fanFictionSerialHeadingOpensItsList() throws Exception {
        channel(main.getString(R.string.same_people_choice_best), "同人推荐");
        ViewGroup pager = main.findViewById(R.id.viewPager);
        ((RefreshLayout) shownPage(pager).findViewById(R.id.refreshLayout)).autoLoadMore();
        until(() -> texts(shownPage(pager)).contains("同人连载"));
        tap(shownPage(pager), "同人连载");

        CommonListActivity list = next(CommonListActivity.class);
        // The module's own list screen fetches its books, so both names are waited for.
        waitFor(() -> texts(list.getWindow().getDecorView()).containsAll(List.of("星河剑歌", "都市灵医")));
    }

    /**
     * On the default screen, the fan-fiction, trends and rebate channels each list their own
     * modules.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void everyChannelListsItsOwnModules() throws Exception {
        List<String> fan = channel(main.getString(R.string.same_people_choice_best), "同人推荐");
        assertTrue(fan.containsAll(List.of("街角书店", "天门之外")));
        assertFalse(fan.contains("编辑推荐"));

        List<String> trends = channel(main.getString(R.string.text20004), "本周风向");
        assertTrue(trends.contains("都市灵医"));
        assertFalse(trends.contains("同人推荐"));

        List<String> rebate = channel(main.getString(R.string.rebate_choice), "返利好书");
        assertTrue(rebate.contains("天门之外"));
    }

    /**
     * A tabbed module (type 14), each tab given as its name and its books' ids.
     */
    private static RecommendBean tabbed(String... tabs) {
        // For example, "男频 2001 2002" gives the tab name 男频, from before the first space, and the
        // ids 2001 and 2002, from after it; each tab string must contain a space, or substring
        // with index -1 throws.
        List<Object> entries = new ArrayList<>();
        for (String tab : tabs) {
            List<Object> books = new ArrayList<>();
            for (String id : tab.substring(tab.indexOf(' ') + 1).split(" ")) {
                books.add(Map.of("id", id));
            }
            // The tab name is stored Base64-encoded, as is the module text below.
            entries.add(Map.of("text", Base64Utils.getBASE64(tab.substring(0, tab.indexOf(' '))), "books", books));
        }
        Gson gson = new Gson();
        // Going through JSON and back builds RecommendBean with Gson's own field mapping, the same
        // way a server response is read.
        return gson.fromJson(gson.toJson(Map.of("type", 14, "text", Base64Utils.getBASE64("有声精选"), "listentBooks", entries)), RecommendBean.class);
    }

    /**
     * A tabbed module bound into the row of one with three tabs, the third chosen (as rows are
     * reused on scrolling), shows its own two tabs and its first tab's books.
     */
    @Test
    public void aTabbedModuleShowsOnlyItsOwnTabs() throws Exception {
        ChoiceRecommendAdapter adapter = new ChoiceRecommendAdapter(main, 0, main.getString(R.string.choice), false);
        // The first module has three tabs; the second has two, and its first tab 男频 holds books
        // 2001 and 2002.
        adapter.setDataList(List.of(tabbed("新书 2001", "热门 2002", "完本 2001"), tabbed("男频 2001 2002", "女频 2002")));
        // View type 14 matches the tabbed modules' type, so the holder gets the tabbed layout.
        BaseViewHolder row = (BaseViewHolder) adapter.createViewHolder(new FrameLayout(main), 14);
        adapter.bindViewHolder(row, 0);
        // Choosing the third tab of the first module leaves that selection in the holder before it
        // is reused.
        row.getView(R.id.type_text_tab_3).performClick();
        // Binding the same holder to the second module mirrors a row reused while scrolling.
        adapter.bindViewHolder(row, 1);

        assertEquals(View.GONE, row.getView(R.id.type_text_tab_3).getVisibility());
        // Two items are the books of 男频, the second module's first tab, not of the first module's
        // third tab.
        assertEquals(2, ((RecyclerView) row.getView(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * The shared hot-picks section (type 25), shown with its books on a screen, keeps no hold on
     * that screen once the screen is gone.
     */
    @Test
    public void theSharedHotPicksKeepNoClosedScreen() throws Exception {
        WeakReference<Context> screen = showHotPicks();
        // Lets pending main-thread work finish so it no longer holds the screen.
        settle();
        // Up to ten collections, stopping as soon as the reference is cleared, since one System.gc
        // call need not collect it.
        for (int i = 0; i < 10 && screen.get() != null; i++) {
            System.gc();
        }
        assertNull(screen.get());
    }

    /**
     * Kept as its own method so the only strong references to the screen are locals that end when
     * it returns.
     */
    private WeakReference<Context> showHotPicks() {
        // A new context of its own, themed like the main screen, that the test drops after use.
        Context screen = new ContextThemeWrapper(main, main.getTheme());
        List<Object> books = new ArrayList<>();
        for (String id : List.of("2001", "2002", "2003")) {
            books.add(Map.of("id", id));
        }
        Gson gson = new Gson();
        RecommendBean picks = gson.fromJson(gson.toJson(Map.of("type", 25, "text", Base64Utils.getBASE64("猜你喜欢"), "books", books)), RecommendBean.class);
        View row = LayoutInflater.from(screen).inflate(R.layout.include_type25_new, new FrameLayout(screen), false);
        // The section is reached through a shared instance, which is why it must not keep the
        // screen once used.
        Type25Handle_new.getInstance().handlerData(new BaseViewHolder(row), screen, picks);
        // Three book ids in, three items in the section's list.
        assertEquals(3, ((RecyclerView) row.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        return new WeakReference<>(screen);
    }
}
