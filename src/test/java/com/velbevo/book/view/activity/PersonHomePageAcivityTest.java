/*
 * Tests person pages reached two ways: from a topic author's name in the topic square, and from a
 * book author's name on the book's detail page. Helpers open each page, load it with pull, which
 * calls the refresh layout's listener directly, and wait for the name field to show the expected
 * author. The topic and book screens are kept in fields, so the same author's page can be reopened
 * from the screen already open, with counts loaded after a change. The tests leave a message,
 * follow and unfollow through a confirm dialog, and check fan and follow counts on both users'
 * pages.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.settle;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.bookserver.BookServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Person pages, following and the message board (LeavingMessageActivity): a topic's author
 * name opens the author's page, with their shelf, and a book's author name the book author's,
 * with their works; a follow counts on both sides; a message left shows on the board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PersonHomePageAcivityTest {

    private BookServer server;

    @Before
    public void freshStart() throws Exception {
        server = TestBookServer.start();
        // Resets LitepaldbUtils' static daoSession to null before each test logs in, so no session
        // carries over from an earlier test.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        Accounts.logIn(server, "person80", "pw80", "13800000080");
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * Set by authorsPage and read by reopen, so reopen needs authorsPage to have run earlier in
     * the same test. JUnit makes a new instance for each test, so this field starts null every
     * time.
     */
    private TopicDetailsActivity topic;

    /**
     * The page of the author of topic 校园文求推荐 (书友甲): the shelf's topic square, the topic,
     * the author's name.
     */
    private PersonHomePageAcivity authorsPage() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.linear_sj).performClick();
        View shelf = SolvovexBookApplication.getInstance().getBookShelfSubFargment().getView();
        // The shelf fragment's view is polled until its height is above zero before a text inside
        // it is tapped.
        until(() -> shelf.getHeight() > 0);
        tap(shelf, main.getString(R.string.text20098));
        TopicSquareActivity square = next(TopicSquareActivity.class);
        tap(square.getWindow().getDecorView(), "校园文求推荐");
        topic = next(TopicDetailsActivity.class);
        return reopen();
    }

    /**
     * Pulls the page down to load it, as a reader does. Screens ask their refresh layout to
     * refresh itself (on opening, after a post), which runs through the layout's animation; that
     * animation doesn't come to its end under Robolectric, so the page is loaded as the pull
     * loads it.
     */
    static void pull(PersonHomePageAcivity page) throws Exception {
        pull((SmartRefreshLayout) page.findViewById(R.id.smartRefreshLayout));
    }

    public static void pull(SmartRefreshLayout layout) throws Exception {
        // Reads SmartRefreshLayout's private mRefreshListener and calls onRefresh directly on the
        // calling thread. If no listener was set, get returns null and the call throws
        // NullPointerException.
        Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((OnRefreshListener) listener.get(layout)).onRefresh(layout);
    }

    /**
     * The author's page opened again from the topic, as loaded now.
     */
    private PersonHomePageAcivity reopen() throws Exception {
        tap(topic.getWindow().getDecorView(), "书友甲");
        PersonHomePageAcivity page = next(PersonHomePageAcivity.class);
        pull(page);
        // Waits for both the author's name and a non-empty fans count, so a caller can parse
        // tv_fans_num right away.
        until(() -> "书友甲".equals(text(page, R.id.tv_home_page_name)) && !text(page, R.id.tv_fans_num).isEmpty());
        return page;
    }

    private static boolean shows(View view, String text) {
        // Matches a substring of any shown text. texts(...).contains, by contrast, needs one whole
        // text to be equal.
        return texts(view).stream().anyMatch(shown -> shown.contains(text));
    }

    private static String text(android.app.Activity screen, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // screen has no view with this id.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private BookDetailActivity book;

    /**
     * The page of the author of 星河剑歌 (青山客), from the book's page as a book card opens it.
     */
    private PersonHomePageAcivity bookAuthorsPage() throws Exception {
        // The book screen is opened once per test and then reused, so a second call taps the
        // author's name again on the same BookDetailActivity.
        if (book == null) {
            BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), "1001", 0, "书架");
            book = next(BookDetailActivity.class);
        }
        tap(book.getWindow().getDecorView(), "青山客");
        PersonHomePageAcivity page = next(PersonHomePageAcivity.class);
        pull(page);
        until(() -> "青山客".equals(text(page, R.id.tv_home_page_name)));
        return page;
    }

    @Test
    public void aMessageLeftOnABookAuthorsPageShowsOnTheBoard() throws Exception {
        PersonHomePageAcivity page = bookAuthorsPage();
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("星河剑歌"));

        View root = page.getWindow().getDecorView();
        // The first send has an empty content field and must produce the please_enter_content
        // toast at once, so it is checked without waiting.
        tap(root, page.getString(R.string.layout_reply_send));
        assertEquals(page.getString(R.string.please_enter_content), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.edit_content)).setText("四十四号留言：晚风写得真好。");
        tap(root, page.getString(R.string.layout_reply_send));
        // the page tells of the message posted in a dialog
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // The page opened again is loaded anew, so the message it shows comes from the server and
        // not from the first page's state.
        PersonHomePageAcivity again = bookAuthorsPage();
        until(() -> shows(again.getWindow().getDecorView(), "四十四号留言：晚风写得真好。"));
        tap(again.getWindow().getDecorView(), "留言板");
        LeavingMessageActivity board = next(LeavingMessageActivity.class);
        until(() -> shows(board.getWindow().getDecorView(), "四十四号留言：晚风写得真好。"));
    }

    @Test
    public void anAuthorIsUnfollowedByNoLongerFollowingAndKeptOnSecondThoughts() throws Exception {
        PersonHomePageAcivity page = bookAuthorsPage();
        View root = page.getWindow().getDecorView();
        // text1674 is the label tapped to follow, and text1936 is the toast that answers it.
        // Afterwards text1673 is shown, and tapping it opens a confirm dialog instead of
        // unfollowing at once.
        tap(root, page.getString(R.string.text1674));
        waitFor(() -> page.getString(R.string.text1936).equals(ShadowToast.getTextOfLatestToast()));

        tap(root, page.getString(R.string.text1673));
        waitFor(() -> Accounts.dialogText().contains("确定不再关注该作者吗？"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "再想想");
        // After 再想想 and settle, the latest toast is still the follow toast and tv_gz still reads
        // text1673, so no unfollow took place.
        settle();
        assertEquals(page.getString(R.string.text1936), ShadowToast.getTextOfLatestToast());
        assertEquals(page.getString(R.string.text1673), text(page, R.id.tv_gz));

        tap(root, page.getString(R.string.text1673));
        waitFor(() -> Accounts.dialogText().contains("确定不再关注该作者吗？"));
        // 不再关注 confirms the unfollow: the toast becomes text1937 and tv_gz returns to text1674.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不再关注");
        waitFor(() -> page.getString(R.string.text1937).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(page.getString(R.string.text1674), text(page, R.id.tv_gz));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFollowCountsOnBothSidesAndIsUndoneFromTheFollowList() throws Exception {
        PersonHomePageAcivity page = authorsPage();
        // The count is read before following, for example 5. After the follow, the reopened page
        // must show 6, and after the unfollow from the follow list it must show 5 again.
        int fans = Integer.parseInt(text(page, R.id.tv_fans_num));
        tap(page.getWindow().getDecorView(), page.getString(R.string.text1674));
        waitFor(() -> page.getString(R.string.text1936).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(page.getString(R.string.text1673), text(page, R.id.tv_gz));
        // 已关注 reads on the green its box turns to
        int box = ((GradientDrawable) page.findViewById(R.id.linear_gz).getBackground()).getColor().getDefaultColor();
        assertEquals(page.getColor(R.color.color_07ac46), box);
        assertTrue(ColorUtils.calculateContrast(((TextView) page.findViewById(R.id.tv_gz)).getCurrentTextColor(), box) >= 3);
        // reopen taps the author's name on the kept topic screen, which gives a freshly loaded
        // page to read the new count from.
        assertEquals(String.valueOf(fans + 1), text(reopen(), R.id.tv_fans_num));

        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.me_img_head));
        PersonHomePageAcivity mine = next(PersonHomePageAcivity.class);
        pull(mine);
        // The logged-in user follows only the one author followed above, so the follow count must
        // become 1.
        until(() -> "1".equals(text(mine, R.id.tv_follow_num)));
        // 我的资料 reads on the head's picture
        assertTrue(RewardShopActivityTest.reads(mine.findViewById(R.id.tv_my_data), mine.findViewById(R.id.ll_root_view)));
        // On the user's own page, the text1674 label opens the follow list.
        tap(mine.getWindow().getDecorView(), mine.getString(R.string.text1674));
        FollowAndFansActivity follows = next(FollowAndFansActivity.class);
        View list = follows.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains("书友甲") && texts(list).contains(follows.getString(R.string.text1673)));
        // In the follow list, tapping text1673 unfollows directly with no dialog, and the row's
        // label changes to text1674.
        tap(list, follows.getString(R.string.text1673));
        waitFor(() -> texts(list).contains(follows.getString(R.string.text1674)));
        assertEquals(String.valueOf(fans), text(reopen(), R.id.tv_fans_num));
    }
}
