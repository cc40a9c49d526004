/*
 * Tests the settings list of book update notices, reached from the Me tab's header through
 * SettingActivity. The single test puts one book on the user's shelf on the server and turns on
 * the update reminder for another book from the reader's more menu. It then checks both rows,
 * their switches and the header action, and turns the reminder off from the list. Finally it opens
 * the reader again to see the reminder shown as off there.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadMenuTest;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.view.adapter.PushBookListAdapter;
import com.velbevo.bookserver.BookServer;
import com.velbevo.bookserver.ReadMenuEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Settings' book update notices: the books on the user's shelf and those the reader's remind
 * switch turned on, each with that switch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushBookListActivityTest {

    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        // Resets LitepaldbUtils' static daoSession to null before each test, so no session carries
        // over from an earlier test.
        Field session = com.velbevo.book.dto.LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * Walks from the Me tab to the settings screen and its 管理书籍更新通知 entry, and returns the list
     * screen that opens.
     */
    private static PushBookListActivity noticeList() throws Exception {
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "设置");
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.getWindow().getDecorView(), "管理书籍更新通知");
        return next(PushBookListActivity.class);
    }

    private static List<BookBean> rows(PushBookListActivity list) {
        // Reads the adapter's data list rather than the drawn rows. The cast throws
        // ClassCastException if a different adapter is set.
        RecyclerView view = list.findViewById(R.id.recyclerView);
        return ((PushBookListAdapter) view.getAdapter()).getData();
    }

    @Test
    public void readersReminderIsListedAndTurnedOffThere() throws Exception {
        // logIn is given an empty phone number. Book 1001 is put on the server-side shelf, so it
        // appears in the list without a reminder.
        Accounts.logIn(server, "push128", "pw", "").shelf.put(1001, 0);
        ReadMenuEndpoints menu = server.part(ReadMenuEndpoints.class);
        ReadActivity reader = ReadMenuTest.read("1004", "晚风与你");
        ReadMenuTest.moreMenu(reader);
        touch(reader.getWindow().getDecorView(), "开启更新提醒");
        // Polls until the server's ReadMenuEndpoints records the reminder for this user and book
        // 1004, then closes the reader.
        until(() -> menu.reminds("push128", 1004));
        closeScreens();

        PushBookListActivity list = noticeList();
        // There must be two rows: shelf book 1001 first with push off, then 1004 with push on.
        // While any push is on, the header action reads 全部关闭.
        until(() -> rows(list).size() == 2);
        assertEquals("1001", rows(list).get(0).getId());
        assertFalse(rows(list).get(0).isNP_IsSendPush());
        assertEquals("1004", rows(list).get(1).getId());
        assertTrue(rows(list).get(1).isNP_IsSendPush());
        until(() -> texts(list.findViewById(R.id.header_right_tv)).contains("全部关闭"));

        // Tapping 已开启 on the 1004 row turns that reminder off. The server stops reminding, the
        // row's flag clears, no row reads 已开启 any more, and the header changes to 全部开启.
        touch(list.getWindow().getDecorView(), "已开启");
        until(() -> !menu.reminds("push128", 1004));
        until(() -> !rows(list).get(1).isNP_IsSendPush());
        until(() -> !texts(list.getWindow().getDecorView()).contains("已开启"));
        assertEquals("已关闭更新推送", ShadowToast.getTextOfLatestToast());
        until(() -> texts(list.findViewById(R.id.header_right_tv)).contains("全部开启"));
        closeScreens();

        // the reader reads the same state as it opens
        ReadActivity again = ReadMenuTest.read("1004", "晚风与你", "继续阅读");
        ReadMenuTest.moreMenu(again);
        // The more menu offers 开启更新提醒 again, so the reopened reader picked up the reminder's off
        // state.
        until(() -> "开启更新提醒".equals(ReadMenuTest.remindLabel(again)));
    }
}
