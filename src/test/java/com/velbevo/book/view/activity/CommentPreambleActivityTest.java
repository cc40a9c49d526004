/*
 * Logs in a reader, opens book 1001's detail page, taps its preface block, and checks the preface
 * list's texts and its like count. The first like shows 点赞成功 and the count goes from 0 to 1;
 * tapping the count again shows 您已经赞过了, so a second like from the same reader is refused.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static com.velbevo.book.view.activity.CommentMainActivityTest.logIn;
import static com.velbevo.book.view.activity.CommentMainActivityTest.shown;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A book's prefaces, opened from its page, and a like the server counts once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class CommentPreambleActivityTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void prefacesShowAndALikeIsCountedOnce() throws Exception {
        logIn(TestBookServer.start(), "preface45");
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), "1001", 0, "精选");
        BookDetailActivity detail = next(BookDetailActivity.class);
        waitFor(() -> texts(detail.findViewById(R.id.tv_bookname)).contains("星河剑歌"));

        // The include_detail_preamble block on the detail page is what opens
        // CommentPreambleActivity.
        tap(detail.findViewById(R.id.include_detail_preamble));
        CommentPreambleActivity prefaces = next(CommentPreambleActivity.class);
        RecyclerView list = prefaces.findViewById(R.id.recyclerView);
        waitFor(() -> shown(list).containsAll(List.of("每天中午十二点更新。", "这是一个少年与断剑的故事，愿你读得开心。")));

        View first = list.getChildAt(0);
        assertEquals("0", ((android.widget.TextView) first.findViewById(R.id.tv_applynum)).getText().toString());
        // The like is tapped through its count text, which reads 0 before the like and 1 after it.
        tap(first, "0");
        waitFor(() -> "点赞成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The row is looked up again from the list rather than reusing first, since the list may
        // rebind it after the count changes.
        waitFor(() -> "1".equals(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_applynum)).getText().toString()));
        tap(list.getChildAt(0), "1");
        waitFor(() -> "您已经赞过了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
