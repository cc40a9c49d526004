/*
 * Tests the profile screen opened from the Me tab's name, for a user logged in against a fresh
 * test server before each test. Each change is made through the screen's own controls or dialogs.
 * The test then polls the server's BookData.User record returned by logIn to see what was stored.
 * Some tests also return to the Me tab and tap its tab, so it reads the user again and shows the
 * new value.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile from the Me tab's name: nickname, avatar (preset or a picked photo, cropped),
 * sex and birthday, each kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    private BookServer server;
    private BookData.User user;
    private MainActivity main;

    @Before
    public void openProfile() throws Exception {
        server = TestBookServer.start();
        // The returned record is the server's user object; tests read its name, sex, birthday and
        // photo fields to see what the server kept.
        user = Accounts.logIn(server, "profile1", "pw1234", "13900000011");
        main = Accounts.meTab();
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void newNicknameIsKeptAndShownOnTheMeTab() throws Exception {
        waitFor(() -> texts(main.findViewById(R.id.no_stv_login)).contains("读者profile1"));
        tap(main.findViewById(R.id.no_stv_login));
        PersonInfoActivity profile = next(PersonInfoActivity.class);
        tap(profile.getWindow().getDecorView(), "昵称");
        MofityNameActivity name = next(MofityNameActivity.class);

        ((EditText) name.findViewById(R.id.Mofity_Ed)).setText("");
        // Saving an empty name must give the please_enter_nickname toast at once, so it is checked
        // without waiting.
        tap(name.findViewById(R.id.header_right_tv));
        assertEquals(name.getString(R.string.please_enter_nickname), ShadowToast.getTextOfLatestToast());

        ((EditText) name.findViewById(R.id.Mofity_Ed)).setText("夜读人");
        tap(name.findViewById(R.id.header_right_tv));
        waitFor(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checked right after the success toast, so this relies on the server having stored the
        // name before that toast appears.
        assertEquals("夜读人", user.name);
        Accounts.returned(profile, name);
        waitFor(() -> texts(profile.findViewById(R.id.nickname_tv)).contains("夜读人"));
        profile.finish();
        // back on the Me tab, which asks the server for the user as it is shown
        tap(main.findViewById(R.id.linear_wd));
        until(() -> texts(main.findViewById(R.id.no_stv_login)).contains("夜读人"));
    }

    @Test
    public void presetAvatarAndSexAreKept() throws Exception {
        tap(main.findViewById(R.id.no_stv_login));
        PersonInfoActivity profile = next(PersonInfoActivity.class);

        tap(profile.getWindow().getDecorView(), "性别");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.girl_choice));
        // The girl choice is stored on the server as sex "0".
        until(() -> "0".equals(user.sex));
        // opened again (the first page's own read of the user may come after the choice and draw the
        // sex it had), the profile shows the sex kept
        profile.finish();
        tap(main.findViewById(R.id.no_stv_login));
        PersonInfoActivity again = next(PersonInfoActivity.class);
        until(() -> texts(again.findViewById(R.id.tv_sett_sex)).contains(again.getString(R.string.girl_choice)));

        tap(again.getWindow().getDecorView(), "头像");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), again.getString(R.string.text10704));
        HeadSculptureActivity heads = next(HeadSculptureActivity.class);
        RecyclerView list = heads.findViewById(R.id.recyclerView);
        // The adapter must hold four preset heads and the list must lay out four children, so
        // getChildAt(2) exists. Index 2 is the third head, which is why the stored photo must end
        // in head_3.png.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        until(() -> list.getChildCount() == 4);
        tap(list.getChildAt(2).findViewById(R.id.iv_image_select_image));
        tap(heads.getWindow().getDecorView(), "立即更换");
        waitFor(() -> user.photo.endsWith("images/head_3.png"));
        heads.finish();
        again.finish();
        // back on the Me tab, which asks the server for the user as it is shown
        tap(main.findViewById(R.id.linear_wd));
        // the photo the Me tab loads
        waitFor(() -> UserInfoWrapper.getInstance().getSpUserBean().getPhoto().endsWith("images/head_3.png"));
    }

    @Test
    public void birthdayIsKept() throws Exception {
        tap(main.findViewById(R.id.no_stv_login));
        PersonInfoActivity profile = next(PersonInfoActivity.class);

        tap(profile.getWindow().getDecorView(), "生日");
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // pickers collects NumberPickers depth-first in view order, so the first three are set as
        // year, month and day. The values 1990, 3 and 7 are stored as "1990-3-7", without zero
        // padding.
        pickers(dialog.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(1990);
        wheels.get(1).setValue(3);
        wheels.get(2).setValue(7);
        tap(dialog.findViewById(R.id.tv_ui_confirm));

        waitFor(() -> "1990-3-7".equals(user.birthday));
        waitFor(() -> texts(profile.findViewById(R.id.tv_sett_birthday)).contains("1990-3-7"));
    }

    /**
     * A NumberPicker is added and its children are not searched. Any other ViewGroup has each
     * child visited in index order, and all other views are skipped.
     */
    private static void pickers(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void pickedPhotoIsCroppedAndUploaded() throws Exception {
        // a wide photo in the phone's gallery, and the user lets the app read pictures
        File photo = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "gallery.png");
        // A 300 by 200 image, wider than it is tall, filled with one colour. PNG is lossless, so
        // the quality argument of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Read permission for images is granted in the application's shadow before the picker
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(main.findViewById(R.id.no_stv_login));
        PersonInfoActivity profile = next(PersonInfoActivity.class);

        tap(profile.getWindow().getDecorView(), "头像");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.text10703));
        ImageSelectActivity select = next(ImageSelectActivity.class);
        // the gallery the picker opens hands back the photo
        ShadowActivity.IntentForResult gallery = shadowOf(select).getNextStartedActivityForResult();
        // Answers the intent the picker started for a result with RESULT_OK and the photo file's
        // URI, as a gallery would.
        shadowOf(select).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Accounts.returned(profile, select);
        ImageCropActivity crop = next(ImageCropActivity.class);
        Accounts.returned(profile, crop);

        // Accounts.confirm is called once the crop screen has returned. The stored photo path must
        // then contain images/avatar/.
        Accounts.confirm();
        waitFor(() -> user.photo.contains("images/avatar/"));
        // the server keeps the cropped picture the app sent
        File cropped = new File(shadowOf(crop).getResultIntent().getStringExtra("file"));
        // Downloads the stored photo from its URL and compares every byte with the file whose path
        // the crop screen put in its result under "file". The upload must therefore be that
        // cropped file, unchanged.
        try (InputStream in = new URL(user.photo).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }
    }
}
