/*
 * Checks FlowTagLayout in single-choice use with an adapter that reports initial selections. Only
 * the first reported position starts selected, and a tap moves the one selection and is reported
 * with its position. Selecting by value in code does not fire the listener, and clearing removes
 * every selection.
 */
package com.velbevo.book.widget.tagview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.velbevo.book.widget.tagview.interfaces.OnInitSelectedPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlowTagLayoutTest {

    /**
     * Uses the platform's checked list row, whose root is a CheckedTextView, so each child's
     * checked state can be read.
     */
    private static class Adapter extends ArrayAdapter<String> implements OnInitSelectedPosition {
        Adapter(Activity activity, List<String> tags) {
            super(activity, android.R.layout.simple_list_item_checked, tags);
        }

        @Override
        public boolean isSelectedPosition(int position) {
            // Even positions are reported, here 0 and 2 of the three tags.
            return position % 2 == 0;
        }
    }

    @Test
    public void singleModeSelectsOneTagAndReportsTheTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowTagLayout layout = new FlowTagLayout(activity);
        layout.setTagCheckedMode(1);
        List<List<Integer>> reported = new ArrayList<>();
        layout.setOnTagSelectListener((parent, selectedList) -> reported.add(selectedList));
        layout.setAdapter(new Adapter(activity, Arrays.asList("all", "new", "hot")));

        // only the first position the adapter reports is selected at load
        assertTrue(layout.isSelectPos("all"));
        // Position 2 is also even, but it stays unchecked because only one tag may be selected.
        assertFalse(((CheckedTextView) layout.getChildAt(2)).isChecked());

        layout.getChildAt(1).performClick();
        // The listener gets the list of selected positions, which here holds just the tapped one.
        assertEquals(Arrays.asList(1), reported.get(0));
        assertTrue(((CheckedTextView) layout.getChildAt(1)).isChecked());
        assertFalse(((CheckedTextView) layout.getChildAt(0)).isChecked());

        layout.selectPos("hot");
        assertTrue(layout.isSelectPos("hot"));
        // There is still only one report, because selecting by value does not call the listener.
        assertEquals(1, reported.size());

        layout.clearAllOption();
        assertFalse(layout.isSelectPos("hot"));
    }
}
