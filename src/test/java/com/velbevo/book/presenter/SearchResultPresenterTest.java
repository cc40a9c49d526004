/*
 * Runs SearchResultPresenter with the listPage request the search screen builds, records the view
 * callbacks, and decodes the Base64 names of the books passed to setBookBeanList. One test uses a
 * keyword that matches one book, the other a keyword that matches none.
 */
package com.velbevo.book.presenter;

import static com.velbevo.book.TestBookServer.recorder;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;

import com.solvovex.util.Base64Utils;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.view.iview.ISearchResultView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Book search as the search screen sends it (listPage with the keyword in k).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultPresenterTest {

    @BeforeClass
    public static void server() throws Exception {
        TestBookServer.start();
    }

    /**
     * The cast to ArrayList<BookBean> is unchecked because recorded arguments are plain Objects.
     */
    @SuppressWarnings("unchecked")
    private static List<String> search(String keyword) throws Exception {
        List<Object[]> calls = new ArrayList<>();
        SearchResultPresenter presenter = new SearchResultPresenter("搜索结果");
        presenter.attachView(recorder(ISearchResultView.class, calls), null);
        // The keyword is URL-encoded in GB2312 and goes in the k parameter; the other parameters
        // are fixed.
        presenter.getCommonData(1, "xml4android_listPage.aspx?v=221&c=0&s=0&o=0&d=0&w=0&cs=&ws=0&a=0&t=0&ku=y&k="
                + URLEncoder.encode(keyword, "gb2312"), 1, "");
        waitFor(() -> !calls.isEmpty());
        assertEquals("setBookBeanList", calls.get(0)[0]);
        List<String> names = new ArrayList<>();
        for (BookBean book : (ArrayList<BookBean>) calls.get(0)[1]) {
            // Book names arrive Base64-encoded, so they are decoded before comparing.
            names.add(Base64Utils.getFromBASE64(book.getName()));
        }
        return names;
    }

    @Test
    public void findsTheBooksWithTheKeyword() throws Exception {
        assertEquals(List.of("星河剑歌"), search("剑"));
    }

    @Test
    public void noBookGivesAnEmptyList() throws Exception {
        // No match still calls setBookBeanList, with an empty list rather than no callback.
        assertEquals(List.of(), search("不存在的书"));
    }
}
