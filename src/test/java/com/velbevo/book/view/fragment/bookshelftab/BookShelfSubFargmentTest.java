/*
 * Exercises the shelf tab end to end under Robolectric: bookmarks are seeded in the local
 * database, MainActivity's shelf is opened, and each test checks what the list, the reader, the
 * local file list or the server's user data shows. The BookServer handle from setUp is kept to
 * seed a user and read that user's server-side shelf. The helpers mirror those of
 * BookShelfEditTest, except that onShelf here takes the chapter node id. Every wait for an
 * asynchronous load goes through until, and tearDown closes the screens each test opened.
 */
package com.velbevo.book.view.fragment.bookshelftab;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.LocalPageLoader;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.ShelfLocalReadActivity;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * The shelf tab of the main screen: the books on it, opening one where its reader left off,
 * removing one, and reading a TXT file of the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BookShelfSubFargmentTest {

    /**
     * Returned by TestBookServer.start; tests use it to add users and read their shelf on the
     * server.
     */
    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // a fresh start: the shelf's database session is the new Application's
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        // daoSession is static, so null is the target instance here.
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * A book the reader put on the shelf, last read at the given chapter.
     */
    private static void onShelf(int id, String name, int chapter) throws Exception {
        BookBean book = new BookBean();
        book.setId(String.valueOf(id));
        book.setName(Base64Utils.getBASE64(name));
        // The node id is the chapter last read: node id 2 opens at chapter position 1, the second
        // chapter, as shelfBookOpensInTheReaderAtItsChapter checks.
        book.setNodeid(chapter);
        LitepaldbUtils.getInstance().insertBookMark(book, 0, null);
        // Waits until the bookmark reads back, so the shelf is not opened before the row exists.
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId(String.valueOf(id)) != null);
    }

    /**
     * The row of the list (its child) that shows text.
     */
    private static View row(View shelf, String text) {
        RecyclerView list = shelf.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Throwing instead of returning null makes the test fail with the missing text named.
        throw new AssertionError(text + " not shown");
    }

    private static View openShelf() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.linear_sj).performClick();
        View shelf = SolvovexBookApplication.getInstance().getBookShelfSubFargment().getView();
        // A height above zero means the fragment is laid out, so its rows have positions to tap.
        until(() -> shelf.getHeight() > 0);
        return shelf;
    }

    /**
     * A book put on the shelf shows in the shelf's list.
     */
    @Test
    public void shelfShowsItsBooks() throws Exception {
        onShelf(1001, "星河剑歌", 2);

        View shelf = openShelf();

        until(() -> texts(shelf.findViewById(R.id.recyclerView)).contains("星河剑歌"));
        assertTrue(shelf.findViewById(R.id.recyclerView).isShown());
        // With a book on the shelf the list shows and the noData_Ly empty view stays hidden.
        assertFalse(shelf.findViewById(R.id.noData_Ly).isShown());
    }

    /**
     * Tapping a shelf book opens the reader at the chapter last read, its text from the server.
     */
    @Test
    public void shelfBookOpensInTheReaderAtItsChapter() throws Exception {
        onShelf(1001, "星河剑歌", 2);
        View shelf = openShelf();

        tap(shelf, "星河剑歌");

        ReadActivity reader = next(ReadActivity.class);
        // The page loader is read only once it reports STATUS_FINISH, since the chapter text comes
        // from the server.
        until(() -> reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
        // Chapter positions count from zero, so node id 2 from onShelf gives position 1.
        assertEquals(1, reader.mPageLoader.getChapterPos());
        // The page's first line is the chapter's heading; the body text is checked below.
        assertEquals("第二章 夜雨", reader.mPageLoader.getmCurPage().getLines().get(0));
        assertTrue(String.join("", reader.mPageLoader.getmCurPage().getLines()).contains("夜里下起了雨"));
    }

    /**
     * A long press starts edit mode; the ticked book is removed from the shelf here and, with the
     * box ticked, from the reader's shelf on the server.
     */
    @Test
    public void removedBookLeavesTheShelfHereAndOnTheServer() throws Exception {
        // The server user's shelf starts with book 1001, so an empty server shelf at the end shows
        // that the removal reached the server.
        server.data().addUser("shelf12", "pw12", "", 1).shelf.put(1001, 2);
        UserBean reader = new UserBean();
        reader.setId("shelf12");
        reader.setPwd("pw12");
        // The local user carries the same id and password as the server user, so the shelf's
        // removal is made for shelf12.
        UserInfoWrapper.getInstance().upDateUserBean(reader);
        onShelf(1001, "星河剑歌", 2);
        View shelf = openShelf();
        until(() -> texts(shelf.findViewById(R.id.recyclerView)).contains("星河剑歌"));

        View book = row(shelf, "星河剑歌");
        RecyclerView list = shelf.findViewById(R.id.recyclerView);
        // The same down, one-second idle and up sequence as BookShelfEditTest.longPress, aimed at
        // the row's centre in list coordinates.
        int[] at = {book.getLeft() + book.getWidth() / 2, book.getTop() + book.getHeight() / 2};
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, at[0], at[1], 0));
        until(() -> shelf.findViewById(R.id.bottom_bar).isShown());
        // In edit mode this tap ticks the book instead of opening it.
        tap(shelf, "星河剑歌");
        shelf.findViewById(R.id.Detele_Ly).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Ticking chbox_result before confirming is what asks for the server copy to go too.
        confirm.findViewById(R.id.chbox_result).performClick();
        confirm.findViewById(R.id.btn_yes).performClick();

        // (the server's suggestions may come back as suggestions, not as the reader's books)
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkAll2().isEmpty());
        // The server's shelf for shelf12 must end empty, not merely the local bookmarks.
        until(() -> server.data().user("shelf12").shelf.isEmpty());
    }

    /**
     * The floating menu's local reading lists the device's files; a TXT file opens in the reader.
     */
    @Test
    public void localTxtFileOpensInTheReader() throws Exception {
        File txt = new File(Environment.getExternalStorageDirectory(), "山居笔记.txt");
        // Two chapters, each a heading line and one indented line, written as UTF-8; the reader's
        // first page should begin with the first heading.
        Files.write(txt.toPath(), "第一章 山居\n　　清晨推门，山雾还没有散。\n第二章 夜读\n　　灯下读书，窗外有虫鸣。\n".getBytes(StandardCharsets.UTF_8));
        View shelf = openShelf();

        ViewGroup menu = shelf.findViewById(R.id.floatingShelfMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Clicks every child of the floating menu without an id, leaving children that have
            // ids untouched, before localread_fab is clicked.
            if (menu.getChildAt(i).getId() == View.NO_ID) {
                menu.getChildAt(i).performClick();
            }
        }
        shelf.findViewById(R.id.localread_fab).performClick();
        ShelfLocalReadActivity files = next(ShelfLocalReadActivity.class);
        ListView list = files.findViewById(R.id.downloadbooksListid);
        until(() -> texts(list).contains("山居笔记.txt"));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("山居笔记.txt")) {
                // performItemClick takes the adapter position, so the child index is offset by the
                // first visible position: first visible 0 and child 2 give position 2.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
            }
        }

        ReadActivity reader = next(ReadActivity.class);
        until(() -> reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
        // A file from the device is read by LocalPageLoader, not by the loader that fetches
        // chapters from the server.
        assertTrue(reader.mPageLoader instanceof LocalPageLoader);
        assertEquals("第一章 山居", reader.mPageLoader.getmCurPage().getLines().get(0));
        assertTrue(String.join("", reader.mPageLoader.getmCurPage().getLines()).contains("山雾还没有散"));
    }

    /**
     * The shelf's 筛选 lists its filters by their words; 完本 keeps the finished books only, and
     * 全部书籍 brings the others back.
     */
    @Test
    public void filterByItsWordKeepsTheFinishedBooks() throws Exception {
        onShelf(1001, "星河剑歌", 1);
        BookBean finished = new BookBean();
        finished.setId("1002");
        finished.setName(Base64Utils.getBASE64("天门之外"));
        // finish = 1 marks this book as finished; the book from onShelf keeps the default value,
        // so the 完本 filter should hide it.
        finished.finish = 1;
        LitepaldbUtils.getInstance().insertBookMark(finished, 0, null);
        View shelf = openShelf();
        View list = shelf.findViewById(R.id.recyclerView);
        // Both books must show before filtering, or the check below would pass without the filter
        // doing anything.
        until(() -> texts(list).containsAll(List.of("星河剑歌", "天门之外")));

        tap(shelf, "筛选");
        // The filter's options open in a dialog, so its decor view is searched for the word.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完本");
        // Waiting for the unfinished book to leave and then asserting the finished one remains
        // shows that the filter narrowed the list instead of emptying it.
        until(() -> !texts(list).contains("星河剑歌"));
        assertTrue(texts(list).contains("天门之外"));

        tap(shelf, "筛选");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "全部书籍");
        // 全部书籍 brings the unfinished book back.
        until(() -> texts(list).contains("星河剑歌"));
    }
}
