/*
 * Checks digital RMB payment from the recharge screen in Robolectric. Choosing that mode and 50
 * must make an order on the server, after which a wallet dialog opens. Confirming in the bank's
 * wallet must end in the "支付未完成" toast with the balance still 120. Choosing another wallet must
 * open WebActivity on the server's guide page, since no wallet app is installed. walletDialog
 * waits for the dialog that holds the bank list and returns its root view for taps.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;
import com.velbevo.bookserver.WalletEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Digital RMB from the recharge screen: the order is made on the server, the server's wallets are
 * offered; a wallet's own report of a payment isn't taken, and with no wallet app the guide page
 * opens from the server setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ECnyPayTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    private static View walletDialog() throws Exception {
        Dialog[] dialog = new Dialog[1];
        // The dialog found is kept in the array, because the lambda can't assign a local; the wait
        // ends only when it shows the bank list.
        waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
                && dialog[0].findViewById(R.id.recyclerView_bank) != null);
        return dialog[0].getWindow().getDecorView();
    }

    @Test
    public void anECnyOrderIsMadeOnTheServerAndTheGuideOpensWithoutTheWalletApp() throws Exception {
        BookServer server = TestBookServer.start();
        BookData.User user = Accounts.logIn(server, "ecny102", "pw102", "13900000102");
        // The balance is set to 120 on the server, so the later checks show that no payment was
        // credited.
        server.data().setCash(user.id, 120);
        MainActivity main = Accounts.meTab();
        tap(main.findViewById(R.id.tv_fast_pay));
        RechargeMainActivity_new recharge = next(RechargeMainActivity_new.class);
        tap(recharge.findViewById(R.id.recylerview_pay_mode), "数字人民币");
        tap(recharge.findViewById(R.id.rl_recylerview), "50元");
        tap(recharge.findViewById(R.id.btn_recharge));
        WalletEndpoints wallet = server.part(WalletEndpoints.class);
        // The order is made asynchronously; waiting keeps get(0) off an empty list.
        waitFor(() -> !wallet.orders(user.id).isEmpty());
        assertEquals(51, wallet.orders(user.id).get(0).channel);

        // the bank's wallet: its report of a payment is not taken
        View banks = walletDialog();
        tap(banks.findViewById(R.id.btn_ok));
        Dialog[] confirm = new Dialog[1];
        waitFor(() -> (confirm[0] = ShadowDialog.getLatestDialog()) != null && confirm[0].isShowing()
                && confirm[0].findViewById(R.id.xpop_tv_confirm) != null);
        tap(confirm[0].getWindow().getDecorView(), "立即开通");
        waitFor(() -> "支付未完成，请尝试其他方式支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(120, user.cash);

        // another wallet: the server's order goes to the wallet app, which this phone lacks
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(banks, "使用其他钱包支付");
        Accounts.confirm();
        Intent[] web = new Intent[1];
        // Started activities are drained until WebActivity's intent comes up.
        waitFor(() -> (web[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && WebActivity.class.getName().equals(web[0].getComponent().getClassName()));
        // The guide's url is the server address followed by "ermb/index.html".
        assertEquals(System.getProperty("book.server") + "ermb/index.html", web[0].getStringExtra("url"));
        assertEquals(120, user.cash);
    }
}
