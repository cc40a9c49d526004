/*
 * Runs the achievement centre end to end against the test server. A user signs in, and the growth
 * screen then loads the user info that stores the achievement value of 10. A Me-tab banner (ad
 * 218) leads to the centre. Setup adds that banner to the server's ad list and teardown removes
 * it, each inside a block synchronized on the server's data. In the centre, redeeming flowers
 * spends the 10 points, and a lottery chance costing 20 is then refused with a toast.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static com.velbevo.book.view.activity.SigninActivity_newTest.openSignIn;
import static com.velbevo.book.view.activity.SigninActivity_newTest.text;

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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The achievement centre, as the server's Me banner (ad 218, type 10) names it: the points of
 * the first medal (fetched with the user info, here by the growth screen) pay for a prize, and a draw chance that costs more is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AchievementCenterActivityTest {

    private BookServer server;
    /**
     * The banner is kept in a field so that the very same map can be removed from the ad list
     * after the test.
     */
    private final Map<String, Object> ad = new LinkedHashMap<>();

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // Sets the static daoSession of LitepaldbUtils to null by reflection before the test.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        ad.put("adid", 218);
        ad.put("type", 10);
        // The name is Base64 of UTF-8 text, and url is the class of the activity the banner opens.
        ad.put("name", Base64.getEncoder().encodeToString("成就中心".getBytes(StandardCharsets.UTF_8)));
        ad.put("url", AchievementCenterActivity.class.getName());
        // The banner image is served by the test server, whose base address comes from the
        // book.server system property.
        ad.put("sourceurl", System.getProperty("book.server") + "images/ad218.png");
        synchronized (server.data()) {
            server.data().ads.add(ad);
        }
    }

    @After
    public void closeTheApp() {
        closeScreens();
        synchronized (server.data()) {
            server.data().ads.remove(ad);
        }
    }

    @Test
    public void redeemsWithTheMedalsPointsAndRefusesWhenShort() throws Exception {
        // Logs in "achieve116" and opens the sign-in screen; signing in is done before the points
        // are checked.
        SigninActivity_new signIn = openSignIn(server, "achieve116");
        tap(signIn.findViewById(R.id.tv_signIn));
        until(() -> "已签到".equals(text(signIn, R.id.tv_signIn)));
        MainActivity main = Accounts.meTab();
        // the growth screen fetches the user info, achievement points with it
        tap(main.getWindow().getDecorView(), "积分");
        GrowthLevelActivity growth = next(GrowthLevelActivity.class);
        // Waits until the stored achievement value reads "10", then closes the growth screen.
        waitFor(() -> "10".equals(SPUtils.getInstance().getString(Constants.SP_USER_CHENGJIU)));
        growth.finish();
        // Waits until the banner image is shown on the main screen again before tapping it.
        until(() -> main.findViewById(R.id.img_yqm).isShown());

        tap(main.findViewById(R.id.img_yqm));

        AchievementCenterActivity centre = next(AchievementCenterActivity.class);
        waitFor(() -> "10".equals(text(centre, R.id.cjzx_tv_cj)));
        tap(centre.getWindow().getDecorView(), "兑换鲜花");
        Accounts.confirm();
        // Redeeming flowers takes all 10 points, leaving 0.
        waitFor(() -> "0".equals(text(centre, R.id.cjzx_tv_cj)));

        tap(centre.getWindow().getDecorView(), "兑换抽奖机会");
        Accounts.confirm();
        // With 0 points left, the 20-point lottery chance is refused by the toast.
        waitFor(() -> "成就值不足，需要20成就值".equals(ShadowToast.getTextOfLatestToast()));
    }
}
