package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message centre. Nothing in the Me tab names it; the Me tab's banner opens the
 * screen the server names (type 10), which is how it is reached here. Its lists are what the
 * code asks for, the reader's favourites page; a notice opens the system notices, and one of
 * those the notice page, which shows its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsActivityTest {

    private BookServer server;
    private final Map<String, Object> ad = new LinkedHashMap<>();

    @Before
    public void freshStart() throws Exception {
        server = TestBookServer.start();
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        Accounts.logIn(server, "news84", "pw84", "13800000084").shelf.put(1002, 1);
        ad.put("adid", 218);
        ad.put("type", 10);
        ad.put("name", Base64.getEncoder().encodeToString("消息中心".getBytes(StandardCharsets.UTF_8)));
        ad.put("url", NewsActivity.class.getName());
        ad.put("sourceurl", System.getProperty("book.server") + "images/ad218.png");
        synchronized (server.data()) {
            server.data().ads.add(ad);
        }
    }

    @After
    public void closeTheApp() {
        closeScreens();
        synchronized (server.data()) {
            server.data().ads.remove(ad);
        }
    }

    @Test
    public void theMessageCentreListsAndShowsTheNotices() throws Exception {
        MainActivity main = Accounts.meTab();
        until(() -> main.findViewById(R.id.img_yqm).isShown());
        tap(main.findViewById(R.id.img_yqm));
        NewsActivity news = next(NewsActivity.class);
        until(() -> texts(news.findViewById(R.id.recyclerView)).contains("天门之外"));

        tap(news.findViewById(R.id.recyclerView), "天门之外");
        NewsSystemActivity system = next(NewsSystemActivity.class);
        assertEquals(system.getString(R.string.text10239), ((TextView) system.findViewById(R.id.header_title_tv)).getText().toString());
        until(() -> texts(system.findViewById(R.id.recyclerView)).contains("天门之外"));

        tap(system.findViewById(R.id.recyclerView), "天门之外");
        NewsSystemShowActivity show = next(NewsSystemShowActivity.class);
        assertEquals(show.getString(R.string.text10239), ((TextView) show.findViewById(R.id.header_title_tv)).getText().toString());
    }

    /**
     * The notice page shows the content it is started with under its title.
     */
    @Test
    public void theNoticePageShowsItsContent() throws Exception {
        NewsSystemShowActivity.startNewsSystemShowActivity(Accounts.meTab(), "书城公告", "书架和话题广场已更新。");
        NewsSystemShowActivity show = next(NewsSystemShowActivity.class);
        assertEquals(List.of("书城公告", "书架和话题广场已更新。"), texts(show.getWindow().getDecorView()));
    }
}
