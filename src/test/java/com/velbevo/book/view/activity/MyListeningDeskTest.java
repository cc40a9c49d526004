/*
 * Puts albums 2002 and then 2001 on the test server's listening desk for reader desk75, opens the
 * desk from the Me tab and checks that the newer album is listed first. It then long-presses the
 * second row, deletes it and waits until both the server's desk and the list hold only the other
 * album.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.bookserver.BookServer;
import com.velbevo.bookserver.ListenEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Listening: Me's listening desk lists the albums the reader collected, newest first;
 * deleting one takes it off the desk here and on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class MyListeningDeskTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void deskListsTheCollectedAlbumsAndDeletesOne() throws Exception {
        BookServer server = TestBookServer.start();
        ListenEndpoints listen = server.part(ListenEndpoints.class);
        Accounts.logIn(server, "desk75", "pw75", "");
        // 2002 goes on first and 2001 second, so 2001 is the newer album, the one that must come
        // first in the list.
        listen.putOnDesk("desk75", 2002);
        listen.putOnDesk("desk75", 2001);

        MainActivity main = Accounts.meTab();
        tap(main.getWindow().getDecorView(), main.getString(R.string.text621));
        MyListeningDesk desk = next(MyListeningDesk.class);
        RecyclerView list = desk.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).containsAll(List.of("山海夜话", "城南旧事录")));
        // 山海夜话 is album 2001, the one left after the delete below, so this asserts that the newest
        // album is not listed after the older one.
        assertFalse(texts(list).indexOf("山海夜话") > texts(list).indexOf("城南旧事录"));

        // Child 1 is the second row, 城南旧事录 (album 2002) by the order checked above; the long press
        // brings up 删除.
        list.getChildAt(1).performLongClick();
        tap(desk.getWindow().getDecorView(), "删除");
        Accounts.confirm();
        // The server's desk must shrink to just 2001, which shows the delete reached the server
        // before the list itself is checked.
        waitFor(() -> listen.deskOf("desk75").equals(List.of(2001)));
        until(() -> texts(list).contains("山海夜话") && !texts(list).contains("城南旧事录"));
    }
}
