package com.velbevo.book.view.fragment.maintab;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.settle;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The choice tab's search box: it shows the server's hot words, and a tap opens the search with
 * one of them as its hint.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceSearchWordTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void searchBoxShowsTheHotWordsAndSearchesTheOneShown() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.linear_jx).performClick();
        TextView box = main.findViewById(R.id.verticalMarqueeView);
        // the main screen asks for the words ten seconds after it opens
        long end = System.currentTimeMillis() + 45000;
        while (box.getText().length() == 0 && System.currentTimeMillis() < end) {
            settle();
        }
        String word = box.getText().toString();
        assertTrue(word, List.of("都市灵医", "修仙").contains(word));

        tap(box);
        SearchActivity search = next(SearchActivity.class);
        // the box may have turned to the next word meanwhile
        assertTrue(List.of("都市灵医", "修仙").contains(search.getIntent().getStringExtra("hintKey")));
    }
}
