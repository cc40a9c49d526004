package com.velbevo.book.app.read.weyue.view.activity.impl;

import static com.velbevo.book.app.read.weyue.view.activity.impl.ReadMenuTest.read;
import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.settle;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.FacebookSdk;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.bean.ReadRecommentBookDetailModel;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.activity.Accounts;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.ChapterToShareForFreeActivity;
import com.velbevo.book.view.activity.HandselBookActivity;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.ShareBookActivity;
import com.velbevo.book.widget.img.ReadBookDetailView;
import com.velbevo.book.widget.img.ReadRecommentBookView;
import com.velbevo.bookserver.BookServer;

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

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The reader's end of a book and its book page: the books recommended after the last chapter,
 * the book's end page, following its author, and sharing a paid chapter to read it free.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderEndTest {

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

    private static void logIn(BookServer server, String id) {
        server.data().addUser(id, "pw" + id, "", 1);
        ReadActivityTest.logIn(id, "pw" + id);
    }

    /**
     * A tap on the page at x, y (pixels).
     */
    private static void tapAt(ReadActivity reader, float x, float y) {
        View page = reader.mPvReadPage;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    private static void nextPage(ReadActivity reader) {
        View page = reader.mPvReadPage;
        tapAt(reader, page.getWidth() * 0.9f, page.getHeight() * 0.5f);
    }

    /**
     * Book 1005 (two free chapters) read page by page to the page after its last chapter.
     */
    private static ReadActivity toTheEnd() throws Exception {
        // from its start, wherever an earlier test left it
        BookMarkModel mark = LitepaldbUtils.getInstance().seleteBookMarkByBookId("1005");
        if (mark != null) {
            LitepaldbUtils.getInstance().deleteBookMark(mark);
            until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("1005") == null);
        }
        ReadActivity reader = read("1005", "街角书店");
        // the books it recommends, which the reader asks for as it opens
        until(() -> reader.currentRecommentBook != null && reader.currentRecommentBook.size() == 3);
        for (int i = 0; i < 30 && !reader.mPageLoader.getmCurPage().isRecomment(); i++) {
            nextPage(reader);
            until(() -> reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
        }
        return reader;
    }

    @Test
    public void booksLikeThisOneFollowTheLastChapterAndOpen() throws Exception {
        logIn(server, "end65");
        ReadActivity reader = toTheEnd();
        assertTrue(reader.mPageLoader.getmCurPage().isRecomment());
        assertEquals(1, reader.mPageLoader.getChapterPos());
        until(() -> ReadRecommentBookView.getInstance().getReadRecommentBookDetailModelList() != null
                && ReadRecommentBookView.getInstance().getReadRecommentBookDetailModelList().size() == 3);
        List<ReadRecommentBookDetailModel> shown = ReadRecommentBookView.getInstance().getReadRecommentBookDetailModelList();
        // the other book of its category first
        assertEquals("1003", shown.get(0).getBookBean().getId());

        // 星河剑歌's 加入书架 shelves it, and its pill, drawn again, then says it is shelved
        RectF pill = ReadRecommentBookView.getInstance().getReadRecommentBookModelList().stream()
                .filter(m -> "1001".equals(m.getBookBean().getId())).findFirst().get().getRectF();
        tapAt(reader, pill.centerX(), pill.centerY());
        List<String> drawn = new ArrayList<>();
        Canvas page = new Canvas(Bitmap.createBitmap(reader.mPvReadPage.getWidth(), reader.mPvReadPage.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        until(() -> {
            drawn.clear();
            ReadRecommentBookView.getInstance().draw(page);
            return LitepaldbUtils.getInstance().seleteBookMarkByBookId("1001") != null && drawn.contains("已加入书架");
        });
        // a second later, as the reader takes quicker taps for doubles
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RectF book = shown.get(1).getRectF();
        String name = Base64Utils.getFromBASE64(shown.get(1).getBookBean().getName());
        tapAt(reader, book.centerX(), book.centerY());
        BookDetailActivity opened = next(BookDetailActivity.class);
        until(() -> texts(opened.findViewById(R.id.tv_bookname)).contains(name));
    }

    /**
     * Once the page before it shows, the recommended books take no tap: one in the page's middle
     * opens the reader's menu, not a book's page.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void leftTheRecommendedBooksTakeNoTap() throws Exception {
        logIn(server, "end46");
        ReadActivity reader = toTheEnd();
        View page = reader.mPvReadPage;
        until(() -> ReadRecommentBookView.getInstance().getReadRecommentBookDetailModelList() != null);
        tapAt(reader, page.getWidth() * 0.1f, page.getHeight() * 0.1f);
        until(() -> !reader.mPageLoader.getmCurPage().isRecomment());
        tapAt(reader, page.getWidth() * 0.5f, page.getHeight() * 0.5f);
        until(() -> reader.findViewById(R.id.action_more).isShown());
    }

    @Test
    public void pastTheLastPageTheBooksEndPageShowsItAndBooksLikeIt() throws Exception {
        logIn(server, "end63");
        ReadActivity reader = toTheEnd();
        nextPage(reader);
        ShareBookActivity end = next(ShareBookActivity.class);
        until(() -> texts(end.findViewById(R.id.header_title_tv)).contains("街角书店"));
        // the book is finished, and the other book of its category is recommended
        until(() -> texts(end.getWindow().getDecorView()).contains("都市灵医"));
        assertTrue(texts(end.findViewById(R.id.tv_finish_test)).contains("本书已完结"));
    }

    /**
     * The end page's 打赏 opens the gift screen with the reader's balance, and a reward given
     * there is paid and ranks the reader for the book.
     */
    @Test
    public void theEndPagesRewardOpensTheGiftScreenAndIsPaid() throws Exception {
        logIn(server, "end63b");
        server.data().setCash("end63b", 1500);
        ReadActivity reader = toTheEnd();
        nextPage(reader);
        ShareBookActivity end = next(ShareBookActivity.class);
        until(() -> texts(end.findViewById(R.id.header_title_tv)).contains("街角书店"));
        tap(end.getWindow().getDecorView(), "打赏");

        HandselBookActivity gifts = next(HandselBookActivity.class);
        View reward = gifts.rewardFragment.getView();
        until(() -> texts(reward).contains("您当前剩余1500书币"));
        tap(reward, "打赏");
        Accounts.confirm();
        until(() -> texts(reward).contains("您当前剩余500书币"));
        assertEquals(500, server.data().user("end63b").cash);
    }

    /**
     * With the server's setting for it, a book opens in the reader on its book page, whose author
     * card the reader follows; the server keeps it, and the book opened again comes followed.
     */
    @Test
    public void authorFollowedFromTheBookPageStaysFollowed() throws Exception {
        logIn(server, "follow64");
        server.data().version.put("showNewDetail", 1);
        try {
            TestBookServer.open(MainActivity.class, null);
            until(() -> SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1);
            // the analytics SDK the main screen starts, which leaving the reader logs to
            until(FacebookSdk::isInitialized);
            ReadActivity reader = bookPage("1004");
            assertEquals(0, reader.mBookBean.getFollow());
            until(() -> ReadBookDetailView.getInstance().getRectFFollow() != null
                    && LitepaldbUtils.getInstance().seleteBookMarkByBookId("1004") != null);
            // the opening's own bookmark writes end before a hand taps
            settle();
            RectF follow = ReadBookDetailView.getInstance().getRectFFollow();
            tapAt(reader, follow.centerX(), follow.centerY());
            until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
            until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("1004").getBookBeanJson().contains("\"follow\":1"));

            // opened again
            assertEquals(1, bookPage("1004").mBookBean.getFollow());
        } finally {
            server.data().version.put("showNewDetail", 0);
            SPUtils.getInstance().put("sp_showNewDetail_20230207", 0);
            PageLoader.isShowBookDeatil = false;
        }
    }

    /**
     * Held sideways, the book page shows the book's hot comment as portrait does.
     */
    @Test
    public void theSidewaysBookPageShowsTheBooksHotComment() {
        SPUtils.getInstance().put("LANDSCAPE_PORTRAIT", 2);
        try {
            List<String> drawn = new ArrayList<>();
            Canvas page = new Canvas(Bitmap.createBitmap(2160, 1080, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawn.add(text);
                }
            };
            // as a new page does, so no earlier page's background size is kept
            ReadBookDetailView.getInstance().clearBitmap();
            ReadBookDetailView.getInstance().setBookName("街角书店").setAutorName("林一")
                    .setSourceData("{\"hotComment\":{\"content\":\"结局写得真好\"}}")
                    .setBookImgUrl(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.mipmap.cover_default))
                    .setCoverWidth(2160).setCoverHeight(1080).draw(page);
            assertTrue(drawn.toString(), drawn.contains("结局写得真好"));
        } finally {
            SPUtils.getInstance().put("LANDSCAPE_PORTRAIT", 1);
        }
    }

    private static ReadActivity bookPage(String bookId) throws Exception {
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), bookId, 0, "书架");
        ReadActivity reader = next(ReadActivity.class);
        until(() -> reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH && reader.mPageLoader.getmCurPage().isBookDetail());
        return reader;
    }

    /**
     * A paid chapter's prompt offers sharing it to read it free, with the share page's address the
     * server gives at the start; the share screen's button signs in with WeChat first, which
     * isn't installed here.
     */
    @Test
    public void sharingAPaidChapterNeedsWeChat() throws Exception {
        UserBean reader62 = new UserBean();
        server.data().addUser("share62", "pw62", "13800000062", 1).name = "读者62";
        reader62.setId("share62");
        reader62.setPwd("pw62");
        reader62.setTel("13800000062");
        reader62.setValidate_m(1);
        UserInfoWrapper.getInstance().upDateUserBean(reader62);
        TestBookServer.open(MainActivity.class, null);
        until(() -> !SPUtils.getInstance().getString("Share_Unlock_Url").isEmpty());
        String address = SPUtils.getInstance().getString("Share_Unlock_Url");
        assertTrue(address, address.startsWith(System.getProperty("book.server")));
        ReadActivity reader = read("1001", "星河剑歌");
        nextPage(reader);
        until(() -> reader.mPageLoader.getChapterPos() == 1 && reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
        nextPage(reader);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.findViewById(R.id.tv_content)).contains(reader.getString(R.string.layout_lazy_mode_tip)));
        tap(prompt.getWindow().getDecorView(), "分享免费读本章");

        ChapterToShareForFreeActivity share = next(ChapterToShareForFreeActivity.class);
        assertEquals(address, share.getIntent().getStringExtra("shareUrl"));
        // the page the share links to, with what the share screen adds to the address
        String page;
        try (InputStream in = new URL(address + "?userid=share62&NovelID=1001&NovelNodeID=" + share.getIntent().getIntExtra("novelNodeId", 0)).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("读者62分享给你《星河剑歌》" + share.getIntent().getStringExtra("chapterName")));
        touch(share.getWindow().getDecorView(), "分享");
        assertEquals("注册app失败,请检查是否安装app。", ShadowToast.getTextOfLatestToast());
        assertTrue(server.data().user("share62").bought.isEmpty());
    }
}
