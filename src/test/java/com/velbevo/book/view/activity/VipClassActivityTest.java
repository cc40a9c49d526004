package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;
import com.velbevo.bookserver.WalletEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The VIP level from the profile of the Me tab: the level and the next one's demands from the
 * server; reaching one of them lets the user go up a level at the server; short of the next,
 * recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class VipClassActivityTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void theLevelGoesUpOnceABalanceReachesTheNextOne() throws Exception {
        BookServer server = TestBookServer.start();
        BookData.User user = Accounts.logIn(server, "vip105", "pw105", "13900000105");
        server.data().setCash(user.id, 5000);
        MainActivity main = Accounts.meTab();
        // the Me tab reads the user anew, with the level's demands
        waitFor(() -> {
            UserBean bean = UserInfoWrapper.getInstance().getSpUserBean();
            return bean != null && bean.getNextvipclass() != null && "5000".equals(bean.getCash());
        });
        // the Me tab hides its own VIP row; the profile's row leads there
        tap(main.getWindow().getDecorView(), "读者vip105");
        PersonInfoActivity profile = next(PersonInfoActivity.class);
        tap(profile.getWindow().getDecorView(), "VIP等级");
        VipClassActivity vip = next(VipClassActivity.class);
        waitFor(() -> texts(vip.findViewById(R.id.viprank_tv)).contains("普通会员"));
        assertEquals("50.0/30", texts(vip.findViewById(R.id.rechargevalues)).get(0));

        // 50 yuan of balance reaches the 30 the next level asks
        tap(vip.getWindow().getDecorView(), "提升等级");
        WalletEndpoints wallet = server.part(WalletEndpoints.class);
        waitFor(() -> wallet.vipLevel(user.id) == 1 && texts(vip.findViewById(R.id.viprank_tv)).contains("初级VIP会员"));
        waitFor(() -> texts(vip.findViewById(R.id.rechargevalues)).contains("50.0/500"));

        // the level after asks for 500: not reached, and recharge is offered
        tap(vip.getWindow().getDecorView(), "提升等级");
        assertEquals(vip.getString(R.string.text2012), ShadowToast.getTextOfLatestToast());
        assertEquals(1, wallet.vipLevel(user.id));
        tap(vip.findViewById(R.id.btn_recharge_1));
        next(RechargeMainActivity_new.class);
    }
}
