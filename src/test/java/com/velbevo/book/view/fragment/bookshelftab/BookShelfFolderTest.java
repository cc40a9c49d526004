package com.velbevo.book.view.fragment.bookshelftab;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.controller;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.view.fragment.bookshelftab.BookShelfEditTest.emptyShelf;
import static com.velbevo.book.view.fragment.bookshelftab.BookShelfEditTest.longPress;
import static com.velbevo.book.view.fragment.bookshelftab.BookShelfEditTest.onShelf;
import static com.velbevo.book.view.fragment.bookshelftab.BookShelfEditTest.openShelf;
import static com.velbevo.book.view.fragment.bookshelftab.BookShelfEditTest.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.view.activity.BookShelfFolderActivity;
import com.velbevo.book.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * The shelf's folders: edit mode moves the ticked books into a new folder, which the shelf shows
 * and which opens; its screen renames and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BookShelfFolderTest {

    @Before
    public void pastTheGuide() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        emptyShelf();
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    static Dialog dialogWith(int id) throws Exception {
        Dialog[] shown = new Dialog[1];
        until(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing()
                && shown[0].findViewById(id) != null);
        return shown[0];
    }

    /**
     * The folder's screen renames it, then deletes it (its books go back on the shelf): back on
     * the shelf, which reloads as it resumes, each shows without a pull.
     */
    @Test
    public void tickedBooksGoIntoANamedFolderThatIsRenamedThenDeleted() throws Exception {
        onShelf(1004, "晚风与你");
        onShelf(1005, "街角书店");
        onShelf(1001, "星河剑歌");
        View shelf = openShelf();
        until(() -> order(shelf).contains("晚风与你") && order(shelf).contains("街角书店"));

        longPress(shelf, "晚风与你");
        tap(shelf, "晚风与你");
        tap(shelf, "街角书店");
        tap(shelf, "移动至");
        tap(dialogWith(R.id.recyclerView).getWindow().getDecorView(), "新建文件夹");
        Dialog naming = dialogWith(R.id.set_name);
        ((EditText) naming.findViewById(R.id.set_name)).setText("睡前");
        tap(naming.getWindow().getDecorView(), "确定");

        until(() -> order(shelf).contains("睡前") && !order(shelf).contains("街角书店"));
        // a pause before the folder is tapped: the shelf takes no second tap within a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        MainActivity main = (MainActivity) shelf.getContext();
        tap(shelf, "睡前");
        controller(main).pause().stop();
        BookShelfFolderActivity folder = next(BookShelfFolderActivity.class);
        assertEquals("睡前", ((TextView) folder.findViewById(R.id.header_title_tv)).getText().toString());

        // the header's more menu (an icon, tapped by its id): rename
        tap(folder.findViewById(R.id.header_right_img));
        tap(dialogWith(R.id.ll_rename).getWindow().getDecorView(), "重命名");
        Dialog renaming = dialogWith(R.id.set_name);
        ((EditText) renaming.findViewById(R.id.set_name)).setText("午后");
        tap(renaming.findViewById(R.id.sb_confirm));
        // back (an icon, tapped by its id) to the shelf, which resumes
        tap(folder.findViewById(R.id.header_left_iv));
        controller(main).restart().resume();
        until(() -> order(shelf).contains("午后") && !order(shelf).contains("睡前"));

        // the shelf's guard against double taps reads the wall clock
        Thread.sleep(1000);
        tap(shelf, "午后");
        controller(main).pause().stop();
        folder = next(BookShelfFolderActivity.class);
        tap(folder.findViewById(R.id.header_right_img));
        tap(dialogWith(R.id.ll_delete).getWindow().getDecorView(), "删除");
        tap(dialogWith(R.id.tv_ui_confirm).getWindow().getDecorView(), "确定");
        controller(main).restart().resume();
        until(() -> order(shelf).containsAll(Arrays.asList("晚风与你", "街角书店", "星河剑歌")) && !order(shelf).contains("午后"));
    }
}
