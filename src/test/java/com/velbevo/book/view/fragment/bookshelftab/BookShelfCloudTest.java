package com.velbevo.book.view.fragment.bookshelftab;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.settle;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.view.fragment.bookshelftab.BookShelfEditTest.emptyShelf;
import static com.velbevo.book.view.fragment.bookshelftab.BookShelfEditTest.onShelf;
import static com.velbevo.book.view.fragment.bookshelftab.BookShelfEditTest.openShelf;
import static com.velbevo.book.view.fragment.bookshelftab.BookShelfFolderTest.dialogWith;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.GroupBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.activity.PersonHomePageAcivityTest;
import com.velbevo.book.view.activity.RecommendedTodayBookAcyivity;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertFalse;

/**
 * The shelf and the server: backing the shelf up and syncing it back, today's picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BookShelfCloudTest {

    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        emptyShelf();
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    static void logIn(String id, String pwd) {
        UserBean reader = new UserBean();
        reader.setId(id);
        reader.setPwd(pwd);
        UserInfoWrapper.getInstance().upDateUserBean(reader);
    }

    /**
     * The shelf's row of today's pick (a group of type 99999), once the list is laid out as bound
     * (a tap goes to the entry of the row's laid-out position).
     */
    private static View pickRow(RecyclerView books) {
        if (books.hasPendingAdapterUpdates()) {
            return null;
        }
        BaseQuickAdapter<?, ?> shelf = (BaseQuickAdapter<?, ?>) books.getAdapter();
        for (int i = 0; i < books.getChildCount(); i++) {
            View row = books.getChildAt(i);
            int entry = books.getChildLayoutPosition(row) - shelf.getHeaderLayoutCount();
            if (entry >= 0 && entry < shelf.getData().size() && ((GroupBean) shelf.getItem(entry)).getType() == 99999
                    && texts(row).contains("天门之外")) {
                return row;
            }
        }
        return null;
    }

    static void openFloatingMenu(View shelf) throws Exception {
        ViewGroup menu = shelf.findViewById(R.id.floatingShelfMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i).getId() == View.NO_ID) {
                tap(menu.getChildAt(i));
            }
        }
    }

    /**
     * The floating menu's backup keeps the shelf on the server for the user; its restore, on a
     * device whose shelf lacks them, brings the user's books back.
     */
    @Test
    public void backupKeepsTheShelfAndSyncBringsItBack() throws Exception {
        server.data().addUser("cloud15", "pw15", "", 1).shelf.put(1002, 0);
        logIn("cloud15", "pw15");
        onShelf(1005, "街角书店");
        View shelf = openShelf();
        until(() -> texts(shelf.findViewById(R.id.recyclerView)).contains("街角书店"));
        // the shelf's later loads (each closes the floating menu) come in first
        settle();

        openFloatingMenu(shelf);
        touch(shelf, "书架备份");
        dialogWith(R.id.tv_ui_confirm).findViewById(R.id.tv_ui_confirm).performClick();

        // the backup covers the server's list: the shelf here is what it keeps
        until(() -> server.data().user("cloud15").shelf.keySet().toString().equals("[1005]"));

        server.data().user("cloud15").shelf.put(1003, 0);
        openFloatingMenu(shelf);
        touch(shelf, "书架恢复");
        until(() -> texts(shelf.findViewById(R.id.recyclerView)).contains("都市灵医"));
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("1003") != null);
    }

    /**
     * The shelf's today's-pick entry shows a pick of the server not on the shelf; it opens the
     * day's picks, and the one added goes on the shelf.
     */
    @Test
    public void todaysPickOpensThePicksAndAddsOne() throws Exception {
        // a reader of its own (the guest account is the device's, which other tests use too)
        server.data().addUser("pick16", "pw16", "", 1);
        logIn("pick16", "pw16");
        onShelf(1001, "星河剑歌");
        // five books in all: a shelf of fewer asks for the recommended books, which hold every
        // pick here and, stored before the picks came, would leave none to show
        onShelf(901, "春日来信");
        onShelf(902, "青梅煮茶");
        onShelf(903, "樱花书签");
        onShelf(904, "月下初见");
        View shelf = openShelf();
        // the picks come after the shelf's first load: the shelf shows them from its next one,
        // which a pull makes
        Field picked = BookShelfSubFargment.class.getDeclaredField("todayBookList");
        picked.setAccessible(true);
        until(() -> {
            try {
                return picked.get(SolvovexBookApplication.getInstance().getBookShelfSubFargment()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // the first of the server's picks (books with paid chapters) not on the shelf, in a row
        // of the shelf (the header's recommendations above may show it too); pulled again while
        // a load that came in between shows none
        RecyclerView books = shelf.findViewById(R.id.recyclerView);
        int[] waited = new int[1];
        until(() -> {
            if (waited[0]++ % 100 == 0) {
                try {
                    PersonHomePageAcivityTest.pull((SmartRefreshLayout) shelf.findViewById(R.id.refreshLayout));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            return pickRow(books) != null;
        });
        tap(pickRow(books), "天门之外");

        RecommendedTodayBookAcyivity picks = next(RecommendedTodayBookAcyivity.class);
        RecyclerView list = picks.findViewById(R.id.recyclerView);
        TestBookServer.waitFor(() -> texts(list).containsAll(Arrays.asList("星河剑歌", "天门之外", "都市灵医", "晚风与你")));
        assertFalse(texts(list).contains("街角书店"));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("晚风与你")) {
                tap(list.getChildAt(i), "加入书架");
            }
        }
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("1004") != null);
    }
}
