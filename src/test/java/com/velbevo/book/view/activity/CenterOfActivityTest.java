package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static com.velbevo.book.view.activity.SigninActivity_newTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The activity centre, as Me "活动中心" opens it: today's sign-in summary follows the sign-in made
 * just before, the server's banners open their targets, and 勋章墙 the medal wall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CenterOfActivityTest {

    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void showsTheStreakAndTheBannersOpenTheirScreens() throws Exception {
        Accounts.logIn(server, "center111", "pw111", "");
        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.me_recyclerView), "活动中心");
        CenterOfActivity center = next(CenterOfActivity.class);
        waitFor(() -> "已连续签到--天  >".equals(text(center, R.id.hdzx_tv_lxqd)));

        tap(center.getWindow().getDecorView(), "签到有礼");
        SigninActivity_new signIn = next(SigninActivity_new.class);
        waitFor(() -> "0".equals(text(signIn, R.id.tv_continue_signIn)));
        // a sign-in the server couldn't read (313, while the app renews its keys) is lost, and the
        // reader taps again
        for (int i = 0; i < 3 && !"已签到".equals(text(signIn, R.id.tv_signIn)); i++) {
            tap(signIn.findViewById(R.id.tv_signIn));
            try {
                until(() -> "已签到".equals(text(signIn, R.id.tv_signIn)));
            } catch (AssertionError late) {
                // not signed yet: tap again
            }
        }
        assertEquals("已签到", text(signIn, R.id.tv_signIn));
        // back in the centre, which resumes
        signIn.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(center);
        until(() -> "已连续签到1天  >".equals(text(center, R.id.hdzx_tv_lxqd)));

        ViewGroup banners = center.findViewById(R.id.recyclerView);
        until(() -> banners.getChildCount() == 2);
        // the banner's picture comes from the server (not the picture shown when it fails)
        ImageView picture = banners.getChildAt(0).findViewById(R.id.center_of_img);
        until(() -> picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.mipmap.booklistmage);
        tap(banners.getChildAt(1));
        next(RewardShopActivity.class);
        tap(banners.getChildAt(0));
        next(SigninActivity_new.class);
        touch(center.getWindow().getDecorView(), "勋章墙");
        next(MedalActivity.class);
    }
}
