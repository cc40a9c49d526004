/*
 * Walks from the categories screen's "全部标签" to the tag page, then from one tag to the list of
 * books that carry it, and checks that only those books appear.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Tags: the categories page's "all tags" opens the tag page (the server's label file), a tag
 * there the books that carry it (rankPage k=biaoqian).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class KindTagActivityTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void tagOpensItsBooks() throws Exception {
        // The class has no @Before, so this test starts the server itself; the launch arguments
        // match the ones the categories tests use.
        TestBookServer.start();
        KindActivity.startKindActivity(RuntimeEnvironment.getApplication(), null, null, 1, "精选");
        KindActivity kinds = next(KindActivity.class);
        ViewGroup page = kinds.findViewById(R.id.rl_type1);
        // "男生标签" showing means the page's tags have arrived before "全部标签" is tapped.
        until(() -> texts(page).contains("男生标签"));
        tap(page, "全部标签");
        KindTagActivity tags = next(KindTagActivity.class);
        until(() -> texts(tags.getWindow().getDecorView()).contains("冒险"));
        // 热血 is on two books
        assertTrue(texts(tags.getWindow().getDecorView()).containsAll(List.of("热血", "2本")));
        ViewGroup list = tags.findViewById(R.id.recyclerView);
        // The tag list's third row holds its own recyclerView of tags, and "冒险" is tapped inside
        // that one.
        tap(list.getChildAt(2).findViewById(R.id.recyclerView), "冒险");
        CommonListActivity books = next(CommonListActivity.class);
        until(() -> texts(books.getWindow().getDecorView()).contains("天门之外"));
        // 天门之外 carries the tag and 星河剑歌 doesn't, so the second check shows that the list is
        // narrowed.
        assertFalse(texts(books.getWindow().getDecorView()).contains("星河剑歌"));
    }
}
