/*
 * Exercises BaseQuickAdapter under Robolectric with one header view in front of three strings, so
 * data item i sits at adapter position i+1. setUp lays the RecyclerView out at a fixed size so
 * that view holders exist, and rowAt and textAt look them up by adapter position. Three behaviours
 * are checked: click callbacks give data positions, replaced or appended data reaches the rows,
 * and expandable groups insert and remove their children in the data list.
 */
package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {
    private RecyclerView recyclerView;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // convert writes each item into text1 and registers text2 as a child-click view, which is
        // what the child-click assertion depends on.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_2, new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item).addOnClickListener(android.R.id.text2);
            }
        };
        // The header takes adapter position 0 and pushes every data row down by one.
        adapter.addHeaderView(new TextView(activity));
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        // Without a layout pass the RecyclerView has no view holders, and rowAt would return null.
        layout();
    }

    private void layout() {
        // Measuring and laying out are done by hand at 480x800 with EXACTLY specs. They are
        // repeated after data changes so that holders are created for the new rows.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
    }

    private BaseViewHolder rowAt(int adapterPosition) {
        // The cast holds because the adapter is typed to BaseViewHolder. The result is null for a
        // position that has no bound holder.
        return (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPosition);
    }

    private String textAt(int adapterPosition) {
        return ((TextView) rowAt(adapterPosition).getView(android.R.id.text1)).getText().toString();
    }

    @Test
    public void clicksBelowAHeaderReportDataPositions() {
        List<String> clicks = new ArrayList<>();
        // The callback position goes straight into getItem. "item b" therefore shows that a click
        // on adapter row 2 arrives as data position 1, with the header subtracted.
        adapter.setOnItemClickListener((a, view, position) -> clicks.add("item " + a.getItem(position)));
        adapter.setOnItemChildClickListener((a, view, position) -> clicks.add("child " + a.getItem(position)));

        rowAt(2).itemView.performClick();
        rowAt(2).getView(android.R.id.text2).performClick();
        // Row 0 is the header. Clicking it must add nothing, as the final list shows.
        rowAt(0).itemView.performClick();

        // Only the item click and the child click on row 2 were recorded, in that order.
        assertEquals(Arrays.asList("item b", "child b"), clicks);
    }

    @Test
    public void newAndAddedDataReachTheRows() {
        // setNewData drops a, b and c. The two addData calls append y and z, giving x, y, z plus
        // the header, so getItemCount is 4.
        adapter.setNewData(new ArrayList<>(Arrays.asList("x")));
        adapter.addData("y");
        adapter.addData(Arrays.asList("z"));
        // New rows get holders only after another layout.
        layout();

        assertEquals(4, adapter.getItemCount());
        // Adapter position 1 maps to data index 0 ("x"), and position 3 maps to index 2 ("z").
        assertEquals("x", textAt(1));
        assertEquals("z", textAt(3));
    }

    /**
     * Leaf entry with item type 2. It has no sub-items of its own.
     */
    static class Row implements MultiItemEntity {
        @Override
        public int getItemType() {
            return 2;
        }
    }

    /**
     * Level-0 expandable entry with item type 1. Its rows are added in constructor order and
     * appear in that order when it expands.
     */
    static class Group extends AbstractExpandableItem<Row> implements MultiItemEntity {
        Group(Row... rows) {
            for (Row row : rows) {
                addSubItem(row);
            }
        }

        @Override
        public int getLevel() {
            return 0;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }

    @Test
    public void groupsExpandIntoTheirRowsAndCollapseAgain() {
        Row r1 = new Row(), r2 = new Row(), r3 = new Row();
        Group g1 = new Group(r1, r2), g2 = new Group(r3);
        // convert is empty because this adapter is never attached to a view. Only its data list is
        // checked.
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> groups =
                new BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(new ArrayList<>(Arrays.asList(g1, g2))) {
                    @Override
                    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
                    }
                };

        // expandAll inserts each group's rows right after the group: [g1, r1, r2, g2, r3].
        groups.expandAll();
        assertEquals(Arrays.asList(g1, r1, r2, g2, r3), groups.getData());
        // getParentPosition gives the index of r3's group in the expanded list, which is 3 for g2.
        assertEquals(3, groups.getParentPosition(r3));

        // Collapsing position 0 removes only g1's two rows. g2 stays expanded.
        groups.collapse(0);
        assertEquals(Arrays.asList(g1, g2, r3), groups.getData());
    }
}
