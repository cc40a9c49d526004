/*
 * Follows the seeded reader's comments from the Me tab's 通知 entry into a comment thread and the
 * system-message tab. The second test first posts a reply as another reader, then switches back to
 * the seeded reader and checks that the reply shows as new and then as read. Each test resets the
 * static database session by reflection and makes reader1 the current user by writing a UserBean,
 * and freshStart is called again partway through to switch readers. The shows helper matches by
 * substring, because a shown text can hold more than the phrase looked for.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.until;

import android.view.View;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * My comments: Me's 通知 opens the seeded reader's book comments, one opens its thread
 * with the reply to it, and the second tab lists the system messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyCommentActivityTest {

    @Before
    public void freshStart() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        // Clearing the static session lets each test open its own database session.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        // The seeded reader's id and password are written straight into the user wrapper, so the
        // screens opened afterwards act as that reader without going through a login screen.
        UserBean reader = new UserBean();
        reader.setId("reader1");
        reader.setPwd("pass111");
        UserInfoWrapper.getInstance().upDateUserBean(reader);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void myCommentsOpenTheirThreadAndTheSystemMessagesList() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        tap(main.findViewById(R.id.linear_wd));
        Accounts.meHeader(main, "通知");
        MyCommentActivity mine = next(MyCommentActivity.class);
        View root = mine.getWindow().getDecorView();
        // Both comments must be on screen before one is tapped, since the list fills in only after
        // the server answers.
        until(() -> shows(root, "开篇很有味道，期待后续。") && shows(root, "问剑这一章节奏刚好。"));

        tap(root, "开篇很有味道，期待后续。");
        MyCommentDetailActivity thread = next(MyCommentDetailActivity.class);
        until(() -> shows(thread.getWindow().getDecorView(), "同感，开头就抓人。"));

        // root still belongs to the comment screen under the thread, so the second tab is found
        // there by its title string.
        tap(root, mine.getString(R.string.text10239));
        until(() -> texts(root).containsAll(List.of("书城公告", "书架和话题广场已更新，欢迎体验。")));
    }

    /**
     * Another reader's reply to the seeded reader's comment, sent from the comment's thread,
     * shows in the thread and on the seeded reader's 通知: the badge, the new replies and the
     * thread opened there, after which they are no longer new.
     */
    @Test
    @Config(qualifiers = "h5000dp")
    public void aReplyFromAnotherReaderShowsOnMyNotices() throws Exception {
        // The comment tests' helpers make reply83 the current reader and open the comments of book
        // 1001.
        CommentMainActivityTest.logIn(TestBookServer.start(), "reply83");
        CommentMainActivity comments = CommentMainActivityTest.openComments("1001", "星河剑歌");
        // Here the comment's text ends in three spaces, while on the 通知 screens below it is
        // matched without them.
        tap(comments.rlRecylerview, "开篇很有味道，期待后续。   ");
        CommentDetailActivity thread = next(CommentDetailActivity.class);
        until(() -> shows(thread.findViewById(R.id.recyclerView), "同感，开头就抓人。"));
        touch(thread.getWindow().getDecorView(), "点评");
        CommentDetailActivityTest.reply("八十三号的回复", "发送");
        // Going back and opening the thread again shows that the reply came back from the server
        // and was not only added to the open screen.
        tap(thread.findViewById(R.id.header_left_tv));
        tap(comments.rlRecylerview, "开篇很有味道，期待后续。   ");
        CommentDetailActivity again = next(CommentDetailActivity.class);
        until(() -> shows(again.findViewById(R.id.recyclerView), "八十三号的回复"));
        // closeScreens followed by freshStart starts the test server again, resets the session and
        // makes reader1 the current user once more.
        closeScreens();

        freshStart();
        MainActivity main = open(MainActivity.class, null);
        tap(main.findViewById(R.id.linear_wd));
        // Waits until the comment header shows text before 通知 is opened.
        until(() -> !texts(main.findViewById(R.id.header_tv_comment)).isEmpty());
        Accounts.meHeader(main, "通知");
        MyCommentActivity mine = next(MyCommentActivity.class);
        // The count comes before 条新追评, so the match is on the substring only.
        until(() -> shows(mine.getWindow().getDecorView(), "条新追评"));
        tap(mine.getWindow().getDecorView(), "开篇很有味道，期待后续。");
        MyCommentDetailActivity read = next(MyCommentDetailActivity.class);
        until(() -> shows(read.getWindow().getDecorView(), "八十三号的回复"));

        tap(read.findViewById(R.id.header_left_tv));
        tap(mine.findViewById(R.id.header_left_tv));
        Accounts.meHeader(main, "通知");
        View root = next(MyCommentActivity.class).getWindow().getDecorView();
        // Once the thread has been read, the total 共2条追评 shows and the new-reply text is gone.
        until(() -> texts(root).contains("共2条追评") && !shows(root, "条新追评"));
    }

    /**
     * True if any shown text contains text: for example, "3条新追评" matches "条新追评".
     */
    private static boolean shows(View view, String text) {
        return texts(view).stream().anyMatch(shown -> shown.contains(text));
    }
}
