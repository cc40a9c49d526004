/*
 * Drives the categories screen and the book store it leads to against the local test server,
 * through the screens as a user would. Each test gets a freshly started server and KindActivity
 * from openCategories, and closeScreens tears every screen down afterwards. The helpers wait for
 * server data before reading views: boysCategories for the first section's grid, and picture for a
 * cell's loaded image. From a category cell the tests reach BookCityActivity. Its filter panel
 * opens from "筛选" in the header and is applied with the bt_yes button, and its tab strip changes
 * the order of the books.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.settle;
import static com.velbevo.book.TestBookServer.shownPage;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The categories page, as the choice tab's "分类" opens it, and the book store a category opens.
 * A tall screen, so that whole lists are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class KindActivityTest {

    /**
     * Set anew by openCategories before each test; every test reads the page through it.
     */
    private KindActivity kinds;

    @Before
    public void openCategories() throws Exception {
        // The server starts before the screen, so the screen's first requests have something to
        // answer them.
        TestBookServer.start();
        KindActivity.startKindActivity(RuntimeEnvironment.getApplication(), null, null, 1, "精选");
        kinds = next(KindActivity.class);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * The grid of the first section's categories (shown as pictures), once the page has arrived.
     */
    private ViewGroup boysCategories() throws Exception {
        ViewGroup page = kinds.findViewById(R.id.rl_type1);
        // "甜宠" appearing anywhere in the page shows the server's categories have been bound;
        // reading the grid any earlier could find it empty or missing.
        waitFor(() -> texts(page).contains("甜宠"));
        // The first child of rl_type1 holds the first section, and its recyclerView is that
        // section's picture grid.
        return ((ViewGroup) page.getChildAt(0)).findViewById(R.id.recyclerView);
    }

    /**
     * The picture a category's cell shows, once the server's has arrived.
     */
    private static Bitmap picture(View cell) {
        Drawable shown = ((ImageView) cell.findViewById(R.id.iv_tag)).getDrawable();
        // A cell first shows the booklistmage mipmap, so a bitmap created from that resource
        // counts as not loaded, and callers get null until a different bitmap replaces it.
        return shown instanceof BitmapDrawable && shadowOf(shown).getCreatedFromResId() != R.mipmap.booklistmage
                ? ((BitmapDrawable) shown).getBitmap() : null;
    }

    @Test
    public void listsTheServersCategoriesAndTags() throws Exception {
        ViewGroup grid = boysCategories();
        // The server gives this section exactly two categories, so the grid has two cells.
        assertEquals(2, grid.getChildCount());
        // 玄幻's picture and 都市's, each with its name
        until(() -> picture(grid.getChildAt(0)) != null && picture(grid.getChildAt(1)) != null);
        // sameAs compares the bitmaps' pixels, so this shows each cell got its own picture rather
        // than the same one twice.
        assertFalse(picture(grid.getChildAt(0)).sameAs(picture(grid.getChildAt(1))));

        // Reading the whole rl_type1 page, not only the grid, picks up the other section's names
        // and both tag headings with their tags.
        assertTrue(texts(kinds.findViewById(R.id.rl_type1)).containsAll(List.of("言情", "男生标签", "修仙", "医术", "女生标签", "校园")));
    }

    @Test
    public void categoryOpensTheBookStoreWhereAFilterNarrowsIt() throws Exception {
        tap(boysCategories().getChildAt(0).findViewById(R.id.iv_tag));
        BookCityActivity store = next(BookCityActivity.class);
        ViewGroup pager = store.findViewById(R.id.viewPager);
        waitFor(() -> texts(shownPage(pager)).contains("天门之外"));
        assertTrue(texts(store.findViewById(R.id.header_title_tv)).contains("玄幻"));
        assertTrue(texts(shownPage(pager)).contains("星河剑歌"));
        // 都市灵医 belongs to the other category and must not appear in this list.
        assertFalse(texts(shownPage(pager)).contains("都市灵医"));

        tap(store.findViewById(R.id.header_tv), "筛选");
        tap(store.findViewById(R.id.nav_view), "已完结");
        tap(store.findViewById(R.id.nav_view), store.getString(R.string.bt_yes));

        // Both halves are in one wait: once the filtered list replaces the old one, the finished
        // book stays and the other drops out.
        waitFor(() -> !texts(shownPage(pager)).contains("星河剑歌") && texts(shownPage(pager)).contains("天门之外"));
    }

    @Test
    public void backClosesTheStoresFilterBeforeTheStore() throws Exception {
        tap(boysCategories().getChildAt(0).findViewById(R.id.iv_tag));
        BookCityActivity store = next(BookCityActivity.class);
        waitFor(() -> texts(shownPage(store.findViewById(R.id.viewPager))).contains("天门之外"));
        tap(store.findViewById(R.id.header_tv), "筛选");

        // The filter panel is open, so the first back press only closes it and the store stays.
        back(store);
        assertFalse(store.isFinishing());
        back(store);
        assertTrue(store.isFinishing());
    }

    /**
     * The back key pressed and released on screen.
     */
    private static void back(BookCityActivity screen) throws Exception {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // settle lets the work queued by the key events run before isFinishing is checked.
        settle();
    }

    /**
     * On the default screen: the store's order tabs, its sub-category strip and the word-count
     * filter each change the books it lists.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void storeOrdersAndNarrowsByOrderSubCategoryAndWordCount() throws Exception {
        // This test's qualifiers override the class's tall screen, so not every row is laid out
        // and the grid is reached through guarded steps.
        ViewGroup page = kinds.findViewById(R.id.rl_type1);
        // A one-element array lets the lambda below store the grid it finds, because a lambda
        // cannot assign a local variable.
        ViewGroup[] grid = new ViewGroup[1];
        // The chain short-circuits: findViewById runs only once the page has a child, and the cell
        // count is read only once the grid exists.
        waitFor(() -> page.getChildCount() > 0 && (grid[0] = page.getChildAt(0).findViewById(R.id.recyclerView)) != null
                && grid[0].getChildCount() > 0);
        tap(grid[0].getChildAt(0).findViewById(R.id.iv_tag));
        BookCityActivity store = next(BookCityActivity.class);
        ViewGroup pager = store.findViewById(R.id.viewPager);
        // last updated first
        waitFor(() -> texts(shownPage(pager)).contains("星河剑歌"));
        assertFalse(texts(shownPage(pager)).contains("天门之外"));

        // newest book first
        tap(store.findViewById(R.id.magic_indicator7), "新书PK");
        waitFor(() -> texts(shownPage(pager)).contains("天门之外"));
        assertFalse(texts(shownPage(pager)).contains("星河剑歌"));

        tap(store.findViewById(R.id.header_tv), "筛选");
        tap(store.findViewById(R.id.nav_view), "异世大陆");
        tap(store.findViewById(R.id.nav_view), store.getString(R.string.bt_yes));
        // last updated first again, but of this sub-category alone
        tap(store.findViewById(R.id.magic_indicator7), "最新更新");
        waitFor(() -> texts(shownPage(pager)).contains("天门之外"));
        assertFalse(texts(shownPage(pager)).contains("星河剑歌"));

        tap(store.findViewById(R.id.header_tv), "筛选");
        tap(store.findViewById(R.id.nav_view), "30-100万字");
        tap(store.findViewById(R.id.nav_view), store.getString(R.string.bt_yes));
        // waitFor returns as soon as the book is gone; settle then runs any pending loads, and the
        // check is repeated so that a late reply bringing the book back still fails the test.
        waitFor(() -> !texts(shownPage(pager)).contains("天门之外"));
        settle();
        assertFalse(texts(shownPage(pager)).contains("天门之外"));
    }
}
