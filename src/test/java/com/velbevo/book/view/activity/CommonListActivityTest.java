package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.settle;
import static com.velbevo.book.TestBookServer.shownPage;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.bookserver.BookData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * The lists the featured channel's modules open: a module's "more", and the header's entries.
 * A tall screen, so that whole lists are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class CommonListActivityTest {

    private MainActivity main;
    private View featured;

    @Before
    public void openFeatured() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        main = open(MainActivity.class, null);
        main.findViewById(R.id.linear_jx).performClick();
        tap(main.findViewById(R.id.magic_indicator7), main.getString(R.string.choice));
        ViewGroup pager = main.findViewById(R.id.viewPager);
        waitFor(() -> texts(shownPage(pager)).contains("完本专区"));
        featured = shownPage(pager);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void moduleMoreListsThatModulesBooks() throws Exception {
        tap(featured, "新书速递");
        CommonListActivity list = next(CommonListActivity.class);
        View root = list.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("晚风与你"));
        assertTrue(texts(root).contains("天门之外"));
        assertFalse(texts(root).contains("星河剑歌"));
        // a list to read from, with no tick boxes on its rows
        assertFalse(root.findViewById(R.id.moreChoice_Im).isShown());
    }

    @Test
    public void headerEntryOpensTheCompletedBooksPage() throws Exception {
        tap(featured, "完本专区");
        CommonChoiceActivity page = next(CommonChoiceActivity.class);
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("街角书店"));
        assertTrue(texts(root).contains("完结佳作"));
        assertFalse(texts(root).contains("星河剑歌"));
    }

    @Test
    public void completedKindsListEachKindsFinishedBooks() throws Exception {
        tap(featured, "完本专区");
        CommonChoiceActivity page = next(CommonChoiceActivity.class);
        waitFor(() -> page.findViewById(R.id.linear_kind_book_3) != null);
        // the third kind card, 言情
        tap(page.findViewById(R.id.linear_kind_book_3));
        KindChartActivity kinds = next(KindChartActivity.class);
        View root = kinds.getWindow().getDecorView();
        waitFor(() -> texts(root).containsAll(List.of("玄幻", "都市", "晚风与你")));
        tap(root, "都市");
        // finished books only
        waitFor(() -> texts(root).contains("街角书店") && !texts(root).contains("晚风与你"));
        assertFalse(texts(root).contains("都市灵医"));
    }

    /**
     * A kinds module of one kind, after the one of three, shows that kind's card alone.
     */
    @Test
    public void shorterKindsModuleShowsOnlyItsOwnKinds() throws Exception {
        BookData data = TestBookServer.start().data();
        BookData.Module three = data.choice.stream().filter(m -> m.type == 35).findFirst().get();
        BookData.Module one = new BookData.Module();
        one.channel = three.channel;
        one.type = three.type;
        one.text = three.text;
        one.entries = List.of(three.entries.get(0));
        data.choice.add(one);
        try {
            tap(featured, "完本专区");
            View root = next(CommonChoiceActivity.class).getWindow().getDecorView();
            // 玄幻 as a book's category and on each module's first card, 都市 as a book's
            // category and on the second of the three cards
            waitFor(() -> Collections.frequency(texts(root), "玄幻") == 3);
            assertEquals(2, Collections.frequency(texts(root), "都市"));
        } finally {
            data.choice.remove(one);
        }
    }

    /**
     * The completed tab shows a page of 20 books; swiping to its end asks for the next one, until
     * an empty page, when the list's footer says there are no more.
     */
    @Test
    public void completedTabLoadsItsNextPagesAtItsEnd() throws Exception {
        tap(main.findViewById(R.id.magic_indicator7), "完本");
        ViewGroup pager = main.findViewById(R.id.viewPager);
        waitFor(() -> texts(shownPage(pager)).contains("春日来信"));
        View list = shownPage(pager).findViewById(R.id.refreshLayout);
        String noMore = "没有更多数据了";
        for (int i = 0; i < 12 && !texts(list).contains(noMore); i++) {
            swipeUp(list);
        }
        // the 20th and 21st books
        assertTrue(texts(list).containsAll(List.of("云朵枕头", "萤火约定", noMore)));
    }

    private static void swipeUp(View view) throws Exception {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 16; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y - i * y / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 340, MotionEvent.ACTION_UP, x, y / 5, 0));
        settle();
    }
}
