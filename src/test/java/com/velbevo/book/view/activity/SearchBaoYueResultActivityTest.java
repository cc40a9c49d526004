package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Searching inside the monthly-card zone, as the zone's store opens the search: the zone's hot
 * words, and only the zone's books among the results.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBaoYueResultActivityTest {

    @Before
    public void server() throws Exception {
        TestBookServer.start();
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * The search screen that the zone's store opens (the card page's "enter the zone", then the
     * store's search icon).
     */
    private static SearchActivity openZoneSearch() throws Exception {
        // what the me tab's card entry does
        BaoYueActivity.start(RuntimeEnvironment.getApplication());
        BaoYueActivity card = next(BaoYueActivity.class);
        tap(card.getWindow().getDecorView(), "进入包月书库");
        BookCityActivity zone = next(BookCityActivity.class);
        tap(zone.getWindow().getDecorView(), "搜索");
        SearchActivity search = next(SearchActivity.class);
        waitFor(() -> !texts(search.findViewById(R.id.mFlowLayout_hot_search_new)).isEmpty());
        return search;
    }

    private static SearchBaoYueResultActivity search(SearchActivity search, String word) throws Exception {
        EditText box = search.findViewById(R.id.et_search_text);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return next(SearchBaoYueResultActivity.class);
    }

    @Test
    public void zoneSearchFindsTheZonesBooksOnly() throws Exception {
        SearchActivity search = openZoneSearch();
        assertEquals("在畅读书库内搜索", ((EditText) search.findViewById(R.id.et_search_text)).getHint().toString());
        assertEquals(List.of("晚风与你", "天门之外"), texts(search.findViewById(R.id.mFlowLayout_hot_search_new)));

        SearchBaoYueResultActivity result = search(search, "天");
        waitFor(() -> texts(result.findViewById(R.id.recyclerView)).contains("天门之外"));
        assertFalse(texts(result.findViewById(R.id.recyclerView)).contains("星河剑歌"));
    }

    @Test
    public void bookOutsideTheZoneIsNotFound() throws Exception {
        // 星河剑歌 is in the store, but no monthly card reads it
        SearchBaoYueResultActivity result = search(openZoneSearch(), "剑");
        waitFor(() -> texts(result.findViewById(R.id.noData_Ly)).contains(result.getString(R.string.text10269)));
        assertTrue(texts(result.findViewById(R.id.recyclerView)).isEmpty());
    }
}
