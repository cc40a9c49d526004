/*
 * Tests the privacy settings screen, reached from Me through the settings page. The first test
 * logs in and opens the user agreement in a web page, checking its title and URL. It taps the
 * camera row, which opens the system app-details screen. It then withdraws consent and checks the
 * cleared flags, the finished screens and the agreement dialog on a fresh splash. The second test
 * runs at night and checks that card words and prompt buttons reach a contrast ratio of at least 3
 * against what is drawn behind them. Both tests register an external directory first.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;

import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Privacy settings: the user agreement from the server, a granted permission's system screen,
 * and withdrawing consent, which logs out, closes the app and asks for the agreement again.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPrivacySettingActivityTest {

    private BookServer server;

    @Before
    public void server() throws Exception {
        server = TestBookServer.start();
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void agreementPermissionAndWithdrawnConsent() throws Exception {
        // Logs in a fresh reader; the withdrawal later clears this login.
        Accounts.logIn(server, "private130", "pw1234", "13900001300");
        // The camera permission is granted, so its row is the granted case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // the phone's shared storage, whose manager permission the screen checks
        ShadowEnvironment.addExternalDir("sdcard");
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "设置");
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.getWindow().getDecorView(), "权限设置");
        UserPrivacySettingActivity privacy = next(UserPrivacySettingActivity.class);

        tap(privacy.getWindow().getDecorView(), "用户协议");
        WebActivity web = next(WebActivity.class);
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.header_title_tv)).getText().toString());
        // Takes the agreement address from Constants with http swapped for https and compares it
        // with the last URL the WebView loaded.
        assertEquals(Constants.get_YongHuXieYi("MAIN").replace("http://", "https://"),
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        tap(privacy.getWindow().getDecorView(), "相机、相册权限");
        // getNextStartedActivity returns the intent the camera row started.
        Intent system = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());

        tap(privacy.getWindow().getDecorView(), "同意用户协议与隐私政策");
        // dialogText returns the shown dialog's text; confirm presses that dialog's confirm
        // button.
        assertTrue(Accounts.dialogText().contains("关闭后将不再为您推荐个性化内容，确定关闭吗？"));
        Accounts.confirm();
        // Both reads default to true, so each check passes only if the key is now stored as false.
        assertFalse(SPUtils.getInstance().getBoolean("user_protocol_20210528", true));
        assertFalse(SPUtils.getInstance().getBoolean("isLogin", true));
        // The privacy screen and the main screen both finishing shows the app was closed.
        assertTrue(privacy.isFinishing() && main.isFinishing());

        // After every screen is closed, a fresh splash must ask for the agreement again. This is
        // seen as a showing dialog that holds stv_pos.
        closeScreens();
        open(SplashActivity.class, null);
        Dialog[] agreement = new Dialog[1];
        waitFor(() -> (agreement[0] = ShadowDialog.getLatestDialog()) != null && agreement[0].isShowing()
                && agreement[0].findViewById(R.id.stv_pos) != null);
    }

    /**
     * At night the words of a granted and of a refused permission's card, and the buttons of the
     * prompt that withdrawing consent opens, read on what is drawn behind them.
     */
    @Test
    public void cardsAndTheWithdrawPromptReadAtNight() throws Exception {
        // This test does not log in; the two flags are preset before the main screen opens.
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // Phone-state is refused, so one card is the refused case and the camera card is the
        // granted one.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_PHONE_STATE");
        ShadowEnvironment.addExternalDir("sdcard");
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "夜间模式");
        Accounts.meHeader(main, "设置");
        tap(next(SettingActivity.class).getWindow().getDecorView(), "权限设置");
        UserPrivacySettingActivity privacy = next(UserPrivacySettingActivity.class);
        // The page colour is read from the scroll view's ColorDrawable background.
        int page = ((ColorDrawable) privacy.findViewById(R.id.scrollView).getBackground()).getColor();
        // Each entry lists a card's container and the two text views on it.
        for (int[] card : new int[][]{{R.id.privacy_rly_02, R.id.privacy_text_02, R.id.tv_2}, {R.id.privacy_rly_05, R.id.privacy_text_05, R.id.tv_4}}) {
            int fill = ((GradientDrawable) privacy.findViewById(card[0]).getBackground()).getColor().getDefaultColor();
            for (int word : new int[]{card[1], card[2]}) {
                int color = ((TextView) privacy.findViewById(word)).getCurrentTextColor();
                // The card fill is laid over the page colour before measuring, since
                // compositeColors blends the fill by its alpha. An opaque fill gives the fill
                // itself, while a fill with zero alpha leaves the page colour. The text must reach
                // a contrast ratio of at least 3 against the result.
                assertTrue(ColorUtils.calculateContrast(color, ColorUtils.compositeColors(fill, page)) >= 3);
            }
        }

        tap(privacy.getWindow().getDecorView(), "同意用户协议与隐私政策");
        // The prompt is read at once after the tap, with no wait.
        Dialog prompt = ShadowDialog.getLatestDialog();
        int card = ((CardView) prompt.findViewById(R.id.cardView)).getCardBackgroundColor().getDefaultColor();
        for (int button : new int[]{R.id.tv_ui_cancel, R.id.tv_ui_confirm}) {
            int color = ((TextView) prompt.findViewById(button)).getCurrentTextColor();
            // Each button's text must reach a contrast ratio of at least 3 against the card's own
            // background colour.
            assertTrue(ColorUtils.calculateContrast(color, card) >= 3);
        }
    }
}
