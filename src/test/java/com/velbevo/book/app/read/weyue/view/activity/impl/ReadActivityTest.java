package com.velbevo.book.app.read.weyue.view.activity.impl;

import static com.velbevo.book.app.read.weyue.view.activity.impl.ReadMenuTest.read;
import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.model.ReadBgBean;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.adapter.ReadBgAdapter;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.activity.GooglePayActivity;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.widget.img.ReadCanvasImageView;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookData.Chapter;
import com.velbevo.bookserver.BookServer;
import com.velbevo.bookserver.WalletEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * The reader, opened as the shelf and the book's page open it: turning pages, the paid chapter's
 * gate, one-tap buying, the font size and the background.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest {

    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // a fresh start: the shelf's database session is the new Application's
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    static void logIn(String id, String password) {
        UserBean reader = new UserBean();
        reader.setId(id);
        reader.setPwd(password);
        UserInfoWrapper.getInstance().upDateUserBean(reader);
    }

    /**
     * A tap on the page at the given share of its width and height.
     */
    private static void tapPage(ReadActivity reader, float x, float y) throws Exception {
        View page = reader.mPvReadPage;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, page.getWidth() * x, page.getHeight() * y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, page.getWidth() * x, page.getHeight() * y, 0));
        // a moment before the next tap (taps close together count as one)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    private static void tapAt(ReadActivity reader, RectF area) throws Exception {
        tapPage(reader, area.centerX() / reader.mPvReadPage.getWidth(), area.centerY() / reader.mPvReadPage.getHeight());
    }

    /**
     * A tap on the chapter end's button that reads word.
     */
    private static void tapEndButton(ReadActivity reader, String word) throws Exception {
        for (ReadCanvasImageView button : reader.mPageLoader.imageViews) {
            if (button.bitmapName.equals(word)) {
                tapAt(reader, new RectF(button.bitmapL, button.bitmapT, button.bitmapR, button.bitmapB));
                return;
            }
        }
        throw new AssertionError("no " + word + " at the chapter's end");
    }

    /**
     * The new-user gift at the end of 星河剑歌's first chapter, claimed by the user id.
     */
    private static ReadActivity claimTheGift(String id, String password) throws Exception {
        logIn(id, password);
        ReadActivity reader = read("1001", "星河剑歌");
        tapAt(reader, reader.mPageLoader.rectfNewUser);
        until(() -> "新人礼包领取成功：充值50元赠送300点券".equals(ShadowToast.getTextOfLatestToast()));
        return reader;
    }

    /**
     * The claimed gift's 去充值, a moment after the claim (taps within a second count as one).
     */
    private static void rechargeFromTheChapterEnd(ReadActivity reader) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapAt(reader, reader.mPageLoader.rectfNewUser);
    }

    private static String firstLine(ReadActivity reader) {
        return reader.mPageLoader.getmCurPage().getLines().get(0);
    }

    @Test
    public void pagesTurnForwardAcrossTheChapterEndAndBack() throws Exception {
        ReadActivity reader = read("1001", "星河剑歌");
        assertEquals("第一章 断剑", firstLine(reader));

        tapPage(reader, 0.9f, 0.5f);
        until(() -> reader.mPageLoader.getChapterPos() == 1 && reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals("第二章 夜雨", firstLine(reader));

        tapPage(reader, 0.1f, 0.5f);
        until(() -> reader.mPageLoader.getChapterPos() == 0);
        assertEquals("第一章 断剑", firstLine(reader));
    }

    /**
     * A chapter read online stays kept: the book reopened at chapter 2 turns back to chapter 1.
     */
    @Test
    public void reopenedBookTurnsBackToTheChapterReadBefore() throws Exception {
        server.data().addUser("read77", "pw77", "", 1);
        logIn("read77", "pw77");
        // the analytics SDK the main screen starts, which leaving the reader logs to
        TestBookServer.open(MainActivity.class, null);
        until(FacebookSdk::isInitialized);
        ReadActivity reader = read("1001", "星河剑歌");
        tapPage(reader, 0.9f, 0.5f);
        until(() -> reader.mPageLoader.getChapterPos() == 1 && reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
        reader.finish();

        ReadActivity again = read("1001", "星河剑歌", "继续阅读");
        assertEquals("第二章 夜雨", firstLine(again));
        tapPage(again, 0.1f, 0.5f);
        until(() -> again.mPageLoader.getChapterPos() == 0 && again.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals("第一章 断剑", firstLine(again));
    }

    /**
     * The chapter after the free ones is paid: turning to it asks first, and reading it is refused
     * (the recharge screen opens and the chapter is not shown) while the reader has no balance;
     * with balance it opens, paid.
     */
    @Test
    public void paidChapterOpensOnlyOnceTheReaderHasTheBalance() throws Exception {
        server.data().addUser("read51", "pw51", "", 1);
        logIn("read51", "pw51");
        ReadActivity reader = read("1001", "星河剑歌");
        tapPage(reader, 0.9f, 0.5f);
        until(() -> reader.mPageLoader.getChapterPos() == 1 && reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);

        tapPage(reader, 0.9f, 0.5f);
        assertEquals(1, reader.mPageLoader.getChapterPos());
        // the prompt says what its buttons do
        assertTrue(texts(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).contains(reader.getString(R.string.layout_lazy_mode_tip)));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "仅订阅本章");
        next(GooglePayActivity.class);
        assertNotEquals(PageLoader.STATUS_FINISH, reader.mPageLoader.getPageStatus());
        assertTrue(server.data().user("read51").bought.isEmpty());

        server.data().setCash("read51", 15);
        tapPage(reader, 0.1f, 0.5f);
        until(() -> reader.mPageLoader.getChapterPos() == 1);
        tapPage(reader, 0.9f, 0.5f);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "仅订阅本章");
        until(() -> reader.mPageLoader.getChapterPos() == 2 && reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals("第三章 入门", firstLine(reader));
        assertEquals(5, server.data().user("read51").cash);
    }

    /**
     * 星河剑歌's first chapter fits one page, at whose foot the chapter's end shows 章评 打赏 分享
     * 举报: 章评 opens the 点评 sheet.
     */
    @Test
    public void chapterEndsCommentButtonOpensTheCommentSheet() throws Exception {
        ReadActivity reader = read("1001", "星河剑歌");
        tapEndButton(reader, "章评");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("点评本章"));
    }

    /**
     * Above those buttons a user without coupons has the new-user gift: a tap claims it and the
     * coupons come with it; the server gives it once, so claimed again from another phone (where
     * the claim isn't known) it is refused.
     */
    @Test
    public void newUserGiftAtTheChapterEndIsGivenOnce() throws Exception {
        server.data().addUser("gift60", "pw60", "", 1);
        ReadActivity reader = claimTheGift("gift60", "pw60");
        until(() -> SPUtils.getInstance().getList("user_coupon_list", CouponBean.class) != null);
        List<CouponBean> coupons = SPUtils.getInstance().getList("user_coupon_list", CouponBean.class);
        assertEquals("300", coupons.get(coupons.size() - 1).getGive());
        // the analytics SDK the main screen starts, which leaving the reader logs to (opened after
        // the claim: 10 s after its start it reads the user anew, whose coupons take the gift's place)
        TestBookServer.open(MainActivity.class, null);
        until(FacebookSdk::isInitialized);
        reader.finish();

        // logged in on another phone, which doesn't know of the claim: its login brings the coupons,
        // and the gift still shows
        SPUtils.getInstance().remove("sp_guset_user_give_coupon_gift60");
        logIn("gift60", "pw60");
        SPUtils.getInstance().put("user_coupon_list", coupons);
        ReadActivity again = read("1001", "星河剑歌", "继续阅读");
        tapAt(again, again.mPageLoader.rectfNewUser);
        until(() -> "新人礼包已领取过".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The gift claimed, 去充值 opens the recharge page, which reads the user anew: the coupons
     * come with it, so back in the book the chapter's end still shows the coupon.
     */
    @Test
    public void chapterEndStillShowsTheCouponOnceTheUserIsReadAnew() throws Exception {
        server.data().addUser("gift61", "pw61", "", 1);
        ReadActivity reader = claimTheGift("gift61", "pw61");
        rechargeFromTheChapterEnd(reader);
        RechargeMainActivity_new recharge = next(RechargeMainActivity_new.class);
        until(() -> "gift61".equals(SPUtils.getInstance().getString("user_umid")));
        recharge.finish();

        tapPage(reader, 0.9f, 0.5f);
        until(() -> reader.mPageLoader.getChapterPos() == 1 && reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
        tapPage(reader, 0.1f, 0.5f);
        until(() -> reader.mPageLoader.getChapterPos() == 0);
        assertNotNull(reader.mPageLoader.rectfCoupon);
    }

    /**
     * Holding each user's coupons of 50 yuan (100 点券) and 100 yuan (500) and then the gift's (300),
     * the recharge page offers the first on its 50元 tier and the second on its 99元 tier, and paying
     * a tier gives the one it offered.
     */
    @Test
    public void payingATierGivesTheCouponThePageOffered() throws Exception {
        BookData.User user = server.data().addUser("gift107", "pw107", "", 1);
        ReadActivity reader = claimTheGift("gift107", "pw107");
        rechargeFromTheChapterEnd(reader);
        RechargeMainActivity_new recharge = next(RechargeMainActivity_new.class);
        until(() -> texts(recharge.findViewById(R.id.rl_recylerview)).containsAll(List.of("充值送100元点券", "充值送500元点券")));
        tap(recharge.findViewById(R.id.rl_recylerview), "50元");
        tap(recharge.findViewById(R.id.btn_recharge));
        WalletEndpoints wallet = server.part(WalletEndpoints.class);
        until(() -> !wallet.orders(user.id).isEmpty());
        wallet.pay(wallet.orders(user.id).get(0).id);
        recharge.finish();

        // the recharge page opened again shows the coupons the payment gave, and offers the gift's
        rechargeFromTheChapterEnd(reader);
        RechargeMainActivity_new again = next(RechargeMainActivity_new.class);
        until(() -> texts(again.findViewById(R.id.rl_recylerview)).contains("充值送300元点券"));
        assertEquals(Collections.singletonList("100"), texts(again.findViewById(R.id.tv_coupon)));
        tap(again.findViewById(R.id.rl_recylerview), "99元");
        Thread.sleep(1000); // the page numbers its orders by the second
        tap(again.findViewById(R.id.btn_recharge));
        until(() -> wallet.orders(user.id).size() == 2);
        wallet.pay(wallet.orders(user.id).get(1).id);
        again.finish();
        rechargeFromTheChapterEnd(reader);
        RechargeMainActivity_new third = next(RechargeMainActivity_new.class);
        until(() -> texts(third.findViewById(R.id.tv_coupon)).equals(Collections.singletonList("600")));
    }

    /**
     * The paid chapter's prompt offers 开启懒人模式并订阅本章: it turns lazy mode on at the server
     * and opens the chapter, bought.
     */
    @Test
    public void promptsLazyModeButtonTurnsLazyModeOnAndBuysTheChapter() throws Exception {
        server.data().addUser("lazy51", "pw51l", "", 1);
        server.data().setCash("lazy51", 15);
        logIn("lazy51", "pw51l");
        ReadActivity reader = read("1001", "星河剑歌");
        tapPage(reader, 0.9f, 0.5f);
        until(() -> reader.mPageLoader.getChapterPos() == 1 && reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);

        tapPage(reader, 0.9f, 0.5f);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开启懒人模式并订阅本章");
        until(() -> reader.mPageLoader.getChapterPos() == 2 && reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals("第三章 入门", firstLine(reader));
        assertEquals(1, server.data().user("lazy51").abuy);
        assertTrue(server.data().user("lazy51").bought.contains("1001#3"));
    }

    /**
     * The settings' 懒人模式 (one-tap buying) turns the reader's lazy mode on at the server, and off
     * again.
     */
    @Test
    public void lazyButtonTurnsOneTapBuyingOnAndOffAtTheServer() throws Exception {
        server.data().addUser("read52", "pw52", "", 1);
        logIn("read52", "pw52");
        ReadActivity reader = read("1001", "星河剑歌");
        tapPage(reader, 0.5f, 0.4f);
        touch(reader.getWindow().getDecorView(), "设置");

        touch(reader.getWindow().getDecorView(), "懒人模式");
        until(() -> server.data().user("read52").abuy == 1);
        until(() -> SPUtils.getInstance().getBoolean("lazyMode", false));

        touch(reader.getWindow().getDecorView(), "懒人模式");
        until(() -> server.data().user("read52").abuy == 0);
        until(() -> !SPUtils.getInstance().getBoolean("lazyMode", true));
    }

    /**
     * A background picked from the menu's settings becomes the reader's theme.
     */
    @Test
    public void backgroundPickedInTheSettingsBecomesTheTheme() throws Exception {
        ReadActivity reader = read("1004", "晚风与你");
        String theme = ReadSettingManager.getInstance().getReadBgTheme();
        tapPage(reader, 0.5f, 0.4f);
        until(() -> reader.findViewById(R.id.read_linear_setting).isShown());
        tap(reader.findViewById(R.id.read_linear_setting));

        RecyclerView backgrounds = reader.findViewById(R.id.read_setting_rv_bg);
        until(() -> backgrounds.getChildCount() > 1);
        List<ReadBgBean> shown = ((ReadBgAdapter) backgrounds.getAdapter()).getData();
        int pick = shown.get(0).getBgName().equals(theme) ? 1 : 0;
        String picked = shown.get(pick).getBgName();
        tap(backgrounds.getChildAt(pick));

        assertEquals(picked, ReadSettingManager.getInstance().getReadBgTheme());
    }

    /**
     * A bigger font from the menu's settings lays the chapter out on more pages.
     */
    @Test
    public void biggerFontLaysTheChapterOutOnMorePages() throws Exception {
        Chapter chapter = server.data().book(1004).chapters.get(0);
        String text = chapter.text;
        chapter.text = String.join("\n", Collections.nCopies(12, text));
        try {
            // a reader of their own, so that no chapter saved by another test is read
            server.data().addUser("read54", "pw54", "", 1);
            logIn("read54", "pw54");
            ReadActivity reader = read("1004", "晚风与你");
            int pages = reader.mPageLoader.getCurPageList().size();
            tapPage(reader, 0.5f, 0.4f);
            until(() -> reader.findViewById(R.id.read_linear_setting).isShown());
            tap(reader.findViewById(R.id.read_linear_setting));
            // the size the menu shows, from which its buttons step (the default size, which is
            // not stored, follows the screen's font scale at the time it is read)
            int size = Integer.parseInt(((TextView) reader.findViewById(R.id.tv_font_size)).getText().toString());

            for (int i = 0; i < 10; i++) {
                tap(reader.findViewById(R.id.stv_font_add));
            }

            assertEquals(size + 10, ReadSettingManager.getInstance().getTextSize());
            until(() -> reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
            assertTrue(pages > 1);
            assertTrue(reader.mPageLoader.getCurPageList().size() > pages);
        } finally {
            chapter.text = text;
        }
    }
}
