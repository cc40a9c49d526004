/*
 * Drives the topic pages against the test book server under Robolectric. Each test starts with a
 * fresh server, a fresh database session and a logged-in reader. It walks from the main screen's
 * shelf through the topic square to a topic, then acts on the reply sheet or the page's buttons.
 * It checks toasts, on-screen texts and the server's own records. Replies are checked by opening
 * the topic again rather than by waiting for the page's own reload. The row, pickFromShelf,
 * returned and pull helpers come from the other activity test classes.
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

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbevo.book.R;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.bookserver.BookData;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A topic: a reply written on the topic shows after the reload, is liked once, opens
 * its own page and can be reported; the topic's books are collected onto the shelf. Answering
 * the topic with a book from the shelf (JoinBookTopicActivity) adds a reply with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TopicDetailsActivityTest {

    /**
     * One server per test, started in freshStart; reader is the server's record of the logged-in
     * user, whose shelf map the collection test reads back.
     */
    private BookServer server;
    private BookData.User reader;

    @Before
    public void freshStart() throws Exception {
        server = TestBookServer.start();
        // LitepaldbUtils keeps its session in a static field. Nulling it through reflection stops
        // one test from reusing the previous test's session. Passing null as the target works only
        // because the field is static.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        // Logs in with a name, password and phone that no other test class uses, and keeps the
        // server's user record that comes back.
        reader = Accounts.logIn(server, "topic77", "pw77", "13800000077");
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * The default topic, the one that lists two books. Every test but the first opens this one.
     */
    private static TopicDetailsActivity openTopic() throws Exception {
        return openTopic("今年读过最好的玄幻", "推荐《星河剑歌》和《天门之外》。");
    }

    /**
     * Opens the main screen and switches to the shelf. It waits until the shelf fragment's view
     * has a height before tapping the topic entry by its label. It then picks the topic by title
     * and returns only once the topic's text is on screen, which shows its details have loaded.
     */
    private static TopicDetailsActivity openTopic(String title, String text) throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.linear_sj).performClick();
        // The shelf's view comes from the application's fragment, not from main's own view tree.
        View shelf = SolvovexBookApplication.getInstance().getBookShelfSubFargment().getView();
        until(() -> shelf.getHeight() > 0);
        tap(shelf, main.getString(R.string.text20098));
        TopicSquareActivity square = next(TopicSquareActivity.class);
        tap(square.getWindow().getDecorView(), title);
        TopicDetailsActivity topic = next(TopicDetailsActivity.class);
        waitFor(() -> texts(topic.getWindow().getDecorView()).contains(text));
        return topic;
    }

    /**
     * Tapping the reply icon opens a dialog. The one-element array lets the lambda hand back the
     * dialog it found, since a lambda can only capture effectively final locals. The wait also
     * requires btn_reply2 in that dialog, so an older dialog that is still showing is not
     * returned.
     */
    private static Dialog replySheet(TopicDetailsActivity topic) throws Exception {
        tap(topic.findViewById(R.id.img_topic_htpl));
        Dialog[] sheet = new Dialog[1];
        waitFor(() -> (sheet[0] = ShadowDialog.getLatestDialog()) != null && sheet[0].isShowing()
                && sheet[0].findViewById(R.id.btn_reply2) != null);
        return sheet[0];
    }

    /**
     * The reply text doubles as the key that finds the reply's row in the list.
     */
    private static final String REPLY = "七十七号回复：天门之外更好看。";
    /**
     * The topic the reply test answers, one no other test here answers (a topic page lists its
     * first replies only).
     */
    private static final String SECOND = "校园文求推荐";
    private static final String SECOND_TEXT = "看完《晚风与你》意犹未尽。";

    /**
     * The like count of this test's reply in the topic's list.
     */
    private static TextView likes(View list) {
        // row finds the list row that shows REPLY; tv_topic_apply_num inside it holds that reply's
        // like count.
        return PushBookTopicActivityTest.row(list, REPLY).findViewById(R.id.tv_topic_apply_num);
    }

    /**
     * Steps: an empty send is refused. A real reply is sent and found after reopening the topic.
     * It is liked to 1, and after another reopen a second like is refused. The row opens the
     * reply's own page. The report screen first refuses an empty report, then accepts a reason and
     * a text.
     */
    @Test
    public void aReplyShowsIsLikedOnceOpensAndIsReported() throws Exception {
        TopicDetailsActivity topic = openTopic(SECOND, SECOND_TEXT);
        Dialog sheet = replySheet(topic);
        tap(sheet.findViewById(R.id.btn_reply2));
        // Sending with an empty comment field is answered with the text1448 toast.
        assertEquals(topic.getString(R.string.text1448), ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.et_comment)).setText(REPLY);
        tap(sheet.findViewById(R.id.btn_reply2));
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // the page reloads itself through its refresh layout's animation, which doesn't end under
        // Robolectric: the topic is opened again
        View list = openTopic(SECOND, SECOND_TEXT).findViewById(R.id.recyclerView);
        until(() -> texts(list).contains(REPLY));

        tap(likes(list));
        // until keeps polling, so the count is read again on each pass rather than once.
        until(() -> "1".equals(likes(list).getText().toString()));
        // the server keeps the like: the topic opened again shows it, and a second is refused
        View again = openTopic(SECOND, SECOND_TEXT).findViewById(R.id.recyclerView);
        // A fresh page that shows 1 means the count came from the server, not from the earlier
        // page's local change.
        until(() -> "1".equals(likes(again).getText().toString()));
        tap(likes(again));
        waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));

        tap(PushBookTopicActivityTest.row(again, REPLY));
        TopicContentDetailsActivity reply = next(TopicContentDetailsActivity.class);
        // The reply page loads its content through a pull on its refresh layout, so the reply text
        // is awaited only after the pull.
        PersonHomePageAcivityTest.pull((SmartRefreshLayout) reply.findViewById(R.id.refreshLayout));
        until(() -> texts(reply.getWindow().getDecorView()).contains(REPLY));

        // the list drops a second tap on a row's buttons within a second of the first, by the
        // wall clock
        Thread.sleep(1000);
        tap(PushBookTopicActivityTest.row(again, REPLY), "举报");
        ChapterReportActivity report = next(ChapterReportActivity.class);
        tap(report.getWindow().getDecorView(), "提交");
        assertEquals(report.getString(R.string.report_013), ShadowToast.getTextOfLatestToast());
        tap(report.findViewById(R.id.report_chek1));
        ((EditText) report.findViewById(R.id.report_content)).setText("与话题无关");
        // The latest dialog is noted before sending, so the wait below can tell a newly shown
        // dialog from one that was already there.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(report.getWindow().getDecorView(), "提交");
        // a comment's report is taken on the device, as the code has it: its message dialog shows
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Braces in a reply that hold no JSON are shown as written, in the topic and on the reply's
     * own page.
     */
    @Test
    public void aReplyWithBracesShowsAsWritten() throws Exception {
        // The braces in the middle of the text are the case under test; the same string is
        // searched for on both pages.
        String braces = "七十七号回复：{天门之外}更好看。";
        Dialog sheet = replySheet(openTopic());
        ((EditText) sheet.findViewById(R.id.et_comment)).setText(braces);
        tap(sheet.findViewById(R.id.btn_reply2));
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));

        View list = openTopic().findViewById(R.id.recyclerView);
        until(() -> texts(list).contains(braces));
        tap(PushBookTopicActivityTest.row(list, braces));
        TopicContentDetailsActivity reply = next(TopicContentDetailsActivity.class);
        PersonHomePageAcivityTest.pull((SmartRefreshLayout) reply.findViewById(R.id.refreshLayout));
        until(() -> texts(reply.getWindow().getDecorView()).contains(braces));
    }

    @Test
    public void aReplyWithABookFromTheShelfJoinsTheTopic() throws Exception {
        // Puts a book straight into the local bookmark table so the shelf picker has something to
        // offer. The name is stored through getBASE64, while the picker is later searched by the
        // plain name.
        BookBean book = new BookBean();
        book.setId("1005");
        book.setName(Base64Utils.getBASE64("街角书店"));
        // The cover address is built on the book.server system property.
        book.setCover(System.getProperty("book.server") + "images/1005.png");
        LitepaldbUtils.getInstance().insertBookMark(book, 0, null);
        // Waits until the bookmark can be read back by its id, so the picker opened below finds
        // it.
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("1005") != null);

        TopicDetailsActivity topic = openTopic();
        Dialog sheet = replySheet(topic);
        tap(sheet.getWindow().getDecorView(), "好书推荐");
        JoinBookTopicActivity join = next(JoinBookTopicActivity.class);
        View joinRoot = join.getWindow().getDecorView();
        tap(joinRoot, join.getString(R.string.text10284));
        // Sending the answer before any book is chosen gives this toast.
        assertEquals("请添加书籍", ShadowToast.getTextOfLatestToast());
        TopicAddBookActivity picker = PushBookTopicActivityTest.pickFromShelf(join, "街角书店");
        tap(picker.getWindow().getDecorView(), picker.getString(R.string.text157));
        // Hands the picker's result back to the answer screen, so the chosen book is attached
        // before the text is typed.
        PushBookTopicActivityTest.returned(join, picker);
        ((EditText) join.findViewById(R.id.et_input_three)).setText("七十八号推荐：街角书店很温暖。");
        tap(joinRoot, join.getString(R.string.text10284));
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));

        TopicDetailsActivity again = openTopic();
        View list = again.findViewById(R.id.recyclerView);
        // Both the answer's text and the book's plain name must show in the reopened topic's list.
        until(() -> texts(list).containsAll(List.of("七十八号推荐：街角书店很温暖。", "街角书店")));
    }

    @Test
    public void theTopicsBooksAreCollected() throws Exception {
        TopicDetailsActivity topic = openTopic();
        tap(topic.getWindow().getDecorView(), "收藏书单");
        TopicFavoritesBookActivity books = next(TopicFavoritesBookActivity.class);
        View root = books.getWindow().getDecorView();
        // The collection page is used only once both of the topic's books are listed.
        waitFor(() -> texts(root).containsAll(List.of("星河剑歌", "天门之外")));
        tap(root, books.getString(R.string.text20084));
        tap(root, "确认收藏");
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the server's record of this reader's shelf: books 1001 and 1002 must both be keys
        // in it after the collect.
        assertTrue(reader.shelf.keySet().containsAll(List.of(1001, 1002)));
    }
}
