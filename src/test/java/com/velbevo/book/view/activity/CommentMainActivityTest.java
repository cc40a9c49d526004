/*
 * Tests a book's comments screen and holds helpers that other comment tests reuse: logIn adds a
 * user to the test server's data and stores the same user as the app's own, shown trims every
 * visible text, and openComments goes from a book's detail page to its comment list. The tests
 * switch the list's tabs by their headers, post a comment and find it among the server's stored
 * comments, open a commenter's card dialog, and check that a guest is sent to login.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's comments, opened from its page: each tab its own list, and a comment written by the
 * reader shows in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class CommentMainActivityTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * A reader of this test's own, logged in with a bound phone.
     */
    static void logIn(BookServer server, String id) {
        // The server user and the app's stored user share the id and the password "pw" plus the
        // id; the phone is 139 followed by the id's length, so "comment43" gets password
        // "pwcomment43" and phone "1399".
        server.data().addUser(id, "pw" + id, "139" + id.length(), 1);
        UserBean reader = new UserBean();
        reader.setId(id);
        reader.setPwd("pw" + id);
        reader.setName(id);
        reader.setValidate_m(1);
        // upDateUserBean stores the reader as the app's user, so screens opened afterwards have it
        // without going through a login screen.
        UserInfoWrapper.getInstance().upDateUserBean(reader);
    }

    /**
     * The shown texts, without the spaces a comment's text ends in.
     */
    static List<String> shown(View view) {
        List<String> shown = new ArrayList<>();
        for (String text : texts(view)) {
            shown.add(text.trim());
        }
        return shown;
    }

    /**
     * Waits for the book's name on the detail page before tapping 全部评论, then returns the comment
     * screen that opens.
     */
    static CommentMainActivity openComments(String bookId, String name) throws Exception {
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), bookId, 0, "精选");
        BookDetailActivity detail = next(BookDetailActivity.class);
        waitFor(() -> texts(detail.findViewById(R.id.tv_bookname)).contains(name));
        tap(detail.getWindow().getDecorView(), "全部评论");
        return next(CommentMainActivity.class);
    }

    @Test
    public void eachTabListsItsCommentsAndAWrittenCommentShows() throws Exception {
        BookServer server = TestBookServer.start();
        logIn(server, "comment43");
        CommentMainActivity comments = openComments("1001", "星河剑歌");
        waitFor(() -> shown(comments.rlRecylerview).containsAll(List.of("开篇很有味道，期待后续。", "断剑的设定不错。", "谢谢大家，第三章起进入主线。")));

        // The tv_header_jinghua tab's list drops the first comment but keeps 断剑的设定不错。, and the
        // author tab's list holds the author's reply without that comment.
        tap(comments.findViewById(R.id.tv_header_jinghua));
        waitFor(() -> !shown(comments.rlRecylerview).contains("开篇很有味道，期待后续。")
                && shown(comments.rlRecylerview).contains("断剑的设定不错。"));
        tap(comments.findViewById(R.id.tv_header_author));
        waitFor(() -> shown(comments.rlRecylerview).contains("谢谢大家，第三章起进入主线。"));
        assertFalse(shown(comments.rlRecylerview).contains("断剑的设定不错。"));

        tap(comments.getWindow().getDecorView(), "发表书评");
        CommentIvaluateReplyActivity write = next(CommentIvaluateReplyActivity.class);
        // Sending with an empty box shows the please_enter_content toast.
        tap(write.getWindow().getDecorView(), "发表");
        assertEquals(write.getString(R.string.please_enter_content), ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.content)).setText("第四十三条书评：剑意写得好。");
        tap(write.getWindow().getDecorView(), "发表");
        // The post is checked among the server's stored comments, by its text and the user's id.
        waitFor(() -> server.data().comments.stream().anyMatch(c -> c.text.equals("第四十三条书评：剑意写得好。") && c.user.equals("comment43")));

        // Delivers RESULT_OK to the comments screen for the intent that started the write screen,
        // as if that screen had finished, before the reply tab is expected to show the new
        // comment.
        shadowOf(comments).receiveResult(write.getIntent(), Activity.RESULT_OK, null);
        tap(comments.findViewById(R.id.tv_header_reply));
        waitFor(() -> shown(comments.rlRecylerview).contains("第四十三条书评：剑意写得好。"));
    }

    /**
     * A commenter's avatar opens their card, with their name, VIP details and counts.
     */
    @Test
    public void aCommentersCardShowsTheirNameAndVip() throws Exception {
        logIn(TestBookServer.start(), "card44");
        CommentMainActivity comments = openComments("1001", "星河剑歌");
        String comment = "开篇很有味道，期待后续。   ";
        // row from PushBookTopicActivityTest finds the list row that holds the comment, and stays
        // null until that row is laid out.
        waitFor(() -> PushBookTopicActivityTest.row(comments.rlRecylerview, comment) != null);
        tap(PushBookTopicActivityTest.row(comments.rlRecylerview, comment).findViewById(R.id.iv_photo));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(card).containsAll(List.of("书友甲", "VIP1 初级VIP会员")));
        // The card's tv_sum_book_review count reads 3 for this commenter.
        assertEquals("3", ((TextView) card.findViewById(R.id.tv_sum_book_review)).getText().toString());
    }

    /**
     * A guest who writes a comment is sent to login; nothing is posted.
     */
    @Test
    public void aGuestWritingACommentIsSentToLogin() throws Exception {
        TestBookServer.start();
        // Clearing the stored user makes the screen see a guest, so tapping 发表书评 leads to
        // LoginActivity instead of the write screen.
        UserInfoWrapper.getInstance().clearUserBean();
        CommentMainActivity comments = openComments("1002", "天门之外");
        waitFor(() -> shown(comments.rlRecylerview).contains("天门之外"));

        tap(comments.getWindow().getDecorView(), "发表书评");
        next(LoginActivity.class);
    }
}
