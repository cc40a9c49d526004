/*
 * Binds a phone for a guest. The setup starts the server and presets the two SPUtils flags the
 * other tests also set before opening the main screen. On a first start the main screen shows the
 * binding banner. The test reads the guest's name, taps the banner and fills in a phone. It reads
 * the SMS code the server recorded for that phone and submits it. It then checks the phone stored
 * in SPUtils, the guest's record on the server and the ValidateMobile flag.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A guest binding a phone from the main screen's banner: the phone, its SMS code, and the bound
 * account at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTelActivityTest {

    private BookServer server;

    @Before
    public void pastTheGuide() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        // Both flags are set before MainActivity opens, since the main screen is opened directly
        // afterwards.
        SPUtils.getInstance().put("yindaoye_526", true);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void guestBindsAPhoneFromTheBanner() throws Exception {
        String phone = "13700000091";
        // a first start: the main screen makes the reader a guest, and offers the binding
        MainActivity main = open(MainActivity.class, null);
        View banner = main.findViewById(R.id.relative_yk);
        // The banner is waited for before the guest's name is read, so the name belongs to the
        // guest account the server now holds.
        until(banner::isShown);
        String guest = SolvovexBookApplication.getInstance().getUsername("");

        tap(banner);
        UploadTelActivity bind = next(UploadTelActivity.class);
        ((EditText) bind.findViewById(R.id.edit_tel)).setText(phone);
        tap(bind.findViewById(R.id.tv_get_codes));
        // The server keeps every code it sends in smsCodes, keyed by phone. The test reads the
        // code there instead of from a message.
        waitFor(() -> server.data().smsCodes.containsKey(phone));
        ((EditText) bind.findViewById(R.id.edit_phone_codes)).setText(server.data().smsCodes.get(phone));
        tap(bind.findViewById(R.id.register_btn));

        // The stored phone in SPUtils is the signal that the binding has finished, so the server
        // checks follow it.
        waitFor(() -> phone.equals(SPUtils.getInstance().getString("userTelphone")));
        assertEquals(phone, server.data().user(guest).tel);
        // The default of 0 makes the check fail if ValidateMobile was never written.
        assertEquals(1, SPUtils.getInstance().getInt("ValidateMobile", 0));
    }
}
