/*
 * Runs one Robolectric test of the pay settings screen. It signs an Alipay password-free agreement
 * directly on the test server, opens the settings from the recharge screen, and waits for the
 * signed status. It then turns the agreement off through the confirm dialog. Finally it checks
 * that the server no longer holds an agreement, that the status and toast both change, and that
 * the switch text contrasts at least 3:1 with its own background.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;
import com.velbevo.bookserver.WalletEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The recharge screen's pay settings: the Alipay password-free agreement the server keeps, shown
 * and unsigned there.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeSettingActivityTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSignedAgreementIsShownAndUnsignedAtTheServer() throws Exception {
        BookServer server = TestBookServer.start();
        BookData.User user = Accounts.logIn(server, "ali101", "pw101", "13900000101");
        WalletEndpoints wallet = server.part(WalletEndpoints.class);
        // only Alipay's app signs an agreement, which isn't rebuilt: the test makes one
        wallet.signAgreement(user.id, "20240101");
        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.tv_fast_pay));
        RechargeMainActivity_new recharge = next(RechargeMainActivity_new.class);
        tap(recharge.getWindow().getDecorView(), "支付设置");
        RechargeSettingActivity settings = next(RechargeSettingActivity.class);
        // The status shows text1625 only after the screen has read the agreement made on the
        // server.
        waitFor(() -> texts(settings.findViewById(R.id.tv_alipay_stat)).contains(settings.getString(R.string.text1625)));

        tap(settings.getWindow().getDecorView(), "免密支付");
        // A one-element array lets the lambda keep the dialog it found, since a lambda can only
        // capture effectively final locals.
        Dialog[] dialog = new Dialog[1];
        // Requiring xpop_tv_confirm makes sure that the confirm dialog, not some earlier one, is
        // the dialog being tapped.
        waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
                && dialog[0].findViewById(R.id.xpop_tv_confirm) != null);
        tap(dialog[0].getWindow().getDecorView(), "确认关闭");
        // Both conditions sit in one wait, because the server's change and the screen's refreshed
        // status arrive at different times.
        waitFor(() -> wallet.agreement(user.id).isEmpty()
                && texts(settings.findViewById(R.id.tv_alipay_stat)).contains(settings.getString(R.string.text1624)));
        // The toast is read after the wait, so by then it is the one that follows unsigning.
        assertEquals(settings.getString(R.string.text1967), ShadowToast.getTextOfLatestToast());
        // 免密支付 reads on the switch turned off
        assertTrue(RewardShopActivityTest.reads(settings.findViewById(R.id.tv_chbox), settings.findViewById(R.id.tv_chbox)));
    }
}
