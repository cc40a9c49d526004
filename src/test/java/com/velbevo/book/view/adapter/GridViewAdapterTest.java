/*
 * Checks GridViewAdapter's edit mode on a three-item list with B as the current item. The current
 * item's cell is fixed and has no delete icon. Deleting another cell reports its name and removes
 * it from the list. After a move, the fixed mark follows the item, not the slot.
 */
package com.velbevo.book.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GridViewAdapterTest {

    @Test
    public void currentChannelIsFixedAndOthersCanBeDeletedOrMoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument marks "B" as current, so position 1 starts fixed.
        GridViewAdapter adapter = new GridViewAdapter(activity, Arrays.asList("A", "B", "C"), "B");
        String[] deleted = {null};
        adapter.setOnItemClickListener((datas, name) -> deleted[0] = name);
        adapter.setInEditMode(true);

        // A fixed cell holds one child; other cells in edit mode add the delete icon as child 1.
        assertTrue(adapter.isFixed(1));
        // the fixed cell has no delete icon
        assertEquals(1, ((ViewGroup) adapter.getView(1, null, new FrameLayout(activity))).getChildCount());

        ViewGroup cell = (ViewGroup) adapter.getView(2, null, new FrameLayout(activity));
        // Tapping the delete icon hands "C" to the listener and drops it from the adapter's list.
        cell.getChildAt(1).performClick();
        assertEquals("C", deleted[0]);
        assertEquals(Arrays.asList("A", "B"), adapter.getmDatas());

        adapter.onItemMoved(0, 1);
        assertEquals(Arrays.asList("B", "A"), adapter.getmDatas());
        // B now sits at 0, and slot 1 is no longer fixed.
        assertFalse(adapter.isFixed(1));
    }
}
