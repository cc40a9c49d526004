/*
 * Drives the app under Robolectric against a test book server to post topics and check that they
 * show on the square. freshStart resets the app's state, makes sure the account post20 exists and
 * is the app's user, and puts book 1003 on the shelf, so every test starts from the same shelf.
 * openForm goes from the main screen to the shelf tab, then the square, then the form. The tests
 * fill the form's fields, pick books through pickFromShelf and hand the picker's result back with
 * returned. They then check the toasts and the square's texts.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Posting a topic: the square's "发布" opens the topic form; an empty title or no
 * book gets the form's message; a title with books picked from the shelf (the picker opened
 * again keeps those picked before) is posted and shows on the square, as does a request for a
 * book.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PushBookTopicActivityTest {

    /**
     * Started again for each test in freshStart, and used there to add the account when the server
     * lacks it.
     */
    private BookServer server;

    @Before
    public void freshStart() throws Exception {
        server = TestBookServer.start();
        // Marks the first-run screens as seen, the same two keys rebateChannel sets, so opening
        // MainActivity lands on the main screen.
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // Clears the static session field, so that a session left by an earlier test in the same
        // runner is not reused.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        // The guard keeps post20 from being added twice when the server's data outlives a test.
        if (server.data().user("post20") == null) {
            server.data().addUser("post20", "pw20", "13800000020", 1);
        }
        // Hands the same id and password to the app's user holder, so that the forms post as
        // post20.
        UserBean reader = new UserBean();
        reader.setId("post20");
        reader.setPwd("pw20");
        reader.setValidate_m(1);
        UserInfoWrapper.getInstance().upDateUserBean(reader);
        // The name is stored Base64-encoded, and the cover points at an image on the test server
        // whose address comes from the book.server property.
        BookBean book = new BookBean();
        book.setId("1003");
        book.setName(Base64Utils.getBASE64("都市灵医"));
        book.setCover(System.getProperty("book.server") + "images/1003.png");
        LitepaldbUtils.getInstance().insertBookMark(book, 0, null);
        // Waits until the bookmark can be read back, because the picker's shelf tab must list it.
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("1003") != null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * Opens the square from the shelf tab of main and returns its window's root view.
     */
    private static View openSquare(MainActivity main) throws Exception {
        main.findViewById(R.id.linear_sj).performClick();
        View shelf = SolvovexBookApplication.getInstance().getBookShelfSubFargment().getView();
        // Taps the square's entry only after the shelf fragment's view has a height, that is,
        // after it has been laid out.
        until(() -> shelf.getHeight() > 0);
        tap(shelf, main.getString(R.string.text20098));
        return next(TopicSquareActivity.class).getWindow().getDecorView();
    }

    private static PushBookTopicActivity openForm() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        View square = openSquare(main);
        // text20076 is tapped both here on the square and on the form, where it submits.
        tap(square, square.getContext().getString(R.string.text20076));
        return next(PushBookTopicActivity.class);
    }

    @Test
    public void anEmptyTitleOrNoBookIsRefused() throws Exception {
        PushBookTopicActivity form = openForm();
        View root = form.getWindow().getDecorView();
        tap(root, form.getString(R.string.text20076));
        // Nothing has been typed yet, so the title check answers first.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_input_one)).setText("没有书的书单");
        // Now the title is set but no book has been picked, so the book check answers instead.
        tap(root, form.getString(R.string.text20076));
        // the title starts a search for similar topics, whose answer (or its failure on a loaded
        // machine) may show a toast of its own after this one
        assertTrue(ShadowToast.showedToast("请添加书籍"));
    }

    @Test
    public void aTopicWithTwoBooksFromTheShelfShowsOnTheSquare() throws Exception {
        // A second shelved book, without a cover, gives the picker two entries for the second
        // pick.
        BookBean second = new BookBean();
        second.setId("1001");
        second.setName(Base64Utils.getBASE64("星河剑歌"));
        LitepaldbUtils.getInstance().insertBookMark(second, 0, null);
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("1001") != null);
        PushBookTopicActivity form = openForm();
        ((EditText) form.findViewById(R.id.et_input_one)).setText("第七十八号书单");
        ((EditText) form.findViewById(R.id.et_input_three)).setText("夜读灵医");
        View root = form.getWindow().getDecorView();
        TopicAddBookActivity picker = pickFromShelf(form, "都市灵医");
        // text1642 confirms the picker's choice before the result is handed back.
        tap(picker.getWindow().getDecorView(), picker.getString(R.string.text1642));
        returned(form, picker);

        // the picker opened again holds the first book, and a second is added to it
        TopicAddBookActivity again = pickFromShelf(form, "星河剑歌");
        View againRoot = again.getWindow().getDecorView();
        // The count label must read two books before the check boxes are checked, so the first
        // pick has come back into the reopened picker.
        until(() -> texts(againRoot).contains("已选择2本书"));
        for (String name : List.of("都市灵医", "星河剑歌")) {
            // row returns the parent of the name's text view, and its parent in turn holds that
            // row's check box.
            assertTrue(name, ((CheckBox) ((View) row(againRoot, name).getParent()).findViewById(R.id.checkbox)).isChecked());
        }
        tap(againRoot, again.getString(R.string.text1642));
        returned(form, again);

        tap(root, form.getString(R.string.text20076));
        waitFor(() -> ShadowToast.showedToast("话题发表成功"));

        // A new main screen is opened so that the square loads again and can list the posted
        // title.
        View square = openSquare(open(MainActivity.class, null));
        waitFor(() -> texts(square).contains("第七十八号书单"));
    }

    @Test
    public void aRequestForABookShowsOnTheSquare() throws Exception {
        PushBookTopicActivity form = openForm();
        // text20078 leads from the topic form to the form for requesting a book.
        tap(form.getWindow().getDecorView(), form.getString(R.string.text20078));
        RequestBookTopicActivity request = next(RequestBookTopicActivity.class);
        View root = request.getWindow().getDecorView();
        tap(root, request.getString(R.string.text20076));
        // The request form refuses an empty title with the same message.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) request.findViewById(R.id.et_input_one)).setText("求一本七十八号那样的书");
        tap(root, request.getString(R.string.text20076));
        waitFor(() -> ShadowToast.showedToast("话题发表成功"));

        View square = openSquare(open(MainActivity.class, null));
        waitFor(() -> texts(square).contains("求一本七十八号那样的书"));
    }

    @Test
    public void thePickerStartedByItsStartHandsThePickedBookBack() throws Exception {
        PushBookTopicActivity form = openForm();
        List<Object> got = new ArrayList<>();
        // Starts the picker directly, with request code 1, an empty list of picked books and a
        // title, and collects the bookDataList extra of each result given to the callback.
        TopicAddBookActivity.start(form, 1, new ArrayList<>(), "推书话题", (code, data) -> got.add(data.getSerializableExtra("bookDataList")));
        TopicAddBookActivity picker = next(TopicAddBookActivity.class);
        View root = picker.getWindow().getDecorView();
        tap(root, picker.getString(R.string.bag_page));
        waitFor(() -> texts(root).contains("都市灵医"));
        tap(root, "都市灵医");
        tap(root, picker.getString(R.string.text1642));
        returned(form, picker);
        // The first result's list holds only the book tapped, 1003.
        assertEquals("1003", ((List<BookBean>) got.get(0)).get(0).getId());
    }

    /**
     * The book picker, opened by a form's add-book button, with book tapped on its shelf tab.
     */
    static TopicAddBookActivity pickFromShelf(android.app.Activity form, String book) throws Exception {
        // text20079 is the form's add-book button.
        tap(form.getWindow().getDecorView(), form.getString(R.string.text20079));
        TopicAddBookActivity picker = next(TopicAddBookActivity.class);
        View pickerRoot = picker.getWindow().getDecorView();
        // bag_page switches the picker to its shelf tab, whose books load afterwards.
        tap(pickerRoot, picker.getString(R.string.bag_page));
        waitFor(() -> texts(pickerRoot).contains(book));
        tap(pickerRoot, book);
        return picker;
    }

    /**
     * Hands the picker's result back to the form as Android does, through a parcel: the form
     * gets a copy of the list, not the list the picker holds (which is the form's own list, as
     * Robolectric hands extras on without parcelling them).
     */
    static void returned(android.app.Activity caller, android.app.Activity done) {
        // The activity is finished first, so that its shadow holds the result intent and code read
        // below.
        done.finish();
        android.content.Intent result = org.robolectric.Shadows.shadowOf(done).getResultIntent();
        android.os.Parcel parcel = android.os.Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // Rewinds the parcel so that the copy is read from its start.
        parcel.setDataPosition(0);
        android.content.Intent copy = android.content.Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The caller's pending start-for-result supplies the intent that receiveResult matches the
        // result against.
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = org.robolectric.Shadows.shadowOf(caller).getNextStartedActivityForResult();
        org.robolectric.Shadows.shadowOf(caller).receiveResult(sent.intent, org.robolectric.Shadows.shadowOf(done).getResultCode(), copy);
    }

    /**
     * The list row that shows text.
     */
    static View row(View view, String text) {
        // Only a shown text view whose text equals text exactly counts as a match; the row is that
        // view's parent.
        if (view instanceof android.widget.TextView && view.isShown() && text.equals(((android.widget.TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        // Searches depth-first in child order, so the first match wins; if nothing matches, the
        // result is null.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = row(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
