package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile from the Me tab's name: nickname, avatar and sex, each kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    private BookServer server;
    private BookData.User user;
    private MainActivity main;

    @Before
    public void openProfile() throws Exception {
        server = TestBookServer.start();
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
        tap(profile.findViewById(R.id.nickname_Ly));
        MofityNameActivity name = next(MofityNameActivity.class);

        ((EditText) name.findViewById(R.id.Mofity_Ed)).setText("");
        tap(name.findViewById(R.id.header_right_tv));
        assertEquals(name.getString(R.string.please_enter_nickname), ShadowToast.getTextOfLatestToast());

        ((EditText) name.findViewById(R.id.Mofity_Ed)).setText("夜读人");
        tap(name.findViewById(R.id.header_right_tv));
        waitFor(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));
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

        tap(profile.findViewById(R.id.ly_sex));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.girl_choice));
        waitFor(() -> "0".equals(user.sex));
        waitFor(() -> texts(profile.findViewById(R.id.tv_sett_sex)).contains(profile.getString(R.string.girl_choice)));

        tap(profile.findViewById(R.id.header_Ly));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.text10704));
        HeadSculptureActivity heads = next(HeadSculptureActivity.class);
        RecyclerView list = heads.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        until(() -> list.getChildCount() == 4);
        tap(list.getChildAt(2).findViewById(R.id.iv_image_select_image));
        tap(heads.findViewById(R.id.btn_ok));
        waitFor(() -> user.photo.endsWith("images/head_3.png"));
        heads.finish();
        profile.finish();
        // back on the Me tab, which asks the server for the user as it is shown
        tap(main.findViewById(R.id.linear_wd));
        // the photo the Me tab loads
        waitFor(() -> UserInfoWrapper.getInstance().getSpUserBean().getPhoto().endsWith("images/head_3.png"));
    }
}
