/*
 * Checks AbsRecycleAdapter's two kinds of tap on a two-row RecyclerView laid out by hand. Outside
 * edit mode, a tap passes the row's item to the click listener. After the choice and edit modes
 * are set, a tap toggles the item's check instead. The select listener then gets the selected
 * count, and the click listener isn't called.
 */
package com.velbevo.book.view.adapter.bookshelftab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbsRecycleAdapterTest {

    /**
     * A minimal Checkable item, so the adapter can read and flip its checked state.
     */
    static class Book implements Checkable {
        boolean checked;

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            checked = !checked;
        }
    }

    @Test
    public void editModeTapsToggleSelectionAndOtherTapsOpenTheItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter has one built-in one-text layout, and convert binds nothing, since only taps
        // are checked.
        AbsRecycleAdapter<Book> adapter = new AbsRecycleAdapter<Book>() {
            @Override
            public int getLayoutId(int viewType) {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void convert(VH vh, Book data, int position) {
            }
        };
        List<Book> books = new ArrayList<>(Arrays.asList(new Book(), new Book()));
        adapter.setData(books);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Measuring and laying out at a fixed size makes the RecyclerView create its rows, so
        // getChildAt returns them.
        layout(recyclerView);
        List<Book> opened = new ArrayList<>();
        // Starts at -1, so the assertion tells a count of 1 from a listener that was never called.
        int[] selectedCount = {-1};
        adapter.setOnItemClickListener((position, data, view) -> opened.add(data));
        adapter.setOnItemSelectListener((selected, all, position, count) -> selectedCount[0] = count);

        // The listener gets the item at the tapped row, so opened holds books.get(1).
        recyclerView.getChildAt(1).performClick();
        assertSame(books.get(1), opened.get(0));

        // With these mode values, the following tap selects instead of opening.
        adapter.setChoiceMode(2);
        adapter.setEditMode(1);
        // Laid out again after the modes change and before the row is tapped.
        layout(recyclerView);
        recyclerView.getChildAt(0).performClick();
        assertTrue(books.get(0).isChecked());
        assertEquals(1, selectedCount[0]);
        // Still one entry from the first tap: the edit-mode tap opened nothing.
        assertEquals(1, opened.size());
    }

    /**
     * Exact specs force a 480 by 800 size whatever the parent would allow.
     */
    private static void layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
    }
}
