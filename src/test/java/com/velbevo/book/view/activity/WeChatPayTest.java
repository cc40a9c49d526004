package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velbevo.book.BookReader4Android.wxapi.WXPayEntryActivity;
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
 * WeChat Pay from the recharge screen: the order goes to the pay server's address on the
 * setting, the prepay order is handed to WeChat, and WeChat's answer comes back through
 * WXPayEntryActivity; the balance moves only once the server's order is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * WeChat's answer, handed to WXPayEntryActivity as WeChat does (WeChat's app is the host's
     * part here), and on to the screen it names.
     */
    private static void weChatAnswers(RechargeMainActivity_new recharge, int errCode) throws Exception {
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, new Intent());
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = "RechargeMainActivity_new";
        entry.onResp(resp);
        Intent[] back = new Intent[1];
        waitFor(() -> (back[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && RechargeMainActivity_new.class.getName().equals(back[0].getComponent().getClassName()));
        recharge.onNewIntent(back[0]);
    }

    static Dialog shown(int id) throws Exception {
        Dialog[] dialog = new Dialog[1];
        waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing() && dialog[0].findViewById(id) != null);
        return dialog[0];
    }

    @Test
    public void theBalanceRisesOnlyOnceTheWeChatOrderIsPaid() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        BookServer server = TestBookServer.start();
        BookData.User user = Accounts.logIn(server, "wx100", "pw100", "13900000100");
        server.data().setCash(user.id, 120);
        MainActivity main = Accounts.meTab();
        tap(main.getWindow().getDecorView(), "立即充值");
        RechargeMainActivity_new recharge = next(RechargeMainActivity_new.class);
        waitFor(() -> texts(recharge.findViewById(R.id.tv_cast)).contains("120"));

        tap(recharge.findViewById(R.id.recylerview_pay_mode), "微信");
        tap(recharge.findViewById(R.id.rl_recylerview), "50元");
        tap(recharge.findViewById(R.id.btn_recharge));
        WalletEndpoints wallet = server.part(WalletEndpoints.class);
        waitFor(() -> !wallet.orders(user.id).isEmpty());
        WalletEndpoints.Order order = wallet.orders(user.id).get(0);
        assertEquals(44, order.channel);
        assertEquals("50", order.money);
        // the server's prepay order is read and handed to the WeChat SDK (WeChat here is a bare
        // package, which takes no request, so nothing comes back until the test answers for it)
        waitFor(() -> "YOUR_WECHAT_APP_ID".equals(recharge.getWX_APP_ID()));
        assertNull(ShadowToast.getTextOfLatestToast());

        // the user leaves WeChat's payment: the screen offers to pay again
        weChatAnswers(recharge, -2);
        shown(R.id.tv_confirm).dismiss();
        assertEquals(120, user.cash);

        // paid at the server, WeChat answers success: the screen reads the balance anew
        wallet.pay(order.id);
        weChatAnswers(recharge, 0);
        tap(shown(R.id.xpop_tv_confirm).getWindow().getDecorView(), "我知道了");
        waitFor(() -> texts(recharge.findViewById(R.id.tv_cast)).contains("5120"));
    }
}
