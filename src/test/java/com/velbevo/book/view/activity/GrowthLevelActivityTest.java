/*
 * Signs a user in on the sign-in page, opens the Me tab and taps its 积分 text to reach the growth
 * level screen. It then checks the experience kept in preferences and the card drawn for the
 * current level. The @Before step clears LitepaldbUtils' static daoSession field by reflection,
 * dropping any session an earlier test left there. NATIVE graphics mode and the tall h1600dp
 * qualifier let the cards be drawn and measured.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static com.velbevo.book.view.activity.SigninActivity_newTest.openSignIn;
import static com.velbevo.book.view.activity.SigninActivity_newTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvovex.util.Constants;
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

import java.lang.reflect.Field;

/**
 * The growth level, as the Me tab's "成就" box opens it: the experience of a sign-in, read from
 * the user info the server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GrowthLevelActivityTest {

    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // daoSession is a private static field, so setAccessible is needed before set(null, null)
        // can clear it; the first null stands for the absent instance, as the field is static.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheExperienceOfTheSignIn() throws Exception {
        SigninActivity_new signIn = openSignIn(server, "growth115");
        tap(signIn.findViewById(R.id.tv_signIn));
        // The button reads 已签到 once the sign-in has been answered; only then is the Me tab opened.
        until(() -> "已签到".equals(text(signIn, R.id.tv_signIn)));
        MainActivity main = Accounts.meTab();

        tap(main.getWindow().getDecorView(), "积分");

        GrowthLevelActivity growth = next(GrowthLevelActivity.class);
        ViewPager cards = growth.findViewById(R.id.viewPager);
        // Waits until the pager has its adapter with nine cards, which happens once the user info
        // has arrived.
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 9);
        // One sign-in leaves 10 in SP_USER_UEXP.
        assertEquals(10, SPUtils.getInstance().getInt(Constants.SP_USER_UEXP));
        assertEquals(0, cards.getCurrentItem());
        // the current level's name reads on its card
        View current = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            current = "初级书友".contentEquals(((TextView) card.findViewById(R.id.tv_level_name)).getText()) ? card : current;
        }
        // RewardShopActivityTest.reads checks the level name against the card's ll_parent_view.
        assertTrue(RewardShopActivityTest.reads(current.findViewById(R.id.tv_level_name), current.findViewById(R.id.ll_parent_view)));
    }
}
