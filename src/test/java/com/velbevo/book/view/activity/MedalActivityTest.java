/*
 * Checks the medal wall reached from the sign-in screen: after one sign-in, the first medal, 初来乍到,
 * reads 已获得 and 签到达人 still reads 未获得. The setup clears a static database session by reflection so
 * that this test opens its own session, and the tall h1600dp screen gives the lists room to lay
 * out their rows.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.view.activity.SigninActivity_newTest.openSignIn;
import static com.velbevo.book.view.activity.SigninActivity_newTest.text;
import static org.junit.Assert.assertEquals;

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

import java.lang.reflect.Field;
import java.util.List;

/**
 * The medal wall, as the sign-in screen opens it: a first sign-in earns the first medal only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MedalActivityTest {

    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // daoSession is static, so set(null, null) clears it on the class itself; without this, a
        // session left by an earlier test could carry its data into this one.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void firstSignInEarnsTheFirstMedal() throws Exception {
        SigninActivity_new signIn = openSignIn(server, "medal114");
        tap(signIn.findViewById(R.id.tv_signIn));
        // The button text changing to 已签到 marks the sign-in as done before the medal link is
        // tapped.
        until(() -> "已签到".equals(text(signIn, R.id.tv_signIn)));

        tap(signIn.getWindow().getDecorView(), "去查看");

        MedalActivity medals = next(MedalActivity.class);
        until(() -> texts(medals.findViewById(R.id.recylerview)).containsAll(List.of("初来乍到", "签到达人")));
        List<String> shown = texts(medals.findViewById(R.id.recylerview));
        // In the flattened text list, each medal's status sits two entries after its name: for
        // example, a name at index 4 has its status at index 6.
        assertEquals("已获得", shown.get(shown.indexOf("初来乍到") + 2));
        assertEquals("未获得", shown.get(shown.indexOf("签到达人") + 2));
    }
}
