package com.velbevo.book.view.fragment.bookshelftab;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.shownPage;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The shelf's favourites tab: the user's books kept on the server, all of them, those left to
 * grow (still being written) and the premium ones (with paid chapters).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class FavoritesBaseFragmentTest {

    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    /**
     * The shelf's pages swiped on to the favourites; answers the favourites' own pager (all, left
     * to grow, premium).
     */
    private static ViewGroup favourites(MainActivity main) throws Exception {
        main.findViewById(R.id.linear_sj).performClick();
        View shelf = SolvovexBookApplication.getInstance().getBookShelfSubFargment().getView();
        until(() -> shelf.getHeight() > 0);
        View pages = shelf;
        while (!(pages instanceof ViewPager)) {
            pages = (View) pages.getParent();
        }
        ((ViewPager) pages).setCurrentItem(1, false);
        until(() -> main.findViewById(R.id.tv_qb).isShown());
        // the favourites tab's own pager: the nearest one above its filter bar
        View bar = main.findViewById(R.id.tv_qb);
        while (bar.findViewById(R.id.viewPager) == null) {
            bar = (View) bar.getParent();
        }
        return bar.findViewById(R.id.viewPager);
    }

    /**
     * Opens the app signed in as a new reader of the server, whose favourites are the books given.
     */
    private MainActivity openAs(String id, String pwd, int... books) {
        BookData.User user = server.data().addUser(id, pwd, "", 1);
        for (int book : books) {
            user.shelf.put(book, 0);
        }
        UserBean reader = new UserBean();
        reader.setId(id);
        reader.setPwd(pwd);
        UserInfoWrapper.getInstance().upDateUserBean(reader);
        return open(MainActivity.class, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void favouritesTabsListTheirSubsets() throws Exception {
        MainActivity main = openAs("fav18", "pw18", 1001, 1004, 1005);
        ViewGroup pager = favourites(main);

        until(() -> texts(shownPage(pager)).containsAll(List.of("星河剑歌", "晚风与你", "街角书店")));

        tap(main.getWindow().getDecorView(), "养肥区");
        until(() -> texts(shownPage(pager)).contains("星河剑歌"));
        assertFalse(texts(shownPage(pager)).contains("晚风与你"));

        tap(main.getWindow().getDecorView(), "精品区");
        until(() -> texts(shownPage(pager)).containsAll(List.of("星河剑歌", "晚风与你")));
        assertFalse(texts(shownPage(pager)).contains("街角书店"));
    }

    /**
     * The filter's 正在阅读 keeps the favourites the reader has a place in (the chapter the server
     * keeps for each), here 星河剑歌 alone.
     */
    @Test
    public void readingBoxKeepsTheBooksBeingRead() throws Exception {
        MainActivity main = openAs("fav6", "pw6", 1004, 1005);
        server.data().user("fav6").shelf.put(1001, server.data().book(1001).chapters.get(1).id);
        ViewGroup pager = favourites(main);
        until(() -> texts(shownPage(pager)).containsAll(List.of("晚风与你", "街角书店")));

        tap(main.findViewById(R.id.selectbar_Ly), "筛选");
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "正在阅读");
        until(() -> texts(shownPage(pager)).contains("星河剑歌") && !texts(shownPage(pager)).contains("晚风与你"));
        assertFalse(texts(shownPage(pager)).contains("街角书店"));
    }

    /**
     * A long press on a favourite starts editing the favourites: the pressed book is ticked and
     * the shelf's title counts it.
     */
    @Test
    public void longPressOnAFavouriteTicksItForEditing() throws Exception {
        MainActivity main = openAs("fav12", "pw12", 1001, 1004);
        ViewGroup pager = favourites(main);
        until(() -> texts(shownPage(pager)).containsAll(List.of("星河剑歌", "晚风与你")));

        rowOf(shownPage(pager), "晚风与你").performLongClick();
        until(() -> {
            CheckBox box = rowOf(shownPage(pager), "晚风与你").findViewById(R.id.moreChoice_Im);
            return box.isShown() && box.isChecked();
        });
        assertTrue(texts(main.getWindow().getDecorView()).contains("已选择1本"));
    }

    /**
     * The list row that shows name.
     */
    private static View rowOf(View list, String name) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
