/*
 * Drives the app under Robolectric from the Me tab through Settings to the font-size screen, then
 * checks the stored scale, the restarted app's configuration and which radio button is checked on
 * return. The @Before step starts the server and sets two preference flags to true before any
 * screen opens; @After closes every screen, so each test starts with none.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings' font size: the chosen scale is kept, the app starts again, and the screens opened
 * afterwards draw their text at it.
 */
@RunWith(RobolectricTestRunner.class)
public class FontSizeActivityTest {

    @Before
    public void server() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void largeTextIsKeptAndUsedByTheNextScreens() throws Exception {
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "设置");
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.getWindow().getDecorView(), "字体大小");
        FontSizeActivity font = next(FontSizeActivity.class);
        // font_size_bz starts checked, so the later check of font_size_d shows the choice made
        // here and not the starting state.
        assertTrue(((android.widget.RadioButton) font.findViewById(R.id.font_size_bz)).isChecked());

        tap(font.getWindow().getDecorView(), "大");
        tap(font.getWindow().getDecorView(), "完成设置");
        // Accounts.confirm answers the dialog that completing the setting raises; the stored 1.5
        // is read straight after, before any restart.
        Accounts.confirm();
        assertEquals(1.5f, SPUtils.getInstance().getFloat("SP_FontScale", 0f), 0f);
        // Completing the setting starts SplashActivity again; closeScreens then ends that run, so
        // the second half opens fresh screens.
        next(SplashActivity.class);
        closeScreens();

        MainActivity again = Accounts.meTab();
        Accounts.meHeader(again, "设置");
        SettingActivity next = next(SettingActivity.class);
        // The new Settings screen's configuration carries fontScale 1.5, the same value that was
        // stored under SP_FontScale.
        assertEquals(1.5f, next.getResources().getConfiguration().fontScale, 0f);
        tap(next.getWindow().getDecorView(), "字体大小");
        assertTrue(((android.widget.RadioButton) next(FontSizeActivity.class).findViewById(R.id.font_size_d)).isChecked());
    }
}
