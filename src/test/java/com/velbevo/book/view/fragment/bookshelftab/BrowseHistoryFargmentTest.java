/*
 * Opens two book detail pages so they enter the browsing history, then opens the shelf's history
 * tab in night mode and checks order and text contrast. history finds BrowseHistoryFargment by a
 * depth-first search of the fragment tree, and shownPage reads the pager's current page.
 */
package com.velbevo.book.view.fragment.bookshelftab;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.shownPage;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.MainActivity;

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
 * The shelf's history tab lists the books opened before, newest first, readable at night.
 * A tall screen, so that the rows are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BrowseHistoryFargmentTest {

    @Before
    public void freshStart() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        // daoSession is static, so null is the target; each test starts with no session held in
        // the field.
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    private static void openBook(String id, String name) throws Exception {
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), id, 0, "精选");
        BookDetailActivity detail = next(BookDetailActivity.class);
        // Waiting for the book's name means the detail page has loaded before the next book is
        // opened, keeping the two visits in order.
        waitFor(() -> texts(detail.findViewById(R.id.tv_bookname)).contains(name));
    }

    private static Fragment history(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            // Depth-first: a fragment's children are searched before its next sibling, and null
            // comes back when no fragment matches.
            Fragment found = fragment instanceof BrowseHistoryFargment ? fragment : history(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void historyTabListsTheBooksOpenedNewestFirst() throws Exception {
        // 1004 is opened before 1002, so 天门之外 is the newer visit and must come first.
        openBook("1004", "晚风与你");
        openBook("1002", "天门之外");
        closeScreens();

        // Night mode is set before MainActivity opens, so the history page is built in night mode.
        ReadSettingManager.getInstance().setNightMode(true);
        MainActivity main = open(MainActivity.class, null);
        tap(main.findViewById(R.id.linear_sj));
        tap(main.findViewById(R.id.relative_history));
        ViewGroup shelfPager = history(main.getSupportFragmentManager()).getView().findViewById(R.id.viewpager);
        waitFor(() -> texts(shownPage(shelfPager)).containsAll(List.of("天门之外", "晚风与你")));
        List<String> shown = texts(shownPage(shelfPager));
        assertTrue(shown.indexOf("天门之外") < shown.indexOf("晚风与你"));
        // The names read light enough on the near-black night page.
        ArrayList<View> name = new ArrayList<>();
        shownPage(shelfPager).findViewsWithText(name, "天门之外", View.FIND_VIEWS_WITH_TEXT);
        // Color.luminance runs from 0 to 1; above 0.1 rules out a near-black name color on the
        // dark page.
        assertTrue(Color.luminance(((TextView) name.get(0)).getCurrentTextColor()) > 0.1f);
    }
}
