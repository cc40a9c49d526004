/*
 * Tests the choice tab's audiobook channel: with the server started and the preference flags
 * written, it opens the main screen, picks the channel by its string, waits for album 山海夜话 in the
 * shown page, checks the 有声精选 module heading is listed, then taps the album and checks the detail
 * screen got id "2001".
 */
package com.velbevo.book.view.fragment.choicetab;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.shownPage;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The choice tab's audiobook channel: the server's album modules, an album opening its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class ListeningBookFargmentTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void listsTheServersAlbumsAndOpensOne() throws Exception {
        // Setup is done inside the test, before the main screen opens, as this class has no
        // @Before.
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.linear_jx).performClick();
        // The channel is chosen by its visible label inside the indicator.
        tap(main.findViewById(R.id.magic_indicator7), main.getString(R.string.listen_books_choice));
        ViewGroup pager = main.findViewById(R.id.viewPager);
        // The list loads from the server after the tap, so its texts are polled until the album
        // appears.
        waitFor(() -> texts(shownPage(pager)).contains("山海夜话"));
        List<String> shown = texts(shownPage(pager));
        // The shown texts serve as the failure message.
        assertTrue(shown.toString(), shown.contains("有声精选"));

        tap(shownPage(pager), "山海夜话");
        AlbumDetailActivity album = next(AlbumDetailActivity.class);
        // The album's id reaches the detail screen as the "id" extra.
        assertEquals("2001", album.getIntent().getStringExtra("id"));
    }
}
