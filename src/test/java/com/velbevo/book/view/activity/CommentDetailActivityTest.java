/*
 * Logs in a test reader, opens book 1001's comments through CommentMainActivityTest's helpers, and
 * walks one comment's thread: its replies, a like whose count reads 1, then a reply written to the
 * comment and one written to a reply. Each written reply is checked by going back and opening the
 * thread again, so it is read from a freshly loaded list. The reply helper depends on the 点评 touch
 * just before it, because it takes the latest dialog as the reply box.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.waitFor;
import static com.velbevo.book.view.activity.CommentMainActivityTest.logIn;
import static com.velbevo.book.view.activity.CommentMainActivityTest.openComments;
import static com.velbevo.book.view.activity.CommentMainActivityTest.shown;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A comment's thread, opened from the book's comments: its replies and their replies, a like
 * the server counts, and replies written to the comment and to a reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class CommentDetailActivityTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * Sends text in the reply box the screen opened, and closes the notice that may follow.
     */
    static void reply(String text, String send) throws Exception {
        // The latest dialog is taken as the reply box, so the touch that opens it must come right
        // before this call; send is the label of the box's send button.
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.set_comment_text)).setText(text);
        touch(box.getWindow().getDecorView(), send);
        // The notice text comes from the app's resources and is trimmed, to match the trimmed
        // texts that shown returns.
        String notice = box.getContext().getString(R.string.text10784).trim();
        // the post is answered when the loading dialog is gone; the first one brings a notice
        waitFor(() -> {
            // On each check, any dialog that is showing the notice is dismissed; the wait ends
            // once no shown dialog is still showing.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && shown(dialog.getWindow().getDecorView()).contains(notice)) {
                    dialog.dismiss();
                }
            }
            return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
        });
    }

    @Test
    public void repliesShowAndRepliesWrittenJoinTheThread() throws Exception {
        logIn(TestBookServer.start(), "thread44");
        CommentMainActivity comments = openComments("1001", "星河剑歌");
        // The comment is tapped by the text it is shown with, including its trailing spaces.
        tap(comments.rlRecylerview, "开篇很有味道，期待后续。   ");

        CommentDetailActivity thread = next(CommentDetailActivity.class);
        RecyclerView list = thread.findViewById(R.id.recyclerView);
        waitFor(() -> shown(list).containsAll(List.of("开篇很有味道，期待后续。", "同感，开头就抓人。", "是啊，一口气读完了。")));

        // The second row is the first reply, and its like count must read 1 after the tap.
        tap(list.getChildAt(1), "赞");
        waitFor(() -> "1".equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_applynum)).getText().toString()));

        touch(thread.getWindow().getDecorView(), "点评");
        reply("四十四号的回复", "回复");
        // Goes back with the header's left button and opens the same comment again; next returns
        // the new CommentDetailActivity.
        tap(thread.findViewById(R.id.header_left_tv));
        tap(comments.rlRecylerview, "开篇很有味道，期待后续。   ");
        CommentDetailActivity again = next(CommentDetailActivity.class);
        RecyclerView thread2 = again.findViewById(R.id.recyclerView);
        waitFor(() -> shown(thread2).contains("四十四号的回复"));

        // Tapping the first reply's text opens that reply's own thread, which lists it with its
        // nested reply.
        tap(thread2.getChildAt(1), "同感，开头就抓人。   ");
        CommentThreeActivity replies = next(CommentThreeActivity.class);
        waitFor(() -> shown(replies.findViewById(R.id.recyclerView)).containsAll(List.of("同感，开头就抓人。", "是啊，一口气读完了。")));
        touch(replies.getWindow().getDecorView(), "点评");
        reply("楼中楼的回复", "回复");
        tap(replies.findViewById(R.id.header_left_tv));
        tap(thread2.getChildAt(1), "同感，开头就抓人。   ");
        CommentThreeActivity replies2 = next(CommentThreeActivity.class);
        // The new nested reply is matched by how its text ends, since the shown text is not
        // required to be the reply alone.
        waitFor(() -> shown(replies2.findViewById(R.id.recyclerView)).stream().anyMatch(text -> text.endsWith("楼中楼的回复")));
    }
}
