/*
 * Logs a user in against a fresh test server and gives that user two topics directly in the
 * server's data. The test then reaches the full topic list through the Me tab, the user's own page
 * and that page's 话题 entry. Pages are loaded by calling their refresh listener through
 * PersonHomePageAcivityTest.pull, not by waiting for an automatic refresh. The deletion test
 * removes one topic from the list, closes the screens and walks the same path again, so the second
 * list reflects what the server now returns.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * A user's topics: the Me avatar opens the reader's own page, its topics open the
 * list of all of them, and the owner deletes one, which the server then no longer lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PersonHomeAllTopicActivityTest {

    private BookServer server;

    @Before
    public void freshStart() throws Exception {
        server = TestBookServer.start();
        // Sets LitepaldbUtils' static daoSession to null by reflection before logging in. A static
        // field keeps its value across tests that share the class, so each test starts without the
        // last one's session.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        Accounts.logIn(server, "topics81", "pw81", "13800000081");
        // The data object's lock is held while ids are read and topics are added. Any other thread
        // synchronizing on the same object therefore never sees the list in the middle of the
        // loop.
        synchronized (server.data()) {
            for (String title : new String[]{"八十一号书单之一", "八十一号书单之二"}) {
                BookData.Topic topic = new BookData.Topic();
                // Each new id is one above the largest id present, and that count includes the
                // topic added in the loop's first pass. For example, with ids 5 and 9 in the list
                // and a starting id no larger than 9, the two titles get 10 and 11.
                for (BookData.Topic other : server.data().topics) {
                    topic.id = Math.max(topic.id, other.id);
                }
                topic.id++;
                topic.user = "topics81";
                topic.title = title;
                topic.text = "都是好书。";
                topic.books.add(1002);
                server.data().topics.add(topic);
            }
        }
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    private static PersonHomeAllTopicActivity allTopics() throws Exception {
        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.me_img_head));
        PersonHomePageAcivity page = next(PersonHomePageAcivity.class);
        // Loads the page through its refresh listener, then polls until the first title is drawn,
        // because the 话题 entry is tapped on the loaded page.
        PersonHomePageAcivityTest.pull(page);
        until(() -> texts(page.getWindow().getDecorView()).contains("八十一号书单之一"));
        tap(page.getWindow().getDecorView(), "话题");
        PersonHomeAllTopicActivity all = next(PersonHomeAllTopicActivity.class);
        PersonHomePageAcivityTest.pull((SmartRefreshLayout) all.findViewById(R.id.push_refreshLayout));
        waitFor(() -> texts(all.getWindow().getDecorView()).contains("八十一号书单之一"));
        return all;
    }

    @Test
    public void theOwnerDeletesATopic() throws Exception {
        PersonHomeAllTopicActivity all = allTopics();
        View root = all.getWindow().getDecorView();
        touch(root, "删除");
        Accounts.confirm();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The != holds only when exactly one of the two titles is shown, so this check passes
        // whichever topic the delete removed.
        waitFor(() -> texts(root).contains("八十一号书单之一") != texts(root).contains("八十一号书单之二"));

        closeScreens();
        // A fresh walk from the Me tab reloads the list from the server, so the assertion reads
        // the server's state and not the first list's.
        PersonHomeAllTopicActivity again = allTopics();
        assertFalse(texts(again.getWindow().getDecorView()).contains("八十一号书单之二"));
    }
}
