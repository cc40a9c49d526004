/*
 * Tests the topic square reached from the shelf's topic entry. The setup starts the server,
 * presets two SPUtils flags and resets the database session. It then creates the account topic20
 * on the server and stores a matching user bean locally instead of logging in through the screens.
 * One test opens a topic, checks its text and author, then finds the topic in Me's browsing
 * history under the topic tab. The other switches to night mode and checks the colour of the
 * square's tab strip.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.shownPage;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.fragment.maintab.MeFragment_en;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Topics: the shelf's topic entry opens the topic square; a topic opens with its
 * text and goes into Me's browsing history, topic tab. At night the tab strip is the
 * night page, under its light titles. A tall screen, so that the rows are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TopicSquareActivityTest {

    private BookServer server;

    @Before
    public void freshStart() throws Exception {
        server = TestBookServer.start();
        // user_protocol_20210528 is the flag that withdrawing consent clears in
        // UserPrivacySettingActivityTest. Both flags are set true before any screen opens.
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // Nulls the static session held by LitepaldbUtils so this test starts without a session
        // from an earlier one.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        // The server account is created with an empty phone.
        server.data().addUser("topic20", "pw20", "", 1);
        // The app's stored user is given the same id and password as the server account.
        UserBean reader = new UserBean();
        reader.setId("topic20");
        reader.setPwd("pw20");
        UserInfoWrapper.getInstance().upDateUserBean(reader);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * Searches main's attached fragments for MeFragment_en and returns its view. It returns null
     * when no such fragment is attached.
     */
    private static View meTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment_en) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Switches to the shelf and waits until the shelf view has a height before tapping the topic
     * entry by its label, then returns the square that opens.
     */
    private static TopicSquareActivity openSquare(MainActivity main) throws Exception {
        main.findViewById(R.id.linear_sj).performClick();
        View shelf = SolvovexBookApplication.getInstance().getBookShelfSubFargment().getView();
        until(() -> shelf.getHeight() > 0);
        tap(shelf, main.getString(R.string.text20098));
        return next(TopicSquareActivity.class);
    }

    @Test
    public void aTopicFromTheSquareOpensAndIsInTheTopicHistory() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        TopicSquareActivity square = openSquare(main);
        View root = square.getWindow().getDecorView();
        // Both topic titles must be listed before one is tapped, which shows the square's list has
        // loaded.
        waitFor(() -> texts(root).containsAll(List.of("今年读过最好的玄幻", "校园文求推荐")));

        tap(root, "校园文求推荐");
        TopicDetailsActivity topic = next(TopicDetailsActivity.class);
        waitFor(() -> texts(topic.getWindow().getDecorView()).contains("看完《晚风与你》意犹未尽。"));
        // The author name comes from the test server's data for this topic.
        assertTrue(texts(topic.getWindow().getDecorView()).contains("书友甲"));

        // Goes back to the main screen's Me tab (label text570) and opens the browsing history
        // (label text496) from the Me view.
        tap(main.getWindow().getDecorView(), main.getString(R.string.text570));
        tap(meTab(main), main.getString(R.string.text496));
        HistoryNewActivity history = next(HistoryNewActivity.class);
        // The history's topic tab carries the same text20098 label as the shelf's topic entry.
        tap(history.getWindow().getDecorView(), history.getString(R.string.text20098));
        ViewGroup pager = history.findViewById(R.id.viewpager);
        // shownPage gives the pager's currently shown page, so the title is looked for only in the
        // topic tab's page.
        waitFor(() -> texts(shownPage(pager)).contains("校园文求推荐"));
    }

    @Test
    public void atNightTheTabStripIsThePagesNightColour() throws Exception {
        // Accounts.meTab opens the main screen on Me; meHeader then taps the night mode item
        // there.
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "夜间模式");
        TopicSquareActivity square = openSquare(main);
        // the layout's white stands behind the strip as the app bar's own shape until the night
        // colour is set on it
        Drawable strip = square.appbarLayout.getBackground();
        assertTrue(strip instanceof ColorDrawable);
        // The expected colour is read from the color_0e0e0e resource, not written out as a number.
        assertEquals(square.getColor(R.color.color_0e0e0e), ((ColorDrawable) strip).getColor());
    }
}
