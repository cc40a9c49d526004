package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.waitFor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velbevo.book.R;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.view.fragment.maintab.MeFragment_en;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;

/**
 * The account tests' own users: made on the server and logged in on the app as a returning
 * reader is, then the Me tab of the main screen.
 */
public final class Accounts {

    static BookData.User logIn(BookServer server, String id, String pwd, String tel) throws Exception {
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        BookData.User user = server.data().user(id);
        if (user != null) {
            server.data().users.remove(user);
        }
        user = server.data().addUser(id, pwd, tel, 1);
        user.name = "读者" + id;
        UserBean bean = new UserBean();
        bean.setId(id);
        bean.setPwd(pwd);
        bean.setTel(tel);
        bean.setValidate_m(tel.isEmpty() ? 0 : 1);
        // the server's invite code of the user
        bean.setUmid(id);
        // the coins a thousand words cost, which the server's login gives at the lowest VIP level
        bean.setM4vc(5);
        bean.setName(Base64.getEncoder().encodeToString(user.name.getBytes("UTF-8")));
        UserInfoWrapper.getInstance().upDateUserBean(bean);
        SPUtils.getInstance().put("isLogin", true);
        return user;
    }

    /**
     * The main screen on its Me tab.
     */
    static MainActivity meTab() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        tap(main.findViewById(R.id.linear_wd));
        return main;
    }

    /**
     * Touches the Me tab's header entry that reads word (主题换肤, 夜间模式, 通知, 设置) where the word
     * shows under its picture.
     */
    static void meHeader(MainActivity main, String word) throws Exception {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment_en) {
                touch(fragment.getView(), word);
                return;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /**
     * Hands the result of the screen done, which caller started for a result, back to caller.
     */
    static void returned(Activity caller, Activity done) {
        done.finish();
        ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(sent.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /**
     * Taps the button of the message dialog shown now (the latest one showing: a dialog of a
     * screen behind may show after it).
     */
    public static void confirm() throws Exception {
        Dialog[] dialog = new Dialog[1];
        waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && shown.findViewById(R.id.tv_ui_confirm) != null) {
                    dialog[0] = shown;
                }
            }
            return dialog[0] != null;
        });
        View button = dialog[0].findViewById(R.id.tv_ui_confirm);
        tap(button);
    }

    /**
     * The texts of the dialog shown now.
     */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : String.join(" ", texts(dialog.getWindow().getDecorView()));
    }

    private Accounts() {
    }
}
