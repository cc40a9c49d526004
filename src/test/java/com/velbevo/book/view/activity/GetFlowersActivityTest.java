/*
 * Logs a user in and opens book 1002's gift screen on the tab that R.id.linear_xh opens. It
 * reaches the collecting screen through five taps on that tab's title, then starts and stops
 * collecting while it reads the screen's log text. It then closes both screens and reopens the tab
 * to check the count the server now answers. The tall h5000dp qualifier gives the screens room to
 * lay out their views.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Collecting free flowers from the flower tab of the gift screen: the first claim gives a flower,
 * the next ones, too early, are refused; the tab then counts the flower.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class GetFlowersActivityTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void aFlowerIsGivenOnceAndAClaimTooEarlyIsRefused() throws Exception {
        BookServer server = TestBookServer.start();
        Accounts.logIn(server, "flower48", "pw48", "13900000048");
        BookDetailActivity detail = HandselBookActivityTest.book("1002", "天门之外");
        HandselBookActivity gifts = HandselBookActivityTest.gifts(detail, R.id.linear_xh);
        View flowers = gifts.xianHuaFragment.getView();
        // Both counts start at zero, so the later "1朵 … 共1朵" reading can only come from this
        // test's claim.
        waitFor(() -> texts(flowers).contains("今日剩余0朵鲜花，共0朵"));

        // five quick taps on the title open the collecting screen
        View title = flowers.findViewById(R.id.tv_name);
        for (int i = 0; i < 5; i++) {
            title.performClick();
        }
        // Runs the work the clicks queued on the main looper, so the collecting screen has been
        // started before next looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        GetFlowersActivity collect = next(GetFlowersActivity.class);
        tap(collect.getWindow().getDecorView(), "开始领取");
        TextView log = collect.findViewById(R.id.aa_text_tv);
        // Both lines must appear: the first claim succeeds, and a later claim in the same run is
        // refused as too early.
        waitFor(() -> log.getText().toString().contains("领取成功，获得1朵鲜花，共1朵")
                && log.getText().toString().contains("还未到领取时间"));
        tap(collect.getWindow().getDecorView(), "停止领取");
        // After stopping, no second flower has been counted, so the refused claims gave nothing.
        assertFalse(log.getText().toString().contains("共2朵"));

        collect.finish();
        gifts.finish();
        // Reopening the gift screen reloads the tab, which now reports one flower left today and
        // one in total.
        HandselBookActivity again = HandselBookActivityTest.gifts(detail, R.id.linear_xh);
        waitFor(() -> texts(again.xianHuaFragment.getView()).contains("今日剩余1朵鲜花，共1朵"));
    }
}
