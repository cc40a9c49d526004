/*
 * Checks the must-read list on the Choice tab against the test server, on a screen with an h5000dp
 * height qualifier. Setup starts the server and sets both guide flags in SPUtils. It also clears
 * LitepaldbUtils' static session so the shelf database opens afresh. The test stores a user
 * locally as signed in, opens MainActivity and switches to the must-read page. It checks that the
 * books follow the chosen category. It then picks one book and confirms, and expects that book on
 * the user's server shelf and in the local bookmark table. The must-read flag then turns false and
 * the pick buttons are gone.
 */
package com.velbevo.book.view.fragment;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.shownPage;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The Choice tab's must-read list: the server's must-read books by category, and the one book
 * a user may pick from them onto the shelf.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class MustReadBookFragmentTest {

    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        // Started first, before the preferences it is meant to go with are written.
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // a fresh start: the shelf's database session is the new Application's
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        // The field is static, so the target object passed is null.
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void mustReadListsByCategoryAndTheUserPicksOneBook() throws Exception {
        // Only the id and password are reused below, as the local user.
        server.data().addUser("must20", "pw20", "", 1);
        UserBean reader = new UserBean();
        reader.setId("must20");
        reader.setPwd("pw20");
        // The user counts as signed in from the stored bean alone, with no login screen.
        UserInfoWrapper.getInstance().upDateUserBean(reader);
        // Opened with no intent extras, so the main screen starts on its own default.
        MainActivity main = open(MainActivity.class, null);
        // Switches to the Choice tab, and then to its must-read page by the indicator's label.
        main.findViewById(R.id.linear_jx).performClick();
        tap(main.findViewById(R.id.magic_indicator7), main.getString(R.string.text20101));
        ViewGroup pager = main.findViewById(R.id.viewPager);

        // the first category's books; the user's sign-in tells that a pick is still open
        waitFor(() -> texts(shownPage(pager)).containsAll(List.of("都市", "玄幻", "言情", "都市灵医"))
                && SPUtils.getInstance().getBoolean("sp_is_show_must_read", false));
        // A book of another category must not be on the first category's page.
        assertFalse(texts(shownPage(pager)).contains("星河剑歌"));
        tap(shownPage(pager), "玄幻");
        waitFor(() -> texts(shownPage(pager)).containsAll(List.of("星河剑歌", "天门之外")));
        assertFalse(texts(shownPage(pager)).contains("都市灵医"));

        RecyclerView books = shownPage(pager).findViewById(R.id.rv_content);
        for (int i = 0; i < books.getChildCount(); i++) {
            // Only the row showing this title gets its pick button tapped.
            if (texts(books.getChildAt(i)).contains("天门之外")) {
                tap(books.getChildAt(i), "选择本书");
            }
        }
        // The pick only takes effect once the dialog is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // The pick lands in two places: the server's shelf for the user and the local bookmark
        // table, both under book id 1002.
        waitFor(() -> server.data().user("must20").shelf.containsKey(1002)
                && LitepaldbUtils.getInstance().seleteBookMarkByBookId("1002") != null);
        // one pick per user: the button is gone
        waitFor(() -> !SPUtils.getInstance().getBoolean("sp_is_show_must_read", true)
                && books.getChildAt(0).findViewById(R.id.btn_check).getVisibility() == View.GONE);
    }
}
