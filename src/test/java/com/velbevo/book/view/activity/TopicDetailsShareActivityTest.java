/*
 * Shares a topic as an image. The setup resets the database session and logs in a fresh reader.
 * The test turns on all-files storage access through the AppOpsManager shadow, then walks from the
 * shelf through the topic square to a topic and opens its share sheet. Generating the image opens
 * the share page with the image path in its intent. Saving from that page writes a second png into
 * external storage and shows a toast.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.dto.LitepaldbUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/**
 * A topic as a picture: with the all-files storage access the code asks for, the topic
 * page's share sheet draws the page into an image file and opens the share page, which saves
 * its own picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TopicDetailsShareActivityTest {

    @Before
    public void freshStart() throws Exception {
        // Nulls LitepaldbUtils's static session so this test does not reuse a session left by an
        // earlier one.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        // The server is not kept in a field because no check in this class reads its data.
        Accounts.logIn(TestBookServer.start(), "share79", "pw79", "13800000079");
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * The all-files storage access the user gives or refuses in the system's settings.
     */
    private static void allFilesAccess(int mode) {
        // Gives the shadow environment an external directory and a mounted state, so the later
        // save into external storage has somewhere to go.
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // The mode is set for this app's own uid and package name, so any check the app makes on
        // its own storage op reads this value.
        org.robolectric.Shadows.shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, RuntimeEnvironment.getApplication().getApplicationInfo().uid,
                RuntimeEnvironment.getApplication().getPackageName(), mode);
    }

    /**
     * Follows the same shelf-to-topic path as the other topic tests, then waits for the topic's
     * text before touching the share button.
     */
    private static Dialog shareSheet() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.linear_sj).performClick();
        View shelf = SolvovexBookApplication.getInstance().getBookShelfSubFargment().getView();
        until(() -> shelf.getHeight() > 0);
        tap(shelf, main.getString(R.string.text20098));
        TopicSquareActivity square = next(TopicSquareActivity.class);
        tap(square.getWindow().getDecorView(), "校园文求推荐");
        TopicDetailsActivity topic = next(TopicDetailsActivity.class);
        waitFor(() -> texts(topic.getWindow().getDecorView()).contains("看完《晚风与你》意犹未尽。"));
        touch(topic.getWindow().getDecorView(), "分享");
        // The array carries the dialog out of the lambda. The wait requires share_img in it, so
        // only the share sheet is accepted.
        Dialog[] sheet = new Dialog[1];
        waitFor(() -> (sheet[0] = ShadowDialog.getLatestDialog()) != null && sheet[0].isShowing()
                && sheet[0].findViewById(R.id.share_img) != null);
        return sheet[0];
    }

    @Test
    public void theTopicIsDrawnIntoAPictureAndSaved() throws Exception {
        // MODE_ALLOWED is the granted case; it is set before any screen opens.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        Dialog sheet = shareSheet();
        tap(sheet.getWindow().getDecorView(), "生成分享图");
        TopicDetailsShareActivity share = next(TopicDetailsShareActivity.class);
        // The share page gets the drawn image's path in its imgFile extra. A non-zero length shows
        // the file was actually written.
        File picture = new File(share.getIntent().getStringExtra("imgFile"));
        assertTrue(picture.length() > 0);

        tap(share.getWindow().getDecorView(), "保存至相册");
        assertEquals("已保存至相册！", ShadowToast.getTextOfLatestToast());
        // The saved copy sits at the external storage root under a fixed name, and it must not be
        // empty either.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "2_topic_zxing_share.png").length() > 0);
    }
}
