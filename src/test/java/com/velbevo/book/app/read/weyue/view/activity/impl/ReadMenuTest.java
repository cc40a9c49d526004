package com.velbevo.book.app.read.weyue.view.activity.impl;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.bookserver.BookServer;
import com.velbevo.bookserver.ReadMenuEndpoints;
import com.velbevo.bookserver.SettingsEndpoints;
import com.velbevo.book.view.activity.ChapterReportActivity;
import com.velbevo.book.view.activity.HandselBookActivity;
import com.velbevo.book.view.activity.ReplyReadActivity;
import com.velbevo.book.bean.ExcerptReplyBean;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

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
 * The reader's menu of more actions (the chapter-update reminder, the chapter report, the gifts)
 * and the paragraphs' thoughts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadMenuTest {

    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    static void logIn(BookServer server, String id) {
        server.data().addUser(id, "pw", "", 1);
        ReadActivityTest.logIn(id, "pw");
    }

    /**
     * The reader at the first chapter of a book, opened by "read online" on the book's page.
     */
    public static ReadActivity read(String bookId, String title) throws Exception {
        return read(bookId, title, "在线阅读");
    }

    /**
     * The reader, opened by the book page's read button that shows word (继续阅读 once read).
     */
    public static ReadActivity read(String bookId, String title, String word) throws Exception {
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), bookId, 0, "书架");
        BookDetailActivity detail = next(BookDetailActivity.class);
        until(() -> texts(detail.findViewById(R.id.tv_bookname)).contains(title));
        tap(detail.getWindow().getDecorView(), word);
        ReadActivity reader = next(ReadActivity.class);
        until(() -> reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
        // the first reading shows its guide over the page, which a tap closes
        if (reader.imgGuide.isShown()) {
            tap(reader.imgGuide);
        }
        return reader;
    }

    /**
     * The menu's "more" list, opened by a tap in the page's middle and a touch on the top bar's 更多.
     */
    public static View moreMenu(ReadActivity reader) throws Exception {
        menu(reader);
        touch(reader.getWindow().getDecorView(), "更多");
        until(() -> reader.findViewById(R.id.action_gxti) != null && reader.findViewById(R.id.action_gxti).isShown());
        return reader.findViewById(R.id.action_gxti);
    }

    /**
     * The reader's menu (the top bar and the bottom menu), opened by a tap in the page's middle.
     */
    public static void menu(ReadActivity reader) throws Exception {
        View page = reader.mPvReadPage;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, page.getWidth() * 0.5f, page.getHeight() * 0.4f, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, page.getWidth() * 0.5f, page.getHeight() * 0.4f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        until(() -> reader.findViewById(R.id.action_more).isShown());
    }

    public static String remindLabel(ReadActivity reader) {
        return ((TextView) reader.findViewById(R.id.read_tv_menu_gxtx)).getText().toString();
    }

    /**
     * The remind switch turns the book's update reminder on at the server, and the menu shows it
     * on when it opens again; off likewise.
     */
    @Test
    public void remindSwitchTurnsTheBooksReminderOnAndOff() throws Exception {
        logIn(server, "remind59");
        ReadMenuEndpoints menu = server.part(ReadMenuEndpoints.class);
        ReadActivity reader = read("1004", "晚风与你");
        moreMenu(reader);
        assertEquals("开启更新提醒", remindLabel(reader));

        touch(reader.getWindow().getDecorView(), "开启更新提醒");
        until(() -> menu.reminds("remind59", 1004));
        until(() -> "已开启更新推送".equals(ShadowToast.getTextOfLatestToast()));
        moreMenu(reader);
        assertEquals("关闭更新提醒", remindLabel(reader));
        assertFalse(menu.reminds("remind59", 1001));

        touch(reader.getWindow().getDecorView(), "关闭更新提醒");
        until(() -> !menu.reminds("remind59", 1004));
        until(() -> "已关闭更新推送".equals(ShadowToast.getTextOfLatestToast()));
        moreMenu(reader);
        assertEquals("开启更新提醒", remindLabel(reader));
        assertTrue(reader.findViewById(R.id.action_gxti).isShown());
    }

    /**
     * The menu's report opens the chapter report; the screen asks for a reason and a text before
     * it sends, and the server keeps the report.
     */
    @Test
    public void reportNeedsAReasonAndATextAndIsKept() throws Exception {
        logIn(server, "report58");
        ReadActivity reader = read("1004", "晚风与你");
        moreMenu(reader);
        touch(reader.getWindow().getDecorView(), "举报章节");
        ChapterReportActivity report = next(ChapterReportActivity.class);
        assertTrue(texts(report.findViewById(R.id.report_chaptername)).get(0).startsWith("《晚风与你》"));

        tap(report.getWindow().getDecorView(), "提交");
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        tap(report.findViewById(R.id.report_chek3));
        tap(report.getWindow().getDecorView(), "提交");
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.report_content)).setText("这一章和上一章重复了");
        tap(report.getWindow().getDecorView(), "提交");
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && String.join(" ", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("提交成功"));
        assertEquals(Collections.singletonList("3 这一章和上一章重复了"),
                server.part(SettingsEndpoints.class).reports("report58"));
    }

    private static ExcerptReplyBean firstParagraph(ReadActivity reader) {
        List<ExcerptReplyBean> beans = reader.mPageLoader.getmCurPage().getExcerptReplyBeans();
        return beans == null || beans.isEmpty() ? null : beans.get(0);
    }

    /**
     * The first paragraph shows the count of its thoughts from the server; a tap on the count
     * shows them, and one written from there adds to them and to the count.
     */
    @Test
    public void paragraphShowsItsThoughtsAndANewOneCounts() throws Exception {
        logIn(server, "thought57");
        SPUtils.getInstance().put("ValidateMobile", 1);
        ReadActivity reader = read("1004", "晚风与你");
        until(() -> firstParagraph(reader) != null && "1".equals(firstParagraph(reader).getReplyNum()));
        View page = reader.mPvReadPage;
        until(() -> {
            page.invalidate();
            return firstParagraph(reader).getExcerptDiscussBean().getRectF() != null;
        });

        RectF mark = firstParagraph(reader).getExcerptDiscussBean().getRectF();
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, mark.centerX(), mark.centerY(), 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, mark.centerX(), mark.centerY(), 0));
        // the selection is made as the page draws
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        until(() -> texts(reader.findViewById(R.id.discuss_lly)).contains("开头的梧桐声很有画面感"));

        touch(reader.getWindow().getDecorView(), reader.getString(R.string.layout_thoughts_write));
        ReplyReadActivity write = next(ReplyReadActivity.class);
        tap(write.findViewById(R.id.btn_reply));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.et_comment)).setText("班主任这一句像电影镜头");
        tap(write.findViewById(R.id.btn_reply));
        until(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> "2".equals(firstParagraph(reader).getReplyNum()));
    }

    /**
     * The menu's flowers fetch the book's gifts from the server and open the gift screen on its
     * flowers page.
     */
    @Test
    public void flowersOpenTheGiftScreenOnItsFlowersPage() throws Exception {
        logIn(server, "gift60");
        ReadActivity reader = read("1004", "晚风与你");
        moreMenu(reader);
        touch(reader.getWindow().getDecorView(), reader.getString(R.string.layout_detail_flower));
        HandselBookActivity gifts = next(HandselBookActivity.class);
        until(() -> ((androidx.viewpager.widget.ViewPager) gifts.findViewById(R.id.viewPager)).getCurrentItem() == 1
                && gifts.xianHuaFragment.getView() != null && gifts.xianHuaFragment.getView().isShown());
    }
}
