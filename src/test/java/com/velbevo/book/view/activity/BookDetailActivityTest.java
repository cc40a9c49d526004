package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.controller;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.settle;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadMenuTest;
import com.velbevo.book.app.read.weyue.widget.page.NetPageLoader;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * A book's page, as a book card opens it: what it shows, putting the book on the shelf, and
 * reading it. A tall screen, so that the whole page is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class BookDetailActivityTest {

    /**
     * A fresh start: the shelf's database session is the new Application's.
     */
    @Before
    public void freshShelf() throws Exception {
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void showsTheIntroTagsAndRelatedBooks() throws Exception {
        TestBookServer.start();
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), "1001", 0, "精选");
        BookDetailActivity detail = next(BookDetailActivity.class);

        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("天门之外"));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.containsAll(List.of("星河剑歌", "青山客", "少年林澈拾得一柄断剑，自此踏上问道之路。", "修仙", "热血")));
        assertFalse(shown.contains("晚风与你"));
    }

    private static BookDetailActivity openBook(String id, String name) throws Exception {
        TestBookServer.start();
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), id, 0, "书架");
        BookDetailActivity detail = next(BookDetailActivity.class);
        waitFor(() -> texts(detail.findViewById(R.id.tv_bookname)).contains(name));
        return detail;
    }

    /**
     * "Add to shelf" puts the book on the shelf here; the add menu's first entry puts it on the
     * reader's shelf on the server.
     */
    @Test
    public void bookAddedFromItsPageIsOnTheShelfAndKeptByTheServer() throws Exception {
        BookServer server = TestBookServer.start();
        server.data().addUser("detail40", "pw40", "", 1);
        UserBean reader = new UserBean();
        reader.setId("detail40");
        reader.setPwd("pw40");
        UserInfoWrapper.getInstance().upDateUserBean(reader);
        BookDetailActivity detail = openBook("1003", "都市灵医");

        tap(detail.getWindow().getDecorView(), "加入书架");
        waitFor(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("1003") != null);
        BookMarkModel mark = LitepaldbUtils.getInstance().seleteBookMarkByBookId("1003");
        assertNotEquals("a", mark.getWord());
        assertEquals("都市灵医", mark.getBookName());

        tap(detail.findViewById(R.id.bookdetail_add));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), detail.getString(R.string.text10235));
        waitFor(() -> server.data().user("detail40").shelf.containsKey(1003));
    }

    /**
     * "Read online" opens the reader at the first chapter, its text fetched from the server.
     */
    @Test
    public void readingFromTheBookPageStartsAtTheFirstChapter() throws Exception {
        BookDetailActivity detail = openBook("1003", "都市灵医");

        tap(detail.findViewById(R.id.linear_read1));

        ReadActivity reader = next(ReadActivity.class);
        // the page view lays out as the clock goes on
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH;
        });
        assertTrue(reader.mPageLoader instanceof NetPageLoader);
        assertEquals(0, reader.mPageLoader.getChapterPos());
        assertEquals("第一章 夜班", reader.mPageLoader.getmCurPage().getLines().get(0));
        assertTrue(String.join("", reader.mPageLoader.getmCurPage().getLines()).contains("急诊室的灯彻夜亮着"));
    }

    /**
     * With 自动加入书架 off, a book read from its page is not kept on the shelf when the reader
     * leaves it with 暂不加入, and is kept with 加入书架.
     */
    @Test
    public void leavingTheReaderKeepsTheBookOnTheShelfOnlyWhenAsked() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "设置");
        tap(SettingSwitchesTest.switchOf(next(SettingActivity.class), "自动加入书架"));

        for (String answer : new String[]{"暂不加入", "加入书架"}) {
            ReadActivity reader = ReadMenuTest.read("1004", "晚风与你");
            reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), answer);
            // the reader closes, as Android closes a finished screen
            waitFor(reader::isFinishing);
            controller(reader).pause().stop().destroy();
            settle();
            BookMarkModel mark = LitepaldbUtils.getInstance().seleteBookMarkByBookId("1004");
            // on the shelf: a bookmark not of the shelf's recommendations (word "a")
            assertEquals(answer, answer.equals("加入书架"), mark != null && !"a".equals(mark.getWord()) && mark.getIsAddBookShelf());
        }
    }
}
