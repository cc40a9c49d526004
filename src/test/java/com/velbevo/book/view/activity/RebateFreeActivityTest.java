/*
 * Checks the rebate channel of the featured tab and the rebate zone it opens, against a test book
 * server. rebateChannel starts the server, skips the first-run screens and selects the channel.
 * From there the tests tap books' shelf buttons, or open the zone and switch its tabs. Two
 * recursive finders locate a book by its name view and then climb to its cell or its row. That is
 * how each test reaches the shelf button of one book and its labels. The shelf itself is checked
 * through LitepaldbUtils bookmarks.
 */
package com.velbevo.book.view.activity;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rebate zone the rebate channel's module opens: the server's rebate books, and the newest
 * books on its second page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class RebateFreeActivityTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void listsTheRebateBooksAndTheNewest() throws Exception {
        // The 限时返利 module on the channel's shown page opens the zone.
        MainActivity main = rebateChannel();
        ViewGroup pager = main.findViewById(R.id.viewPager);
        tap(shownPage(pager), "限时返利");

        RebateFreeActivity zone = next(RebateFreeActivity.class);
        ViewGroup zonePager = zone.findViewById(R.id.viewPager);
        // The zone's first page has loaded once 街角书店 shows.
        waitFor(() -> texts(shownPage(zonePager)).contains("街角书店"));
        View rebates = shownPage(zonePager);
        assertTrue(texts(rebates).contains("都市灵医"));
        // 星河剑歌 is not on the rebate page; the newest tab, text10570, lists it.
        assertFalse(texts(rebates).contains("星河剑歌"));

        tap(zone.findViewById(R.id.magic_indicator7), zone.getString(R.string.text10570));
        waitFor(() -> texts(shownPage(zonePager)).contains("星河剑歌"));
        assertTrue(texts(shownPage(zonePager)).contains("天门之外"));
    }

    @Test
    public void aBookNotOnTheShelfGoesOnItWithItsButton() throws Exception {
        MainActivity main = rebateChannel();
        View page = shownPage(main.findViewById(R.id.viewPager));
        waitFor(() -> bookCell(page, "街角书店") != null);
        // Book 1005 starts off the shelf, so its cell first offers "+书架".
        assertNull(LitepaldbUtils.getInstance().seleteBookMarkByBookId("1005"));
        waitFor(() -> texts(bookCell(page, "街角书店")).contains("+书架"));

        tap(bookCell(page, "街角书店").findViewById(R.id.insert_linear));
        // texts compares whole strings, so "书架" matches only once the label has changed from
        // "+书架".
        until(() -> texts(bookCell(page, "街角书店")).contains("书架"));
        assertNotNull(LitepaldbUtils.getInstance().seleteBookMarkByBookId("1005"));
    }

    @Test
    public void aBookOnTheShelfKeepsItsPlaceWhenItsButtonIsTappedAgain() throws Exception {
        MainActivity main = rebateChannel();
        BookBean book = new BookBean();
        book.setId("1003");
        book.setName("6YO95biC54G15Yy7");
        // The name is used exactly as given, already encoded.
        LitepaldbUtils.getInstance().insertBookMark(book, 0, null);
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("1003") != null);
        BookMarkModel mark = LitepaldbUtils.getInstance().seleteBookMarkByBookId("1003");
        // Sets a reading position of 5 and writes it through the DAO, so a later re-add that reset
        // the bookmark would show in the assertion below.
        mark.setMCurChapterPos(5);
        DbHelper.getInstance().getDaoSession().getBookMarkModelDao().update(mark);

        tap(shownPage(main.findViewById(R.id.viewPager)), "限时返利");
        RebateFreeActivity zone = next(RebateFreeActivity.class);
        ViewGroup zonePager = zone.findViewById(R.id.viewPager);
        // "已加入" on the row shows that the zone already sees 1003 as shelved.
        waitFor(() -> texts(rebateRow(shownPage(zonePager), "都市灵医")).contains("已加入"));
        tap(rebateRow(shownPage(zonePager), "都市灵医").findViewById(R.id.insert_linear));
        // Lets any write started by the tap land before the bookmark is read again.
        settle();
        assertEquals(5, LitepaldbUtils.getInstance().seleteBookMarkByBookId("1003").getMCurChapterPos());
    }

    /**
     * 精选 → 返利, on a started app past its first-run screens.
     */
    private static MainActivity rebateChannel() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.linear_jx).performClick();
        // rebate_choice is the channel's tab on the indicator.
        tap(main.findViewById(R.id.magic_indicator7), main.getString(R.string.rebate_choice));
        return main;
    }

    /**
     * The rebate zone's row of the book named name: its cover, name and shelf button.
     */
    private static View rebateRow(View view, String name) {
        // Starting from the name view, it climbs up to the nearest ancestor whose id is item,
        // which is the row.
        if (view instanceof TextView && view.getId() == R.id.tv_bookname && name.equals(((TextView) view).getText().toString())) {
            while (view.getId() != R.id.item) {
                view = (View) view.getParent();
            }
            return view;
        }
        // The loop test stops at leaves, since only a ViewGroup has children to search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = rebateRow(((ViewGroup) view).getChildAt(i), name);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /**
     * The cell of the 限时返利 module's book named name: its cover, name and shelf button.
     */
    private static View bookCell(View view, String name) {
        if (view instanceof TextView && view.getId() == R.id.main_recommend_text && name.equals(((TextView) view).getText().toString())) {
            // The cell is the third ancestor of the name view.
            return (View) view.getParent().getParent().getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View cell = bookCell(((ViewGroup) view).getChildAt(i), name);
            if (cell != null) {
                return cell;
            }
        }
        return null;
    }
}
