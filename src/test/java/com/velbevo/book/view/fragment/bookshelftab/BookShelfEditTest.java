/*
 * Drives the shelf fragment of the main screen under Robolectric against the local test server,
 * and holds the static helpers that the cloud and folder shelf tests import. Each test seeds
 * bookmarks in the local database with onShelf, opens the shelf with openShelf, and reads the
 * shown order from the RecyclerView's laid-out rows. longPress enters edit mode with a real down
 * and up touch pair one second apart. The database session lives in a static field, so
 * freshSession and emptyShelf reset it by reflection before each test and between simulated app
 * starts.
 */
package com.velbevo.book.view.fragment.bookshelftab;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The shelf's edit mode: pinning books to the top, folders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BookShelfEditTest {

    @Before
    public void pastTheGuide() throws Exception {
        // The server is started and both preference flags are written before freshSession, so each
        // test begins with the flags set and no session carried over from the last test.
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        freshSession();
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    static void freshSession() throws Exception {
        // daoSession is static, so null is passed as the target instance when it is set below;
        // nothing from an earlier test or an earlier simulated start is then held in this field.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    /**
     * A fresh session on an empty shelf: the database can outlive a test (the app's context is
     * kept in a static).
     */
    static void emptyShelf() throws Exception {
        freshSession();
        // Called only to fill daoSession again; the cast and deleteAll calls below read it back
        // and would throw a NullPointerException if it were still null.
        LitepaldbUtils.getInstance();
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        com.velbevo.book.dto.greendao.DaoSession fresh = (com.velbevo.book.dto.greendao.DaoSession) session.get(null);
        // Clears the bookmark, classify info and to-top tables, so rows left by an earlier test in
        // the same process do not show on this shelf.
        fresh.getBookMarkModelDao().deleteAll();
        fresh.getClassifyInfoDao().deleteAll();
        fresh.getToTopModelDao().deleteAll();
    }

    static void onShelf(int id, String name) throws Exception {
        BookBean book = new BookBean();
        book.setId(String.valueOf(id));
        // The name is stored Base64-encoded, yet the tests look for the plain name among the shown
        // texts, so the shelf shows it decoded.
        book.setName(Base64Utils.getBASE64(name));
        book.setNodeid(1);
        LitepaldbUtils.getInstance().insertBookMark(book, 0, null);
        // Waiting until the bookmark reads back by id keeps a test from opening the shelf before
        // the row exists.
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId(String.valueOf(id)) != null);
    }

    static View openShelf() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.linear_sj).performClick();
        View shelf = SolvovexBookApplication.getInstance().getBookShelfSubFargment().getView();
        // A height above zero means the fragment has been laid out, so its rows have positions
        // that order, row and longPress can use.
        until(() -> shelf.getHeight() > 0);
        return shelf;
    }

    /**
     * The shelf's entries, top to bottom, by the first text each shows.
     */
    static List<String> order(View shelf) {
        RecyclerView list = shelf.findViewById(R.id.recyclerView);
        List<String> order = new ArrayList<>();
        // Only laid-out children are read, so entries scrolled out of view are not listed; a row
        // with no text adds "" to keep indexes in step with children.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = texts(list.getChildAt(i));
            order.add(texts.isEmpty() ? "" : texts.get(0));
        }
        return order;
    }

    /**
     * Whether the shelf shows book a above book b.
     */
    static boolean above(View shelf, String a, String b) {
        List<String> order = order(shelf);
        // False while either book is missing, so until(() -> above(...)) keeps waiting for both;
        // for order ["", "晚风与你", "街角书店"], index 1 < 2 gives true.
        return order.contains(a) && order.contains(b) && order.indexOf(a) < order.indexOf(b);
    }

    static View row(View shelf, String text) {
        RecyclerView list = shelf.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Throwing instead of returning null makes the test fail with the missing text named.
        throw new AssertionError(text + " not shown");
    }

    /**
     * A long press on the row that shows text: edit mode.
     */
    static void longPress(View shelf, String text) throws Exception {
        View book = row(shelf, text);
        RecyclerView list = shelf.findViewById(R.id.recyclerView);
        // The row's centre in the list's own coordinates; left 0, width 360, top 200 and height
        // 120 give (180, 260).
        int[] at = {book.getLeft() + book.getWidth() / 2, book.getTop() + book.getHeight() / 2};
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // Idling the main looper for one second between down and up lets the long-press fire; the
        // up event is stamped 1000 ms to match.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, at[0], at[1], 0));
        // The bottom bar showing is the sign that edit mode began.
        until(() -> shelf.findViewById(R.id.bottom_bar).isShown());
    }

    /**
     * Edit mode's pin puts the ticked book above the others, still there when the app starts
     * again; the more dialog's unpin takes its pin away.
     */
    @Test
    public void pinnedBookStaysFirstAndUnpinnedGoesBack() throws Exception {
        onShelf(1004, "晚风与你");
        onShelf(1005, "街角书店");
        View shelf = openShelf();
        until(() -> order(shelf).contains("晚风与你") && order(shelf).contains("街角书店"));
        // The starting order is not assumed: first is whichever row shows higher, and pinning the
        // other must then move it above, a change either way.
        String first = above(shelf, "晚风与你", "街角书店") ? "晚风与你" : "街角书店";
        String last = first.equals("晚风与你") ? "街角书店" : "晚风与你";

        longPress(shelf, last);
        tap(shelf, last);
        tap(shelf, "置顶");

        until(() -> above(shelf, last, first));
        // Closing every screen and dropping the session acts as an app restart, so the pin must
        // come back from stored data.
        closeScreens();
        freshSession();
        View again = openShelf();
        until(() -> above(again, last, first));

        longPress(again, last);
        tap(again, last);
        tap(again, "更多");
        // The unpin entry sits in the dialog opened by 更多, so the latest dialog's decor view is
        // searched for it.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消置顶");
        // unpinned, it sorts by last read again (the unpin counts as one)
        until(() -> LitepaldbUtils.getInstance().getToTopList().isEmpty()
                && LitepaldbUtils.getInstance().seleteBookMarkByBookId(last.equals("晚风与你") ? "1004" : "1005").getIsTop() == 1);
    }

    /**
     * At phone size the edit bar's select-all, once it reads 取消全选, stays on one line.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void cancelAllFitsTheEditBar() throws Exception {
        onShelf(1004, "晚风与你");
        View shelf = openShelf();
        until(() -> order(shelf).contains("晚风与你"));
        longPress(shelf, "晚风与你");
        tap(shelf.findViewById(R.id.bottom_bar), "全选");
        TextView word = shelf.findViewById(R.id.Select_All_tv);
        // Also waiting for no pending layout makes the line count below belong to the new, longer
        // text rather than to 全选.
        until(() -> "取消全选".contentEquals(word.getText()) && !word.isLayoutRequested());
        // One line means 取消全选 did not wrap in the 360dp-wide bar, with text measured by the native
        // graphics mode.
        assertEquals(1, word.getLineCount());
    }
}
