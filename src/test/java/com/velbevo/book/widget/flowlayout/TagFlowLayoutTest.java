/*
 * Covers two layouts. A TagFlowLayout fed by a TagAdapter must report the position of a tapped tag
 * and rebuild its children when the adapter's data changes. A FlowLayout must wrap fixed-size
 * children into rows by width, and under a line limit it must leave children of later rows with
 * zero width.
 */
package com.velbevo.book.widget.flowlayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagFlowLayoutTest {

    /**
     * Each test instance gets one resumed activity, which is the context for every view made here.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private TagAdapter<String> adapter(List<String> tags) {
        // Each tag becomes a plain TextView showing its string, so child i is tag i.
        return new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(activity);
                tv.setText(s);
                return tv;
            }
        };
    }

    @Test
    public void tappingATagReportsItsPositionAndNotifyRebuildsTheTags() {
        List<String> tags = new ArrayList<>(Arrays.asList("a", "b", "c"));
        TagFlowLayout layout = new TagFlowLayout(activity);
        int[] tapped = {-1};
        layout.setOnTagClickListener((view, position, parent) -> {
            tapped[0] = position;
            // Returning true marks the tap as handled; the test only records the position.
            return true;
        });
        layout.setAdapter(adapter(tags));

        layout.getChildAt(2).performClick();
        assertEquals(2, tapped[0]);

        // The adapter wraps this same list, so adding to it and then notifying is enough to grow
        // the tags to four.
        tags.add("d");
        layout.getAdapter().notifyDataChanged();
        assertEquals(4, layout.getChildCount());
        layout.getChildAt(3).performClick();
        assertEquals(3, tapped[0]);
    }

    @Test
    public void tagsWrapIntoRowsAndMaxLineHidesLaterRows() {
        FlowLayout layout = new FlowLayout(activity);
        for (int i = 0; i < 5; i++) {
            // Each child has a fixed size of 40 by 10 and no margins.
            layout.addView(new View(activity), new ViewGroup.MarginLayoutParams(40, 10));
        }
        layout.setMaxLine(2);
        // 100 px wide: two 40 px children per row
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout after measure gives the children the positions checked below.
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        // Five children at two per row would make three rows and 30 px, but the two-line limit
        // caps the height at 2 x 10 = 20.
        assertEquals(20, layout.getMeasuredHeight());
        // The second child sits right after the first: 0 + 40.
        assertEquals(40, layout.getChildAt(1).getLeft());
        // A third child would need 40 + 40 + 40 = 120 > 100, so it starts row two at a top of 10.
        assertEquals(10, layout.getChildAt(2).getTop());
        // the fifth child would start a third row
        assertEquals(0, layout.getChildAt(4).getWidth());
    }
}
