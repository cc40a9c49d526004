package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static com.velbevo.book.view.activity.SigninActivity_newTest.openSignIn;
import static com.velbevo.book.view.activity.SigninActivity_newTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.sun.net.httpserver.HttpServer;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The points shop, as "my points" on the sign-in screen opens it, and my rewards behind it: the
 * points of a sign-in pay for a good, a dearer one is refused, and both show in the records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RewardShopActivityTest {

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

    /**
     * A reader signs in today (5 points) and opens the shop from "my points".
     */
    private RewardShopActivity openShop(String id) throws Exception {
        SigninActivity_new signIn = openSignIn(server, id);
        tap(signIn.findViewById(R.id.tv_signIn));
        until(() -> "已签到".equals(text(signIn, R.id.tv_signIn)));
        tap(signIn.getWindow().getDecorView(), "我的积分");
        RewardShopActivity shop = next(RewardShopActivity.class);
        waitFor(() -> "5".equals(text(shop, R.id.tv_score)));
        waitFor(() -> texts(shop.findViewById(R.id.recyclerView)).containsAll(List.of("鲜花票", "月票")));
        return shop;
    }

    /**
     * Taps the exchange button of the good named name and confirms the question asked.
     */
    private static void exchange(RewardShopActivity shop, String name, String question) throws Exception {
        // the list takes a second tap within 200 ms of the clock for a double tap
        Thread.sleep(300);
        ViewGroup goods = shop.findViewById(R.id.recyclerView);
        View row = null;
        for (int i = 0; i < goods.getChildCount(); i++) {
            row = texts(goods.getChildAt(i)).contains(name) ? goods.getChildAt(i) : row;
        }
        tap(row, "兑换");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && texts(dialog.getWindow().getDecorView()).stream().anyMatch(text -> text.trim().equals(question)));
        tap(dialog.findViewById(R.id.tv_ui_confirm));
    }

    /**
     * Whether word reads (3:1) on the ground's background: the middle of its picture, or its
     * shape's colour.
     */
    static boolean reads(View word, View ground) {
        Drawable drawn = ground.getBackground();
        int behind;
        if (drawn instanceof BitmapDrawable) {
            Bitmap picture = ((BitmapDrawable) drawn).getBitmap();
            behind = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        } else {
            behind = ((GradientDrawable) drawn).getColor().getDefaultColor();
        }
        return ColorUtils.calculateContrast(((TextView) word).getCurrentTextColor(), behind) >= 3;
    }

    /**
     * At night the head's title and points, which have no colour of their own, read on the night
     * pictures the shop gives its head.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHeadReadsAtNight() throws Exception {
        Accounts.meHeader(Accounts.meTab(), "夜间模式");
        RewardShopActivity shop = openShop("shop114");
        assertTrue(reads(shop.findViewById(R.id.header_title_tv), shop.findViewById(R.id.state_bar)));
        assertTrue(reads(shop.findViewById(R.id.tv_score), shop.findViewById(R.id.iv_head_bg)));
    }

    @Test
    public void exchangeTakesItsPointsAndIsRefusedWhenShort() throws Exception {
        RewardShopActivity shop = openShop("shop112");

        exchange(shop, "月票", "是否使用30积分兑换1张月票？");
        waitFor(() -> "积分不足，还差25积分".equals(ShadowToast.getTextOfLatestToast()));

        exchange(shop, "鲜花票", "是否使用5积分兑换1张鲜花票？");
        waitFor(() -> "兑换成功，消耗5积分".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "0".equals(text(shop, R.id.tv_score)));
    }

    /**
     * An exchange whose answer is lost on the way back (the server may have made it) is not sent
     * again by itself: the shop reports the failure, and the exchange reached the server once.
     */
    @Test
    public void exchangeWhoseAnswerIsLostIsSentOnce() throws Exception {
        RewardShopActivity shop = openShop("shop115");
        AtomicInteger exchanges = new AtomicInteger();
        HttpServer lost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        lost.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().toLowerCase().contains("scorefunpage")) {
                exchanges.incrementAndGet();
            }
            ex.sendResponseHeaders(502, -1);
            ex.close();
        });
        lost.start();
        // the first line, and the one a failure switches to
        String line = "http://127.0.0.1:" + lost.getAddress().getPort() + "/";
        System.setProperty("book.server.1", line);
        System.setProperty("book.server.4", line);
        try {
            exchange(shop, "鲜花票", "是否使用5积分兑换1张鲜花票？");
            waitFor(() -> shop.getString(R.string.prompt_http_error_9003).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, exchanges.get());
        } finally {
            System.clearProperty("book.server.1");
            System.clearProperty("book.server.4");
            lost.stop(0);
        }
    }

    @Test
    public void myRewardsListWhatWasEarnedAndExchanged() throws Exception {
        RewardShopActivity shop = openShop("shop113");
        exchange(shop, "鲜花票", "是否使用5积分兑换1张鲜花票？");
        waitFor(() -> "0".equals(text(shop, R.id.tv_score)));

        tap(shop.getWindow().getDecorView(), "我的积分");

        MyRewardActivity rewards = next(MyRewardActivity.class);
        until(() -> texts(rewards.getWindow().getDecorView()).containsAll(List.of("兑换鲜花票x1", "-5", "每日签到", "+5")));
        List<String> shown = texts(rewards.getWindow().getDecorView());
        assertTrue(shown.indexOf("兑换鲜花票x1") < shown.indexOf("每日签到"));
    }
}
