/*
 * Runs two Robolectric tests of the quick-recharge screen against a test book server that is
 * started fresh before each test, with the app's screens closed after it. The first test logs in a
 * user whose server balance is 120, waits for the screen to load its texts, offers and balance,
 * and picks 50. It then checks that the server holds an order for "50" on channel 40 and that,
 * after the unpaid answer, the balance is unchanged. The second test makes the logged-in user a
 * utype-10 user with no phone and checks that recharging leads to phone binding instead of an
 * order.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;
import com.velbevo.bookserver.WalletEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Recharge from the Me tab's quick recharge: the server's texts and offers, an order made on the
 * server for the amount chosen, handed to the pay channel, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeMainActivity_newTest {

    /**
     * Reassigned before every test, so no server data carries over between the two tests.
     */
    private BookServer server;

    @Before
    public void start() throws Exception {
        server = TestBookServer.start();
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void chosenAmountMakesAnUnpaidOrderOnTheServer() throws Exception {
        BookData.User user = Accounts.logIn(server, "wallet99", "pw9999", "13900000099");
        // Set on the server before the Me tab opens, so the screen reads 120 and the last
        // assertion has a known balance to compare with.
        server.data().setCash(user.id, 120);
        MainActivity main = Accounts.meTab();
        tap(main.getWindow().getDecorView(), "立即充值");
        RechargeMainActivity_new recharge = next(RechargeMainActivity_new.class);

        // Each of these three waits covers text the screen fills in from the server, so tapping an
        // amount before them could race the load.
        waitFor(() -> texts(recharge.findViewById(R.id.recylerview_explanation)).contains("到账时间"));
        // The offer rows are joined into one string so the offer is found as a substring anywhere
        // in the list, not only as one exact row text.
        waitFor(() -> String.join(" ", texts(recharge.findViewById(R.id.recylerview_pay_mode))).contains("支付宝充值满50元加送5%书币"));
        waitFor(() -> texts(recharge.findViewById(R.id.tv_cast)).contains("120"));

        tap(recharge.findViewById(R.id.rl_recylerview), "50元");
        tap(recharge.findViewById(R.id.btn_recharge));
        WalletEndpoints wallet = server.part(WalletEndpoints.class);
        // Orders are created in the background after the tap, so this waits for the list to be
        // non-empty before get(0) reads it.
        waitFor(() -> !wallet.orders(user.id).isEmpty());
        List<WalletEndpoints.Order> orders = wallet.orders(user.id);
        // The amount is stored as the string "50", while the channel is compared as an int.
        assertEquals("50", orders.get(0).money);
        assertEquals(40, orders.get(0).channel);
        // the channel answers unpaid: the screen offers to pay again, and the balance stays
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        // The server's own user object is read, so an unchanged 120 shows that no credit was
        // applied.
        assertEquals(120, user.cash);
    }

    @Test
    public void guestIsOfferedPhoneBindingBeforePaying() throws Exception {
        // An empty phone number makes this user one without a bound phone.
        BookData.User guest = Accounts.logIn(server, "guest99", "pw9999", "");
        // Changed on the server's user after login, so only a fresh read by the screen can see
        // utype 10.
        guest.utype = 10;
        MainActivity main = Accounts.meTab();
        tap(main.getWindow().getDecorView(), "立即充值");
        RechargeMainActivity_new recharge = next(RechargeMainActivity_new.class);
        // the screen reads the user anew from the server, a guest without a phone
        waitFor(() -> SPUtils.getInstance().getInt("userType") == 10 && SPUtils.getInstance().getInt("youkeRecharge_20230711") == 1);

        tap(recharge.findViewById(R.id.btn_recharge));
        waitFor(() -> Accounts.dialogText().contains(recharge.getString(R.string.tips)));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去绑定");
        next(UploadTelActivity.class);
        // Checked after moving to the binding screen, so the tips dialog path must not have
        // created any order for this user.
        assertTrue(server.part(WalletEndpoints.class).orders(guest.id).isEmpty());
    }
}
