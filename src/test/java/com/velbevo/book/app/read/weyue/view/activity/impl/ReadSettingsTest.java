package com.velbevo.book.app.read.weyue.view.activity.impl;

import static com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivityTest.logIn;
import static com.velbevo.book.app.read.weyue.view.activity.impl.ReadMenuTest.read;
import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.model.ReadBgBean;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.activity.MoreSettingsActivity;
import com.velbevo.book.app.read.weyue.view.adapter.ReadBgAdapter;
import com.velbevo.book.app.read.weyue.widget.animation.SlidePageAnim;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.SettingActivity;
import com.velbevo.book.widget.button.SwitchButton;
import com.velbevo.bookserver.BookData.Chapter;
import com.velbevo.bookserver.BookServer;
import com.velbevo.bookserver.WalletEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * The reader's menus: auto-subscribe of the book (top "more" menu, more settings), and the
 * settings of the bottom menu and more settings (line spacing, page mode, night mode,
 * brightness) as the next opening keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadSettingsTest {

    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        // the main screen, as the start reaches it, and the ten seconds after which it starts the
        // analytics the reader reports to as it closes
        open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    private static void confirm() throws Exception {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
    }

    /**
     * The "more" menu turns auto-subscribe on for the book at the server, and the next opening
     * reads it back, the switch of more settings too (from the book's page); that switch turns it
     * off.
     */
    @Test
    public void autoSubscribeTurnsOnFromTheMenuAndOffInMoreSettings() throws Exception {
        server.data().addUser("read53", "pw53", "", 1);
        logIn("read53", "pw53");
        ReadActivity reader = read("1001", "星河剑歌");
        assertFalse(reader.bookAutoSubStatus);
        ReadMenuTest.menu(reader);
        touch(reader.getWindow().getDecorView(), "更多");
        touch(reader.getWindow().getDecorView(), "自动订阅");
        assertEquals(reader.getString(R.string.text10139), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_message)).getText().toString().trim());
        confirm();
        until(() -> reader.bookAutoSubStatus);
        assertTrue(server.part(WalletEndpoints.class).autoBooks("read53").contains(1001));
        assertEquals("已开启自动订阅，将自动为您订阅最新发布的章节", ShadowToast.getTextOfLatestToast());
        reader.finish();

        // the book's page opened anew, as the choice lists open it (from the shelf within five
        // hours it is the page's answer cached before, auto off)
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), "1001", 0, "", false);
        BookDetailActivity page = next(BookDetailActivity.class);
        until(() -> texts(page.findViewById(R.id.tv_bookname)).contains("星河剑歌"));
        tap(page.findViewById(R.id.linear_read1));
        ReadActivity again = next(ReadActivity.class);
        until(() -> again.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH && again.bookAutoSubStatus);
        ReadMenuTest.menu(again);
        tap(again.findViewById(R.id.read_linear_setting));
        tap(again.findViewById(R.id.sll_more_setting));
        MoreSettingsActivity more = next(MoreSettingsActivity.class);
        SwitchButton auto = more.findViewById(R.id.more_setting_switch_auto);
        assertTrue(auto.isChecked());
        ShadowToast.reset();
        tap(auto);
        confirm();
        until(() -> "已关闭自动订阅".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auto.isChecked());
        assertFalse(server.part(WalletEndpoints.class).autoBooks("read53").contains(1001));
    }

    /**
     * Wider lines (more settings), sliding pages, a brightness of the reader's own, a background of
     * the more backgrounds and night mode (the bottom menu) change the page shown, and the next
     * opening of the book keeps them.
     */
    @Test
    public void settingsChangeThePageAndTheNextOpeningKeepsThem() throws Exception {
        Chapter chapter = server.data().book(1005).chapters.get(0);
        String text = chapter.text;
        chapter.text = String.join("\n", Collections.nCopies(40, text));
        try {
            server.data().addUser("read54s", "pw54s", "", 1);
            logIn("read54s", "pw54s");
            ReadActivity reader = read("1005", server.data().book(1005).name);
            int pages = reader.mPageLoader.getCurPageList().size();
            ReadMenuTest.menu(reader);
            tap(reader.findViewById(R.id.read_linear_setting));
            tap(reader.findViewById(R.id.sll_more_setting));
            MoreSettingsActivity more = next(MoreSettingsActivity.class);
            tap(more.getWindow().getDecorView(), "宽松");
            until(() -> reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH
                    && reader.mPageLoader.getCurPageList().size() > pages);
            int widePages = reader.mPageLoader.getCurPageList().size();
            more.finish();

            ReadMenuTest.menu(reader);
            until(() -> reader.findViewById(R.id.stv_hd).isShown() || reader.findViewById(R.id.read_linear_setting).isShown());
            if (!reader.findViewById(R.id.stv_hd).isShown()) {
                tap(reader.findViewById(R.id.read_linear_setting));
            }
            tap(reader.findViewById(R.id.stv_hd));
            assertTrue(reader.mPvReadPage.getPageAnim() instanceof SlidePageAnim);
            tap(reader.findViewById(R.id.stv_follow_system));
            float brightness = reader.getWindow().getAttributes().screenBrightness;
            assertTrue(brightness >= 0);
            // a background of the more backgrounds' list
            tap(reader.findViewById(R.id.sll_more_bg));
            RecyclerView backgrounds = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
            until(() -> backgrounds.getChildCount() > 1);
            List<ReadBgBean> shown = ((ReadBgAdapter) backgrounds.getAdapter()).getData();
            int pick = shown.get(0).getBgName().equals(ReadSettingManager.getInstance().getReadBgTheme()) ? 1 : 0;
            String picked = shown.get(pick).getBgName();
            tap(backgrounds.getChildAt(pick));
            assertEquals(picked, ReadSettingManager.getInstance().getReadBgTheme());
            ShadowDialog.getLatestDialog().dismiss();
            ReadMenuTest.menu(reader);
            touch(reader.getWindow().getDecorView(), "夜间");
            until(() -> reader.nightView.getVisibility() == View.VISIBLE);
            reader.finish();

            ReadActivity again = read("1005", server.data().book(1005).name, "继续阅读");
            assertTrue(again.mPvReadPage.getPageAnim() instanceof SlidePageAnim);
            assertEquals(widePages, again.mPageLoader.getCurPageList().size());
            assertTrue(ReadSettingManager.getInstance().isNightMode());
            assertEquals(picked, ReadSettingManager.getInstance().getReadBgTheme());
            until(() -> again.nightView.getVisibility() == View.VISIBLE);
            assertEquals(brightness, again.getWindow().getAttributes().screenBrightness, 0.001f);
            // the reader's night mode is the app's: a screen opened now is dark too
            SettingActivity settings = TestBookServer.open(SettingActivity.class, null);
            assertEquals(View.VISIBLE, settings.nightView.getVisibility());
        } finally {
            chapter.text = text;
        }
    }

    /**
     * Night mode turned on from the menu while the listening float is hidden: the float shown next,
     * as listening starts, is dark too.
     */
    @Test
    public void theListeningFloatShownAfterNightModeIsDark() throws Exception {
        ReadActivity reader = read("1005", server.data().book(1005).name);
        ReadMenuTest.menu(reader);
        touch(reader.getWindow().getDecorView(), "夜间");
        until(() -> reader.nightView.getVisibility() == View.VISIBLE);
        reader.mInteractView.showDuplListen(true, true);
        assertEquals(reader.getColor(R.color.night_coloe_4), ((TextView) reader.findViewById(R.id.rl_read_dupl_tv)).getCurrentTextColor());
    }
}
