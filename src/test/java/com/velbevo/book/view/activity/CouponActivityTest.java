/*
 * Drives the app in Robolectric against the test book server to check that a gift coupon, once
 * spent on a recharge, moves from the gift list to the used list. The helper coupons reaches the
 * coupon screen from the main screen by way of the profile. The test calls it twice: once to see
 * the empty used list, and once more after the recharge, on a fresh screen that loads its lists
 * again. Between the two visits, the test pays the server's recharge order itself and then returns
 * to the gift list.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;
import com.velbevo.bookserver.WalletEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Coupons from the profile's coupon balance: the user's gift coupons, one used on a recharge of
 * its amount (paid by the test, as payment is not rebuilt), which then shows among the used ones.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * Callers must already be logged in. The coupon screen opens only from the profile's "点券余额"
     * row, and the profile opens from the main screen's no_stv_login view.
     */
    private static CouponActivity coupons(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.no_stv_login));
        PersonInfoActivity profile = next(PersonInfoActivity.class);
        tap(profile.getWindow().getDecorView(), "点券余额");
        return next(CouponActivity.class);
    }

    @Test
    public void aGiftCouponUsedOnARechargeShowsAmongTheUsed() throws Exception {
        BookServer server = TestBookServer.start();
        BookData.User user = Accounts.logIn(server, "coupon107", "pw107", "13900000107");
        MainActivity main = Accounts.meTab();
        CouponActivity used = coupons(main);
        // Before any coupon is spent, the used list is empty, so its no-data view shows text10258.
        waitFor(() -> texts(used.findViewById(R.id.noData_Ly)).contains(used.getString(R.string.text10258)));

        tap(used.getWindow().getDecorView(), "赠送点券");
        GiveCouponActivity gifts = next(GiveCouponActivity.class);
        // Both gift coupons must have loaded before the button is tapped, because the tap goes to
        // the first btn_buy in the list, which is the 50 one.
        waitFor(() -> texts(gifts.mRecyclerView).contains("充值50张") && texts(gifts.mRecyclerView).contains("充值100张"));
        assertTrue(texts(gifts.mRecyclerView).contains("100书币"));

        // use the first: a recharge of 50, paid
        tap(gifts.mRecyclerView.findViewById(R.id.btn_buy));
        RechargeMainActivity_new recharge = next(RechargeMainActivity_new.class);
        // The amount 50 matches the first coupon's "充值50张".
        tap(recharge.findViewById(R.id.rl_recylerview), "50元");
        tap(recharge.findViewById(R.id.btn_recharge));
        WalletEndpoints wallet = server.part(WalletEndpoints.class);
        // The order is made asynchronously; waiting for it keeps get(0) off an empty list.
        waitFor(() -> !wallet.orders(user.id).isEmpty());
        wallet.pay(wallet.orders(user.id).get(0).id);
        Accounts.returned(gifts, recharge);
        // Only the coupon spent leaves the gift list; the 100 one must still be there.
        waitFor(() -> !texts(gifts.mRecyclerView).contains("充值50张") && texts(gifts.mRecyclerView).contains("充值100张"));

        // Both earlier screens are finished, so coupons(main) opens a new CouponActivity rather
        // than returning to the old one.
        used.finish();
        gifts.finish();
        CouponActivity again = coupons(main);
        waitFor(() -> texts(again.findViewById(R.id.rl_recylerview)).contains("充值50张"));
        assertTrue(texts(again.findViewById(R.id.rl_recylerview)).contains(again.getString(R.string.text10243)));
        assertFalse(texts(again.findViewById(R.id.rl_recylerview)).contains("充值100张"));
        assertEquals(5000, user.cash);
    }
}
